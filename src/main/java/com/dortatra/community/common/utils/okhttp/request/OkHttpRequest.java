/*
 * build() only wraps this object in a RequestCall. generateRequest, called later, sets the url,
 * tag and headers on the shared Request.Builder. It then asks the subclass for a body and lets the
 * subclass finish the Request with it, so a subclass may overwrite the url and pick the method.
 */
package com.dortatra.community.common.utils.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the concrete requests: holds what the builder collected and turns it into an okhttp3
 * Request.
 */
public abstract class OkHttpRequest
{
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    public Request generateRequest()
    {
        builder.url(url).tag(tag);
        if (headers != null)
        {
            for (String key : headers.keySet())
            {
                // header replaces any earlier value under the same name, so each key is sent once.
                builder.header(key, headers.get(key));
            }
        }
        return buildRequest(buildRequestBody());
    }

    public int getId()
    {
        return id;
    }

    /**
     * The url with params added as query parameters (encoded).
     */
    protected static String appendParams(String url, Map<String, String> params)
    {
        // With no params, the url is returned as given, without being parsed.
        if (params == null || params.isEmpty())
        {
            return url;
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String key : params.keySet())
        {
            urlBuilder.addQueryParameter(key, params.get(key));
        }
        return urlBuilder.build().toString();
    }
}
