/*
 * Binds each annotated view field of Sh_DetailActivity by finding its id under a root view and
 * casting it to the field's type. unbind later clears the same eleven fields.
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

public class Sh_DetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private Sh_DetailActivity target;

  @UiThread
  public Sh_DetailActivity_ViewBinding(Sh_DetailActivity target) {
    // With no root given, lookups start at the window's decor view, which holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Sh_DetailActivity_ViewBinding(Sh_DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.jifeng = Utils.findRequiredViewAsType(source, R.id.jifeng, "field 'jifeng'", TextView.class);
    target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", TextView.class);
    target.cont1 = Utils.findRequiredViewAsType(source, R.id.cont1, "field 'cont1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.didian = Utils.findRequiredViewAsType(source, R.id.didian, "field 'didian'", TextView.class);
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Sh_DetailActivity target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user_avatar = null;
    target.tv_user_name = null;
    target.jifeng = null;
    target.cont = null;
    target.cont1 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.didian = null;
    target.lianxiren = null;
    target.phone = null;
  }
}
