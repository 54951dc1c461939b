/*
 * Connects a payment WebView's page events to its host. A page start shows a progress dialog, and
 * a load error shows a result dialog with the error. Navigation to any URL containing the string
 * from b.b() is intercepted: it calls host.popPage and shows a result chosen from the URL's
 * retCode. Finished pages are only logged.
 */
package com.evrera.pay.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

/**
 * Manages the behavior when URLs are loaded
 */
public final class PayWebViewClient extends WebViewClient {
    private c host;

    /**
     * The constructor is protected in a final class, so only code in this package can create one.
     */
    protected PayWebViewClient(c pFrm) {
        super();
        host = pFrm;
    }

    // 在结束加载页面时会触发的事件
    @Override
    public final void onPageFinished(final WebView pView, final String pUrl) {
        super.onPageFinished(pView, pUrl);
        UmfLog.i(c.a_4, "[onPageFinished]:浏览器信息 == " + pUrl);
    }

    // 在开始加载页面时会触发的事件
    @Override
    public final void onPageStarted(final WebView pView, final String pUrl, final Bitmap pFavicon) {
        super.onPageStarted(pView, pUrl, pFavicon);
        UmfLog.i(c.a_4, "[onPageStarted]:浏览器信息" + pUrl);
        host.showProgressDialog();
    }

    // 在页面发生错误时会触发的事件
    @Override
    public final void onReceivedError(final WebView pView, final int pErrorCode, final String pDescription, final String pFailingUrl) {
        super.onReceivedError(pView, pErrorCode, pDescription, pFailingUrl);
        UmfLog.i(c.a_4, "[onReceivedError]:浏览器信息 ==  " + pDescription + "失败信息" + pFailingUrl);
        // Passes the WebView error code and description straight to the host.
        host.showPayResultDialog(pErrorCode, pDescription);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView pView, final String pUrl) {
        boolean retBool = false;
        String h5PayRetUrl = com.evrera.pay.util.b.b();
        UmfLog.debug(c.a_4, "shouldOverrideUrlLoading url:" + pUrl);
        UmfLog.debug(c.a_4, "h5PayRetUrl                 :" + h5PayRetUrl);
        // 是否返回主动查询结果处理
        if (!TextUtils.isEmpty(h5PayRetUrl) && pUrl.contains(h5PayRetUrl)) {
            final Uri uri = Uri.parse(pUrl);
            // A missing retCode gives null, which, like any code other than 0000, selects the 0400
            // result; for example, ...?retCode=0000 selects 0000.
            String retcode = uri.getQueryParameter("retCode");
            UmfLog.debug(c.a_4, "shouldOverrideUrlLoading H5PayRetUrl retcode:" + retcode);
            host.popPage();
            if ("0000".equals(retcode)) {
                // 提交成功查询支付结果
                host.showPayResultDialog(DicConstants.getIntentForCode(host.c, "0000", host.getRetMsg("0000")));
            } else {
                // 主动返回链接地址
                host.showPayResultDialog(DicConstants.getIntentForCode(host.c, "0400", host.getRetMsg("0400")));
            }
            // Returning true stops the WebView from loading the intercepted URL.
            retBool = true;
        } else {
            retBool = super.shouldOverrideUrlLoading(pView, pUrl);
        }
        return retBool;
    }

}
