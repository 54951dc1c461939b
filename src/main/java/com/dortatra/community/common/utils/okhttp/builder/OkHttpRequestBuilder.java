package com.dortatra.community.common.utils.okhttp.builder;

import com.dortatra.community.common.utils.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Common part of the request builders: the url and what build() hands to the request.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
