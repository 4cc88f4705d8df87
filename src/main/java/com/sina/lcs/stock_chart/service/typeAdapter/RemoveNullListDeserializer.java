/*
 * Deserializes a JSON array into a List after dropping its JSON null elements, so nulls in the
 * input never reach the parsed list.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson解析类，把list中为jsonnull的元素移除后再解析
 */
public class RemoveNullListDeserializer<T> implements JsonDeserializer<List<T>>
{

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        JsonArray jsonArray = new JsonArray();
        // The input must be an array, since getAsJsonArray throws IllegalStateException otherwise;
        // for example [1,null,2] becomes [1,2].
        for (JsonElement jsonElement : json.getAsJsonArray())
        {
            if (jsonElement.isJsonNull())
            {
                continue;
            }
            jsonArray.add(jsonElement);
        }

        // A fresh default Gson parses the filtered array, so adapters registered on the caller's
        // Gson are not applied to the elements.
        Gson create = new GsonBuilder().create();

        return NBSGsonInstrumentation.fromJson(create, jsonArray, typeOfT);

    }
}
