/*
 * Shows the page whose URL arrives in the "subject" intent extra inside a WebView titled 专题. init
 * reads the extra and findView locates the WebView. loadData sets up the WebView and loads the
 * URL. The back key walks back through the WebView's history before closing the screen.
 */
package com.dortatra.community.component.fragment.subject;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortatra.community.R;
import com.dortatra.community.base.ToolBarActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.user.entity.User;

/**
 * 介绍页面
 */
public class SubjectDetailActivity extends ToolBarActivity {

    private User user;//个人信息
    private UserBusiness userBusiness;
    private WebView wv_content;

    private String   subject;

    @Override
    protected void init() {
        super.init();
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_subject_detail, null, false);
        setContentView(rootView);

        // This string is the URL later passed to loadUrl.
        subject=getIntent().getStringExtra("subject");


        userBusiness = new UserBusiness(context, new Handler());

    }

    @Override
    protected void findView() {
        super.findView();
        wv_content= (WebView) findViewById(R.id.wv_content);//展示数据


    }

    @Override
    protected void fillView() {
        super.fillView();
        setCenterTitle("专题");

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void loadData() {
        super.loadData();
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setBlockNetworkImage(false);
        wv_content.getSettings().setAppCacheEnabled(true);
        // Largest text size, single-column layout and 300% text zoom together enlarge text for
        // reading.
        wv_content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_content.getSettings().setTextZoom(300);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_content.loadUrl(subject);
        // The client is attached after loadUrl and governs link navigation from then on.
        wv_content.setWebViewClient(new WebViewClient() {
            // Nothing in this method loads the url, so a tapped link leaves the current page in
            // place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**此方法是做什么用的呢？
                 * 假如不实现此方法当我们点击WebView中的链接时默认会调用系统默认的浏览器，这不是我们想要的
                 * 如果我们让返回true表示我们要自己处理 url就是我们解析get参数获得的url
                 * 当然，我们也可以拦截url进行业务处理，返回true系统将不再处理该url
                 * 当我们返回false时表示我们不想处理该链接
                 */
                return true;
            }

        });
    }
    private void getUsers() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back first steps back through pages the WebView has visited. With no history,
            // finish() is called and the key event still goes on to super.
            if(wv_content.canGoBack()){
                wv_content.goBack();
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
