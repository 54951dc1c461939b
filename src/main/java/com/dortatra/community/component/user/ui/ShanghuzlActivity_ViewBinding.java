/*
 * Binds the activity's @BindView fields to their views by id, and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches a given root.
 * Each lookup throws if the view is missing or has the wrong type, and the string names the field
 * in that error. unbind nulls every bound field and the target, so a second call throws
 * IllegalStateException.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;
import com.dortatra.community.common.view.CircleImageView;

public class ShanghuzlActivity_ViewBinding implements Unbinder {
  private ShanghuzlActivity target;

  @UiThread
  public ShanghuzlActivity_ViewBinding(ShanghuzlActivity target) {
    // Uses the decor view, so every id on the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShanghuzlActivity_ViewBinding(ShanghuzlActivity target, View source) {
    this.target = target;

    target.cx_queren = Utils.findRequiredViewAsType(source, R.id.cx_queren, "field 'cx_queren'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.rl_xiaoqu = Utils.findRequiredViewAsType(source, R.id.rl_xiaoqu, "field 'rl_xiaoqu'", RelativeLayout.class);
    target.xiaoqu = Utils.findRequiredViewAsType(source, R.id.xiaoqu, "field 'xiaoqu'", TextView.class);
    target.shm = Utils.findRequiredViewAsType(source, R.id.shm, "field 'shm'", TextView.class);
    target.rl_dizhi = Utils.findRequiredViewAsType(source, R.id.rl_dizhi, "field 'rl_dizhi'", RelativeLayout.class);
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.iv_adress = Utils.findRequiredViewAsType(source, R.id.iv_adress, "field 'iv_adress'", ImageView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.et_wenti = Utils.findRequiredViewAsType(source, R.id.et_wenti, "field 'et_wenti'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShanghuzlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.cx_queren = null;
    target.name = null;
    target.jifen = null;
    target.rl_xiaoqu = null;
    target.xiaoqu = null;
    target.shm = null;
    target.rl_dizhi = null;
    target.civ_user_avatar = null;
    target.iv_adress = null;
    target.dizhi = null;
    target.et_wenti = null;
  }
}
