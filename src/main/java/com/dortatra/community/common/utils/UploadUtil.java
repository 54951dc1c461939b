/*
 * Compresses a local image, posts it as a form to the service url held in a string resource, and
 * passes the parsed image url to a Handler. The constructor only stores the context, path and
 * handler. uploadFile does the whole request on the calling thread. It goes through the shared
 * OkHttp client directly, bypassing the wrapper's main-thread callbacks.
 */
package com.dortatra.community.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.common.view.response.WebResult;
import com.dortatra.community.component.user.entity.ImageUrl;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads one image file the way UserBusiness.Uplodphoto does (method utilbasezjpg, the JPEG as a
 * base64 data url in baseinfo). uploadFile() blocks, so callers run it on a worker thread; on
 * success the handler gets what == 1 with the returned ImageUrl under "data". A failure is only
 * logged.
 */
public class UploadUtil
{
    private Context context;
    private String path;
    private Handler handler;

    public UploadUtil(Context context, String path, Handler handler)
    {
        this.context = context;
        this.path = path;
        this.handler = handler;
    }

    public void uploadFile()
    {
        try
        {
            // The image is halved until it fits 1000x1000, then written as JPEG at quality 80. A
            // 4000x3000 photo is sampled by 4, to 1000x750.
            byte[] data = BitmapUtils.compressBitmapToBytes(path, 1000, 1000, 80);
            FormBody body = new FormBody.Builder()
                    .add("method", "utilbasezjpg")
                    .add("baseinfo", "data:image/jpeg;base64," + Base64.encodeToString(data, Base64.NO_WRAP))
                    .build();
            Request request = new Request.Builder()
                    .url(context.getString(R.string.url_service_test))
                    .post(body)
                    .build();
            // Blocks until the reply arrives; a network error is thrown to the outer catch.
            Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            try
            {
                if (!response.isSuccessful())
                {
                    L.e("upload failed, code:" + response.code());
                    return;
                }
                WebResult<ImageUrl> result = WebResult.fromJson(response.body().string(), ImageUrl.class);
                if (!result.isSuccesss())
                {
                    L.e("upload failed: " + result.getMsg());
                    return;
                }
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", result.getData());
                message.setData(bundle);
                handler.sendMessage(message);
            }
            finally
            {
                // Closed on every path, including the early returns, to release the connection.
                response.close();
            }
        }
        catch (Exception e)
        {
            // Catches everything, including an image that cannot be decoded, so the worker thread
            // does not die.
            L.e("upload failed: " + e);
        }
    }
}
