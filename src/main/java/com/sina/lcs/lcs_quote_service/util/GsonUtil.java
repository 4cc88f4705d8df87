/*
 * Shares one default-configured Gson instance, built once at class load and returned by getGson.
 */
package com.sina.lcs.lcs_quote_service.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static Gson gson = null;
    static {
        gson = new GsonBuilder().create();
    }

    public static Gson getGson()
    {
        return gson;
    }

}
