/*
 * Reads a JSON boolean leniently for Gson, accepting booleans, numbers and strings, and writes it
 * back as a plain JSON boolean or null.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * boolean解析兼容int
 * 如果是int值为0整体为False，反之为True
 * */
public class BooleanAsIntAdapter extends TypeAdapter<Boolean>
{

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
        }
        else
        {
            out.value(value);
        }
    }


    @Override
    public Boolean read(JsonReader in) throws IOException
    {
        JsonToken peek = in.peek();
        switch (peek)
        {
            case BOOLEAN:return in.nextBoolean();
            case NULL: in.nextNull();return null;
            // Numbers map by a nonzero test, so 0 gives false and 1 or -3 give true; nextInt
            // throws on a non-integer such as 1.5.
            case NUMBER: return in.nextInt() !=0;
            // parseBoolean gives true only for "true" in any letter case, so "1" or "yes" read as
            // false.
            case STRING:return Boolean.parseBoolean(in.nextString());
            default: throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);

        }
    }





}
