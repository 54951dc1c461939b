/*
 * Saves a reply body as a file in a given folder and returns that file. It reads the body stream
 * in 2048-byte chunks and writes each chunk to the file. After each chunk it posts the running
 * byte count through the OkHttpUtils delivery, so inProgress sees sum over total on the main
 * thread.
 */
package com.dortatra.community.common.utils.okhttp.callback;

import com.dortatra.community.common.utils.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the reply body to destFileDir/destFileName (the folder is created if missing) and hands
 * over that file, reporting progress on the main thread while writing.
 */
public abstract class FileCallBack extends Callback<File>
{
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException
    {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        int len;
        try
        {
            is = response.body().byteStream();
            // contentLength is the body size the reply declares. sum counts the bytes written so
            // far.
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1)
            {
                sum += len;
                fos.write(buf, 0, len);
                // The anonymous Runnable can only capture effectively final locals, and sum keeps
                // changing, so each chunk gets its own copy. For a 3000-byte body read as 2048
                // then 952 bytes, the posted progress is about 0.68, then 1.0.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        }
        finally
        {
            // Both streams are closed whether the copy finishes or throws. An IOException from
            // reading or writing still reaches the caller.
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
        }
    }
}
