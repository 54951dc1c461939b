/*
 * Shows one service guide item (Bue) passed in the intent extra "bue". Its HTML body goes into a
 * WebView, its title and read count into text views, and an optional document path turns on a
 * download bar. init also requests the item's attachment list, which arrives as code 16010 and
 * fills FujianAdapter. The bar's buttons and each attachment row share two routines. Both download
 * the server file URL plus a relative path into the app download folder: one reports the saved
 * path, the other opens the file with a viewer app.
 */
package com.dortatra.community.component.fragment.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatra.community.R;
import com.dortatra.community.base.ToolBarActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DownloadUtil;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.OpenFileUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.fragment.entity.Bue;
import com.dortatra.community.component.fragment.entity.NanDetail;
import com.dortatra.community.component.fragment.entity.NanDetailList;
import com.dortatra.community.component.user.adapter.FujianAdapter;

import java.io.File;

public class BueitemActivity extends ToolBarActivity implements FujianAdapter.OnRecyclerViewItemClickListener {

    /**
     * Read in init from the intent. url and texturl are taken from it, and later steps use its id,
     * title and read count directly.
     */
    private Bue bue = null;

    private WebView wv_content;
    private RelativeLayout rl_down;
    private TextView tv_down;
    private ProgressBar progressSelf;


    /**
     * Holds HTML markup rather than an address. loadData passes it to loadDataWithBaseURL as the
     * page data.
     */
    private String url = "";
    private UserBusiness userBusiness;
    private RecyclerView rc_image;
    private TextView text;
    private FujianAdapter fujianAdapter;
    private TextView tv_num;
    private TextView text_yue;
    private TextView tv_seek;
    /**
     * Relative file path that is appended to the url_service_file string resource to form the
     * download URL.
     */
    private String texturl;
    @Override
    protected void init() {
        super.init();
        rootView = LayoutInflater.from(context).inflate(R.layout.item_activity,
                null, false);
        setContentView(rootView);
        bue = getIntent().getParcelableExtra("bue");
        if (bue != null) {
            url = bue.getContext();
            texturl = bue.getTexturl();
        }
        userBusiness = new UserBusiness(context,businessHandler);
        // The attachment list comes back through businessHandler as message 16010.
        userBusiness.getguidemx(bue.getId());
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 16010:
                NanDetailList detail = msg.getData().getParcelable("data");
                setDetail(detail);
                break;
        }
    }

    /**
     * A null or empty list hides the attachment count view and leaves the adapter as it was.
     * Otherwise the adapter's rows are replaced.
     */
    public void setDetail(NanDetailList detail) {
        if (detail.getResultorder() == null ||detail.getResultorder().size()==0){
            tv_num.setVisibility(View.GONE);
        }else {
            tv_num.setVisibility(View.VISIBLE);
            fujianAdapter.sethd(detail.getResultorder());
        }
    }

    @Override
    protected void findView() {
        super.findView();


        text = (TextView) findViewById(R.id.text);
        tv_num = (TextView) findViewById(R.id.tv_num);
        text_yue = (TextView) findViewById(R.id.text_yue);
        wv_content = (WebView) findViewById(R.id.wv_content);
        rc_image = (RecyclerView) findViewById(R.id.rc_image);
        rl_toolbar_back.setVisibility(View.VISIBLE);
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_seek = (TextView) findViewById(R.id.tv_seek);
        progressSelf = (ProgressBar) findViewById(R.id.progressSelf);
        rl_down = (RelativeLayout) findViewById(R.id.rl_down);
        // Without a document path, the whole download bar is hidden.
        if (TextUtils.isEmpty(texturl)){
            rl_down.setVisibility(View.GONE);
        }
        tv_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDownLodingseek(texturl);
            }
        });
        tv_down = (TextView) findViewById(R.id.tv_down);
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDownLoding(texturl);
            }
        });
        fujianAdapter = new FujianAdapter(context);
        fujianAdapter.setOnItemClickListener(this);
        rc_image.setAdapter(fujianAdapter);
        rc_image.setLayoutManager(new LinearLayoutManager(context));
        rc_image.setItemAnimator(new DefaultItemAnimator());
        rc_image.setFocusable(false);

    }

    /**
     * Disables tv_down until the download succeeds or fails, so repeated taps cannot start
     * parallel downloads. The progress bar runs from 0 to 100 and is hidden and reset to 0 on
     * success.
     */
    private void getDownLoding(String texturl) {
        tv_down.setClickable(false);
        progressSelf.setVisibility(View.VISIBLE);
        progressSelf.setMax(100);
        DownloadUtil.getInstance().download(getString(R.string.url_service_file)+texturl, FileUtils.APP_DOWNLOAD_PATH,new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                tv_down.setClickable(true);
                T.show(BueitemActivity.this, "文件已保存到" + path, Toast.LENGTH_LONG);
                progressSelf.setVisibility(View.GONE);
                progressSelf.setProgress(0);
            }

            @Override
            public void onDownloading(int progress) {
                progressSelf.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                progressSelf.setVisibility(View.GONE);
                tv_down.setClickable(true);
            }
        });
    }

    /**
     * Downloads the file and then opens it. rl_down stays unclickable until the download succeeds
     * or fails.
     */
    private void getDownLodingseek(String texturl) {
        rl_down.setClickable(false);
        DownloadUtil.getInstance().download(getString(R.string.url_service_file)+texturl, FileUtils.APP_DOWNLOAD_PATH,new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                rl_down.setClickable(true);

                File file = new File(path);
                Intent intent = new Intent();
                // NEW_TASK is added because the activity is started through context. The MIME type
                // comes from the file, so the system can pick a matching viewer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), OpenFileUtils.getMIMEType(file));
                context.startActivity(intent);

            }

            @Override
            public void onDownloading(int progress) {
                progressSelf.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                rl_down.setClickable(true);
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        setCenterTitle("办事指南");
        // The read count falls back to "0" when dinaji is empty or null. For example, a null value
        // shows "阅读量(0)".
        text_yue.setText("阅读量("+(!TextUtils.isEmpty(bue.getDinaji())?bue.getDinaji():"0")+")");

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        super.loadData();
        String urls = url.toString();
        // A null base URL with the text/html type and utf-8 encoding renders the markup directly.
        wv_content.loadDataWithBaseURL(null, urls, "text/html", "utf-8", null);
        text.setText(bue.getTitle());
        wv_content.setVerticalScrollBarEnabled(false);// 垂直
        wv_content.setHorizontalScrollBarEnabled(false);// 水平
        wv_content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        // Enlarges the rendered text to 300 percent.
        wv_content.getSettings().setTextZoom(300);

        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every link tap, so the WebView never leaves the loaded
                // content.
                return true;
            }
        });
    }

    private void getUsers() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the WebView's previous page if there is one. Otherwise the activity
        // finishes, and the event still goes on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_content.canGoBack()) {
                wv_content.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View view, Object data) {
        // Each attachment row passes its NanDetail. The clicked view's id picks view or download,
        // using that row's texturl rather than the item's own path.
        NanDetail nanDetail = (NanDetail)data;
        switch (view.getId()){
            case R.id.tv_seek:
                getDownLodingseek(nanDetail.getTexturl());
                break;
            case R.id.tv_down:
                getDownLoding(nanDetail.getTexturl());
                break;
        }
    }
}
