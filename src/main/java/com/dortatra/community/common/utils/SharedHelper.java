/*
 * Reads and writes string and boolean settings in one private preferences file, opened by name on
 * each call.
 */
package com.dortatra.community.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in the app's SharedPreferences file.
 */
public class SharedHelper
{
    private static final String FILE_NAME = "community_shared";

    private SharedHelper()
    {
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value)
    {
        // apply updates memory at once and writes to disk in the background, so a following
        // getValue already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value)
    {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue)
    {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Reading a key stored with the other type throws ClassCastException.
     */
    public static boolean getValue(Context context, String key, boolean defValue)
    {
        return prefs(context).getBoolean(key, defValue);
    }
}
