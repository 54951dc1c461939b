/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Both public methods walk the folder trees with recursive helpers. The
 * size is summed in bytes and turned into a short text by getFormatSize.
 */
package com.dortatra.community.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal cache, and external cache when mounted).
 */
public class CleanMessageUtil
{
    private CleanMessageUtil()
    {
    }

    /**
     * Total size of the cache folders as text, e.g. "0K", "12.5KB", "3.21MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception
    {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // getExternalCacheDir can return null, and getFolderSize counts null as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes everything in the cache folders (the folders themselves stay).
     */
    public static void clearAllCache(Context context)
    {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir)
    {
        if (dir == null || !dir.isDirectory())
        {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null on an I/O error or when the folder cannot be read, so such a folder
        // is skipped.
        if (children == null)
        {
            return;
        }
        for (File child : children)
        {
            // Children are emptied before delete, because File.delete does not remove a directory
            // that still has entries. A delete that fails is passed over without notice.
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file)
    {
        if (file == null || !file.exists())
        {
            return 0;
        }
        if (!file.isDirectory())
        {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A folder that cannot be listed adds 0.
        if (children != null)
        {
            for (File child : children)
            {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size)
    {
        double kiloByte = size / 1024;
        if (kiloByte < 1)
        {
            // Anything under 1024 bytes, including 0, shows as 0K.
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1)
        {
            // Two decimals, rounded half up: 1536 bytes gives 1.5 KB, shown as 1.50KB.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1)
        {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
