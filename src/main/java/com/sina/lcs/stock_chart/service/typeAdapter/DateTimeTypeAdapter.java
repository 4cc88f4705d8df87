/*
 * Turns a JSON string into a Joda DateTime by choosing a parser from the text's shape: ISO parsing
 * for a trailing Z, DateUtil's date-time parser when it holds a colon, otherwise its date-only
 * parser; any exception, including non-string input, yields null.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sina.lcs.stock_chart.util.DateUtil;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter implements JsonDeserializer<DateTime>
{

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        try
        {
            String elementStr = json.getAsString();
            // The Z test must come first, because ISO text with a time also contains colons and
            // would otherwise reach the colon branch.
            if (elementStr.endsWith("Z"))
            {
                return ISODateTimeFormat.dateTime().parseDateTime(elementStr);
            }
            if(elementStr.contains(":"))
            {
                return DateUtil.parse_yyyy_MM_dd_HHmmss(elementStr);
            }
            return DateUtil.parse_yyyy_MM_dd(elementStr);
        }
        catch (Exception e)
        {
        }
        return null;
    }
}
