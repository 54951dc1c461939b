package com.dortatra.community.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information.
 */
public class Tools
{
    private Tools()
    {
    }

    /**
     * The app's versionName (e.g. "1.0"), or "" if it cannot be read.
     */
    public static String getVersion(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
