package com.dortatra.community.common.utils.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands over the reply body as a string.
 */
public abstract class StringCallback extends Callback<String>
{
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException
    {
        return response.body().string();
    }
}
