/*
 * Builds a fresh Retrofit for a domain that decodes protobuf and JSON bodies, with Gson reading
 * PeriodType from its number and debug mode following Logger.DEBUG. Nothing is cached here, so
 * callers such as HttpApiFactory keep the result.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

public class RetrofitFactory {
    public static Retrofit createRetrofit(String domain) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ServiceProto.PeriodType.class, new PeriodTypeAdapter())
                .create();
        return new RetrofitBuilder()
                .addConvertFactory(ProtoConverterFactory.create())//protobuf
                .addConvertFactory(GsonConverterFactory.create(gson))
                .withDomain(domain)
                .withDebug(Logger.DEBUG)
                .build();
    }
}
