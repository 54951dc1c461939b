/*
 * Connects each view field of MyzlActivity to the view with its id and clears them again. The
 * constructor looks up every field in the given source view, or in the window's decor view when
 * none is passed, and unbind sets them all to null so the activity stops holding the views.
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
import com.dortatra.community.common.view.XCDropDownListViewxb;

public class MyzlActivity_ViewBinding implements Unbinder {
  private MyzlActivity target;

  @UiThread
  public MyzlActivity_ViewBinding(MyzlActivity target) {
    // ButterKnife.bind runs in init after setContentView, so every id in the layout is already
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyzlActivity_ViewBinding(MyzlActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string so a missing view or a wrong type can
    // be reported by field; every view listed must exist in the layout.
    target.rl_shengri = Utils.findRequiredViewAsType(source, R.id.rl_shengri, "field 'rl_shengri'", RelativeLayout.class);
    target.rl_shm = Utils.findRequiredViewAsType(source, R.id.rl_shm, "field 'rl_shm'", RelativeLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.shengri = Utils.findRequiredViewAsType(source, R.id.shengri, "field 'shengri'", TextView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.shm = Utils.findRequiredViewAsType(source, R.id.shm, "field 'shm'", TextView.class);
    target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListViewxb.class);
    target.xinquaihao = Utils.findRequiredViewAsType(source, R.id.xinquaihao, "field 'xinquaihao'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.cx_queren = Utils.findRequiredViewAsType(source, R.id.cx_queren, "field 'cx_queren'", TextView.class);
    target.iv_adress = Utils.findRequiredViewAsType(source, R.id.iv_adress, "field 'iv_adress'", ImageView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyzlActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rl_shengri = null;
    target.rl_shm = null;
    target.rl_address = null;
    target.rl_toolbar_back = null;
    target.shengri = null;
    target.imageView3 = null;
    target.name = null;
    target.shm = null;
    target.drop_down_list_view = null;
    target.xinquaihao = null;
    target.address = null;
    target.cx_queren = null;
    target.iv_adress = null;
    target.tv_toolbar_title = null;
  }
}
