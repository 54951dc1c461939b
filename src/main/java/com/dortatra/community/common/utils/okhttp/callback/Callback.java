package com.dortatra.community.common.utils.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of one request. parseNetworkResponse runs on OkHttp's thread; onError, onResponse and
 * inProgress are delivered on the main thread.
 */
public abstract class Callback<T>
{
    /**
     * Download progress: progress from 0 to 1 of total bytes.
     */
    public void inProgress(float progress, long total, int id)
    {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
