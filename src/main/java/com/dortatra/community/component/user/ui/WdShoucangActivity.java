/*
 * Shows the logged-in user's favourites in a RecyclerView of Huodong items. init creates a
 * UserBusiness bound to businessHandler and reads the login user. loadData and onResume both call
 * getggusershoucangList with that user's uid, and the answer comes back as message 14022 through
 * handleBusinessMessage or handleRequestError. Both paths end in getFinish, which closes the
 * loading dialog and then either fills the adapter or shows a toast.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.fragment.fragment.adapter.HuodongAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.user.entity.User;

import java.util.List;

public class WdShoucangActivity extends BaseActivity {
    private RelativeLayout   back;
    public SwipeMenuListView rv_main;
    public RecyclerView      rv_main1;
    private TextView         title_text;
    UserBusiness         userBusiness;
    private User         user;

    private HuodongAdapter huodongAdapter;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.wdzixun_new_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // Read once here; onResume and loadData call user.getUid(), so a logged-in user must exist
        // or those calls throw NullPointerException.
        user = userBusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        rv_main = (SwipeMenuListView) findViewById(R.id.rv_main);
        // The shared layout holds both a swipe list and a RecyclerView; this screen hides the
        // swipe list and shows only the RecyclerView.
        rv_main.setVisibility(View.GONE);
        rv_main1 = (RecyclerView) findViewById(R.id.rv_main1);
        rv_main1.setVisibility(View.VISIBLE);
        huodongAdapter = new HuodongAdapter(context);
        rv_main1.setAdapter(huodongAdapter);
        rv_main1.setLayoutManager(new LinearLayoutManager(context));
        rv_main1.setItemAnimator(new DefaultItemAnimator());
        rv_main1.setFocusable(false);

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
    protected void onResume() {
        super.onResume();
        // Requests the list again on every resume, without the loading dialog that loadData shows.
        userBusiness.getggusershoucangList(user.getUid());
    }

    @Override
    protected void fillView() {
        super.fillView();
        title_text.setText("我的收藏");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        userBusiness.getggusershoucangList(user.getUid());
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14022:
                // The success payload is a parcelable list stored under the key "data".
                List<Huodong> huodongs = msg.getData().getParcelableArrayList("data");
                getFinish(huodongs, false);
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14022:
                // Only error type 5 reaches getFinish, which closes the dialog and shows the retry
                // toast.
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
     * On success, replaces the whole adapter content with the received list through sethd; this
     * screen has no paging, so each answer is the full list.
     */
    private void getFinish(List<Huodong> huodongs, boolean isError) {
        closeLoadingDialog();
        if (isError) {
            T.showShort(context, "获取失败,请重试");
        } else {
            huodongAdapter.sethd(huodongs);
        }
    }
}
