/*
 * Shows a searchable, paged list of Bue items. Each edit of the search box, each pull-to-refresh
 * and loadData request page 1 through OtherBusiness.getBue with the current query. Scrolling to
 * the end requests page Pageindex+1 instead. Replies arrive as message 16010, and getFinish
 * appends them (advancing Pageindex) or replaces the list, depending on isLoadMore. A failed
 * request resets the footer and shows a retry toast.
 */
package com.dortatra.community.component.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.fragment.adapter.BueAdapter;
import com.dortatra.community.component.fragment.entity.Bue;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class BueFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_search;
    private ImageView iv_search_clear;
    private OtherBusiness otherbusiness;
    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private BueAdapter bueAdapter;
    /**
     * Last page shown; reset to 1 by a new search or refresh and advanced only after a load-more
     * reply.
     */
    private int Pageindex = 1;
    /**
     * Set before each request and read when its reply arrives, so it decides whether that reply
     * appends or replaces.
     */
    private boolean isLoadMore = false;
    /**
     * Current search text, reused by refresh and load-more so they keep the same filter.
     */
    private String data = "";
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.bue_fragment,null);
        setContentView(rootView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // et_search is assigned in findView, which must have run before this.
        et_search.setOnClickListener(this);
        initonclick();
    }


    private void initonclick() {
        set_eSearch_TextChanged();
        set_ivDeleteText_OnClick();
        setRefresh();
        setLoadMore();
    }



    /**
     * Does not call super, so this fragment adds nothing to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void set_eSearch_TextChanged() {
        et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is visible only while the box holds text.
                if(s.length()==0)
                    iv_search_clear.setVisibility(View.GONE);
                else
                    iv_search_clear.setVisibility(View.VISIBLE);
                // Runs eChanged after this callback returns, so every edit, including clearing,
                // starts a new page-1 search.
                businessHandler.post(eChanged);
            }
        });
    }

    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            // Reads the text when the runnable runs, not when it was posted.
            data = et_search.getText().toString();
            isLoadMore = false;
            Pageindex = 1;
            otherbusiness.getBue(data,1);
            // Only redraws the current rows; the new results arrive later through getFinish, and
            // no loading dialog is shown for this search.
            bueAdapter.notifyDataSetChanged();
        }
    };

    private void set_ivDeleteText_OnClick()
    {
        iv_search_clear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing fires afterTextChanged, which hides the icon and searches with an empty
                // query.
                et_search.setText("");
            }
        });
    }

    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same guard as for refresh: an ongoing footer load or refresh closes the pull
                // indicator at once, and the request still goes out.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if(state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                isLoadMore = false;
                // Resetting here makes the next load-more ask for page 2.
                Pageindex =1;
                otherbusiness.getBue(data,1);
            }
        });
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Skips while a page load or refresh is pending, so two appends cannot overlap.
                if(state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                showLoadingDialog(true);
                // This Loading state is what the guard above checks; getFinish or
                // handleRequestError set it back to Normal.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                // Example: with Pageindex 3 this asks for page 4, and Pageindex becomes 4 only
                // when the reply is appended.
                otherbusiness.getBue(data,Pageindex+1);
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
        et_search = (EditText) findViewById(R.id.et_search);
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        otherbusiness = new OtherBusiness(context, businessHandler);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        bueAdapter = new BueAdapter(context);
        rv_main.setAdapter(bueAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator( new DefaultItemAnimator());
        rv_main.setFocusable(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(data);
    }

    /**
     * Unlike refresh, this leaves isLoadMore and Pageindex unchanged.
     */
    public void getData(String data) {
        showLoadingDialog(true);
        otherbusiness.getBue(data,1);
    }


    @Override
    public void handleBusinessMessage(Message msg) {
        switch(msg.what)
        {
            case 16010:
                Bundle data = msg.getData();
                // A missing "data" entry gives null, which is passed to the adapter.
                List<Bue> page = data.getParcelableArrayList("data");
                getFinish(page);
                break;

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError requestError) {
        super.handleRequestError(msg, requestError);
        switch(msg.what)
        {
            case 16010:
                // Resets the footer so load-more can fire again; Pageindex is unchanged, so a
                // retry asks for the same page.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                geterror();
                break;
        }
    }
    private void geterror() {
        T.showShort(context,"获取失败,请重试");

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Closes the dialog, appends or replaces according to isLoadMore, then sets the footer back to
     * Normal.
     */
    private void getFinish(List<Bue> page) {
        closeLoadingDialog();
        if(bueAdapter!=null){
            if(isLoadMore){
                // Example: after page 1 and one successful load-more, Pageindex goes from 1 to 2.
                Pageindex ++;
                bueAdapter.addNearbyDatas(page);
            }else{
                bueAdapter.setfj(page);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }
}
