/*
 * Connects a ZhaohuiActivity to its views. The constructor binds eight fields from source and
 * gives tv_next and tv_smss click listeners that both forward to onViewClicked. unbind nulls all
 * eight fields and detaches those two listeners, and it may run only once.
 */
package com.dortatra.community.component.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Binds ZhaohuiActivity's fields and routes clicks on tv_next and tv_smss to
 * onViewClicked(View).
 */
public class ZhaohuiActivity_ViewBinding implements Unbinder {
  private ZhaohuiActivity target;

  private View tvNextView;
  private View tvSmssView;

  @UiThread
  public ZhaohuiActivity_ViewBinding(ZhaohuiActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first. Every
    // listed id must exist in it, or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhaohuiActivity_ViewBinding(final ZhaohuiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phonenumber comes from R.id.phonenumber. et_phonenumber, filled below from
    // R.id.et_phonenumber, is a separate field for a separate view.
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", EditText.class);
    // The field is tv_sms, the id tv_smss.
    view = Utils.findRequiredView(source, R.id.tv_smss, "field 'tv_sms' and method 'onViewClicked'");
    target.tv_sms = Utils.castView(view, R.id.tv_smss, "field 'tv_sms'", TextView.class);
    tvSmssView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    target.iv_pass1 = Utils.findRequiredViewAsType(source, R.id.iv_pass1, "field 'iv_pass1'", ImageView.class);
    target.iv_pass2 = Utils.findRequiredViewAsType(source, R.id.iv_pass2, "field 'iv_pass2'", ImageView.class);
    // The field et_name is filled from the view whose id is et_name, the same id that the login
    // and registration bindings use.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhaohuiActivity target = this.target;
    // A second unbind throws rather than running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.phonenumber = null;
    target.tv_sms = null;
    target.et_sms = null;
    target.iv_pass1 = null;
    target.iv_pass2 = null;
    target.et_name = null;
    target.et_phonenumber = null;

    // Only the two views that were given listeners need them removed. The other fields are just
    // nulled.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSmssView.setOnClickListener(null);
    tvSmssView = null;
  }
}
