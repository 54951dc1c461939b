/*
 * Binds the three @BindView fields of WodefabuActivity, zhaop, qiuzhi and publish, to views found
 * by id, and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view. findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class WodefabuActivity_ViewBinding implements Unbinder {
  private WodefabuActivity target;

  @UiThread
  public WodefabuActivity_ViewBinding(WodefabuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WodefabuActivity_ViewBinding(WodefabuActivity target, View source) {
    this.target = target;

    target.zhaop = Utils.findRequiredViewAsType(source, R.id.zhaop, "field 'zhaop'", RadioButton.class);
    target.qiuzhi = Utils.findRequiredViewAsType(source, R.id.qiuzhi, "field 'qiuzhi'", RadioButton.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WodefabuActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhaop = null;
    target.qiuzhi = null;
    target.publish = null;
  }
}
