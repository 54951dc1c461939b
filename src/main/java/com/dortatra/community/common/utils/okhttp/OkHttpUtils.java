/*
 * Keeps one OkHttpClient and a main-thread Handler behind a lazily made singleton. execute
 * enqueues a built call. On OkHttp's thread, a cancel, a non-2xx code or a parse exception becomes
 * onError, and a parsed object becomes onResponse; both are posted to the main looper. initClient
 * replaces the instance outright, so requests built afterwards use its client. getInstance only
 * makes a default one when none exists yet.
 */
package com.dortatra.community.common.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dortatra.community.common.utils.okhttp.builder.GetBuilder;
import com.dortatra.community.common.utils.okhttp.builder.PostFormBuilder;
import com.dortatra.community.common.utils.okhttp.callback.Callback;
import com.dortatra.community.common.utils.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point of the okhttp wrapper: OkHttpUtils.get()/post() start a builder, build() gives a
 * RequestCall, execute(callback) runs it on OkHttp's threads and reports on the main thread.
 */
public class OkHttpUtils
{
    /**
     * volatile so the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpUtils(OkHttpClient okHttpClient)
    {
        // null means a plain OkHttpClient with OkHttp's defaults.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        // Bound to the main looper, so callbacks land on the UI thread whatever thread built the
        // instance.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets the client all requests use; called once at start-up (Netroid.init).
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient)
    {
        // Same lock as getInstance, so the two cannot build instances at once; an earlier instance
        // is dropped.
        synchronized (OkHttpUtils.class)
        {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance()
    {
        if (mInstance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    /**
     * Main-thread handler the callbacks are posted through.
     */
    public Handler getDelivery()
    {
        return mDelivery;
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    /**
     * Enqueues the call. A reply whose HTTP code is not 2xx is an IOException; so is any
     * failure reading the body. The callback's parseNetworkResponse runs on OkHttp's thread.
     */
    public void execute(final RequestCall requestCall, final Callback callback)
    {
        // The request's id goes to every callback so one callback can tell several requests apart.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    // A call cancelled while its reply was arriving still reports onError.
                    if (call.isCanceled())
                    {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful())
                    {
                        sendFailResultCallback(call, new IOException("request failed, response's code is: " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here, off the main thread, so heavy work such as writing a file
                    // does not block the UI. Its exceptions go to onError.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                }
                catch (Exception e)
                {
                    sendFailResultCallback(call, e, callback, id);
                }
                finally
                {
                    // The body is closed after parsing on every path, so parseNetworkResponse must
                    // read all it needs before returning.
                    if (response.body() != null)
                    {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id)
    {
        // Posting defers onError to the main thread; e is captured as final for that.
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(call, e, id);
            }
        });
    }

    /**
     * The callback is used without its type argument, so the parsed Object is passed to onResponse
     * as it is.
     */
    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id)
    {
        mDelivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResponse(object, id);
            }
        });
    }
}
