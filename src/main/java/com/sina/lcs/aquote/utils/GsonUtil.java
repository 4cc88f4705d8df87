/*
 * Shares a single Gson built with default GsonBuilder settings among all callers.
 */
package com.sina.lcs.aquote.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }
}
