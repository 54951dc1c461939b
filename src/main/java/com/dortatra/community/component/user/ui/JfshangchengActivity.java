/*
 * Lists goods that can be exchanged for points, paged the same way as JfActivity: refresh asks
 * getjifengshangcheng for page 1, scrolling to the end asks for Pageindex + 1, and getFinish
 * replaces or appends by isLoadMore. Tapping an item stores it in jfshangcheng. If no address is
 * held, the tap opens DizhiActivity for a result; otherwise it sends getduihuan with the user id,
 * address, item id and the item's goodscore. An address returned for request code 2 sends the same
 * request for the stored item. Reply 14015 carries list pages and 14016 the exchange outcome,
 * which getduih reports.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dortatra.community.component.user.adapter.JfshangchengAdapter;
import com.dortatra.community.component.user.entity.Jfshangcheng;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class JfshangchengActivity extends BaseActivity {

    UserBusiness userBusiness;
    private TextView title_text;
    private RelativeLayout back;
    /**
     * Last page shown. It is reset to 1 on a replacing reply and incremented on an appended one,
     * so with Pageindex at 1 the next scroll asks for page 2.
     */
    private int Pageindex = 1;
    private boolean isLoadMore = false;
    public RecyclerView rv_main;
    private JfshangchengAdapter jfshangchengAdapter;
    private String userid = "";
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Checked on each item tap. While it is empty, a tap opens the address picker instead of
     * sending the exchange.
     */
    private String address = "";
    /**
     * The item last tapped. onActivityResult builds its exchange request from it, so a picker
     * result is only usable after a tap has set it.
     */
    private Jfshangcheng jfshangcheng;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.jfshangcheng_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
    }

    @Override
    protected void findView() {
        super.findView();
        title_text = (TextView) findViewById(R.id.tv_toolbar_title);
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        // Null if the starting intent has no "userid" extra. It is passed as-is to getduihuan.
        userid = getIntent().getStringExtra("userid");
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.ptr);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        jfshangchengAdapter = new JfshangchengAdapter(context);
        rv_main.setAdapter(jfshangchengAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        jfshangchengAdapter.setOnItemClickListener(new JfshangchengAdapter.OnRecyclerViewItemClickListener() {
            /**
             * Item的根控件的点击事件
             */
            @Override
            public void onItemClick(View view, Object data) {
                // Stored before branching, so the request sent after the picker returns refers to
                // this same item.
                jfshangcheng = (Jfshangcheng) data;
                if (TextUtils.isEmpty(address)) {
                    Intent intent = new Intent(context, DizhiActivity.class);
                    // Request code 2 is the one onActivityResult matches.
                    startActivityForResult(intent, 2);
                } else {
                    userBusiness.getduihuan(userid, address, jfshangcheng.getId(), jfshangcheng.getGoodscore());

                }

            }
        });
        setlistener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, such as a cancelled pick, sends nothing.
        if (requestCode == 2 && null != data) {
            if (requestCode == 2) {
                // The chosen address arrives under the "id" extra and is used only for this one
                // request.
                String addres = data.getStringExtra("id");
                if (!TextUtils.isEmpty(addres)) {
                    userBusiness.getduihuan(userid, addres, jfshangcheng.getId(), jfshangcheng.getGoodscore());
                }
            }
        }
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

        title_text.setText("积分兑换");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoadingDialog(true);
        // The first load asks for page 1 of the goods list.
        userBusiness.getjifengshangcheng(1);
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                //正在加载或刷新时先结束刷新
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    // If a page load is pending or the frame already reports refreshing, the pull
                    // header is closed at once, and the loading dialog shown next marks progress
                    // instead.
                    pullRefreshLayout.refreshComplete();
                }
                showLoadingDialog(true);
                // Cleared so the reply replaces the list and Pageindex goes back to 1.
                isLoadMore = false;

                userBusiness.getjifengshangcheng(1);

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
                    // another would ask for the same page.
                    return;
                }
                //正在刷新
                if (pullRefreshLayout.isRefreshing()) {
                    // No page request is sent during a refresh, since page 1 will replace the
                    // list.
                    return;
                }
                showLoadingDialog(true);
                isLoadMore = true;
                // Asks for the page after the last one shown, for example page 2 when Pageindex is
                // 1.
                userBusiness.getjifengshangcheng(Pageindex + 1);

            }


        });
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14015:
                //成功
                List<Jfshangcheng> jf = msg.getData().getParcelableArrayList("data");
                getFinish(jf, false);
                break;
            case 14016:
                // No data is read from this reply; reaching this case counts as a successful
                // exchange.
                getduih(false, "");
                break;

        }
    }

    /**
     * When isError is true, msgs is shown as the failure text. Otherwise a fixed success text is shown.
     */
    private void getduih(boolean isError, String msgs) {
        if (isError) {
            /**
             * 兑换失败了
             */
            T.showShort(context, msgs);
        } else {
            /**
             * 兑换成功了
             */
            T.showShort(context, "兑换成功");

        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14015:
                //失败
                if (error.type == 5) {
                    // Only error type 5 reaches getFinish, with a null list. This closes the
                    // dialog, resets the footer, and hands null to the adapter.
                    getFinish(null, false);
                }
                break;
            case 14016:
                //失败
                if (error.type == 5) {
                    // The failure text comes from error.msg. Other error types for this code get
                    // only the base-class handling above.
                    getduih(true, error.msg);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * Closes the loading dialog, then replaces the list with page 1 or appends a further page
     * according to isLoadMore. It then returns the footer to Normal so later page requests pass
     * the scroll listener's check. Both callers pass false for isError.
     */
    private void getFinish(List<Jfshangcheng> jfshangchengs, boolean isError) {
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
            if (jfshangchengAdapter != null) {
                if (isLoadMore) {
                    // Appending advances the count, for example from 2 to 3 when the third page
                    // arrives.
                    Pageindex++;
                    jfshangchengAdapter.addDatas(jfshangchengs);
                } else {
                    // A replacing reply is page 1, so the count restarts there.
                    Pageindex = 1;
                    jfshangchengAdapter.setDatas(jfshangchengs);
                }
                // Resetting the footer lets the next scroll trigger a page request.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }


        }
    }
}
