/*
 * Shows toasts from text or a string resource, short by default.
 */
package com.dortatra.community.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class T
{
    private T()
    {
    }

    public static void showShort(Context context, CharSequence message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * message is a string resource id, not a number to print; an id with no string throws.
     */
    public static void showShort(Context context, int message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void show(Context context, CharSequence message, int duration)
    {
        Toast.makeText(context, message, duration).show();
    }
}
