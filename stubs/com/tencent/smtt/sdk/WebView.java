// Stand-in for the Tencent X5 WebView: the system android.webkit.WebView, with no X5 kernel behind it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    /** What the X5 kernel's extension offers; the system WebView has none. */
    public interface X5WebViewExtension {
        Object invokeMiscMethod(String method, Bundle data);
    }

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Always null: there is no X5 kernel. */
    public X5WebViewExtension getX5WebViewExtension() {
        return null;
    }
}
