/*
 * Shows a paged list of complaints with pull-to-refresh and load-more. Each request goes through
 * UserBusiness.getwodetousu with a page number and a filter taken from the logged-in user. With no
 * user or user type "4" it sends an empty community and "1"; any other user sends their community
 * and "0". Replies reach getFinish through handleBusinessMessage. getFinish replaces the adapter's
 * items or appends to them, depending on isLoadMore set by whoever sent the request.
 */
package com.dortatra.community.component.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.WdtousuAdapter;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class QustListFragment extends BaseFragment {
    public RecyclerView rv_main;
    /**
     * Last page shown. Example: after the first page and two successful load-mores it is 3, so the
     * next load-more asks for page 4.
     */
    private int Pageindex = 1;
    private boolean isLoadMore = false;
    private UserBusiness userbusiness;
    private WdtousuAdapter wdtousuAdapter;
    private PullRefreshLayout pullRefreshLayout;
    private User user;
    private Zixun zixun;
    private TextView title_text;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.work_fragment_new, null);
        setContentView(rootView);
        userbusiness = new UserBusiness(context, businessHandler);
        user = userbusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        // Horizontal drags do not start a pull, so swipes meant for the parent pager are not taken
        // as refresh gestures.
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        wdtousuAdapter = new WdtousuAdapter(context);
        rv_main.setAdapter(wdtousuAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        setlistener();
    }

    private void setlistener() {

        setRefresh();
        setLoadMore();

    }

    /**
     * Requests the first page using the user captured in init. Pageindex is still 1 and isLoadMore
     * still false, so the reply replaces the list.
     */
    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        if (user == null) {
            userbusiness.getwodetousu(1, "", "", "1");
        } else if ("4".equals(user.getUsertype())) {
            userbusiness.getwodetousu(1, "", "", "1");
        } else {
            userbusiness.getwodetousu(1, "", user.getUsershequ(), "0");
        }
    }

    /**
     * 设置下啦刷新
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list cannot scroll further up, so dragging down in
                // the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // If a load-more is in flight (footer Loading) or the frame reports refreshing,
                // the pull header is closed at once. The page-1 request below is still sent, with
                // the loading dialog showing progress.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if (state == LoadingFooter.State.Loading) {
                    pullRefreshLayout.refreshComplete();
                } else if (frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // Resetting both before the request makes getFinish replace the list. Example:
                // with Pageindex 3, a refresh sets it to 1 and the next load-more asks for page 2.
                isLoadMore = false;
                Pageindex = 1;
                if (user == null) {
                    userbusiness.getwodetousu(1, "", "", "1");
                } else if ("4".equals(user.getUsertype())) {
                    userbusiness.getwodetousu(1, "", "", "1");
                } else {
                    userbusiness.getwodetousu(1, "", user.getUsershequ(), "0");
                }
            }
        });
    }

    /**
     * 上拉加载更多设置
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Skips while the footer shows a page load in progress, and while a pull refresh
                // runs, so a next-page request is not started on top of either.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                if (!pullRefreshLayout.isRefreshing()) {
                    showLoadingDialog(true);
                    isLoadMore = true;
                    if (user == null) {
                        // Requests Pageindex + 1 without changing Pageindex. It only advances in
                        // getFinish, so a failed load-more leaves it as it was and the same page
                        // is asked for next time.
                        userbusiness.getwodetousu(Pageindex + 1, "", "", "1");
                    } else if ("4".equals(user.getUsertype())) {
                        userbusiness.getwodetousu(Pageindex + 1, "", "", "1");
                    } else {
                        userbusiness.getwodetousu(Pageindex + 1, "", user.getUsershequ(), "0");
                    }
                }
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        Tsentitiy ts;
        switch (msg.what) {
            case 14022:
                // Success reply: the Tsentitiy is read from the "data" parcelable in the message
                // bundle.
                ts = msg.getData().getParcelable("data");
                getFinish(ts, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14017:
                // For this request code only errors of type 5 end in the failure toast; other
                // codes go to the base handler.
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
     * On success page must be non-null, since both of its lists are read. Append mode adds
     * resultcount, then resultorder to the adapter and bumps Pageindex. Replace mode appends
     * resultorder onto page's own resultcount list and passes that combined list to sethd, so
     * resultcount items come first. On failure only a short toast is shown.
     */
    private void getFinish(Tsentitiy page, boolean isFailure) {
        if (isFailure) {
            T.showShort(context, "获取失败,请重试");
        } else {
            closeLoadingDialog();
            if (wdtousuAdapter != null) {
                if (isLoadMore) {
                    Pageindex++;
                    wdtousuAdapter.addNearbyDatas(page.getResultcount());
                    wdtousuAdapter.addNearbyDatas(page.getResultorder());
                } else {
                    page.getResultcount().addAll(page.getResultorder());
                    wdtousuAdapter.sethd(page.getResultcount());
                }
                // Returns the footer to Normal, the state that the Loading checks in the refresh
                // and load-more handlers test against.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }
    }
}
