/*
 * Binds the toolbar back button of an UpdateNmaeActivity into its rl_toolbar_back field through
 * Butter Knife, and clears that field again on unbind. The one-argument constructor looks the view
 * up under the activity's window decor view.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class UpdateNmaeActivity_ViewBinding implements Unbinder {
  private UpdateNmaeActivity target;

  @UiThread
  public UpdateNmaeActivity_ViewBinding(UpdateNmaeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNmaeActivity_ViewBinding(UpdateNmaeActivity target, View source) {
    this.target = target;

    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNmaeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar_back = null;
  }
}
