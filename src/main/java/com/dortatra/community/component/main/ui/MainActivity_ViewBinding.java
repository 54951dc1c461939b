/*
 * Binds MainActivity's views from a root view with ButterKnife and wires five bottom-bar layouts
 * to the single handler onClickBottomBar, then reverses both in unbind. The constructor fills the
 * activity's fields and also keeps each clickable bar view in a private field of its own, because
 * unbind still needs those references to detach the listeners after the activity's fields are
 * nulled. unbind may run once per binding; a second call throws.
 */
package com.dortatra.community.component.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach the bar views to clear their
   * listeners; each is set once in the constructor.
   */
  private View bottomBarHomeView;
  private View bottomBarProblemView;
  private View bottomBarMsgView;
  private View bottomBarMineView;
  private View bottomBarBanshiView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; call
    // only after the content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent
    // or, for the typed lookups, when the view has another class.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.iv_shadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'iv_shadow'", ImageView.class);
    // Lookup and cast are split because the same view serves both a field and a click binding; the
    // local view is reused for each of the five bars in turn.
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_home, "field 'll_bottom_bar_home' and method 'onClickBottomBar'");
    target.ll_bottom_bar_home = Utils.castView(view, R.id.ll_bottom_bar_home, "field 'll_bottom_bar_home'", LinearLayout.class);
    bottomBarHomeView = view;
    // All five bars share onClickBottomBar, which receives the clicked view cast to LinearLayout,
    // the only thing telling the bars apart; the debouncing listener drops a click that comes
    // while an earlier one is still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBar(Utils.castParam(p0, "doClick", 0, "onClickBottomBar", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_problem, "field 'll_bottom_bar_problem' and method 'onClickBottomBar'");
    target.ll_bottom_bar_problem = Utils.castView(view, R.id.ll_bottom_bar_problem, "field 'll_bottom_bar_problem'", LinearLayout.class);
    bottomBarProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBar(Utils.castParam(p0, "doClick", 0, "onClickBottomBar", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_msg, "field 'll_bottom_bar_msg' and method 'onClickBottomBar'");
    target.ll_bottom_bar_msg = Utils.castView(view, R.id.ll_bottom_bar_msg, "field 'll_bottom_bar_msg'", LinearLayout.class);
    bottomBarMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBar(Utils.castParam(p0, "doClick", 0, "onClickBottomBar", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_mine, "field 'll_bottom_bar_mine' and method 'onClickBottomBar'");
    target.ll_bottom_bar_mine = Utils.castView(view, R.id.ll_bottom_bar_mine, "field 'll_bottom_bar_mine'", LinearLayout.class);
    bottomBarMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBar(Utils.castParam(p0, "doClick", 0, "onClickBottomBar", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_banshi, "field 'll_bottom_bar_banshi' and method 'onClickBottomBar'");
    target.ll_bottom_bar_banshi = Utils.castView(view, R.id.ll_bottom_bar_banshi, "field 'll_bottom_bar_banshi'", LinearLayout.class);
    bottomBarBanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBar(Utils.castParam(p0, "doClick", 0, "onClickBottomBar", 0, LinearLayout.class));
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    // The field rl_toolbar is bound from the id include2, not from an id matching its own name.
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.include2, "field 'rl_toolbar'", RelativeLayout.class);
    // ic_seach is kept as a plain View, so no class check is made on it.
    target.ic_seach = Utils.findRequiredView(source, R.id.ic_seach, "field 'ic_seach'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind hit the guard and throw instead of nulling the
    // fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.iv_shadow = null;
    target.ll_bottom_bar_home = null;
    target.ll_bottom_bar_problem = null;
    target.ll_bottom_bar_msg = null;
    target.ll_bottom_bar_mine = null;
    target.ll_bottom_bar_banshi = null;
    target.tv_toolbar_title = null;
    target.tv_toolbar_right = null;
    target.rl_toolbar = null;
    target.ic_seach = null;
    target.et_search = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, which they
    // capture through target.
    bottomBarHomeView.setOnClickListener(null);
    bottomBarHomeView = null;
    bottomBarProblemView.setOnClickListener(null);
    bottomBarProblemView = null;
    bottomBarMsgView.setOnClickListener(null);
    bottomBarMsgView = null;
    bottomBarMineView.setOnClickListener(null);
    bottomBarMineView = null;
    bottomBarBanshiView.setOnClickListener(null);
    bottomBarBanshiView = null;
  }
}
