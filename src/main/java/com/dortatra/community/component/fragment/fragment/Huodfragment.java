/*
 * Shows a paged list of Huodong items in a RecyclerView wrapped in a pull-to-refresh layout.
 * Pulling down requests page 1, and scrolling to the end requests the page after Pageindex; both
 * go through OtherBusiness, whose reply comes back to MyHandler as a message carrying a parcelable
 * list. getFinish then either replaces the adapter rows or appends to them, choosing by
 * isLoadMore, which the two listeners set before each request. A list handed in through sethd is
 * held until the view exists and is shown then. A draggable floating button on the title bar opens
 * BridgeWebViewActivity for a logged-in user and LoginActivity otherwise.
 */
package com.dortatra.community.component.fragment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.view.FloatDragView;
import com.dortatra.community.component.fragment.fragment.adapter.HuodongAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.notice.xrichtext.BridgeWebViewActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class Huodfragment extends Fragment {
    private View view;
    public RecyclerView rv_main;
    private HuodongAdapter hdadapter;
    private OtherBusiness otherbusiness;
    private Handler myhandler;
    private Context context;
    /**
     * Becomes true once onCreateView has built the views; settext checks it so the adapter,
     * created in initView, is not touched before it exists.
     */
    private Boolean isview = false;
    /**
     * List supplied through sethd; it may arrive before the view is created, and settext in
     * onCreateView then applies it.
     */
    private List<Huodong> huodong = null;
    private User user;
    /**
     * True while the pending request is a next-page load, so getFinish appends instead of
     * replacing; only a pull-to-refresh sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Number of the last page shown, starting at 1; it rises only when a next-page reply arrives
     * in getFinish.
     */
    private int Pageindex = 1;
    private PullRefreshLayout pullRefreshLayout;
    private boolean groupName;
    private RelativeLayout ll_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fujing_fragment, container, false);
        context = getActivity();
        // initView must run before setlistener, since the listeners are attached to the layout and
        // RecyclerView that initView looks up.
        initView();
        isview = true;
        setlistener();
        settext();
        return view;
    }

    /**
     * 监听
     */
    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    /**
     * 下拉刷新
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 检测是否处于正在加载状态
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // With a next-page load still in flight or the frame already refreshing, the
                // header is closed at once; page 1 is still requested below either way.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                DialogUtils.createLoadingDialog(context, "");
                isLoadMore = false;
                // Resets paging so the reply replaces every row: after pages 1 to 3 were shown,
                // the refresh result becomes the whole list and the next scroll asks for page 2.
                Pageindex = 1;
                if (user != null) {
                    // User type "4" and the logged-out case both request with an empty second
                    // argument; any other logged-in user passes their own getUsershequ value.
                    if ("4".equals(user.getUsertype())) {
                        otherbusiness.gethuodong(1, "");
                    } else {
                        otherbusiness.gethuodong(1, user.getUsershequ());
                    }
                } else {
                    otherbusiness.gethuodong(1, "");
                }

            }
        });
    }

    /**
     * 加载更多
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(final View view) {
                // 检测是否处于正在加载状态
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Returns early while the footer is Loading or a refresh runs, so a second
                // next-page request is not sent while one is pending; getFinish or the error
                // branch sets the footer back to Normal.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                DialogUtils.createLoadingDialog(context, "");
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                // Same choice of second argument as the refresh, but for page Pageindex + 1, e.g.
                // page 3 when two pages are shown.
                if (user != null) {
                    if ("4".equals(user.getUsertype())) {
                        otherbusiness.gethuodong(Pageindex + 1, "");
                    } else {
                        otherbusiness.gethuodong(Pageindex + 1, user.getUsershequ());
                    }
                } else {
                    otherbusiness.gethuodong(Pageindex + 1, "");
                }
            }
        });
    }

    private void settext() {
        if (huodong != null && isview) {
            setInit(huodong);
        }
    }

    private void setInit(List<Huodong> huodng) {
        hdadapter.sethd(huodng);
    }

    /**
     * Public entry for a list from outside; before onCreateView it is only stored, after it the
     * adapter is updated at once.
     */
    public void sethd(List<Huodong> hd) {
        huodong = hd;
        settext();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The handler receives the OtherBusiness replies, so it has to exist before OtherBusiness
        // is built with it.
        myhandler = new MyHandler(this);
        otherbusiness = new OtherBusiness(context, myhandler);
        UserBusiness userbusiness = new UserBusiness(context, myhandler);
        // The logged-in user is read once here and then decides the request argument, the button
        // visibility and where the button leads until the view is built again.
        user = userbusiness.getLoginUser();
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.ptr);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        hdadapter = new HuodongAdapter(context);
        rv_main.setAdapter(hdadapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        ll_title = (RelativeLayout) view.findViewById(R.id.ll_title);
        ImageView image = FloatDragView.addFloatDragView((Activity) context, ll_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null) {
                    Intent intent = new Intent(context, BridgeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The floating button stays visible only for user types "1" and "2"; it is hidden for
        // every other type and when nobody is logged in.
        if (null != user) {
            if ("2".equals(user.getUsertype()) || "1".equals(user.getUsertype())) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the dialog opened by either listener, then applies the page. For a next-page reply
     * Pageindex advances first, e.g. from 2 to 3, and the rows are appended; otherwise the rows
     * are replaced. The footer returns to Normal so onLoadNextPage can fire again.
     */
    private void getFinish(List<Huodong> page) {
        DialogUtils.closeDialog();
        if (null != hdadapter) {
            if (isLoadMore) {
                ++Pageindex;
                hdadapter.addNearbyDatas(page);
            } else {
                hdadapter.sethd(page);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }

    @SuppressWarnings("rawtypes")
    private class MyHandler extends Handler {
        private final WeakReference<Huodfragment> mFragment;

        public MyHandler(Huodfragment fragment) {
            mFragment = new WeakReference<Huodfragment>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A message arriving after the fragment has been collected is dropped.
            Huodfragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 15040:
                        // A failed request arrives here too, flagged requestError and without a
                        // list: the rows stay and the next scroll asks for the same page again.
                        if (msg.getData().getBoolean("requestError")) {
                            DialogUtils.closeDialog();
                            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                            break;
                        }
                        List<Huodong> page;
                        // Rows come as a parcelable list under the key "data" in the message
                        // bundle.
                        page = msg.getData().getParcelableArrayList("data");
                        getFinish(page);
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
