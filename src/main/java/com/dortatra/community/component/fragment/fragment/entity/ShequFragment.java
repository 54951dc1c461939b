/*
 * Shows a paged list of Bue items in a RecyclerView, with pull-to-refresh reloading page 1 and
 * scrolling to the end fetching the next page. findView wires the views and creates OtherBusiness
 * with the fragment's businessHandler. setListener attaches the refresh and load-more listeners to
 * those views, so it needs findView to have run first. loadData asks for page 1. Replies arrive in
 * handleBusinessMessage or handleRequestError under code 16010. getFinish then replaces or appends
 * rows depending on isLoadMore and puts the footer back to Normal.
 */
package com.dortatra.community.component.fragment.fragment.entity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.fragment.adapter.ShequFramentAdapter;
import com.dortatra.community.component.fragment.entity.Bue;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ShequFragment extends BaseFragment implements View.OnClickListener  {

    private RelativeLayout rl_title;
    private PullRefreshLayout pullRefreshLayout;//下拉刷新
    private ShequFramentAdapter bueAdapter;
    private OtherBusiness otherbusiness;
    /**
     * The last page shown. A refresh resets it to 1, and load-more asks for Pageindex+1 but only
     * bumps it in getFinish. For example, after pages 1 and 2 it is 2, and the next scroll
     * requests page 3.
     */
    private int Pageindex = 1;
    public RecyclerView rv_main;//详情内容
    /**
     * Chooses append (true) or replace (false) in getFinish. It is set by whichever of refresh or
     * load-more started last.
     */
    private boolean isLoadMore = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        rootView = View.inflate(context, R.layout.bue_fragment, null);
        setContentView(rootView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        initonclick();

    }

    private void initonclick() {

        setRefresh();
        setLoadMore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Delegating to PtrDefaultHandler means a pull only starts refreshing when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a load-more is in flight or a refresh already runs, the header is closed at
                // once. The page-1 request below is still sent.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // Clearing isLoadMore makes the reply replace the list, and Pageindex goes back to
                // 1 to match the page requested.
                isLoadMore = false;
                Pageindex = 1;
                otherbusiness.getwqzlList(Pageindex);//获取列表
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils
                        .getFooterViewState(rv_main);
                // Skipping while the footer shows Loading or a refresh runs keeps the same page
                // from being requested twice.
                if (state == LoadingFooter.State.Loading
                        || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                showLoadingDialog(true);
                // The Loading state is also the guard above. It stays set until getFinish or
                // handleRequestError puts the footer back to Normal.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                otherbusiness.getwqzlList(Pageindex+1);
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
        rl_title= (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setVisibility(View.GONE);
        otherbusiness=new OtherBusiness(context,businessHandler);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        bueAdapter=new ShequFramentAdapter(context);
        rv_main.setAdapter(bueAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);

    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }
    /**
     * Leaves isLoadMore and Pageindex untouched. The page-1 reply replaces the list only while
     * isLoadMore is false, as it is on first load.
     */
    public   void getData(){
        showLoadingDialog(true);
        otherbusiness.getwqzlList(1);//获取列表
    }


    @Override
    public void handleBusinessMessage(Message msg) {

        switch (msg.what) {
            case 16010:
                // The list travels in the message bundle under the key "data".
                List<Bue> page=msg.getData().getParcelableArrayList("data");
                getFinish(page);
                break;
            default:

                break;
        }
    }
    private void getFinish(List<Bue> page) {
        // 进度条
        closeLoadingDialog();
        if(bueAdapter!=null){
            if (isLoadMore) {
                // Pageindex grows only once a page has arrived, so a failed load-more leaves it
                // unchanged and the next scroll asks for the same page again.
                Pageindex=Pageindex+1;
                bueAdapter.addNearbyDatas(page);
            } else {
                bueAdapter.setfj(page);

            }
            // Resetting the footer reopens the load-more guard for the next scroll to the end.
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }



    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);

        switch (msg.what) {

            case 16010:
                // Returning the footer to Normal lets the user retry by scrolling again; Pageindex
                // is unchanged.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                geterror();//获取失败，请稍后重试
                break;
            default:

                break;
        }
    }
    private void geterror() {
            T.showShort(context,"获取失败,请重试");
    }

    @Override
    public void onClick(View view) {
    }

}
