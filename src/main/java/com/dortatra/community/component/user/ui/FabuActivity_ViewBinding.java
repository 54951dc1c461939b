/*
 * Looks up two TextViews by id and assigns them to FabuActivity's fbqz and zfxx fields. unbind
 * sets both back to null and refuses to run twice.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

/**
 * Assigns fbqz and zfxx on FabuActivity when ButterKnife.bind runs.
 */
public class FabuActivity_ViewBinding implements Unbinder {
  private FabuActivity target;

  @UiThread
  public FabuActivity_ViewBinding(FabuActivity target) {
    // Uses the decor view as the lookup root, so it needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuActivity_ViewBinding(FabuActivity target, View source) {
    this.target = target;

    target.fbqz = Utils.findRequiredViewAsType(source, R.id.fbqz, "field 'fbqz'", TextView.class);
    target.zfxx = Utils.findRequiredViewAsType(source, R.id.zfxx, "field 'zfxx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuActivity target = this.target;
    // Clearing target here is what makes the second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbqz = null;
    target.zfxx = null;
  }
}
