package com.dortatra.community.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the business classes parse and write JSON with.
 */
public class GsonUtil
{
    private GsonUtil()
    {
    }

    public static Gson CreateGson()
    {
        return new GsonBuilder().create();
    }
}
