package com.dortatra.community.common.utils.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method name (HEAD for HeadBuilder). The body is requestBody, else content as
 * text/plain, else none; with no body the params go into the query as for GET.
 */
public class OtherRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        if (requestBody != null)
        {
            return requestBody;
        }
        if (content != null)
        {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        if (requestBody == null)
        {
            builder.url(appendParams(url, params));
        }
        return builder.method(method, requestBody).build();
    }
}
