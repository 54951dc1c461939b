/*
 * Shows a two-tab paged list (zhaop and qiuzhi) with pull-to-refresh and scroll-to-load-more, and
 * a floating button whose target depends on the login state. Each tab has its own adapter. A
 * request goes through OtherBusiness, and the result comes back as a message to MyHandler. The
 * handler routes it by message code to getPhotosFinish or getFinish, which replace or append rows.
 * isLoadMore and Pageindex are set before each request and read when its result arrives, so they
 * must be reset before any page-1 request. A separate location lookup fills jingdu and weidu. When
 * location permission is missing, a dialog sends the user to the app settings, and location
 * restarts on return.
 */
package com.dortatra.community.component.fragment.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.meyki.locationlib.LocationBean;
import com.meyki.locationlib.LocationListener;
import com.meyki.locationlib.LocationUtil;
import com.dortatra.community.R;
import com.dortatra.community.business.OtherBusiness;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DialogUtils;
import com.dortatra.community.common.view.FloatDragView;
import com.dortatra.community.component.fragment.fragment.adapter.FujingAdapter;
import com.dortatra.community.component.fragment.fragment.adapter.FujingTuiAdapter;
import com.dortatra.community.component.fragment.fragment.entity.Fujing;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.notice.xrichtext.BridgeWebViewActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class Fujinfragment  extends Fragment {
    /**
     * Holds a list handed in from outside through setfj. It is shown in the recommendation adapter
     * only once the view exists, and stays null until setfj is called.
     */
    private List<Photos> fujing=null;
    private Context context;
    private View view;
    /**
     * Set true only by the scroll loader before it asks for the next page, and false by resume,
     * refresh and tab clicks. The result handlers read it to decide between appending and
     * replacing rows.
     */
    private boolean isLoadMore=false;
    /**
     * Last page shown. Load-more asks for Pageindex+1, and only a successful append increments it.
     * For example, with page 1 shown, a scroll asks for page 2, and Pageindex becomes 2 only when
     * page 2 arrives.
     */
    private int Pageindex=1;
    private Handler myhandler;
    private OtherBusiness otherbusiness;
    private PullRefreshLayout pullRefreshLayout;
    public RecyclerView rv_main;
    private FujingAdapter fujingadapter;
    private FujingTuiAdapter fujingTuiAdapter;
    private RadioButton zhaop,qiuzhi;
    private RelativeLayout rl_shuo;
    private RelativeLayout ll_title;

    /**
     * Turns true only after onCreateView has found the views, so settext never reaches the adapter
     * before initView has created it.
     */
    private Boolean isview=false;
    private User user;
    /**
     * Both stay null until a location result with error code "0" and a non-empty province, city
     * and district arrives.
     */
    private String jingdu;//经度
    private String weidu;//纬度
    private LocationUtil mLocationUtil;

    /**
     * Request code for the app-settings screen; onActivityResult matches it to restart location.
     */
    private static final int SETTING_REQUESTCODE =1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view=inflater.inflate(R.layout.fujing_fragment, container, false);
        context=getActivity();
        // initView must run before setlistener, because the listeners attach to the
        // pullRefreshLayout and rv_main it looks up. isview is set before settext so that a list
        // passed in earlier through setfj is applied now.
        initView();
        isview=true;
        setlistener();
        settext();
        return view;
    }

    /**
     * Reloads page 1 of the checked tab's feed on every resume. For the recommended feed, with no
     * user or user type "4" the community is sent empty, otherwise the user's own community is sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog opened here is closed by MyHandler when any result or error message
        // arrives.
        DialogUtils.createLoadingDialog(context,"");
        isLoadMore=false;
        Pageindex=1;
        if (qiuzhi.isChecked()){
            otherbusiness.getfujing(1);
        }else if (user==null){
            otherbusiness.getfutuijian(1,"","fiyh");
        }else {
            if (TextUtils.equals("4",user.getUsertype())){
                otherbusiness.getfutuijian(1,"","fiyh");
            }else {
                otherbusiness.getfutuijian(1,user.getUsershequ(),"fiyh");
            }
        }
    }

    private void settext() {
        // Skips silently when no list has been handed in or the view is not built yet;
        // onCreateView calls this again once the view is ready.
        if (fujing!=null&&isview){
            setInit(fujing);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    private void setInit(List<Photos> fujing) {
        fujingTuiAdapter.setfj(fujing);
    }

    /**
     * Can be called before or after the view exists: the list is stored, and it is applied now or
     * later in onCreateView.
     */
    public void setfj(List<Photos> fjing){
        this.fujing=fjing;
        settext();
    }

    private void setlistener() {
        setRefresh();
        setLoadMore();
    }

    private void setRefresh() {
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // If a page load is in flight or the frame is already refreshing, the pull
                // indicator is ended at once, but the page-1 request below is still sent.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                if (state == LoadingFooter.State.Loading
                        || frame.isRefreshing()) {
                    pullRefreshLayout.refreshComplete();
                }
                DialogUtils.createLoadingDialog(context,"");
                isLoadMore=false;
                Pageindex=1;
                // The feed follows the checked tab. The recommended feed gets an empty community
                // when there is no user or the user type is "4", and the user's own community
                // otherwise.
                if (zhaop.isChecked()){
                    if (user!=null){
                        if (TextUtils.equals("4",user.getUsertype())){
                            otherbusiness.getfutuijian(1,"","fiyh");
                        }else {
                            otherbusiness.getfutuijian(1,user.getUsershequ(),"fiyh");
                        }
                    }else {
                        otherbusiness.getfutuijian(1,"","fiyh");
                    }
                }else {
                    otherbusiness.getfujing(1);
                }
            }
        });
    }

    private void setLoadMore() {
        rv_main.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_main);
                // Returning here keeps scrolling to at most one outstanding next-page request, and
                // none during a pull refresh.
                if (state == LoadingFooter.State.Loading || pullRefreshLayout.isRefreshing()) {
                    return;
                }
                DialogUtils.createLoadingDialog(context,"");
                // The Loading footer state is what the guard above checks; MyHandler sets it back
                // to Normal on success or error.
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Loading);
                isLoadMore=true;
                if (zhaop.isChecked()){
                    if (user!=null){
                        if (TextUtils.equals("4",user.getUsertype())){
                            otherbusiness.getfutuijian(Pageindex+1,"","fiyh");
                        }else {
                            otherbusiness.getfutuijian(Pageindex+1,user.getUsershequ(),"fiyh");
                        }
                    }else {
                        otherbusiness.getfutuijian(Pageindex+1,"","fiyh");
                    }
                }else {
                    otherbusiness.getfujing(Pageindex+1);
                }
            }
        });
    }

    /**
     * Holds the fragment weakly and drops a message when get() returns null.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Fujinfragment> mFragment;

        public MyHandler(Fujinfragment fragment) {
            mFragment = new WeakReference<Fujinfragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first, for every message code, whether the request succeeded or
            // failed.
            DialogUtils.closeDialog();
            Fujinfragment fragment = mFragment.get();
            // A failed request arrives here too, flagged requestError and without a list: the rows
            // stay and the next scroll asks for the same page again.
            if (fragment != null && msg.getData().getBoolean("requestError")) {
                RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
            } else if (fragment != null) {
                // Code 150500 carries Photos rows for the recommendation adapter and code 15050
                // carries Fujing rows for the other adapter. Other codes are ignored, apart from
                // closing the dialog.
                switch (msg.what) {
                    case 150500:
                        List<Photos> photolist = msg.getData().getParcelableArrayList("data");
                        getPhotosFinish(photolist);
                        break;
                    case 15050:
                        List<Fujing> list=msg.getData().getParcelableArrayList("data");
                        getFinish(list);
                        break;
                }
            }
        }
    }



    private void initView() {
        // The handler is created before OtherBusiness, which is given it to post its results to.
        myhandler = new MyHandler(Fujinfragment.this);
        otherbusiness = new OtherBusiness(context, myhandler);
        UserBusiness businessuser=new UserBusiness(context,myhandler);
        // The login user is read once per view creation; every later branch in this class uses
        // this snapshot.
        user=businessuser.getLoginUser();
        zhaop=(RadioButton)view.findViewById(R.id.zhaop);
        qiuzhi=(RadioButton)view.findViewById(R.id.qiuzhi);

        rl_shuo=(RelativeLayout) view.findViewById(R.id.rl_shuo);
        ll_title=(RelativeLayout)view.findViewById(R.id.ll_title);

        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.ptr);
        rv_main=(RecyclerView)view.findViewById(R.id.rv_main);
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);


        fujingadapter=new FujingAdapter(context);
        fujingTuiAdapter=new FujingTuiAdapter(context);
        // The recommendation adapter is attached first; the tab listeners below swap adapters on
        // rv_main.
        rv_main.setAdapter(fujingTuiAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);

        rl_shuo.setVisibility(View.VISIBLE);


        // A logged-in user goes to BridgeWebViewActivity with type "fujin"; a user with no login
        // goes to LoginActivity.
        ImageView image = FloatDragView.addFloatDragView(getActivity(),ll_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (user!=null){
                Intent intent=new Intent(context,BridgeWebViewActivity.class);
                intent.putExtra("type","fujin");
                startActivity(intent);
            }else {
                Intent intent=new Intent(context,LoginActivity.class);
                startActivity(intent);
            }

            }
        });

        if(user != null){
            // The button shows only for user type "2" or "1", or when issj is "1". For example,
            // type "3" with issj "0" hides it, and so does having no user.
            if(!"2".equals(user.getUsertype()) && !"1".equals(user.getUsertype()) && !"1".equals(user.getIssj())){
                image.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
            }
        }
        else{
            image.setVisibility(View.GONE);
        }



        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is swapped and the paging state reset before the request, so the
                // result replaces the rows instead of appending them.
                rv_main.setAdapter(fujingTuiAdapter);
                isLoadMore=false;
                Pageindex=1;
                if (user!=null){
                    if (TextUtils.equals("4",user.getUsertype())){
                        otherbusiness.getfutuijian(1,"","fiyh");
                    }else {
                        otherbusiness.getfutuijian(1,user.getUsershequ(),"fiyh");
                    }
                }else {
                    otherbusiness.getfutuijian(1,"","fiyh");
                }
            }
        });
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_main.setAdapter(fujingadapter);
                isLoadMore=false;
                Pageindex=1;
                otherbusiness.getfujing(1);
            }
        });
    }


    /*************************************定位***************************************************/

    public void getLocation(){
        // Each call builds a new LocationUtil; the listener stops it after its first callback.
        mLocationUtil = new LocationUtil();
        mLocationUtil.initLoc(context,mLocationListener);
        mLocationUtil.startLocation();

    }

    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(LocationBean locationBean) {
            // Error code "0" with a full province, city and district stores the coordinates, and
            // "12" asks for permission. Any code stops location after this one callback.
            if("0".equals(locationBean.getErrorCode())){
                if(!TextUtils.isEmpty(locationBean.getProvince())
                        && !TextUtils.isEmpty(locationBean.getCity())
                        && !TextUtils.isEmpty(locationBean.getDistrict())){
                    jingdu=locationBean.getLongitude();
                    weidu=locationBean.getLatitude();
                }

            }
            else if("12".equals(locationBean.getErrorCode())){
                showMissingPermissionDialog();
            }
            mLocationUtil.stopLocation();
        }
    };

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_dialog);
        builder.setMessage(R.string.message_permission_ding);

        // 拒绝
        builder.setNegativeButton(R.string.btn_dialog_no_permission,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(R.string.btn_dialog_yes_permission,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        // Not cancelable, so the user must press one of the two buttons.
        builder.setCancelable(false);

        builder.show();
    }
    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent,SETTING_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTING_REQUESTCODE:
                // Location is retried on every return from settings, whatever the resultCode.
                getLocation();

                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationUtil exists only after getLocation has run, hence the null check.
        if (mLocationUtil != null) {
            mLocationUtil.onDestroy();
        }
    }



    /**
     * On append the page counter advances and rows are added; otherwise the rows are replaced.
     * Either way the footer goes back to Normal so scrolling can load again.
     */
    private void getPhotosFinish(List<Photos> photos){
        if(fujingTuiAdapter != null){
            if (isLoadMore) {
                Pageindex += 1;
                fujingTuiAdapter.addNearbyDatas(photos);
            } else {
                fujingTuiAdapter.setfj(photos);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }

    private void getFinish(List<Fujing> page){
        if(fujingadapter != null){
            if (isLoadMore) {
                Pageindex += 1;
                fujingadapter.addNearbyDatas(page);
            } else {
                fujingadapter.setfj(page);
            }
            RecyclerViewStateUtils.setFooterViewState(rv_main, LoadingFooter.State.Normal);
        }
    }
}
