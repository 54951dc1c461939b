package com.dortatra.community.common.view.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reply body of every backend call: {"status":"1","msg":"...","data":<T>}.
 * status "1" means success; any other status is a failure and msg is the reason.
 */
public class WebResult<T>
{
    private String status;
    private String msg;
    private T data;

    public String getStatus()
    {
        return status;
    }

    public String getMsg()
    {
        return msg;
    }

    public T getData()
    {
        return data;
    }

    public boolean isSuccesss()
    {
        return "1".equals(status);
    }

    /**
     * data is parsed as clazz.
     */
    public static <T> WebResult<T> fromJson(String json, Class<T> clazz)
    {
        Type type = TypeToken.getParameterized(WebResult.class, clazz).getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * type is the whole reply type, e.g. new TypeToken<WebResult<ArrayList<X>>>(){}.getType().
     */
    public static <T> WebResult<T> fromJson(String json, Type type)
    {
        return new Gson().fromJson(json, type);
    }
}
