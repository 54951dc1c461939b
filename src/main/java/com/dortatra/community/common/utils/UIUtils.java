/*
 * Reads colours, dimensions and screen facts from a Context's resources, and sets TextView text.
 */
package com.dortatra.community.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Resource and screen helpers.
 */
public class UIUtils
{
    private UIUtils()
    {
    }

    public static int getColor(Context context, int colorRes)
    {
        // ContextCompat applies the context's theme on Android 6.0 and up.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The dimension in pixels.
     */
    public static float getDimen(Context context, int dimenRes)
    {
        // Not rounded: 16dp at density 1.5 gives 24.0.
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context)
    {
        // Follows the current orientation, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean screenIsPortrait(Context context)
    {
        // Landscape and an undefined orientation both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Sets the text, showing null as empty.
     */
    public static void setText(TextView textView, CharSequence text)
    {
        textView.setText(text == null ? "" : text);
    }
}
