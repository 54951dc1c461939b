/*
 * Builds one OkHttp client with 20-second connect, read and write timeouts and installs it as the
 * shared client. Requests started before init use a default client from getInstance, without these
 * timeouts.
 */
package com.dortatra.community.common.utils;

import android.content.Context;

import com.dortatra.community.common.utils.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Start-up of the network layer: builds the one OkHttp client every request goes through.
 */
public class Netroid
{
    private static final int TIMEOUT_SECONDS = 20;

    private Netroid()
    {
    }

    public static void init(Context context)
    {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }
}
