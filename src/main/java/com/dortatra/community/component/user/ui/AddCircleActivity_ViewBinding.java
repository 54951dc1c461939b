/*
 * Wires AddCircleActivity's @BindView fields. The constructor looks up each view by id in the
 * given root (the window's decor view by default) and assigns it with a type check. unbind clears
 * those fields again.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class AddCircleActivity_ViewBinding implements Unbinder {
  private AddCircleActivity target;

  @UiThread
  public AddCircleActivity_ViewBinding(AddCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCircleActivity_ViewBinding(AddCircleActivity target, View source) {
    this.target = target;

    target.nirong = Utils.findRequiredViewAsType(source, R.id.et_neirong, "field 'nirong'", EditText.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCircleActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nirong = null;
    target.tv_toolbar_right = null;
  }
}
