/*
 * Shows the comments of one topic and lets the user report a comment. setid stores the topic id,
 * and both loadData and pull-to-refresh send userBusiness.getcommentlistBytopic with it. The reply
 * comes back on businessHandler as message 14090 with a parcelable list under "data". getFinish
 * then replaces or appends the adapter rows, depending on isLoadMore. Tapping a row opens a
 * confirmation dialog; confirming sends topicjbComment, and message 14090's sibling 14028 only
 * shows a confirmation toast.
 */
package com.dortatra.community.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

public class PopleFragment extends BaseFragment implements View.OnClickListener, PopleAdapter.OnRecyclerViewItemClickListener {
    /**
     * Built in findView with businessHandler, so its replies reach handleBusinessMessage and
     * handleRequestError.
     */
    private UserBusiness userBusiness;
    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private PopleAdapter popleAdapter;
    private int Pageindex = 1;
    /**
     * Read by getFinish to choose between appending and replacing; every path in this class sets
     * it to false.
     */
    private boolean isLoadMore = false;
    private String data = "";
    /**
     * Empty until setid is called, so setid must run before loadData for the request to name a
     * topic.
     */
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


    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If a footer load or a refresh is already running, the pull indicator is closed
                // at once and the loading dialog serves as progress instead; the request below is
                // still sent.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if(state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                isLoadMore = false;
                userBusiness.getcommentlistBytopic(topicid);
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
        // Runs before setListener uses pullRefreshLayout and rv_main, so setRefresh depends on
        // findView having assigned them.
        userBusiness = new UserBusiness(context, businessHandler);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        // Horizontal swipes do not start a pull-to-refresh.
        pullRefreshLayout.disableWhenHorizontalMove(true);
        // The last-update time shown in the refresh header is kept per fragment instance.
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        popleAdapter = new PopleAdapter(context,0);
        popleAdapter.setOnItemClickListener(this);
        rv_main.setAdapter(popleAdapter);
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
     * Shows the loading dialog and requests comments for topicid; the dialog is closed in
     * getFinish.
     */
    public void getData(String data) {
        showLoadingDialog(true);
        userBusiness.getcommentlistBytopic(topicid);
    }

    public void setid(String topicid){
        this.topicid = topicid ;
    }

    /**
     * Reloads only once findView has created userBusiness, so calls made before the view exists do
     * nothing.
     */
    public void noreal(){
        if(userBusiness != null){
            getData(data);
        }

    }


    @Override
    public void handleBusinessMessage(Message msg) {
        switch(msg.what)
        {
            case 14028:
                T.show(getActivity(),"评论举报成功",Toast.LENGTH_LONG);
                break;
            case 14090:
                Bundle data = msg.getData();
                // getParcelableArrayList returns null when "data" is absent, and that null is
                // passed on to the adapter.
                List<CirclePinglunBean> page = data.getParcelableArrayList("data");
                getFinish(page);
                break;

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError requestError) {
        super.handleRequestError(msg, requestError);
        // Only comment-list failures reach geterror; other failures are left to the base handling
        // above.
        switch(msg.what)
        {
            case 14090:
                geterror();
                break;
        }
    }

    private void geterror() {

    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Closes the dialog, then fills the adapter and sets the footer back to Normal so a later load
     * is not blocked; nothing happens when the adapter is null.
     */
    private void getFinish(List<CirclePinglunBean> comments) {
        closeLoadingDialog();
        if(popleAdapter!=null){
            if(isLoadMore){
                // Counts only pages actually appended, because it advances on a successful reply
                // rather than when the request is sent.
                Pageindex ++;
                popleAdapter.addNearbyDatas(comments);
            }else{
                popleAdapter.setfj(comments);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // Assumes the adapter hands back a CirclePinglunBean for every clicked row.
        final CirclePinglunBean circlePinglunBean = (CirclePinglunBean) data ;
        new AlertDialog.Builder(context)
                .setTitle("操作提示")
                .setMessage("确定举报吗?")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A comment with an empty or null id is not reported, and the user
                                // gets no message.
                                if(!TextUtils.isEmpty(circlePinglunBean.getId())){
                                    userBusiness.topicjbComment(circlePinglunBean.getId());
                                }
                            }

                        }).create().show();
    }
}
