/*
 * Shows the recommendation feed: a banner of Subject items at the top of TuijAdapter and a paged
 * list of Photos below it. SubjectBusiness and OtherBusiness request the data and post replies to
 * MyHandler. A banner reply stores the subjects and then asks for page 1 of the feed; a feed reply
 * replaces or appends rows depending on isLoadMore. Pull to refresh restarts this chain from the
 * banner, while scrolling to the end asks for the page after Pageindex. Users of type "4" and
 * visitors get the feed with an empty community, other users their own.
 */
package com.dortatra.community.component.fragment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jointsky.mobile.library.loadmore.EndlessRecyclerOnScrollListener;
import com.jointsky.mobile.library.loadmore.LoadingFooter;
import com.jointsky.mobile.library.loadmore.RecyclerViewStateUtils;
import com.jointsky.mobile.library.pullrefresh.PullRefreshLayout;
import com.dortatra.community.R;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.component.fragment.fragment.adapter.TuijAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.fragment.fragment.entity.Subject;
import com.dortatra.community.component.fragment.subject.SubjectBusiness;
import com.dortatra.community.component.user.entity.User;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 类名称：Tuijfragment
 */
public class Tuijfragment extends Fragment {
    private Context context;
    private View view;
    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private User user;
    private TuijAdapter tuijAdapter;
    /**
     * Becomes true once onCreateView has built the adapter. Subjects handed in earlier are stored
     * and replayed by settext; a photo list handed in earlier is stored but not shown.
     */
    private Boolean isview = false;//是否设置view数据
    private List<Subject> subjects = null;//帖子全部数据
    private List<Photos> photo = null;//帖子全部数据
    /**
     * Tells getFinish whether a feed reply is appended (true) or replaces the rows; load-more sets
     * it, refresh and setup clear it.
     */
    private boolean isLoadMore = false;//是否是上拉加载更多
    /**
     * Last page received; load-more asks for Pageindex+1, and refresh resets it to 1.
     */
    private int Pageindex=1;//分页索引
    private Handler myhandler;
    private SubjectBusiness subjectBusiness;
    private OtherBusiness otherbusiness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.tuijian_fragment, container, false);
        context = getActivity();
        // initView must run first because it creates the business objects, the user and the
        // adapter that setlistener and settext use.
        initView();

        isview = true;
        setlistener();//刷新
        settext();

        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void setlistener() {
        //刷新
        setRefresh();
        //加载更多
        setLoadMore();
        //初始化状态
        isLoadMore = false;
        // Usertype "4" and no user both send an empty community; other users send their usershequ.
        if(user!=null){
            if(TextUtils.equals("4",user.getUsertype())){
                otherbusiness.gettuijian(1,"");
            }else {
                otherbusiness.gettuijian(1,user.getUsershequ());
            }
        }else {
            otherbusiness.gettuijian(1,"");
        }
    }

    private void settext() {
        if (subjects != null && isview) {
            getSubjectFinish(subjects);
        }
    }

    /**
     * 首页广告数据返回处理
     */
    private void getSubjectFinish(List<Subject> subjects) {
        if (tuijAdapter != null) {
            tuijAdapter.setSubjectDatas(subjects);
        }
        // The banner is started after its subjects are set.
        tuijAdapter.startBanner();
    }

    /**
     * 广告数据
     */
    public void setjbxx(List<Subject> flagImgUrlList) {
        this.subjects = flagImgUrlList;
        settext();
    }

    /**
     * Lets callers replace the feed rows directly; the list is applied only if the view already
     * exists.
     */
    public void setlist(List<Photos> photolist) {
        this.photo=photolist;
        setlists(photo);
    }
    private void setlists(List<Photos> photos) {
        if (photos != null && isview) {
            getphotofinsh(photos);
        }
    }
    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // If a load-more is running or the frame reports refreshing, the pull header is
                // closed at once, and the loading dialog shows progress until the feed reply.
                if (state == LoadingFooter.State.Loading || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                DialogUtils.createLoadingDialog(context, "");
                if(user!=null) {
                    // A refresh starts with the banner; its reply then requests feed page 1
                    // through gettuijian.
                    subjectBusiness.getSubjectList(user.getUsershequ());
                }else {
                    subjectBusiness.getSubjectList("");
                }
                // Reset before the reply arrives, so the page-1 feed replaces the rows and later
                // load-more continues from page 2.
                isLoadMore = false;
                Pageindex=1;
            }
        });
    }
    /**
     * 底部加载更多
     */
    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // No new page is requested while a page or a refresh is still pending, so only one
                // feed request is outstanding at a time.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                if (pullRefreshLayout.isRefreshing()) {
                    return;
                }
                DialogUtils.createLoadingDialog(context, "");
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                //添加位去区分上拉还是刷新 true代表上拉加载更多
                isLoadMore = true;
                if(user!=null){
                    if(TextUtils.equals("4",user.getUsertype())){
                        // With Pageindex 3 this asks for page 4; Pageindex becomes 4 only when
                        // getFinish receives that page.
                        otherbusiness.gettuijian(Pageindex+1,"");
                    }else {
                        otherbusiness.gettuijian(Pageindex+1,user.getUsershequ());
                    }
                }else {
                    otherbusiness.gettuijian(Pageindex+1,"");
                }
            }
        });
    }
    /**
     * 帖子数据返回处理
     */
    private void getFinish(List<Photos> photos) {
        DialogUtils.closeDialog();
        //忽略为空的判断，无数据显示
        if (tuijAdapter != null) {
            if (isLoadMore == true) {
                // The counter moves with each appended page: after page 2 arrives, Pageindex goes
                // from 1 to 2.
                Pageindex=Pageindex+1;
                tuijAdapter.addNearbyDatas(photos);
            } else {
                tuijAdapter.setNearbyDatas(photos);
            }
            // The footer goes back to Normal so the scroll listener may ask for the next page.
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }


    private void getphotofinsh(List<Photos> photos) {
        if (tuijAdapter != null) {
            tuijAdapter.setNearbyDatas(photos);
        }
    }


    /**
     * 初始化参数
     */
    private void initView() {
        // All three business objects post to this handler, which is created on the thread running
        // onCreateView.
        myhandler=new MyHandler(this);
        subjectBusiness = new SubjectBusiness(context, myhandler);
        otherbusiness = new OtherBusiness(context, myhandler);
        UserBusiness userbusiness= new UserBusiness(context, myhandler);
        user=userbusiness.getLoginUser();
        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.ptr);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        tuijAdapter = new TuijAdapter(context,user);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        //首页广告数据
        tuijAdapter.setSubjectDatas(subjectBusiness.getCacheSubject());
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(tuijAdapter);
    }
    /**
     * Requests page 1 of the feed; it is called after each banner reply.
     */
    private void gettuijian(){
        if(user!=null){
            if(TextUtils.equals("4",user.getUsertype())){
                otherbusiness.gettuijian(1,"");
            }else {
                otherbusiness.gettuijian(1,user.getUsershequ());
            }
        }else {
            otherbusiness.gettuijian(1,"");
        }
    }

    private class  MyHandler extends  Handler {
        /**
         * Messages are handled only while this reference still yields the fragment; otherwise they
         * are dropped.
         */
        private final WeakReference<Tuijfragment> mFragment;

        public MyHandler(Tuijfragment fragment) {
            mFragment =new WeakReference<Tuijfragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            Tuijfragment fragment = mFragment.get();
            if(fragment!=null){
                switch (msg.what) {
                    //首页广告
                    case SubjectBusiness.WHAT_GET_SUBJECT_LIST_FINISH:
                        List<Subject> list= msg.getData().getParcelableArrayList("data");
                        // Subjects come first, then the feed: each banner reply triggers a fresh
                        // page-1 request.
                        setjbxx(list);
                        gettuijian();
                        break;
                    //推荐
                    case 15030:
                        // A failed request arrives here too, flagged requestError and without a
                        // list: the rows stay and the next scroll asks for the same page again.
                        if (msg.getData().getBoolean("requestError")) {
                            DialogUtils.closeDialog();
                            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
                            break;
                        }
                        List<Photos> photolist=   msg.getData().getParcelableArrayList("data");
                        // Replaces or appends the rows according to isLoadMore.
                        getFinish(photolist);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
