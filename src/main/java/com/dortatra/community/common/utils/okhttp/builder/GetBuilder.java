/*
 * Collects the url and query params for a GET. build() passes url, tag, params, headers and id to
 * a GetRequest, which later appends the params to the url and wraps itself in a RequestCall.
 */
package com.dortatra.community.common.utils.okhttp.builder;

import com.dortatra.community.common.utils.okhttp.request.GetRequest;
import com.dortatra.community.common.utils.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET request; the params go into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsAble
{
    @Override
    public RequestCall build()
    {
        return new GetRequest(url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            // A LinkedHashMap keeps params in the order they were added, so the query string lists
            // them in that order.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
