/*
 * Shows a paged, pull-to-refresh list of complaint records (Tousu2), keeping only those whose
 * schedule equals the value set through setid. Page 1 is requested on first load, on lazy resume
 * and on pull-down. Scrolling to the end asks for the next page. Each request goes through
 * UserBusiness, and the reply comes back to handleBusinessMessage as code 14022. getFinish then
 * filters the reply and either replaces the adapter's rows or appends to them. The request
 * triggers and getFinish share Pageindex and isLoadMore: the trigger sets the mode, and the reply
 * reads it.
 */
package com.dortatra.community.component.fragment.ui;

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
import com.dortatra.community.component.user.entity.Tousu2;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.Zixun;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AdminQustListFragment extends BaseFragment {

    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private WdtousuAdapter wdtousuAdapter;
    private TextView title_text;
    private UserBusiness userbusiness;
    private User user;
    /**
     * Last page that was loaded. It moves forward only in getFinish after a load-more reply, so a
     * failed next-page request asks for the same page again.
     */
    private int Pageindex = 1;
    /**
     * Set true by the scroll listener and false by refresh or resume. getFinish reads it to choose
     * between appending and replacing.
     */
    private boolean isLoadMore = false;
    /**
     * Schedule value that list entries must match. If it is null, no entry matches, because
     * equals(null) is false.
     */
    private String type;
    private Zixun zixun;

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

        pullRefreshLayout.disableWhenHorizontalMove(true); // 横向滑动时不拦截事件
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        wdtousuAdapter = new WdtousuAdapter(context);
        rv_main.setAdapter(wdtousuAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // Called only after rv_main and its adapter are set up, because both listeners use
        // rv_main.
        setlistener();


    }

    private void setlistener() {
        setRefresh();
        setLoadMore();

    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // Users of type "2" request with their own community value and "0". Everyone else sends an
        // empty community and "1". The same branch appears in all four request sites, so a change
        // has to be made in each of them.
        if ("2".equals(user.getUsertype())){
            userbusiness.getwodetousu(1,"",user.getUsershequ(),"0");
        }else {
            userbusiness.getwodetousu(1,"","","1");
        }



    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        showLoadingDialog(true);
        // Resets the paging state so the reply replaces the list instead of appending to it.
        isLoadMore = false;
        Pageindex = 1;
        if ("2".equals(user.getUsertype())){
            userbusiness.getwodetousu(1,"",user.getUsershequ(),"0");
        }else {
            userbusiness.getwodetousu(1,"","","1");
        }



    }

    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a load-more is still running or the frame reports refreshing, the header is
                // ended at once. The page-1 request below still goes out.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                isLoadMore = false;
                Pageindex = 1;
                if ("2".equals(user.getUsertype())){
                    userbusiness.getwodetousu(1,"",user.getUsershequ(),"0");
                }else {
                    userbusiness.getwodetousu(1,"","","1");
                }

            }
        });
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Skips the request while another page is loading or a pull refresh is running, so
                // two replies cannot race over isLoadMore.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                showLoadingDialog(true);
                isLoadMore = true;

                if ("2".equals(user.getUsertype())){
                    // Asks for Pageindex + 1 without changing Pageindex. For example, after page 1
                    // this requests page 2, and Pageindex becomes 2 only when that reply arrives.
                    userbusiness.getwodetousu(Pageindex + 1, "", user.getUsershequ(), "0");
                }else {
                    userbusiness.getwodetousu(Pageindex + 1, "","", "1");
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
        switch (msg.what){
            case 14022:
                // The reply carries a Tsentitiy parcelable under the key "data".
                Tsentitiy ts = msg.getData().getParcelable("data");
                getFinish(ts, false);
                break;

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what){
            case 14017:

                // For request 14017, only error type 5 leads to the failure toast. Other types get
                // only the base class handling.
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
     * Handles both outcomes of a request. On failure it only shows a toast. On success it closes
     * the loading dialog, filters the reply and updates the adapter.
     */
    private void getFinish(Tsentitiy page,boolean isFailure){
        if (isFailure){
            T.showShort(context, "获取失败,请重试");
        }else {
            closeLoadingDialog();
            if (wdtousuAdapter != null) {
                List<Tousu2> list = new ArrayList<>();
                // Scans resultorder and then resultcount, keeping entries whose schedule equals
                // type. For example, with type "1", resultorder schedules ["0","1"] and
                // resultcount ["1"], two entries are kept, with the resultorder one first.
                for (int i = 0;i<page.getResultorder().size();i++){
                    if (page.getResultorder().get(i).getSchedule().equals(type)){
                        list.add(page.getResultorder().get(i));
                    }
                }
                for (int i = 0;i<page.getResultcount().size();i++){
                    if (page.getResultcount().get(i).getSchedule().equals(type)){
                        list.add(page.getResultcount().get(i));
                    }
                }
                // Load-more appends the rows and advances the page counter. Refresh and resume
                // replace every row.
                if (isLoadMore) {
                    Pageindex = Pageindex + 1;
                    wdtousuAdapter.addNearbyDatas(list);

                } else {
                    wdtousuAdapter.sethd(list);
                }
                // Returns the footer to Normal so the scroll listener's loading check lets the
                // next page be requested.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }
    }
    /**
     * Sets the schedule filter. It must be called before any reply arrives, because getFinish
     * compares each entry with it.
     */
    public void setid(String id){
        type = id;
    }
}
