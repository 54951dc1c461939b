package com.dortatra.community.common.utils;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class L
{
    private static final String TAG = "community";

    /**
     * logcat cuts an entry at about 4000 characters, so ilong writes long text in pieces.
     */
    private static final int MAX_LENGTH = 3000;

    private L()
    {
    }

    public static void i(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }

    /**
     * Logs title then msg, split into pieces of MAX_LENGTH characters.
     */
    public static void ilong(String title, String msg)
    {
        if (msg == null)
        {
            Log.i(TAG, title + null);
            return;
        }
        for (int start = 0; start < msg.length() || start == 0; start += MAX_LENGTH)
        {
            int end = Math.min(msg.length(), start + MAX_LENGTH);
            Log.i(TAG, (start == 0 ? title : "") + msg.substring(start, end));
        }
    }
}
