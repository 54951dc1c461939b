// Stand-in for the payment SDK's pay page (class c): holds the WebView with PayWebViewClient and shows its progress and result dialogs.
package com.evrera.pay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evrera.pay.code.DicConstants;

public class c {

    /** Log tag. */
    public static final String a_4 = c.class.getSimpleName();

    /** The page's context. */
    public Context c;

    private WebView webView;
    private ProgressDialog progressDialog;

    public c(Context context) {
        this.c = context;
    }

    /** The page's WebView, driven by a PayWebViewClient. */
    public WebView getWebView() {
        if (webView == null) {
            webView = new WebView(c);
            webView.setWebViewClient(new PayWebViewClient(this));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress >= 100) {
                        dismissProgressDialog();
                    }
                }
            });
        }
        return webView;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(c);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A page that failed to load: the WebView's error code and description. */
    public void showPayResultDialog(int code, String msg) {
        dismissProgressDialog();
        new AlertDialog.Builder(c)
                .setTitle("支付结果")
                .setMessage(msg + " (" + code + ")")
                .setPositiveButton("确定", null)
                .show();
    }

    /** The payment's result, as DicConstants.getIntentForCode made it; OK hands it back to the hosting Activity. */
    public void showPayResultDialog(final Intent data) {
        dismissProgressDialog();
        new AlertDialog.Builder(c)
                .setTitle("支付结果")
                .setMessage(data.getStringExtra(DicConstants.EXTRA_RET_MSG))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (c instanceof Activity) {
                            ((Activity) c).setResult(Activity.RESULT_OK, data);
                            ((Activity) c).finish();
                        }
                    }
                })
                .show();
    }

    /** Takes the pay page off the screen. */
    public void popPage() {
        dismissProgressDialog();
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        }
    }

    /** The message for a return code: no payment is ever taken here, so every code reads as unpaid. */
    public String getRetMsg(String code) {
        return "未支付 (" + code + ")";
    }
}
