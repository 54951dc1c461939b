/*
 * Shows a user's points records in a paged list, with the zhaop and qiuzhi radio buttons switching
 * between the tags integraldh and integralhq. Every list request goes through UserBusiness.
 * Replies for code 14011, and type-5 errors for that code, end in getFinish. Pull-to-refresh asks
 * for page 1. Scrolling to the end asks for Pageindex + 1 and sets isLoadMore, so getFinish
 * appends instead of replacing. Pageindex changes only in getFinish, and isLoadMore is shared
 * between the two listeners and getFinish.
 */
package com.dortatra.community.component.user.ui;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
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
import com.dortatra.community.component.user.adapter.JifengAdapter;
import com.dortatra.community.component.user.entity.Jifeng;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class JfActivity extends BaseActivity {
    @BindView(R.id.zhaop)
    RadioButton zhaop;
    @BindView(R.id.qiuzhi)
    RadioButton qiuzhi;
    /**
     * Created in init, so any method that sends a request depends on init having run first.
     */
    UserBusiness userBusiness;
    private PullRefreshLayout pullRefreshLayout;
    private TextView title_text;
    private RelativeLayout back;
    /**
     * Number of the last page shown. A replacing reply resets it to 1 and an appended reply adds
     * one, so after pages 1 and 2 it is 2 and the next scroll asks for page 3.
     */
    private int Pageindex = 1;
    /**
     * Set by the scroll listener before a page request and cleared by refresh. getFinish reads it
     * to choose append over replace, and clears it after appending.
     */
    private boolean isLoadMore = false;
    public RecyclerView rv_main;
    private JifengAdapter jifengAdapter;
    /**
     * Overwritten in findView by the "userid" intent extra, which is null if the starting intent
     * lacks it. It is passed unchanged to every getJifeng call.
     */
    private String userid = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.jf_activity, null);
        setContentView(rootView);
        // Fills zhaop and qiuzhi. findView attaches click listeners to them, so this binding must
        // happen before findView runs.
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        userid = getIntent().getStringExtra("userid");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        jifengAdapter = new JifengAdapter(context);
        rv_main.setAdapter(jifengAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // Each button reloads page 1 with its own tag. The reply goes through getFinish, which
        // reads the checked button again to pick the adapter tag.
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userBusiness.getJifeng(1, userid, "integraldh");
            }
        });
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userBusiness.getJifeng(1, userid, "integralhq");
            }
        });
        // Attaches the pull-to-refresh and load-more listeners. It is distinct from the
        // setListener override, which only wires the back button.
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
        title_text.setText("积分详情");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // The first load asks for page 1 of integraldh, the same tag zhaop requests.
        userBusiness.getJifeng(1, userid, "integraldh");
    }


    /**
     * 设置列表的监听事件
     */
    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                //正在加载或刷新时先结束刷新
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a page load is pending or the frame already reports refreshing, the pull
                // header is closed at once, and the loading dialog shown next marks progress
                // instead.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // Cleared so the reply replaces the list and getFinish resets Pageindex to 1.
                isLoadMore = false;
                if (zhaop.isChecked()) {
                    userBusiness.getJifeng(1, userid, "integraldh");
                } else {
                    userBusiness.getJifeng(1, userid, "integralhq");
                }

            }
        });
    }

    /**
     * 设置加载更多
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                //判断前来的状态
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                //正在加载
                if (state == LoadingFooter.State.Loading) {
                    // A page request is already pending, and Pageindex has not moved yet, so
                    // sending another would ask for the same page again.
                    return;
                }
                //正在刷新
                if (pullRefreshLayout.isRefreshing()) {
                    // While a refresh is running no page request is sent, since page 1 will
                    // replace the list.
                    return;
                }
                showLoadingDialog(true);
                isLoadMore = true;
                if (zhaop.isChecked()) {
                    // Asks for the page after the last one shown, for example page 3 when
                    // Pageindex is 2. Pageindex itself moves only when the reply arrives.
                    userBusiness.getJifeng(Pageindex + 1, userid, "integraldh");
                } else {
                    userBusiness.getJifeng(Pageindex + 1, userid, "integralhq");
                }

            }


        });
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14011:
                // The reply's "data" entry holds the parcelable list of records for the requested
                // page.
                List<Jifeng> jf = msg.getData().getParcelableArrayList("data");
                getFinish(jf, false);
                break;

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14011:
                //失败
                if (error.type == 5) {
                    // Only error type 5 reaches getFinish here, with a null list. That still
                    // closes the dialog and resets the footer, and the null list is handed to the
                    // adapter. Other types are handled only by the base-class call above.
                    getFinish(null, false);
                }
                break;

            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * When isError is true only a failure toast is shown. Every caller here passes false.
     */
    private void getFinish(List<Jifeng> jifengs, boolean isError) {
        if (isError) {
            /**
             * 获取数据失败了
             */
            T.showShort(context, "获取失败,请重试");
        } else {
            /**
             * 获取数据成功了
             */
            closeLoadingDialog();
            // The tag is chosen from the button checked when the reply arrives, not when the
            // request was sent. qiuzhi lists integralhq (earned, "hq"); zhaop lists integraldh ("dh").
            if (qiuzhi.isChecked()) {
                if (jifengAdapter != null) {
                    if (isLoadMore) {
                        isLoadMore = false;
                        // Appending advances the count, for example from 2 to 3 when the third
                        // page arrives.
                        Pageindex++;
                        jifengAdapter.addNearbyDatas(jifengs, "hq");
                    } else {
                        // A replacing reply is page 1, so the count restarts there.
                        Pageindex = 1;
                        jifengAdapter.sethd(jifengs, "hq");
                    }
                    // Putting the footer back to Normal lets the scroll listener's Loading check
                    // pass for the next page.
                    RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                }
            } else {
                if (jifengAdapter != null) {
                    if (isLoadMore) {
                        Pageindex++;
                        isLoadMore = false;
                        jifengAdapter.addNearbyDatas(jifengs, "dh");
                    } else {
                        Pageindex = 1;
                        jifengAdapter.sethd(jifengs, "dh");
                    }
                    RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                }
            }


        }
    }
}
