/*
 * Turns the collected data into a GET whose params travel in the url's query, so it has no body.
 */
package com.dortatra.community.common.utils.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET with the params in the query.
 */
public class GetRequest extends OkHttpRequest
{
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // buildRequest ignores this null, since a GET is sent without a body.
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // Setting the url again replaces the plain url that generateRequest set with the one that
        // carries the query.
        return builder.url(appendParams(url, params)).get().build();
    }
}
