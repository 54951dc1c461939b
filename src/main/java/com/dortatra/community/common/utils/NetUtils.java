package com.dortatra.community.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state (needs android.permission.ACCESS_NETWORK_STATE).
 */
public class NetUtils
{
    /**
     * No connected network.
     */
    public static final int NONET = -1;

    private NetUtils()
    {
    }

    /**
     * NONET, or the ConnectivityManager.TYPE_* of the connected network (TYPE_WIFI, TYPE_MOBILE...).
     */
    public static int getNetWorkStatus(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return NONET;
        }
        return info.getType();
    }
}
