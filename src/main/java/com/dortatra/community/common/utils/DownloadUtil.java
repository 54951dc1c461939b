package com.dortatra.community.common.utils;

import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.common.utils.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads a url into a folder, under the last part of the url's path; the listener is called on
 * the main thread.
 */
public class DownloadUtil
{
    private static DownloadUtil downloadUtil;

    private DownloadUtil()
    {
    }

    public static DownloadUtil getInstance()
    {
        if (downloadUtil == null)
        {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     file to fetch
     * @param saveDir folder to write to (created if missing)
     */
    public void download(String url, String saveDir, final OnDownloadListener listener)
    {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(saveDir, getNameFromUrl(url))
        {
            @Override
            public void inProgress(float progress, long total, int id)
            {
                listener.onDownloading((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(File response, int id)
            {
                listener.onDownloadSuccess(response.getAbsolutePath());
            }
        });
    }

    private static String getNameFromUrl(String url)
    {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0)
        {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface OnDownloadListener
    {
        /**
         * @param path absolute path of the saved file
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress percent done, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
