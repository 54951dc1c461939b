package com.dortatra.community.common.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Picks the MIME type to open a downloaded file with.
 */
public class OpenFileUtils
{
    private OpenFileUtils()
    {
    }

    /**
     * The MIME type for the file's extension, or any type when it is unknown.
     */
    public static String getMIMEType(File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1)
        {
            return "*/*";
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
