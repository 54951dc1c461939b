/*
 * Shows a paged list of Zixun items in a RecyclerView, with pull-to-refresh at the top and
 * load-more at the bottom, all fetched through userbusiness.getwodezixun(page, "", community).
 * init must run before findView and the load methods, because it creates userbusiness and reads
 * the logged-in user that every load branches on. A refresh or first load asks for page 1 and
 * clears isLoadMore, while scrolling to the end asks for Pageindex + 1 and sets it. Replies arrive
 * through businessHandler in handleBusinessMessage or handleRequestError. getFinish then appends
 * or replaces according to isLoadMore, and it advances Pageindex only after an appended page has
 * arrived.
 */
package com.dortatra.community.component.fragment.fragment;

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
import com.dortatra.community.component.user.adapter.ZixunAdapter;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 *  资讯的碎片
 */
public class WorkListFragment extends BaseFragment {

    public RecyclerView rv_main;
    private PullRefreshLayout pullRefreshLayout;
    private UserBusiness userbusiness;
    private User user;
    private ZixunAdapter zixunAdapter;
    private TextView title_text;
    /**
     * Last page shown, starting at 1. Load-more asks for Pageindex + 1, and the counter only moves
     * once that page has been appended in getFinish.
     */
    private int Pageindex = 1;
    /**
     * Reflects the request sent last: true for a load-more, false after a refresh or onResumeLazy.
     * loadData leaves it unchanged, and getFinish reads it when the reply arrives.
     */
    private boolean isLoadMore = false;
    private Zixun zixun;



    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.work_fragment_new, null);
        setContentView(rootView);
        // Replies to requests made through userbusiness come back on this handler, which leads to
        // handleBusinessMessage and handleRequestError below.
        userbusiness = new UserBusiness(context, businessHandler);
        // Read once. A null user means nobody is logged in, and every load path then sends an
        // empty community.
        user = userbusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();


        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);

        // Keeps a sideways swipe from starting a pull-down refresh.
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);

        zixunAdapter = new ZixunAdapter(context);
        rv_main.setAdapter(zixunAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);

        // Must follow the findViewById calls, since both listeners use pullRefreshLayout and
        // rv_main.
        setlistener();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Reloads page 1 on resume only for no user or user type "2". Any other type keeps the
        // list untouched here.
        if (user == null){
            isLoadMore = false;
            Pageindex =1;
            showLoadingDialog(true);
            userbusiness.getwodezixun(1,"","");
        }else if ("2".equals(user.getUsertype())) {
            isLoadMore = false;
            Pageindex =1;
            showLoadingDialog(true);
            userbusiness.getwodezixun(1,"",user.getUsershequ());
        }
    }

    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // Type "4" is treated like no user and sends an empty community; every other type sends
        // its own getUsershequ value.
        if (user == null){
            userbusiness.getwodezixun(1,"","");
        }else if ("4".equals(user.getUsertype())) {
            userbusiness.getwodezixun(1,"","");
        }else {
            userbusiness.getwodezixun(1,"",user.getUsershequ());
        }
    }

    //下拉刷新
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a load-more is still running or the frame already reports refreshing, the
                // pull header is closed at once, and the loading dialog shows the wait instead.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing())
                    pullRefreshLayout.refreshComplete();
                showLoadingDialog(true);
                // Page 1 together with isLoadMore false makes getFinish replace the whole list
                // with the reply.
                isLoadMore = false;
                Pageindex =1;
                if (user == null){
                    userbusiness.getwodezixun(1,"","");
                }else if ("4".equals(user.getUsertype())) {
                    userbusiness.getwodezixun(1,"","");
                }else {
                    userbusiness.getwodezixun(1,"",user.getUsershequ());
                }
            }
        });
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                //底部显示loadmore
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Pageindex only advances on a reply, so without this check two overlapping
                // scrolls at Pageindex 2 would both request page 3.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing())
                    return;

                showLoadingDialog(true);
                // This Loading state is what the check above tests; handleRequestError and
                // getFinish return it to Normal.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                if (user == null){
                    userbusiness.getwodezixun(Pageindex +1,"","");
                }else if ("4".equals(user.getUsertype())) {
                    userbusiness.getwodezixun(Pageindex +1,"","");
                }else {
                    userbusiness.getwodezixun(Pageindex +1,"",user.getUsershequ());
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
        switch (msg.what) {
            case 14017:  //我的资讯
                List<Zixun> page = msg.getData().getParcelableArrayList("data");
                getFinish(page,false);
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14017:  //我的资讯
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                // Only error type 5 closes the dialog and shows the retry toast through getFinish;
                // for other types this method just resets the footer.
                if (error.type == 5) {
                    getFinish(null,true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    private void getFinish(List<Zixun> page,boolean isFailure) {
        closeLoadingDialog();
        // On failure the list stays as it was.
        if (isFailure) {
            T.showShort(context,"获取失败,请重试");
        } else if (zixunAdapter != null) {
            if (isLoadMore) {
                // For example, after page 2 is shown a load-more requests page 3, and on success
                // Pageindex becomes 3. A refresh instead goes through sethd and leaves Pageindex
                // at the 1 it was reset to.
                Pageindex++;
                zixunAdapter.addNearbyDatas(page);
            }else {
                zixunAdapter.sethd(page);
            }
            // Back to Normal so the next scroll to the end can pass the check in onLoadNextPage.
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }

}
