/*
 * Shows a detail screen for the id passed in the launching Intent's "id" extra. init inflates the
 * layout and asks UserBusiness for the details. The reply arrives in handleBusinessMessage, which
 * hands the parcelled JianjieBean to setDetail. setDetail fills the title, phone and address,
 * loads HTML into the WebView, and passes two lists to the grid adapter and the horizontal list
 * adapter that findView builds, so it must not run before findView. While the activity is between
 * onResume and onStop, a Runnable keeps scrolling the horizontal list sideways.
 */
package com.dortatra.community.component.fragment.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.base.ToolBarActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.fragment.adapter.RecyAdapter;
import com.dortatra.community.component.user.adapter.XiaoquAdapter;
import com.dortatra.community.component.user.entity.JianjieBean;
import com.dortatra.community.component.user.entity.Poople;

public class ShequActivity extends ToolBarActivity {

    private TextView text_phone, text_adress;
    private RecyclerView rc_image;
    private RecyclerView recyclerview;

    private WebView wv_content;

    private String bueId = "";
    private UserBusiness userBusiness;
    private LinearLayoutManager layoutManager;
    private Poople poople;
    private XiaoquAdapter fujianAdapter;
    private RecyAdapter recyAdapter;

    /**
     * Last first-visible position above 0 seen by scrollRunnable; only that Runnable writes it.
     */
    private int oldItem = 0;
    private Handler mHandler = new Handler();
    /**
     * Each run scrolls 3 px and reposts itself 10 ms later, about 300 px per second, until onStop
     * removes it.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerview.scrollBy(3, 0);
            //获取第一个可见view的位置
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            //判断item的位置，与旧的位置进行对比，不同时替换旧位置
            if (firstItem != oldItem && firstItem > 0) {
                oldItem = firstItem;
            }
            mHandler.postDelayed(this, 10);
        }
    };

    @Override
    protected void init() {
        super.init();
        rootView = LayoutInflater.from(context).inflate(R.layout.shequ_activity, null, false);
        setContentView(rootView);
        // getStringExtra returns null when the extra is absent, replacing the empty default before
        // the request is sent.
        bueId = getIntent().getStringExtra("id");
        userBusiness = new UserBusiness(context, businessHandler);
        userBusiness.getwqzlMingxi(bueId);
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        // Only 16010 is handled here; every other code goes to the superclass alone.
        switch (msg.what) {
            case 16010:
                JianjieBean detail = msg.getData().getParcelable("data");
                setDetail(detail);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where findView never assigned the WebView.
        if (wv_content != null) {
            try {
                wv_content.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDetail(JianjieBean detail) {
        // Every field comes from the first element of getResultcount(), so an empty list throws
        // here.
        setCenterTitle(detail.getResultcount().get(0).getName());
        text_phone.setText("联系电话：" + detail.getResultcount().get(0).getPhone());
        text_adress.setText("办公地址：" + detail.getResultcount().get(0).getAddress());
        // The WebView is loaded and configured only when the HTML is non-empty; otherwise it stays
        // blank.
        if (!TextUtils.isEmpty(detail.getResultcount().get(0).getCont())) {
            wv_content.loadDataWithBaseURL(null, detail.getResultcount().get(0).getCont(), "text/html", "utf-8", null);
            wv_content.setVerticalScrollBarEnabled(false);
            wv_content.setHorizontalScrollBarEnabled(false);
            wv_content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // setTextSize works through the text zoom, so this later value wins: text at 300
            // percent.
            wv_content.getSettings().setTextZoom(300);
            wv_content.getSettings().setJavaScriptEnabled(true);
            wv_content.getSettings().setUseWideViewPort(true);
            wv_content.getSettings().setLoadWithOverviewMode(true);
        }
        // Each list reaches its adapter only when it is non-null and non-empty; an empty reply
        // leaves the adapter's earlier data in place.
        if(detail.getResultorder()!=null&&detail.getResultorder().size()!=0){
            fujianAdapter.sethd(detail.getResultorder());
        }
        if(detail.getResultwqzl()!=null&&detail.getResultwqzl().size()!=0){
            recyAdapter.sethd(detail.getResultwqzl());
        }
    }


    @Override
    protected void findView() {
        super.findView();
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_adress = (TextView) findViewById(R.id.text_adress);
        rc_image = (RecyclerView) findViewById(R.id.rc_image);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        wv_content = (WebView) findViewById(R.id.wv_content);
        rl_toolbar_back.setVisibility(View.VISIBLE);
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fujianAdapter = new XiaoquAdapter(context);
        rc_image.setAdapter(fujianAdapter);
        // Grid of 4 columns, so for example 9 attachments fill 3 rows.
        rc_image.setLayoutManager(new GridLayoutManager(context, 4));
        rc_image.setItemAnimator(new DefaultItemAnimator());
        rc_image.setFocusable(false);
        recyAdapter = new RecyAdapter(context);
        //设置布局管理器
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(recyAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the auto-scroll loop 10 ms after the activity resumes.
        mHandler.postDelayed(scrollRunnable, 10);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacks drops every pending post of this Runnable, which ends the loop and stops
        // the Handler from keeping the activity alive.
        mHandler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        super.loadData();
    }

}
