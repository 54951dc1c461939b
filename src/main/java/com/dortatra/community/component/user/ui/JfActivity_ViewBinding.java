/*
 * Binds the zhaop and qiuzhi radio buttons of a JfActivity by view id, throwing if either view is
 * absent or of another type, and unbind sets both fields back to null.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class JfActivity_ViewBinding implements Unbinder {
  private JfActivity target;

  @UiThread
  public JfActivity_ViewBinding(JfActivity target) {
    // Searches the window's decor view, so the content view must already be set, as
    // JfActivity.init does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JfActivity_ViewBinding(JfActivity target, View source) {
    this.target = target;

    target.zhaop = Utils.findRequiredViewAsType(source, R.id.zhaop, "field 'zhaop'", RadioButton.class);
    target.qiuzhi = Utils.findRequiredViewAsType(source, R.id.qiuzhi, "field 'qiuzhi'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JfActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhaop = null;
    target.qiuzhi = null;
  }
}
