package com.dortatra.community.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * The app's folders on external storage (its own Android/data area, no storage permission
 * needed) and Uri to path.
 */
public class FileUtils
{
    private static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.dortatra.community/files";

    /**
     * Camera shots and crops before upload.
     */
    public static final String APP_TEMP_PATH = APP_ROOT_PATH + "/temp";
    /**
     * Images fetched from the server to re-upload.
     */
    public static final String APP_IMG_PATH = APP_ROOT_PATH + "/img";
    /**
     * Files the user downloads.
     */
    public static final String APP_DOWNLOAD_PATH = APP_ROOT_PATH + "/download";

    private FileUtils()
    {
    }

    /**
     * The file path behind uri: a file:// uri gives its path, a content:// uri the media store's
     * DATA column; null if there is none.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri)
    {
        if (uri == null)
        {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
        {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
        {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                    {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
