/*
 * Lists the user's own published posts in a RecyclerView, with pull-to-refresh and
 * scroll-to-load-more. Two radio buttons switch the category: zhaop asks for category "4" and
 * qiuzhi for "7". Each list request is userBusiness.getshfabu(page, userid, category), and its
 * 14012 reply goes to getFinish. There isLoadMore decides whether the page is appended or replaces
 * the list. Pageindex counts the pages loaded; every fresh load resets it to 1, and it rises only
 * when a load-more reply arrives. The publish button opens PublishActivity for the current
 * category, once the 14027 profile reply has set profile.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.FabuAdapter;
import com.dortatra.community.component.user.entity.Fabu;
import com.dortatra.community.component.user.entity.User;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class WodefabuActivity extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    /**
     * Last page loaded; the next load-more asks for Pageindex + 1.
     */
    private int Pageindex = 1;
    /**
     * Tells getFinish what the next 14012 reply answers; only onLoadNextPage sets it to true, and
     * every page-1 request sets it to false.
     */
    private boolean isLoadMore = false;
    private String userid = "";
    /**
     * True while the "4" category is chosen and false for "7"; the publish button picks its "pid"
     * extra from it.
     */
    private boolean fabu = true;
    @BindView(R.id.publish)
    TextView publish;
    UserBusiness userBusiness;
    private User user;
    @BindView(R.id.zhaop)
    RadioButton zhaop;
    @BindView(R.id.qiuzhi)
    RadioButton qiuzhi;
    public RecyclerView rv_main;
    private PullRefreshLayout pullRefreshLayout;
    private FabuAdapter fabuAdapter;
    /**
     * Stays null until the 14027 reply to getuser arrives.
     */
    private User profile;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.fb_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();

    }

    @Override
    protected void findView() {
        super.findView();
        title = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        userid = getIntent().getStringExtra("userid");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        fabuAdapter = new FabuAdapter(context);
        rv_main.setAdapter(fabuAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // A tab click resets paging and asks for page 1 of its category, so the reply replaces the
        // list.
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish.setText("发布招聘");
                fabu = true;
                isLoadMore = false;
                Pageindex = 1;
                userBusiness.getshfabu(1, userid, "4");
            }
        });
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish.setText("发布房源");
                fabu = false;
                isLoadMore = false;
                Pageindex = 1;
                userBusiness.getshfabu(1, userid, "7");
            }
        });
        setlistener();

    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Publishing needs profile, which is filled only by the 14027 reply to getuser,
                // and it needs a non-null identity. Before that reply arrives, the click only
                // shows a toast.
                if (profile == null || profile.getUseridentity() == null) {
                    T.showShort(context, "请先进行身份认证");
                } else {
                    // The "pid" extra carries the same category code the list is using: "4" or
                    // "7".
                    if (fabu) {
                        intent.setClass(context, PublishActivity.class);
                        intent.putExtra("pid", "4");
                        startActivity(intent);
                    } else {
                        intent.setClass(context, PublishActivity.class);
                        intent.putExtra("pid", "7");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        title.setText("信息发布");

    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // The first load always uses category "4", the zhaop tab.
        userBusiness.getshfabu(1, userid, "4");
        // The profile reply (14027) sets profile, which the publish button checks.
        userBusiness.getuser(user.getUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(true);
        isLoadMore = false;
        Pageindex = 1;
        // Asks for page 1 of the checked tab's category.
        userBusiness.getshfabu(1, userid, zhaop.isChecked() ? "4" : "7");
    }

    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // A pull starts a refresh only when the content can be pulled down, using
                        // the library's default check.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                        // If a load-more is in flight or a refresh is already running, the pull
                        // indicator is ended at once; page 1 is still requested below.
                        if (state == LoadingFooter.State.Loading || frame.isRefreshing())
                            pullRefreshLayout.refreshComplete();
                        showLoadingDialog(true);
                        // The reset makes getFinish replace the list with the fresh page 1.
                        isLoadMore = false;
                        Pageindex = 1;
                        if (zhaop.isChecked()) {

                            userBusiness.getshfabu(1, userid, "4");

                        } else {
                            userBusiness.getshfabu(1, userid, "7");
                        }
                    }
                }
        );
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Only one page request runs at a time: this is skipped while the footer shows
                // Loading or a pull refresh is running.
                if (state != LoadingFooter.State.Loading && !pullRefreshLayout.isRefreshing()) {
                    showLoadingDialog(true);
                    // The footer stays Loading until getFinish or handleRequestError sets it back
                    // to Normal.
                    RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                    isLoadMore = true;
                    if (zhaop.isChecked()) {

                        // Example: with Pageindex 2 this asks for page 3; getFinish raises
                        // Pageindex to 3 only when that page arrives, and after a failure the next
                        // scroll asks for page 3 again.
                        userBusiness.getshfabu(Pageindex + 1, userid, "4");

                    } else {
                        userBusiness.getshfabu(Pageindex + 1, userid, "7");
                    }

                }
            }
        });
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14012:
                List<Fabu> fabus = msg.getData().getParcelableArrayList("data");
                getFinish(fabus, false);
                break;
            case 14027:
                // The profile arrives as a parcelable under the key "data"; the case then runs on
                // into default, which only breaks.
                profile = msg.getData().getParcelable("data");
            default:
                break;
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14012:
                // The footer is reset on every failure of a list request, so load-more can fire
                // again; only error type 5 also shows the toast.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                if (error.type == 5) {
                    getFinish(null, true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * When isError is true, the loading dialog is left open and only a toast is shown. Otherwise the
     * page is appended (with Pageindex raised) or replaces the list. The footer is then reset to
     * Normal so the scroll listener can fire again.
     */
    private void getFinish(List<Fabu> fabus, boolean isError) {

        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            closeLoadingDialog();
            if (fabuAdapter != null) {
                if (isLoadMore) {
                    // Raised only when a page arrives, so a failed page is never counted.
                    Pageindex++;
                    fabuAdapter.addNearbyDatas(fabus);
                } else {
                    fabuAdapter.sethd(fabus);
                }
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }
    }

}
