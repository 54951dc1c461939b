/*
 * Shows one piece of HTML content in a WebView, under a header whose layout depends on the "time"
 * extra. The content and its details arrive as Intent extras. If a "pinid" extra is present,
 * UserBusiness is also asked for the detail, and its reply in handleBusinessMessage overwrites the
 * title, date and content. The url field is shared state: geturl renders it and the share button
 * sends it, so whichever content arrived last is what gets shared.
 */
package com.dortatra.community.component.main.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.HTMLSpirit;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.component.user.entity.PopleListAllBean;
import com.dortatra.community.component.user.entity.User;

public class DetailActivity extends BaseActivity {
    private RelativeLayout rl_toolbar_back;
    private TextView tv_toolbar_title, tv_title, textView18;
    private WebView wv_content;
    private ImageView iv_toolbar_right;
    /**
     * url holds HTML markup rather than an address, and time is either a mode flag ("1" or "2") or
     * a date string read with the yyyy-MM pattern.
     */
    private String url = "", userid = "", time = "", title = "", addtime, id, pinid,image;
    private UserBusiness userBusiness;
    private User user;
    @Override
    protected void init() {
        super.init();
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_d, null, false);
        setContentView(rootView);
        userBusiness = new UserBusiness(context,businessHandler);
        user=userBusiness.getLoginUser();
        url = getIntent().getStringExtra("photo");
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");
        addtime = getIntent().getStringExtra("addtime");
        id = getIntent().getStringExtra("id");
        image = getIntent().getStringExtra("image");
        pinid = getIntent().getStringExtra("pinid");
        // A non-empty pinid replaces id, so the share link built later carries pinid; the detail
        // request's reply comes back through handleBusinessMessage.
        if (!TextUtils.isEmpty(pinid)){
            id = pinid;
            userBusiness.getgongDetail(pinid);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        textView18 = (TextView) findViewById(R.id.textView18);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_toolbar_right = (ImageView) findViewById(R.id.iv_toolbar_right);
        rl_toolbar_back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        wv_content = (WebView) findViewById(R.id.webview);
        rl_toolbar_back.setVisibility(View.VISIBLE);
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

        iv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiTuiSharePopupWindow sharePopupWindow = new DiTuiSharePopupWindow(context);
                // The share text is the content after HTMLSpirit.delHTMLTag, and the link appends
                // id as a query parameter, so an id of "7" makes it end in "?id=7".
                sharePopupWindow.setShareContent(HTMLSpirit.delHTMLTag(url),title,"http://admin.community.example/index.php/Home/Index/fujinyh.html?id="+id,image);
                sharePopupWindow.showPopupWindow() ;
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        // A null or empty time leaves the header as laid out. "1" hides the date line, "2" shows
        // the addtime extra verbatim, and any other value is formatted by DateUtils.str2dates and
        // also shows the share icon.
        if (!TextUtils.isEmpty(time)) {
            if (time.equals("1")) {
                textView18.setVisibility(View.GONE);
                tv_toolbar_title.setText("公告详情");
            } else if (time.equals("2")) {
                tv_toolbar_title.setText("推荐");
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                textView18.setText("发布时间：" + addtime);

            } else {
                textView18.setText("发布时间：" + DateUtils.str2dates(time, "yyyy-MM"));
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                tv_toolbar_title.setText("附近优惠");
                iv_toolbar_right.setBackground(getResources().getDrawable(R.drawable.share_new));
            }
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void loadData() {
        super.loadData();
        geturl(url);
    }

    private void geturl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Makes each image fit the view width; for example "<img src=a>" becomes "<img
            // height="auto"; width="100%" src=a>". Every occurrence is replaced, and the match is
            // case-sensitive.
            String urls = url.toString().replace("<img", "<img height=\"auto\"; width=\"100%\"");
            // The HTML is loaded inline with a null base URL. The settings below are applied after
            // this call and again on each call of geturl.
            wv_content.loadDataWithBaseURL(null, urls, "text/html", "utf-8", null);
            wv_content.setVerticalScrollBarEnabled(false);
            wv_content.setHorizontalScrollBarEnabled(false);
            // LARGEST text size and a 300 percent text zoom both enlarge the text. SINGLE_COLUMN
            // with a wide viewport and overview mode fits the page to the screen width.
            wv_content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wv_content.getSettings().setTextZoom(300);
            wv_content.getSettings().setJavaScriptEnabled(true);
            wv_content.getSettings().setUseWideViewPort(true);
            wv_content.getSettings().setLoadWithOverviewMode(true);
            // 拦截所有链接跳转，页面内链接不再打开
            wv_content.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        Bundle data = msg.getData();
        PopleListAllBean ts = null;
        // Only these two codes are handled here; other codes get just the base handler.
        switch (msg.what) {
            case 14015:

                // The detail reply carries a PopleListAllBean under the "data" key.
                ts = data.getParcelable("data");
                getDetailList(ts, false);
                break;
            case 14013:
                getFinish(false);
                break;
        }
    }
    private void getDetailList(PopleListAllBean ts, boolean b) {
        // Only the first result is read. Its hdt value is used as the date unless it is empty, in
        // which case t is used, and the chosen value replaces time.
        time = TextUtils.isEmpty(ts.getResultcount().get(0).getHdt()) ? ts.getResultcount().get(0).getT() : ts.getResultcount().get(0).getHdt();
        textView18.setText("发布时间：" + DateUtils.str2dates(time, "yyyy-MM"));
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(ts.getResultcount().get(0).getTitle());
        tv_toolbar_title.setText("附近优惠");
        iv_toolbar_right.setBackground(getResources().getDrawable(R.drawable.share_new));
        // The fetched content is kept in url, which the share reads.
        url = ts.getResultcount().get(0).getContent();
        // Rendering again reloads the WebView with the fetched content, replacing whatever the
        // "photo" extra showed.
        geturl(url);
    }
    /**
     * A 14013 reply calls getFinish(false) and shows the success toast; a 14013 error of type 5
     * calls getFinish(true) and shows the failure toast.
     */
    private void getFinish(boolean isFail) {
        if (isFail) {
            T.showShort(context, "报名失败或您已报名");
        } else {
            T.showShort(context, "报名成功");
        }
    }
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14013:
                // Other error types for 14013 show no toast of their own here.
                if (error.type == 5) {//报名失败或您已报名
                    getFinish(true);
                }
                break;
            // Codes other than 14013 are passed to the base handler once more.
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }
}
