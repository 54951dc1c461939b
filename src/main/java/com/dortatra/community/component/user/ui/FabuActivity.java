/*
 * Lists the items a user has published in a RecyclerView with pull-to-refresh and endless
 * scrolling, and offers two buttons that open JMPublishActivity with pid "5" or "8" once the
 * profile carries an identity. Requests go through UserBusiness: getfabu(page, userid) answers
 * with 14012 and a list, and getuser answers with 14027 and the profile. Pageindex and isLoadMore
 * link each request to its reply. A refresh or onResume sets page 1 and isLoadMore false, so
 * getFinish replaces the rows. Load-more sets isLoadMore true and requests Pageindex + 1, and
 * Pageindex only advances when that page arrives in getFinish.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class FabuActivity extends BaseActivity {
    public RecyclerView rv_main;
    private RelativeLayout back;
    private PullRefreshLayout pullRefreshLayout;
    private FabuAdapter fabuAdapter;
    private int Pageindex = 1;
    private boolean isLoadMore = false;
    /**
     * Overwritten in findView by the "userid" intent extra, and that value is used in every
     * getfabu call.
     */
    private String userid="";
    private User user;
    private TextView title_text;
    /**
     * Stays null until the 14027 reply arrives, and the two publish buttons check it on each
     * click.
     */
    private User profile;
    /**
     * fbqz and zfxx are filled by ButterKnife.bind in init. findView sets listeners on them, so it
     * depends on bind having already run.
     */
    @BindView(R.id.fbqz)
    TextView fbqz;
    @BindView(R.id.zfxx)
    TextView zfxx;

    UserBusiness userBusiness;
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.fabu_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
    }
    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        userid=getIntent().getStringExtra("userid");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        fabuAdapter = new FabuAdapter(context);
        rv_main.setAdapter(fabuAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        fbqz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // profile is filled only by the 14027 reply. Until it arrives, or if it has no
                // identity, the prompt is shown instead of opening the publish screen.
                if (profile == null || profile.getUseridentity()==null){
                    T.showShort(context,"请先进行身份认证");
                }else {
                    Intent intent = new Intent(context, JMPublishActivity.class);
                    intent.putExtra("pid", "5");
                    startActivity(intent);
                }
            }
        });
        zfxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profile == null || profile.getUseridentity()==null){
                    T.showShort(context,"请先进行身份认证");
                }else {
                    Intent intent = new Intent(context, JMPublishActivity.class);
                    intent.putExtra("pid", "8");
                    startActivity(intent);
                }
            }
        });
        // This lowercase setlistener is separate from the setListener override. It installs the
        // pull-to-refresh handler and the load-more scroll listener on the views found above.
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
    }
    @Override
    protected void fillView() {
        super.fillView();
        title_text.setText("我的发布");
    }
    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // getuser is called only here, so the profile is fetched on load and not on each resume.
        userBusiness.getfabu(1,userid);
        // The profile is requested for the login user's uid, while the list above uses the userid
        // extra. The two ids can differ.
        userBusiness.getuser(user.getUid());

    }
    private void setlistener(){
        setRefresh();
        setLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(true);
        // Resetting both fields makes the reply replace all rows with page 1 instead of appending,
        // so the list starts over after each resume.
        isLoadMore = false;
        Pageindex = 1;
        userBusiness.getfabu(1,userid);
    }

    private void setRefresh(){
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // When a page load or refresh is already running, the pull indicator is closed at
                // once, but the page 1 reload below still runs.
                if (state == LoadingFooter.State.Loading || ptrFrameLayout.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // A false value makes getFinish replace the rows instead of appending.
                isLoadMore = false;
                Pageindex = 1;
                userBusiness.getfabu(1, userid);
            }
        });
    }
    private void setLoadMore(){
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Returning early while the footer shows Loading or a refresh is running keeps a
                // second request from being sent for the same page.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }

                // 加载更多的操作
                showLoadingDialog(true);
                // The footer stays Loading until getFinish or the 14012 error handler sets it back
                // to Normal. Until then, further scroll triggers return at the check above.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore = true;
                // Example: with page 1 shown, Pageindex is 1, so page 2 is requested. Pageindex
                // becomes 2 only when the 14012 reply reaches getFinish, so a failed request
                // leaves it at 1 and the next scroll asks for page 2 again.
                userBusiness.getfabu(Pageindex + 1, userid);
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
                    // The profile is stored without any other action. Later clicks on fbqz or zfxx
                    // read it.
                    profile = msg.getData().getParcelable("data");
                    break;
            }
    }
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14012:
                // The footer is reset on every 14012 error, whatever the type, so load-more can be
                // triggered again. Only type 5 also shows the toast.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                if (error.type == 5) {
                    // true is passed, so only the failure toast is shown and the rows stay.
                    getFinish(null, true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }
    /**
     * The isError flag selects the toast branch. Otherwise the dialog is closed, rows are appended or
     * replaced according to isLoadMore, and the footer goes back to Normal so load-more can fire
     * again.
     */
    private void getFinish(List<Fabu> fabus, boolean isError) {
        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            closeLoadingDialog();
            if (fabuAdapter != null) {
                if (isLoadMore) {
                    // Example: after a load-more reply for page 3, Pageindex goes from 2 to 3 and
                    // the page's rows are appended below the existing ones.
                    Pageindex = Pageindex + 1;
                    fabuAdapter.addNearbyDatas(fabus);
                } else {
                    // On a refresh, resume or first load, the adapter's rows are replaced with
                    // this page-1 list.
                    fabuAdapter.sethd(fabus);
                }
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }
    }

}
