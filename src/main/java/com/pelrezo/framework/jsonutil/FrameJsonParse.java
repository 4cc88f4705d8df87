/*
 * Converts between Java objects and JSON text with Gson, using org.json to split a JSON array into
 * elements for list parsing. Most methods catch errors, print them, and return null or an empty
 * list instead of throwing. objectToJsonString catches nothing. JsonToList catches only
 * JSONException, so a Gson mapping error inside its loop still reaches the caller.
 */
package com.pelrezo.framework.jsonutil;

import android.text.TextUtils;
import android.util.Log;

import com.google.sinagson.Gson;
import com.google.sinagson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析json串转换成java对象;
 */
public class FrameJsonParse {


    /**
     * Returns null rather than throwing if Gson fails to serialize the object.
     */
    public static String tojson(Object obj) {
        String res = null;
        try {
            Gson gson = new Gson();
            res = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * A null jsonString makes the StringReader constructor throw, which is caught here, so the
     * result is null, as it is for any other parse or mapping failure.
     */
    public static <T> T parserJson2Object(String jsonString, Class<T> className) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(jsonString));
            // Lenient mode lets Gson accept input that strict JSON rejects, such as unquoted names
            // or single-quoted strings.
            reader.setLenient(true);
            T result = gson.fromJson(reader, className);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("SPNS", String.valueOf(e.getMessage()));
        }
        return null;
    }

    /**
     * Takes a Type instead of a Class so that generic targets, such as a parameterized List, can
     * be parsed. Failures are logged under a different tag from the Class overload.
     */
    public static <T> T parserJson2Object(String jsonString, Type typeOfT) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(jsonString));
            reader.setLenient(true);
            T result = gson.fromJson(reader, typeOfT);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jsonparseexception", String.valueOf(e.getMessage()));
        }
        return null;
    }


    /**
     * object转换为json字符串
     */
    public static String objectToJsonString(Object object) {
        // Unlike tojson, any serialization exception propagates to the caller.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * json数组字符串转成object列表
     */
    public static <T> List<T> JsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            // Null or empty input skips parsing, so the caller gets an empty list, never null.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each element must be a JSON object, or getJSONObject throws JSONException.
                    // That exception ends the loop, and the elements parsed so far are still
                    // returned. Each object is turned back into text and then mapped by Gson into
                    // clazz.
                    list.add(gson.fromJson(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject), clazz));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

}
