/*
 * Contract for builders taking request parameters, as a map or one pair, each returning a builder
 * to chain.
 */
package com.dortatra.community.common.utils.okhttp.builder;

import java.util.Map;

public interface HasParamsAble
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
