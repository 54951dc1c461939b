/*
 * Shows a pull-to-refresh RecyclerView of CirclePinglunBean entries, requested for one topic id
 * through UserBusiness. setid has to store topicid before loading starts, because loadData,
 * getData and the refresh handler all send topicid. findView creates userBusiness and the adapter,
 * and setListener attaches the refresh handler that uses them. A reply with code 14090 carries a
 * parcelable list under "data", and getFinish either appends it or replaces the adapter's list,
 * depending on isLoadMore.
 */
package com.dortatra.community.component.user.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.PopleAdapter;
import com.dortatra.community.component.user.entity.CirclePinglunBean;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ZanFragment extends BaseFragment implements View.OnClickListener {

    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private UserBusiness userBusiness;
    private PopleAdapter popleAdapter;
    // 页码
    private int Pageindex = 1;
    /**
     * Read by getFinish to choose between appending and replacing; a pull-to-refresh resets it to
     * false.
     */
    private boolean isLoadMore = false;
    private String data = "";
    private String topicid = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.pople_fragment, null);
        setContentView(rootView);

    }

    @Override
    protected void setListener() {
        super.setListener();
        initonclick();
    }

    private void initonclick() {
        setRefresh();
    }

    /**
     * Reloads only after findView has created userBusiness. Before that, the call does nothing.
     */
    public void noreal() {
        if (userBusiness != null) {
            getData(data);
        }
    }

    /**
     * 下拉刷新
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the content can be pulled down, that is, when it is
                // scrolled to its top, as PtrDefaultHandler decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a load-more footer is still loading or a refresh is already running, the pull
                // indicator is closed at once, but the request below is still sent.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // A refresh is a full reload, so its reply replaces the list instead of appending
                // to it.
                isLoadMore = false;
                userBusiness.getagreelistBytopic(topicid);

            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    @Override
    protected void findView() {
        super.findView();
        userBusiness = new UserBusiness(context, businessHandler);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        popleAdapter = new PopleAdapter(context, 1);
        rv_main.setAdapter(popleAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(data);

    }

    public void getData(String data) {
        // The dialog is closed in getFinish once the 14090 reply arrives.
        showLoadingDialog(true);
        userBusiness.getagreelistBytopic(topicid);

    }

    public void setid(String id) {
        // Only stores the id for the next getData or refresh; it does not start a request by
        // itself.
        this.topicid = id;
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        switch (msg.what) {
            case 14090:
                // The reply's entries are read from the "data" key of the message bundle.
                List<CirclePinglunBean> pingluns = msg.getData().getParcelableArrayList("data");
                getFinish(pingluns);
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError requestError) {
        super.handleRequestError(msg, requestError);
    }

    private void geterror() {
        T.showShort(context, "获取失败,请重试");
    }


    @Override
    public void onClick(View v) {

    }

    private void getFinish(List<CirclePinglunBean> pingluns) {
        closeLoadingDialog();
        if (popleAdapter != null) {
            // The append path also advances Pageindex, so the counter follows the number of pages
            // loaded.
            if (isLoadMore) {
                Pageindex++;
                popleAdapter.addNearbyDatas(pingluns);
            } else {
                popleAdapter.setfj(pingluns);
            }
            // The footer is reset to Normal after either path, so a later load-more can show its
            // loading state again.
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }

    }

}
