package com.dortatra.community.common.view.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reply whose data is one object of T (the two-list entities):
 * {"status":"1","msg":"...","data":{"resultcount":[...],"resultorder":[...]}}.
 */
public class WebResultc<T>
{
    // status and msg are read only through WebResult in BaseBusiness.
    private String status;
    private String msg;
    private T data;

    public T getData()
    {
        return data;
    }

    public static <T> WebResultc<T> fromJson(String json, Class<T> clazz)
    {
        Type type = TypeToken.getParameterized(WebResultc.class, clazz).getType();
        return new Gson().fromJson(json, type);
    }
}
