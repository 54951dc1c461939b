/*
 * Binds the views of CircleDetailActivity for ButterKnife.bind, which looks up this class by its
 * _ViewBinding name. The constructor finds each view by id in the source view and stores it in the
 * matching field of the activity. unbind clears those fields again and works only once per
 * binding.
 */
package com.dortatra.community.component.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.community.R;
import com.dortatra.community.common.view.clipview.CircleImageView;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private CircleDetailActivity target;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    this.target = target;

    // Only views annotated with @BindView are set; fields such as rv_main are left alone.
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textView_name'", TextView.class);
    target.textView_time = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textView_time'", TextView.class);
    target.textView_xiao = Utils.findRequiredViewAsType(source, R.id.textView_xiao, "field 'textView_xiao'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title_text'", TextView.class);
    target.textView_centent = Utils.findRequiredViewAsType(source, R.id.textView_centent, "field 'textView_centent'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tl_home = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'tl_home'", TabLayout.class);
    target.rv_logestic = Utils.findRequiredViewAsType(source, R.id.rv_logestic, "field 'rv_logestic'", ViewPager.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", LinearLayout.class);
    target.rl_send = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rl_send'", RelativeLayout.class);
    target.et_centent = Utils.findRequiredViewAsType(source, R.id.et_centent, "field 'et_centent'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call fails, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulls every field that the constructor set, so the activity no longer keeps its view tree
    // through them.
    target.civ_user_avatar = null;
    target.rl_toolbar_back = null;
    target.textView_name = null;
    target.textView_time = null;
    target.textView_xiao = null;
    target.title_text = null;
    target.textView_centent = null;
    target.tv_zan = null;
    target.tv_ping = null;
    target.tv_share = null;
    target.tl_home = null;
    target.rv_logestic = null;
    target.rl_image = null;
    target.rl_send = null;
    target.et_centent = null;
    target.send = null;
    target.recyclerView = null;
  }
}
