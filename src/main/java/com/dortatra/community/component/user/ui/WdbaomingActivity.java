/*
 * Shows the sign-up list of the user whose id arrives in the "userid" intent extra, with
 * pull-to-refresh and load-more paging. Every request goes through
 * UserBusiness.getwodebaoming(page, userid) and answers with message 14023 carrying a parcelable
 * list. Pageindex holds the last page merged in, and isLoadMore tells getFinish whether the answer
 * is appended or replaces the list. For example, after the first load Pageindex is 1; scrolling to
 * the end asks for page 2, and a successful answer appends it and sets Pageindex to 2, while a
 * refresh resets both and asks for page 1 again.
 */
package com.dortatra.community.component.user.ui;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dortatra.community.component.user.adapter.WdbaomingAdapter;
import com.dortatra.community.component.user.entity.Baoming;
import com.dortatra.community.component.user.entity.Zixun;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class WdbaomingActivity extends BaseActivity {
    private RelativeLayout        back;
    private PullRefreshLayout     pullRefreshLayout;
    public RecyclerView           rv_main;
    private TextView              title_text;
    UserBusiness                  userBusiness;
    private WdbaomingAdapter      wdbaomingAdapter;
    private Zixun                 zixun;
    /**
     * Advances only in getFinish after a successful load-more answer, so a failed page is asked
     * for again with the same number.
     */
    private int                   Pageindex    = 1;
    private boolean               isLoadMore   = false;
    private String                userid       = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.wdzixun_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);

    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        // Overwrites the empty default; getStringExtra gives null when the extra is missing.
        userid=getIntent().getStringExtra("userid");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);// 解决横向滑动冲突
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        wdbaomingAdapter = new WdbaomingAdapter(context);
        rv_main.setAdapter(wdbaomingAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // Separate from the setListener override; it runs here because both listeners capture
        // rv_main and pullRefreshLayout, which are assigned just above.
        setlistener();
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        title_text.setText("我的报名");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // Asks for page 1 without touching Pageindex or isLoadMore, so the first answer replaces
        // the list.
        userBusiness.getwodebaoming(1,userid);

    }

    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    /**
     * 设置刷新控件的监听器
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Ends the pull header at once when a page load is running or the frame reports
                // refreshing; the page-1 reload below still runs in every case.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                isLoadMore = false;
                Pageindex = 1;
                userBusiness.getwodebaoming(1,userid);
            }
        });
    }

    /**
     * 设置分页控件的监听器
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Skips the request while a page is already loading or a pull refresh runs, so
                // this listener does not start a second request over a running one.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                if (pullRefreshLayout.isRefreshing()) {
                    // 当前在刷新过程中要禁止加载下一页操作
                    return;
                }
                showLoadingDialog(true);
                // Setting the footer to Loading before the request makes further scroll callbacks
                // hit the guard above until getFinish or the error handler resets it.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                userBusiness.getwodebaoming(Pageindex + 1,userid);
            }
        });
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14023:
                List<Baoming> baomings = msg.getData().getParcelableArrayList("data");
                getFinish(baomings, false);

                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14023:
                // Any 14023 error resets the footer so the next scroll can retry; only type 5 goes
                // on to getFinish, which then just shows a toast.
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
     * On success, closes the loading dialog, then either appends and advances Pageindex for a
     * load-more answer or replaces the list otherwise, and finally resets the footer to Normal.
     */
    private void getFinish(List<Baoming> baomings, boolean isError) {
        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            closeLoadingDialog();
            if (wdbaomingAdapter != null) {
                if (isLoadMore) {
                    ++Pageindex;
                    wdbaomingAdapter.addNearbyDatas(baomings);
                } else {
                    wdbaomingAdapter.sethd(baomings);
                }
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }

    }
}
