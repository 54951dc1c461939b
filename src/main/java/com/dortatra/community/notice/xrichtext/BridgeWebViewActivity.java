/*
 * Opens a server web page inside a WebView for the logged-in user. init captures the type extra
 * and the login user. fillView picks the title from type. loadData turns on JavaScript and DOM
 * storage, then builds the page address from only the scheme and host of url_service_test, plus a
 * path chosen by type and the user's uid.
 */
package com.dortatra.community.notice.xrichtext;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortatra.community.R;
import com.dortatra.community.base.ToolBarActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.user.entity.User;

/**
 * 发布网页：Huodfragment 打开活动发布页（无 extra），Fujinfragment 以 type "fujin" 打开附近优惠发布页。
 * 两处都只让登录用户进来，页面地址带上用户 uid。
 */
public class BridgeWebViewActivity extends ToolBarActivity {
    // 发布页地址（后台网页），在接口地址（R.string.url_service_test）的主机上
    private static final String URL_HUODONG = "/index.php/Home/Index/hdfabu.html?uid=";
    /**
     * Both paths end in "uid=", so the uid string is appended directly with no separator.
     */
    private static final String URL_FUJIN = "/index.php/Home/Index/yhfabu.html?uid=";

    private WebView wv_content;
    private String type;
    private User user;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_bridge_web_view, null);
        setContentView(rootView);
        type = getIntent().getStringExtra("type");
        // Read once at start. A user who logs out while this screen is open still has the old uid
        // in the address.
        user = new UserBusiness(context).getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        wv_content = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Only the exact value "fujin" gives the offer title; null or any other type shows the
        // activity title.
        setCenterTitle("fujin".equals(type) ? "发布优惠" : "发布活动");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        super.loadData();
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        // Wide viewport plus overview mode lets the page use its own viewport width, zoomed out to
        // fit the screen.
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setLoadWithOverviewMode(true);
        // 页面内的跳转留在本 WebView 中
        wv_content.setWebViewClient(new WebViewClient());
        // With no login user the uid is empty, so the address ends in "uid=".
        String uid = user != null ? user.getUid() : "";
        Uri service = Uri.parse(getString(R.string.url_service_test));
        wv_content.loadUrl(service.getScheme() + "://" + service.getAuthority() + ("fujin".equals(type) ? URL_FUJIN : URL_HUODONG) + uid);
    }
}
