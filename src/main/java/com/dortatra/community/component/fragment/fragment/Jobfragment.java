/*
 * Shows a paged list of job entries of two kinds, picked by two radio buttons, inside a
 * pull-to-refresh RecyclerView. Every request goes through OtherBusiness.getJob with a page number
 * and the kind code "4" when zhaop is checked or "5" otherwise; replies come back to MyHandler,
 * and getFinish replaces or appends adapter rows depending on isLoadMore. Page 1 is requested on
 * each onResume, on a pull-down and on a tab click, while scrolling to the end asks for Pageindex
 * + 1. Tab clicks also write the chosen type into static fields shared with FirstFragment and
 * MainActivity.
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
import android.widget.RadioButton;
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
import com.dortatra.community.component.fragment.FirstFragment;
import com.dortatra.community.component.fragment.fragment.adapter.JobAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.JMPublishActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class Jobfragment extends Fragment {

    private View view;
    private Context context;
    private RadioButton zhaop, qiuzhi;
    private OtherBusiness otherbusiness;
    private Handler myhandler;
    private RelativeLayout ll_title;
    /**
     * Becomes true after onCreateView builds the views; settext checks it so the adapter is not
     * used before initView creates it.
     */
    private Boolean isview = false;
    private UserBusiness userBusiness;
    public RecyclerView rv_main;
    private JobAdapter jobAdapter;
    /**
     * True while the pending request is a next-page load; getFinish clears it after appending, and
     * refresh, tab clicks and onResume also set it false.
     */
    private boolean isLoadMore = false;
    /**
     * Last page number shown, starting at 1; it advances only when a next-page reply is appended.
     */
    private int Pageindex = 1;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Static, so its value ("8" or "9" after a tab click) is shared by every instance and outlives
     * this fragment; it starts as "8".
     */
    public static String type = "8";
    private User user;
    /**
     * List supplied through setj, held until the view exists.
     */
    private List<Job> job = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.job_fragment, container, false);
        context = getActivity();
        // UserBusiness is used here only to read the logged-in user, which initView needs to
        // decide how the floating button is shown.
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
        initView();
        isview = true;
        // The listeners are attached after initView because they use the layout, RecyclerView and
        // radio buttons it looks up.
        setlistener();
        settext();
        return view;
    }

    protected Handler businessHandler;

    /**
     * 监听
     */
    private void setlistener() {
        setRefresh();
        setLoadMore();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
                Pageindex = 1;
                // The checked radio button picks the kind: zhaop gives "4", and in any other state
                // "5" is sent.
                if (zhaop.isChecked()) {
                    otherbusiness.getJob(1, "4");
                } else {
                    otherbusiness.getJob(1, "5");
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
                // next-page request is not sent while one is pending.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                DialogUtils.createLoadingDialog(context, "");
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                // Same kind choice as the refresh, for page Pageindex + 1, e.g. page 2 after a
                // refresh or resume.
                if (zhaop.isChecked()) {
                    otherbusiness.getJob(Pageindex + 1, "4");
                } else {
                    otherbusiness.getJob(Pageindex + 1, "5");
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void settext() {
        if (null != job && isview) {
            setInit(job);
        }
    }

    /**
     * 初始化数据
     *
     * @param job
     */
    private void setInit(List<Job> job) {
        jobAdapter.sethd(job);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        zhaop = (RadioButton) view.findViewById(R.id.zhaop);
        qiuzhi = (RadioButton) view.findViewById(R.id.qiuzhi);
        ll_title = (RelativeLayout) view.findViewById(R.id.ll_title);
        myhandler = new MyHandler(this);
        otherbusiness = new OtherBusiness(context, myhandler);
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.ptr);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        jobAdapter = new JobAdapter(context);
        rv_main.setAdapter(jobAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // Final so that both tab listeners below can remove and re-add the same button.
        final ImageView image = FloatDragView.addFloatDragView((Activity) context, ll_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user opens JMPublishActivity with pid "4" whichever tab is checked;
                // otherwise the login screen opens.
                if (user != null) {
                    Intent intent = new Intent(context, JMPublishActivity.class);
                    intent.putExtra("pid", "4");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // User types "1" and "2" hide the button. For any type other than "2" whose getIsuser is
        // "1", removing and re-adding moves the button to the last child of ll_title, drawn above
        // its siblings; visibility is not changed by this, so a type "1" user's button stays
        // hidden.
        if (null != user) {
            if ("2".equals(user.getUsertype()) || "1".equals(user.getUsertype())) {
                image.setVisibility(View.GONE);
            }
            if (!"2".equals(user.getUsertype()) && user.getIsuser().equals("1")) {
                ll_title.removeView(image);
                ll_title.addView(image);
            }
        } else {
            image.setVisibility(View.GONE);
        }
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the tab kind into all three static fields, then loads page 1, whose
                // result replaces the list.
                FirstFragment.type = "8";
                MainActivity.seachType = "8";
                type = "8";
                isLoadMore = false;
                Pageindex = 1;
                otherbusiness.getJob(1, "4");
                // For a logged-in user both branches move the button to the last child of
                // ll_title; with no user it is taken out of the title bar.
                if (user != null) {
                    if (user.getIsuser().equals("1")) {
                        ll_title.removeView(image);
                        ll_title.addView(image);
                    } else {
                        ll_title.removeView(image);
                        ll_title.addView(image);
                    }
                } else {
                    ll_title.removeView(image);
                }


            }
        });
        // Mirrors the zhaop listener with type "9" and kind "5", but treats the button differently
        // below.
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstFragment.type = "9";
                MainActivity.seachType = "9";
                type = "9";
                isLoadMore = false;
                Pageindex = 1;
                otherbusiness.getJob(1, "5");
                // Here only a user whose getIsuser is "1" keeps the button, re-added as the last
                // child; other users lose it, and with no user it is re-added but keeps the GONE
                // set during setup.
                if (null != user) {
                    if (user.getIsuser().equals("1")) {
                        ll_title.removeView(image);
                        ll_title.addView(image);
                    } else {
                        ll_title.removeView(image);
                    }
                } else {
                    ll_title.removeView(image);
                    ll_title.addView(image);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView and on every return to the fragment, so the list restarts from
        // page 1 of the checked kind and its reply replaces the rows.
        isLoadMore = false;
        Pageindex = 1;
        if (zhaop.isChecked()) {
            otherbusiness.getJob(Pageindex, "4");
        } else {
            otherbusiness.getJob(Pageindex, "5");
        }
    }

    /**
     * 拿到数据
     *
     * @param job
     */
    public void setj(List<Job> job) {
        // Public entry for a list from outside; before the view exists it is only stored and
        // settext applies it later.
        this.job = job;
        settext();
    }


    /**
     * 获取网络返回数据
     *
     * @param page
     */
    private void getFinish(List<Job> page) {
        // After a next-page reply it advances Pageindex, clears isLoadMore and appends, e.g.
        // Pageindex 1, a scroll asks for page 2, the rows are appended and Pageindex becomes 2.
        // Any other reply replaces the rows. The footer then returns to Normal so scrolling can
        // load again.
        DialogUtils.closeDialog();
        if (null != jobAdapter) {
            if (isLoadMore) {
                ++Pageindex;
                isLoadMore = false;
                jobAdapter.addNearbyDatas(page);
            } else {
                jobAdapter.sethd(page);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }

    @SuppressWarnings("rawtypes")
    private class MyHandler extends Handler {
        private final WeakReference<Jobfragment> mFragment;

        public MyHandler(Jobfragment fragment) {
            mFragment = new WeakReference<Jobfragment>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A message arriving after the fragment has been collected is dropped.
            Jobfragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Only this message code is handled; any other is ignored.
                    case 15060:
                        // A failed request arrives here too, flagged requestError and without a
                        // list: the rows stay and the next scroll asks for the same page again.
                        if (msg.getData().getBoolean("requestError")) {
                            DialogUtils.closeDialog();
                            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                            break;
                        }
                        List<Job> page;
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
