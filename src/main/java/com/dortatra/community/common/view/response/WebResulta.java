package com.dortatra.community.common.view.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reply whose data wraps the list: {"status":"1","msg":"...","data":{"resultorder":[<T>, ...]}}.
 */
public class WebResulta<T>
{
    // status and msg are read only through WebResult in BaseBusiness.
    private String status;
    private String msg;
    private Data<T> data;

    public Data<T> getData()
    {
        return data;
    }

    /**
     * Callers pass the token WebResulta<List<X>> and read the reply as WebResulta<X>, so Gson fills
     * resultorder from the token's List<X> and getResultorder hands that list out.
     */
    public static <T> WebResulta<T> fromJson(String json, Type type)
    {
        return new Gson().fromJson(json, type);
    }

    public static class Data<T>
    {
        private T resultorder;

        @SuppressWarnings("unchecked")
        public List<T> getResultorder()
        {
            return (List<T>) (Object) resultorder;
        }
    }
}
