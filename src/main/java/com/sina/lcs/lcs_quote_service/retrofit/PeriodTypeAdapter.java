/*
 * Maps the protobuf PeriodType enum to and from its numeric value in JSON. It writes getNumber()
 * and reads back through forNumber, and a JSON null becomes a null enum in either direction.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.io.IOException;

public class PeriodTypeAdapter extends TypeAdapter<ServiceProto.PeriodType> {
    @Override
    public void write(JsonWriter out, ServiceProto.PeriodType value) throws IOException {
        // A null value is written as JSON null.
        if (value != null) {
            out.value(value.getNumber());
        } else {
            out.nullValue();
        }
    }

    @Override
    public ServiceProto.PeriodType read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        int number = in.nextInt();
        // forNumber returns null for a number with no matching constant, so an unknown period
        // reads as null instead of failing.
        return ServiceProto.PeriodType.forNumber(number);
    }
}
