/*
 * Shows the logged-in user's circle posts in a RecyclerView and lets the user delete one after
 * confirming. The list is requested from UserBusiness on first load, on every onResume, on
 * pull-to-refresh and after a successful delete; the 14017 result hands the whole list to
 * CircleAdapter.sethd, replacing what was shown. The toolbar's right button opens
 * AddCircleActivity, and returning from it triggers onResume, which reloads the list.
 */
package com.dortatra.community.component.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.adapter.CircleAdapter;
import com.dortatra.community.component.user.entity.MycircleListBean;
import com.dortatra.community.component.user.entity.User;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyCircleActivity extends BaseActivity implements CircleAdapter.OnRecyclerViewItemClickListener{
    private TextView title_text, tv_toolbar_right;
    private RelativeLayout back;
    private PullRefreshLayout pullRefreshLayout;
    private int Pageindex=1;
    private UserBusiness userBusiness;
    private User user;
    public RecyclerView rv_main;
    private CircleAdapter circleAdapter;
    private boolean isLoadMore=false;
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.mycircle_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // user must be non-null: findView, onResume and every reload read user.getUid(), and
        // findView uses it before any request is made.
        userBusiness=new UserBusiness(context,businessHandler);
        user=userBusiness.getLoginUser();
    }
    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        // The adapter gets the current user's uid, and rows report their clicks back to
        // onItemClick through this listener.
        circleAdapter=new CircleAdapter(context,user.getUid());
        circleAdapter.setOnItemClickListener(this);
        rv_main.setAdapter(circleAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        setlistener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the list each time the screen returns to the foreground; on first start both this
     * and loadData can issue the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(true);
        userBusiness.getMyCircle(user.getUid());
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
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(context, AddCircleActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void fillView() {
        super.fillView();
        title_text.setText("我的圈子");
        tv_toolbar_right.setText("发布");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        userBusiness.getMyCircle(user.getUid());
    }
    private void setlistener() {
        setRefresh();
    }
    /**
     * Pull-down is allowed only when checkContentCanBePulledDown finds the list scrolled to its
     * top.
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If the footer is still loading or the frame reports refreshing, the pull header
                // is closed at once, and progress is then shown by the loading dialog instead.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                isLoadMore = false;
                showLoadingDialog(true);
                userBusiness.getMyCircle(user.getUid());
            }
        });
    }

    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14017: {
                // The list comes from the "data" extra, is null if that extra is missing, and goes
                // straight to the adapter.
                List<MycircleListBean> circles = msg.getData()
                        .getParcelableArrayList("data");
                getFinish(circles, false);
            }
            break;
            case 14011:
                // Handled as success with an empty message; getdeteleFinish then toasts and
                // reloads the list.
                getdeteleFinish("", false);

                break;
        }
    }
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);

        switch (msg.what) {
            case 14017:
                if (error.type == 5) {
                    getFinish(null, true);
                }
                break;
            case 14011:
                if (error.type == 5) {
                    getdeteleFinish(error.msg,true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * Success reloads the whole list instead of removing the row locally, so the shown rows come
     * from a fresh request; failure only toasts the error text.
     */
    private void getdeteleFinish( String error, boolean isError) {
        if (isError) {
            T.showShort(context, error);
        } else {
            T.showShort(context, "删除成功");
            showLoadingDialog(true);
            userBusiness.getMyCircle(user.getUid());
        }
    }
    /**
     * On error nothing here closes the loading dialog or changes the adapter, so the previous rows
     * stay.
     */
    private void getFinish(List<MycircleListBean> circles, boolean isError) {
        if (!isError) {
            closeLoadingDialog();
            circleAdapter.sethd(circles);
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // final so the positive-button listener can read it; the cast expects the adapter to pass
        // a MycircleListBean and throws ClassCastException otherwise.
        final MycircleListBean circle=(MycircleListBean) data;
        switch (view.getId()){
            case R.id.tv_delete:
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("确定删除吗？");
                // Only confirming sends the delete with the row's userid and id; the negative
                // button has an empty listener, and the dialog still dismisses on either button.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userBusiness.gettopicdelete(circle.getUserid(),circle.getId());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
        }
    }
}
