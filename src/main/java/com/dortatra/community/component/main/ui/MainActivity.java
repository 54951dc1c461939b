/*
 * Builds the app's main screen. A pager holds four fragment pages, and five bottom-bar tabs
 * control it. init inflates the layout, binds views and reads the login user once. findView fills
 * the pager, choosing the second page from that user's type. fillView opens the home page.
 * showPage keeps the tab selection, the toolbar and the static seachType in step with the page
 * shown, and SrachActivity reads seachType when the search bar is tapped.
 */
package com.dortatra.community.component.main.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.CustomViewPager;
import com.dortatra.community.component.fragment.FirstFragment;
import com.dortatra.community.component.fragment.MyFragment;
import com.dortatra.community.component.fragment.QustFragment;
import com.dortatra.community.component.fragment.WorkFragment;
import com.dortatra.community.component.fragment.ui.AdministratorsQustFragment;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.adapter.MyFragmentPagerAdapter;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.MyCircleActivity;
import com.dortatra.community.component.user.ui.SrachActivity;

import java.util.ArrayList;
import java.util.List;

/**================ 主界面：底部栏 首页 / 问题 / 消息 / 办事 / 我的 ================*/
public class MainActivity extends BaseActivity {

    /**
     * 搜索类型，SrachActivity 按它选择列表："1" 投诉，"2" 咨询，"3" 到 "9" 首页各栏目（FirstFragment、Jobfragment 设置）
     */
    public static String seachType = "3";

    // 页序号：首页、问题、办事、我的（消息不占页，打开邻里圈）
    private static final int PAGE_HOME = 0;
    /**
     * These indexes must match the order in which findView adds fragments: FirstFragment, then the
     * problem page, then WorkFragment, then MyFragment.
     */
    private static final int PAGE_PROBLEM = 1;
    private static final int PAGE_BANSHI = 2;
    private static final int PAGE_MINE = 3;

    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.iv_shadow)
    ImageView iv_shadow;
    @BindView(R.id.ll_bottom_bar_home)
    LinearLayout ll_bottom_bar_home;
    @BindView(R.id.ll_bottom_bar_problem)
    LinearLayout ll_bottom_bar_problem;
    @BindView(R.id.ll_bottom_bar_msg)
    LinearLayout ll_bottom_bar_msg;
    @BindView(R.id.ll_bottom_bar_mine)
    LinearLayout ll_bottom_bar_mine;
    @BindView(R.id.ll_bottom_bar_banshi)
    LinearLayout ll_bottom_bar_banshi;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    /**
     * The toolbar container. It is shown on the home, problem and banshi pages and hidden on the
     * mine page.
     */
    @BindView(R.id.include2)
    RelativeLayout rl_toolbar;
    @BindView(R.id.ic_seach)
    View ic_seach;
    @BindView(R.id.et_search)
    EditText et_search;

    private UserBusiness userBusiness;
    /**
     * Read once in init. findView uses it to choose the problem page, so logging in or out later
     * does not change that page until the activity is created again.
     */
    private User user;
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_main, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // This UserBusiness is given the activity's handler. The bottom-bar taps below make fresh
        // instances without one, just to check the login.
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        // Pages must be added in PAGE_* order, because showPage selects a page by index.
        fragmentList.add(new FirstFragment());
        // 街道员("2")、网格员("1") 看管理端投诉页
        if (user != null && ("2".equals(user.getUsertype()) || "1".equals(user.getUsertype()))) {
            fragmentList.add(new AdministratorsQustFragment());
        } else {
            fragmentList.add(new QustFragment());
        }
        fragmentList.add(new WorkFragment());
        fragmentList.add(new MyFragment());
        // 保留全部页，切换底部栏时不重建
        view_pager.setOffscreenPageLimit(fragmentList.size());
        view_pager.setScanScroll(false);
        // The adapter gets the same list object, so the list must be complete before this call.
        view_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 点搜索栏进入搜索页，类型由 seachType 决定
        View.OnClickListener searchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SrachActivity.class));
            }
        };
        ic_seach.setOnClickListener(searchListener);
        et_search.setOnClickListener(searchListener);
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Making the box non-focusable means a tap reaches the click listener that opens the
        // search screen, instead of raising the keyboard.
        et_search.setFocusable(false);
        tv_toolbar_right.setVisibility(View.GONE);
        // Opening on home also sets seachType from FirstFragment.type.
        showPage(PAGE_HOME, ll_bottom_bar_home);
    }

    /**
     * ButterKnife casts the clicked view to LinearLayout, which all five bound ids are.
     */
    @OnClick({R.id.ll_bottom_bar_home, R.id.ll_bottom_bar_problem, R.id.ll_bottom_bar_msg, R.id.ll_bottom_bar_mine, R.id.ll_bottom_bar_banshi})
    public void onClickBottomBar(LinearLayout view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_bottom_bar_home:
                showPage(PAGE_HOME, view);
                break;
            case R.id.ll_bottom_bar_problem:
                showPage(PAGE_PROBLEM, view);
                break;
            case R.id.ll_bottom_bar_msg:
                // 消息：登录后进邻里圈，否则去登录
                if (new UserBusiness(context).getLoginUser() != null) {
                    intent = new Intent(context, MyCircleActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_bottom_bar_banshi:
                showPage(PAGE_BANSHI, view);
                break;
            case R.id.ll_bottom_bar_mine:
                // 我的：MyFragment 需要登录用户，未登录去登录
                if (new UserBusiness(context).getLoginUser() != null) {
                    showPage(PAGE_MINE, view);
                } else {
                    // When no one is logged in, the pager and the selected tab stay where they
                    // were.
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切到 page 页，底部栏只选中 tab，顶部栏与搜索类型随页变化
     */
    private void showPage(int page, LinearLayout tab) {
        // Exactly one tab ends up selected. No caller passes the msg tab, so it is always cleared
        // here.
        ll_bottom_bar_home.setSelected(tab == ll_bottom_bar_home);
        ll_bottom_bar_problem.setSelected(tab == ll_bottom_bar_problem);
        ll_bottom_bar_msg.setSelected(tab == ll_bottom_bar_msg);
        ll_bottom_bar_banshi.setSelected(tab == ll_bottom_bar_banshi);
        ll_bottom_bar_mine.setSelected(tab == ll_bottom_bar_mine);
        // Passing false jumps straight to the page without the swipe animation.
        view_pager.setCurrentItem(page, false);
        switch (page) {
            case PAGE_HOME:
                rl_toolbar.setVisibility(View.VISIBLE);
                tv_toolbar_title.setText("首页");
                // 首页的搜索类型跟随当前栏目，未切换过栏目时为 "3"
                seachType = TextUtils.isEmpty(FirstFragment.type) ? "3" : FirstFragment.type;
                break;
            case PAGE_PROBLEM:
                rl_toolbar.setVisibility(View.VISIBLE);
                tv_toolbar_title.setText("问题");
                seachType = "1";
                break;
            case PAGE_BANSHI:
                rl_toolbar.setVisibility(View.VISIBLE);
                tv_toolbar_title.setText("办事");
                seachType = "2";
                break;
            case PAGE_MINE:
                // The mine page hides the toolbar and leaves seachType unchanged. For example, it
                // stays "1" if the problem page was shown just before.
                rl_toolbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
