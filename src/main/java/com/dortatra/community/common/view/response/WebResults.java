package com.dortatra.community.common.view.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reply whose data is a plain list of T: {"status":"1","msg":"...","data":[<T>, ...]}.
 */
public class WebResults<T>
{
    // status and msg are read only through WebResult in BaseBusiness.
    private String status;
    private String msg;
    private List<T> data;

    public List<T> getData()
    {
        return data;
    }

    /**
     * type is the whole reply type, e.g. new TypeToken<WebResults<X>>(){}.getType().
     */
    public static <T> WebResults<T> fromJson(String json, Type type)
    {
        return new Gson().fromJson(json, type);
    }
}
