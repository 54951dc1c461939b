/*
 * Binds the views of a MyFragment layout to the fragment's fields and later releases them. The
 * constructor looks up each view in the given source view by its resource id. It checks the view's
 * type and stores it in the matching field of the target. unbind nulls the same fields and drops
 * the reference to the target. The constructor must run before the fragment uses any of these
 * fields, and a second call to unbind throws.
 */
package com.dortatra.community.component.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;
import com.dortatra.community.common.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private MyFragment target;

  /**
   * Must be called on the UI thread. source is the view tree searched for every id below. Each
   * lookup is required, so if an id is missing or its view is not of the named class, the library
   * call throws with the quoted description in its message, and the fields after it stay unset.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each line follows one pattern: the id, a description used only in error messages, and the
    // class the view is cast to. The field and id names match except where noted below.
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.rl_user_wdjf = Utils.findRequiredViewAsType(source, R.id.rl_user_wdjf, "field 'rl_user_wdjf'", RelativeLayout.class);
    target.rl_user_wdzl = Utils.findRequiredViewAsType(source, R.id.rl_user_wdzl, "field 'rl_user_wdzl'", RelativeLayout.class);
    target.rl_change_sfrz = Utils.findRequiredViewAsType(source, R.id.rl_change_sfrz, "field 'rl_change_sfrz'", RelativeLayout.class);
    target.rl_change_wdfb = Utils.findRequiredViewAsType(source, R.id.rl_change_wdfb, "field 'rl_change_wdfb'", RelativeLayout.class);
    target.rl_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    target.rl_fadeback = Utils.findRequiredViewAsType(source, R.id.rl_fadeback, "field 'rl_fadeback'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.relativeLayout10 = Utils.findRequiredViewAsType(source, R.id.relativeLayout10, "field 'relativeLayout10'", RelativeLayout.class);
    target.rl_user_jfsc = Utils.findRequiredViewAsType(source, R.id.rl_user_jfsc, "field 'rl_user_jfsc'", RelativeLayout.class);
    target.rl_xtsz = Utils.findRequiredViewAsType(source, R.id.rl_xtsz, "field 'rl_xtsz'", RelativeLayout.class);
    target.btn_log = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'btn_log'", TextView.class);
    target.jifeng = Utils.findRequiredViewAsType(source, R.id.jifeng, "field 'jifeng'", TextView.class);
    // Here the field jm takes the view with id jm_ll, and on the next line sh takes sh_ll.
    // Renaming either the id or the field means updating this mapping.
    target.jm = Utils.findRequiredViewAsType(source, R.id.jm_ll, "field 'jm'", LinearLayout.class);
    target.sh = Utils.findRequiredViewAsType(source, R.id.sh_ll, "field 'sh'", LinearLayout.class);
    target.sh_change_sfrz = Utils.findRequiredViewAsType(source, R.id.sh_change_sfrz, "field 'sh_change_sfrz'", RelativeLayout.class);
    target.sh_user_shzl = Utils.findRequiredViewAsType(source, R.id.sh_user_shzl, "field 'sh_user_shzl'", RelativeLayout.class);
    target.sh_zixun = Utils.findRequiredViewAsType(source, R.id.sh_zixun, "field 'sh_zixun'", RelativeLayout.class);
    target.rl_user_quan = Utils.findRequiredViewAsType(source, R.id.rl_user_quan, "field 'rl_user_quan'", RelativeLayout.class);
    target.sh_change_xxfb = Utils.findRequiredViewAsType(source, R.id.sh_change_xxfb, "field 'sh_change_xxfb'", RelativeLayout.class);
    target.sh_baoming = Utils.findRequiredViewAsType(source, R.id.sh_baoming, "field 'sh_baoming'", RelativeLayout.class);
    target.sh_user_jfsc = Utils.findRequiredViewAsType(source, R.id.sh_user_jfsc, "field 'sh_user_jfsc'", RelativeLayout.class);
    target.sh_clear_cache = Utils.findRequiredViewAsType(source, R.id.sh_clear_cache, "field 'sh_clear_cache'", RelativeLayout.class);
    target.sh_xtsz = Utils.findRequiredViewAsType(source, R.id.sh_xtsz, "field 'sh_xtsz'", RelativeLayout.class);
    target.sh_btn_log = Utils.findRequiredViewAsType(source, R.id.sh_btn_log, "field 'sh_btn_log'", TextView.class);
    target.qiandao = Utils.findRequiredViewAsType(source, R.id.qiandao, "field 'qiandao'", TextView.class);
    target.rl_clear_share = Utils.findRequiredViewAsType(source, R.id.rl_clear_share, "field 'rl_clear_share'", RelativeLayout.class);
    target.rl_server = Utils.findRequiredViewAsType(source, R.id.rl_server, "field 'rl_server'", RelativeLayout.class);
    target.rl_my = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rl_my'", RelativeLayout.class);
    target.rl_clear_share_shang = Utils.findRequiredViewAsType(source, R.id.rl_clear_share_shang, "field 'rl_clear_share_shang'", RelativeLayout.class);
    target.rl_server_shang = Utils.findRequiredViewAsType(source, R.id.rl_server_shang, "field 'rl_server_shang'", RelativeLayout.class);
    target.rl_my_shang = Utils.findRequiredViewAsType(source, R.id.rl_my_shang, "field 'rl_my_shang'", RelativeLayout.class);
    target.rl_user_shou1 = Utils.findRequiredViewAsType(source, R.id.rl_user_shou1, "field 'rl_user_shou1'", RelativeLayout.class);
    target.rl_user_shou = Utils.findRequiredViewAsType(source, R.id.rl_user_shou, "field 'rl_user_shou'", RelativeLayout.class);
    // These two are bound as ImageView, so a layout with another view class at these ids fails the
    // type check when the views are bound.
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
    target.iv_update1 = Utils.findRequiredViewAsType(source, R.id.iv_update1, "field 'iv_update1'", ImageView.class);
    target.rl_my_qing1 = Utils.findRequiredViewAsType(source, R.id.rl_my_qing1, "field 'rl_my_qing1'", RelativeLayout.class);
    target.tv_qing_num1 = Utils.findRequiredViewAsType(source, R.id.tv_qing_num1, "field 'tv_qing_num1'", TextView.class);
    target.rl_my_qing = Utils.findRequiredViewAsType(source, R.id.rl_my_qing, "field 'rl_my_qing'", RelativeLayout.class);
    target.tv_qing_num = Utils.findRequiredViewAsType(source, R.id.tv_qing_num, "field 'tv_qing_num'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. The field is read into a local and cleared before
   * the views are nulled, which makes the method one-shot: the null check fails on any later call.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here so the fragment holds no views after
    // unbinding. A field added to the constructor needs a matching line in this list.
    target.civ_user_avatar = null;
    target.tv_user_name = null;
    target.rl_user_wdjf = null;
    target.rl_user_wdzl = null;
    target.rl_change_sfrz = null;
    target.rl_change_wdfb = null;
    target.rl_clear_cache = null;
    target.rl_fadeback = null;
    target.rl_setting = null;
    target.relativeLayout10 = null;
    target.rl_user_jfsc = null;
    target.rl_xtsz = null;
    target.btn_log = null;
    target.jifeng = null;
    target.jm = null;
    target.sh = null;
    target.sh_change_sfrz = null;
    target.sh_user_shzl = null;
    target.sh_zixun = null;
    target.rl_user_quan = null;
    target.sh_change_xxfb = null;
    target.sh_baoming = null;
    target.sh_user_jfsc = null;
    target.sh_clear_cache = null;
    target.sh_xtsz = null;
    target.sh_btn_log = null;
    target.qiandao = null;
    target.rl_clear_share = null;
    target.rl_server = null;
    target.rl_my = null;
    target.rl_clear_share_shang = null;
    target.rl_server_shang = null;
    target.rl_my_shang = null;
    target.rl_user_shou1 = null;
    target.rl_user_shou = null;
    target.iv_update = null;
    target.iv_update1 = null;
    target.rl_my_qing1 = null;
    target.tv_qing_num1 = null;
    target.rl_my_qing = null;
    target.tv_qing_num = null;
  }
}
