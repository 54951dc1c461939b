package com.dortatra.community.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Image compression for uploads.
 */
public class BitmapUtils
{
    private BitmapUtils()
    {
    }

    /**
     * Reads the image at path scaled down (by powers of two) until it fits reqWidth x reqHeight,
     * and returns it as JPEG bytes at quality (0-100).
     */
    public static byte[] compressBitmapToBytes(String path, int reqWidth, int reqHeight, int quality)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        bitmap.recycle();
        return baos.toByteArray();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        while (options.outWidth / inSampleSize > reqWidth || options.outHeight / inSampleSize > reqHeight)
        {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
