/*
 * Assigns the eight view fields of ZxitemActivity by looking up each id under a root view, and
 * sets them back to null on unbind.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;

public class ZxitemActivity_ViewBinding implements Unbinder {
  private ZxitemActivity target;

  @UiThread
  public ZxitemActivity_ViewBinding(ZxitemActivity target) {
    // With no root given, the activity's decor view is searched, so any view in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxitemActivity_ViewBinding(ZxitemActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // string names the field in that error.
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.rv_ping = Utils.findRequiredViewAsType(source, R.id.rv_ping, "field 'rv_ping'", RecyclerView.class);
    target.queren = Utils.findRequiredViewAsType(source, R.id.queren, "field 'queren'", TextView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    target.rl_send = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rl_send'", RelativeLayout.class);
    target.et_centent = Utils.findRequiredViewAsType(source, R.id.et_centent, "field 'et_centent'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxitemActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.rv_ping = null;
    target.queren = null;
    target.tv_ping = null;
    target.tv_toolbar_right = null;
    target.rl_send = null;
    target.et_centent = null;
    target.send = null;
  }
}
