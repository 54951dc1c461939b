/*
 * Binds five annotated views of RegistFinishActivity from a root view and routes tv_next clicks to
 * onViewClicked through a DebouncingOnClickListener; unbind reverses both. A missing id or wrong
 * view type makes the required lookup throw, with a message naming the field.
 */
package com.dortatra.community.component.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class RegistFinishActivity_ViewBinding implements Unbinder {
  private RegistFinishActivity target;

  /**
   * Keeps the tv_next view so unbind can detach its click listener.
   */
  private View view2131689732;

  @UiThread
  public RegistFinishActivity_ViewBinding(RegistFinishActivity target) {
    // With only an activity given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistFinishActivity_ViewBinding(final RegistFinishActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_password'", EditText.class);
    target.qr_password = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'qr_password'", EditText.class);
    target.et_shequ = Utils.findRequiredViewAsType(source, R.id.et_shequ, "field 'et_shequ'", TextView.class);
    target.et_jiaose = Utils.findRequiredViewAsType(source, R.id.et_jiaose, "field 'et_jiaose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistFinishActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.qr_password = null;
    target.et_shequ = null;
    target.et_jiaose = null;
    target.tv_next = null;

    view2131689732.setOnClickListener(null);
    view2131689732 = null;
  }
}
