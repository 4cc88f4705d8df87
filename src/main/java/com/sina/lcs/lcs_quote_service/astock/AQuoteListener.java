/*
 * Base listener for subscribed quote pushes. It accepts only packets whose command is one of the
 * four subscribe commands, decodes the JSON body into an AQuote with Gson, and passes the quote
 * with its command to onProcess. JSON dates are read either as yyyyMMdd strings in the
 * Asia/Shanghai zone or as epoch seconds. Quotes without a quoteId or UpdTm are dropped without
 * notice, while malformed JSON and error packets both lead to onFailure.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.lang.reflect.Type;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 数据接收
 */
public abstract class AQuoteListener implements MessageListener<Packet> {
    @Override
    public boolean shouldProcess(Packet packet) {
        // The cast requires the connection to deliver AQuotePucket instances; any other Packet
        // type throws ClassCastException.
        AQuotePucket pucket = (AQuotePucket) packet;

        return pucket.header.wCmd == Command.SUBSCRIBE_QUOTE.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_HK.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_US.getId();
    }

    @Override
    public void onReceiveMessage(Packet packet) {
        try {
            AQuotePucket pucket = (AQuotePucket) packet;

            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                @Override
                public DateTime deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext deserializationContext) throws JsonParseException {
                    try {
                        // A yyyyMMdd string parses to midnight of that day in Asia/Shanghai. Any
                        // other string throws here and falls through to the numeric branch.
                        return parse_yyyyddMM(jsonElement.getAsString());
                    } catch (Exception e) {
                        try {
                            // The number is taken as seconds, so 1000 becomes 1000000 ms after the
                            // epoch. If this also fails, the field is left null.
                            return new DateTime(jsonElement.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception e1) {
                            return null;
                        }
                    }
                }
            });

            Gson gson = builder.create();
            String jsonContent = pucket.jsonContent;

            AQuote quote;

            if (!(gson instanceof Gson)) {
                quote = gson.fromJson(jsonContent, AQuote.class);
            } else {
                quote = NBSGsonInstrumentation.fromJson(gson, jsonContent, AQuote.class);
            }

            // UpdTm is also null when neither date branch could parse the value, so such quotes
            // never reach onProcess.
            if (quote == null
                    || TextUtils.isEmpty(quote.quoteId)
                    || quote.UpdTm == null) {
                return;
            }
            // Only JsonSyntaxException is caught here; any other exception, including one from
            // onProcess, propagates to the caller.
            onProcess(Command.fromId(pucket.header.wCmd), quote);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure(e);
        }

    }

    @Override
    public void onErrorMessage(Packet packet) {
        // Error packets carry no exception, so implementations must accept a null Throwable.
        onFailure(null);
    }

    public abstract void onProcess(Command command, AQuote quote);

    public abstract void onFailure(Throwable e);

    private DateTime parse_yyyyddMM(String dataStr) {
        DateTimeFormatter dateFmt = DateTimeFormat.forPattern("yyyyMMdd");
        // Joda formatters are immutable, so withZone returns a new formatter that has to be
        // assigned back.
        dateFmt = dateFmt.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return dateFmt.parseDateTime(dataStr);
    }
}
