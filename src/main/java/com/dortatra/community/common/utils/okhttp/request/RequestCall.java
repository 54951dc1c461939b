/*
 * Holds a built request until it is run. execute creates the okhttp3 Call from generateRequest,
 * then hands itself and the callback to OkHttpUtils.execute.
 */
package com.dortatra.community.common.utils.okhttp.request;

import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.common.utils.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * A built request, ready to run. execute(callback) makes the okhttp3 Call and enqueues it.
 */
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public void execute(Callback callback)
    {
        // The Call is stored before OkHttpUtils.execute runs, so it can read it through getCall.
        // getCall returns null until execute has been called.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall()
    {
        return call;
    }

    public OkHttpRequest getOkHttpRequest()
    {
        return okHttpRequest;
    }
}
