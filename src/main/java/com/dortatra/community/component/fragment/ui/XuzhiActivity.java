/*
 * Shows a titled notice page. It loads a server page, built from the url_service_file string
 * resource plus a fixed path, into a WebView that keeps all link taps on that page.
 */
package com.dortatra.community.component.fragment.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortatra.community.R;
import com.dortatra.community.base.ToolBarActivity;
import com.dortatra.community.component.fragment.entity.Bue;

public class XuzhiActivity extends ToolBarActivity {
    private WebView wv_content;
    private Bue bue = null;
    private String url = "";


    @Override
    protected void init() {
        super.init();
        rootView = LayoutInflater.from(context).inflate(R.layout.xuzhi_activity, null, false);
        setContentView(rootView);
    }

    @Override
    protected void findView() {
        super.findView();
        wv_content = (WebView) findViewById(R.id.wv_content);

    }

    @Override
    protected void fillView() {
        super.fillView();
        setCenterTitle("用户须知");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        super.loadData();
        // The address is the resource value with the path appended, so the resource must not end
        // with a slash to avoid a double one.
        wv_content.loadUrl(getString(R.string.url_service_file) + "/index.php/Home/Index/yinsxy");
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Text zoom 100 overrides the LARGEST size set above, so text renders at normal size.
        wv_content.getSettings().setTextZoom(100);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setLoadWithOverviewMode(true);

        // Returning true tells the WebView to ignore every navigation, so tapped links do nothing
        // and the page stays loaded.
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }
}
