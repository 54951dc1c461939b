/*
 * Shows a two-tab paged list of House rows, one HouseAdapter per tab, with pull-to-refresh and
 * scroll-to-load-more. The zhaop tab requests category "7" and the qiuzhi tab requests "8".
 * Requests go through OtherBusiness and come back to MyHandler as code 15070, which passes them to
 * getFinish. getFinish picks the adapter by the tab checked when the result arrives, then appends
 * or replaces rows depending on isLoadMore. A floating button opens JMPublishActivity with the
 * checked tab's category, or LoginActivity when no one is logged in. The tab listeners remove or
 * re-add that button depending on the user.
 */
package com.dortatra.community.component.fragment.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.view.FloatDragView;
import com.dortatra.community.component.fragment.fragment.adapter.HouseAdapter;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.JMPublishActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class Housefragment extends Fragment{
    /**
     * Filled only through sethou; stays null until then.
     */
    private List<House> house=null;
    private Context context;
    private View view;
    private HouseAdapter houseAdapter;
    /**
     * A second adapter instance for the "8" tab, so each tab keeps its own rows when the tabs are
     * switched.
     */
    private HouseAdapter house2Adapter;
    public RecyclerView rv_main;
    private PullRefreshLayout pullRefreshLayout;
    private boolean isLoadMore=false;
    private int Pageindex=1;
    private Handler myhandler;
    private UserBusiness businessuser;
    private OtherBusiness otherbusiness;
    protected Handler businessHandler;
    private RadioButton zhaop,qiuzhi;
    private RelativeLayout rl_title;
    private Boolean isview=false;
    private User user=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.house_fragment, container, false);
        context = getActivity();
        // The user is read before initView, because initView uses it for the floating button's
        // visibility and click target.
        businessuser=new UserBusiness(context,businessHandler);
        user=businessuser.getLoginUser();
        initView();
        isview=true;
        setlistener();
        settext();
        return view;
    }

    private void setlistener() {
        setRefresh();
        setLoadMore();
    }


    @Override
    public void onResume() {
        super.onResume();
        isLoadMore=false;
        Pageindex=1;
        // Page 1 of the checked tab's category is requested on every resume, with paging state
        // reset first so the result replaces the rows.
        if (zhaop.isChecked()){
            otherbusiness.getHouse(1,"7");
        }else {
            otherbusiness.getHouse(1,"8");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    //刷新
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a page load is in flight or a refresh is already running, the pull indicator
                // is ended at once, but the page-1 request still goes out.
                if (state == LoadingFooter.State.Loading
                        || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                DialogUtils.createLoadingDialog(context,"");
                isLoadMore=false;
                Pageindex=1;
                if (zhaop.isChecked()){
                    otherbusiness.getHouse(1,"7");
                }else {
                    otherbusiness.getHouse(1,"8");
                }
            }
        });
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // At most one outstanding next-page request from scrolling, and none during a pull
                // refresh.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                DialogUtils.createLoadingDialog(context,"");
                // Setting the footer to Loading is what arms the guard above; MyHandler and
                // getFinish set it back to Normal.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore=true;
                if (zhaop.isChecked()){
                    otherbusiness.getHouse(Pageindex+1,"7");
                }else {
                    otherbusiness.getHouse(Pageindex+1,"8");
                }
            }
        });
    }

    private void settext() {
        // Applies a list handed in earlier only once the views exist.
        if (house!=null&&isview){
            setInit(house);
        }
    }

    private void setInit(List<House> house) {
        houseAdapter.sethd(house);
    }

    /**
     * The list goes to houseAdapter, the "7" tab's adapter, whichever tab is checked.
     */
    public void sethou(List<House> houses) {
        this.house=houses;
        settext();
    }

    private void initView() {
        zhaop=(RadioButton)view.findViewById(R.id.zhaop);
        qiuzhi=(RadioButton)view.findViewById(R.id.qiuzhi);
        rl_title=(RelativeLayout)view.findViewById(R.id.rl_title);
        // The handler is created before OtherBusiness, which posts its results to it.
        myhandler = new MyHandler(Housefragment.this);
        otherbusiness = new OtherBusiness(context, myhandler);

        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.ptr);
        rv_main=(RecyclerView)view.findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        houseAdapter = new HouseAdapter(context);
        house2Adapter=new HouseAdapter(context);
        rv_main.setAdapter(houseAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        // The pid sent to the publish screen matches the checked tab, "7" or "8". The view is
        // final so the tab listeners below can remove and re-add it.
        final ImageView image=FloatDragView.addFloatDragView(getActivity(), rl_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user!=null) {
                    if (zhaop.isChecked()) {
                        Intent intent = new Intent(context, JMPublishActivity.class);
                        intent.putExtra("pid", "7");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, JMPublishActivity.class);
                        intent.putExtra("pid", "8");
                        startActivity(intent);
                    }
                }else {
                    Intent intent=new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }


            }
        });
        // The button is hidden only here, for no user or user type "2" or "1"; for every other
        // user it stays as FloatDragView added it.
        if(user==null ||"2".equals(user.getUsertype()) || "1".equals(user.getUsertype())){
            image.setVisibility(View.GONE);
        }
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_main.setAdapter(houseAdapter);
                isLoadMore=false;
                Pageindex=1;
                otherbusiness.getHouse(1,"7");
                // For user type "4" the button is removed and then added back, with the same steps
                // whatever getIsuser returns. Removing it first keeps addView from getting a view
                // that already has a parent, which Android rejects. Other logged-in types lose the
                // button.
                if (user!=null){
                    if ("4".equals(user.getUsertype())){
                        if (user.getIsuser().equals("1")){
                            rl_title.removeView(image);
                            rl_title.addView(image);
                        }else {
                            rl_title.removeView(image);
                            rl_title.addView(image);
                        }
                    }else {
                        rl_title.removeView(image);
                    }
                }
            }
        });
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_main.setAdapter(house2Adapter);
                isLoadMore=false;
                Pageindex=1;
                otherbusiness.getHouse(1,"8");
                if (user!=null){
                    if ("4".equals(user.getUsertype())){
                        if (user.getIsuser().equals("1")){
                            rl_title.removeView(image);
                            rl_title.addView(image);
                        }else {
                            rl_title.removeView(image);
                            rl_title.addView(image);
                        }
                    }else {
                        rl_title.removeView(image);
                    }
                }else {
                    // Unlike the zhaop tab, the qiuzhi tab also removes the button when there is
                    // no user.
                    rl_title.removeView(image);
                }
            }
        });
    }
    private class MyHandler extends Handler {
        private final WeakReference<Housefragment> mFragment;

        public MyHandler(Housefragment fragment) {
            mFragment = new WeakReference<Housefragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Housefragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    // One code serves both tabs; the adapter is chosen later in getFinish.
                    case 15070:
                        // A failed request arrives here too, flagged requestError and without a
                        // list: the rows stay and the next scroll asks for the same page again.
                        if (msg.getData().getBoolean("requestError")) {
                            DialogUtils.closeDialog();
                            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                            break;
                        }
                        List<House> page = msg.getData().getParcelableArrayList("data");
                        getFinish(page);
                        break;
                }
            }
        }
    }

    /**
     * The adapter is chosen by the tab checked when the result arrives. isLoadMore is cleared
     * after an append, so a later result replaces rows unless another scroll sets it again. For
     * example, with Pageindex at 1, a scroll asks for page 2; when it arrives, Pageindex becomes 2
     * and isLoadMore becomes false.
     */
    private void getFinish(List<House> page){
        DialogUtils.closeDialog();
        if (zhaop.isChecked()){
            if (houseAdapter != null) {
                if (isLoadMore) {
                    isLoadMore = false;
                    Pageindex += 1;
                    houseAdapter.addNearbyDatas(page);
                } else {
                    houseAdapter.sethd(page);
                }
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }else {
            if (house2Adapter != null) {
                if (isLoadMore) {
                    isLoadMore = false;
                    Pageindex += 1;
                    house2Adapter.addNearbyDatas(page);
                } else {
                    house2Adapter.sethd(page);
                }
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            }
        }

    }

}
