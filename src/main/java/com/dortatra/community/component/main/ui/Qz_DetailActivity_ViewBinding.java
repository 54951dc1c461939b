/*
 * Binds the thirteen @BindView fields of Qz_DetailActivity from a root view with ButterKnife and
 * nulls them again in unbind. No listeners are attached here; the activity sets its own click
 * handlers in findView, so unbind only has fields to clear.
 */
package com.dortatra.community.component.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;
import com.dortatra.community.common.view.CircleImageView;

public class Qz_DetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which is how a second call is detected.
   */
  private Qz_DetailActivity target;

  @UiThread
  public Qz_DetailActivity_ViewBinding(Qz_DetailActivity target) {
    // Searches the whole decor view; the activity itself calls ButterKnife.bind(this, rootView),
    // which goes through the two-argument constructor with rootView as source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Qz_DetailActivity_ViewBinding(Qz_DetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException naming the field, so layout activity_qzdetail must hold all thirteen
    // views.
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.jifeng = Utils.findRequiredViewAsType(source, R.id.jifeng, "field 'jifeng'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.cont1 = Utils.findRequiredViewAsType(source, R.id.cont1, "field 'cont1'", TextView.class);
    target.cont2 = Utils.findRequiredViewAsType(source, R.id.cont2, "field 'cont2'", TextView.class);
    target.tv_user_time = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
    target.iv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'iv_toolbar_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before nulling lets a repeated unbind throw
    // rather than touch the activity again.
    Qz_DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user_avatar = null;
    target.tv_user_name = null;
    target.jifeng = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.lianxiren = null;
    target.address = null;
    target.phone = null;
    target.cont1 = null;
    target.cont2 = null;
    target.tv_user_time = null;
    target.iv_toolbar_right = null;
  }
}
