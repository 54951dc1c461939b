/*
 * Keeps GetBuilder's url, tag, params, headers and id setup but builds a HEAD request through
 * OtherRequest, passing null for its first two arguments.
 */
package com.dortatra.community.common.utils.okhttp.builder;

import com.dortatra.community.common.utils.okhttp.request.OtherRequest;
import com.dortatra.community.common.utils.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }

}
