/*
 * Builds and caches one Retrofit service proxy per quote backend, each pointed at a host looked up
 * by ServerType in ServerHostConfig. Every getter creates its proxy on the first call and keeps it
 * in a static field for later calls. FdzqApi, FdzqQuoteApi, FdzqQuoteNewsApi and GGTApi come from
 * RetrofitFactory. CaiXun99Api, AChartDataApi and GKPDataApi use a RetrofitBuilder with an RxJava
 * call adapter and the Gson factory from gsonBuilder. Logger.DEBUG picks both the test or
 * production host table and the builder's debug flag. That Gson factory can read DateTime values
 * from three wire formats.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.api.AChartDataApi;
import com.sina.lcs.lcs_quote_service.api.CaiXun99Api;
import com.sina.lcs.lcs_quote_service.api.FdzqApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteNewsApi;
import com.sina.lcs.lcs_quote_service.api.GGTApi;
import com.sina.lcs.lcs_quote_service.api.GKPDataApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建各种请求API工厂
 *
 */

public class HttpApiFactory {

    /**
     * Keys into the host tables; XLLG_JINGXUAN has no entry in either map, so getDomain returns
     * null for it.
     */
    public enum ServerType {
        HQ_CAIXUN99,
        HQ_FDZQ,
        HQ_SINA,
        XLGG_QUOTE,
        XLGG_TRADE,
        FDZQ_QUOTE,
        FDZQ_QUOTE_NEWS,
        GGT,
        XLLG_JINGXUAN,
        A_HQ_QUOTE,
        GKP_QUOTE

    }


    private static FdzqApi fdzqApi;

    /**
     * The proxy is built only while the field is null, so a change to Logger.DEBUG after the first
     * call does not change the host already in use.
     */
    public static FdzqApi getFdzqApi() {
        if (fdzqApi == null) {
            fdzqApi = RetrofitFactory
                    .createRetrofit(ServerHostConfig.getDomain(ServerType.HQ_FDZQ))
                    .create(FdzqApi.class);
        }
        return fdzqApi;
    }

    private static CaiXun99Api caiXun99Api;

    /**
     * Points at the A_HQ_QUOTE host, the same base URL as getAChartDataApi, though each getter
     * still builds its own Retrofit instance.
     */
    public static CaiXun99Api getCaiXun99Api() {
        if (caiXun99Api == null) {
            caiXun99Api = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(CaiXun99Api.class);
        }
        return caiXun99Api;
    }


    private static FdzqQuoteApi fdzqQuoteApi;

    public static FdzqQuoteApi getFdzqQuoteApi() {
        if (fdzqQuoteApi == null) {
            fdzqQuoteApi = RetrofitFactory
                    .createRetrofit(ServerHostConfig.getDomain(ServerType.FDZQ_QUOTE))
                    .create(FdzqQuoteApi.class);
        }
        return fdzqQuoteApi;
    }


    private static FdzqQuoteNewsApi fdzqQuoteNewsApi;

    public static FdzqQuoteNewsApi getFdzqQuoteNewsApi() {
        if (fdzqQuoteNewsApi == null) {
            fdzqQuoteNewsApi = RetrofitFactory
                    .createRetrofit(ServerHostConfig.getDomain(ServerType.FDZQ_QUOTE_NEWS))
                    .create(FdzqQuoteNewsApi.class);
        }
        return fdzqQuoteNewsApi;
    }

    private static GGTApi ggtApi;

    public static GGTApi getGGTApi() {
        if (ggtApi == null) {
            ggtApi = RetrofitFactory
                    .createRetrofit(ServerHostConfig.getDomain(ServerType.GGT))
                    .create(GGTApi.class);
        }
        return ggtApi;
    }

    private static AChartDataApi aChartDataApi;

    public static AChartDataApi getAChartDataApi() {
        if (aChartDataApi == null) {
            aChartDataApi = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(AChartDataApi.class);
        }
        return aChartDataApi;
    }

    private static GKPDataApi gkpDataApi;

    /**
     * Same lazy pattern as the other builder-based getters, against the GKP_QUOTE host.
     */
    public static GKPDataApi getGKPChartDataApi() {
        if (gkpDataApi == null) {
            gkpDataApi = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.GKP_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(GKPDataApi.class);
        }
        return gkpDataApi;
    }


    /**
     * Holds two fixed host tables keyed by ServerType; only the XLGG_QUOTE, XLGG_TRADE and
     * FDZQ_QUOTE entries differ between them.
     */
    private static class ServerHostConfig {
        /**
         * Anonymous HashMap subclass filled in an instance initializer; it is static and mutable,
         * and every getter reads it through getDomain.
         */
        private static Map<ServerType, String> PRODUCT = new HashMap<ServerType, String>() {
            {
                put(ServerType.HQ_CAIXUN99, "http://stockhq.provider-one.example/");
                put(ServerType.HQ_FDZQ, "https://history.provider-two.example/");
                put(ServerType.HQ_SINA, "https://hq.sinajs.cn/");
                put(ServerType.XLGG_QUOTE, "https://hk-quote.provider-three.example/");
                put(ServerType.XLGG_TRADE, "http://hk-trade.provider-three.example/");
                put(ServerType.FDZQ_QUOTE, "https://apitrade.provider-four.example/");
                put(ServerType.FDZQ_QUOTE_NEWS, "https://apinews.provider-four.example/");
                put(ServerType.A_HQ_QUOTE, "http://stockhq-cloud.provider-one.example/");
                put(ServerType.GKP_QUOTE, "http://gkpzb.provider-one.example");
                put(ServerType.GGT, "https://cms.provider-four.example/");
            }
        };
        private static Map<ServerType, String> TEST = new HashMap<ServerType, String>() {
            {
                put(ServerType.HQ_CAIXUN99, "http://stockhq.provider-one.example/");
                put(ServerType.HQ_FDZQ, "https://history.provider-two.example/");
                put(ServerType.HQ_SINA, "https://hq.sinajs.cn/");
                put(ServerType.XLGG_QUOTE, "https://test-hk-quote.provider-three.example/");
                put(ServerType.XLGG_TRADE, "http://test-hk-trade.provider-three.example");
                put(ServerType.FDZQ_QUOTE, "https://apistock.provider-four.example/");
                put(ServerType.FDZQ_QUOTE_NEWS, "https://apinews.provider-four.example/");
                put(ServerType.A_HQ_QUOTE, "http://stockhq-cloud.provider-one.example/");
                put(ServerType.GKP_QUOTE, "http://gkpzb.provider-one.example");
                put(ServerType.GGT, "https://cms.provider-four.example/");
            }
        };

        /**
         * Returns the TEST host when Logger.DEBUG is true and the PRODUCT host otherwise; a type
         * absent from the chosen table yields null.
         */
        public static String getDomain(ServerType type) {
            if (Logger.DEBUG)
                return TEST.get(type);
            else
                return PRODUCT.get(type);
        }
    }

    ///////////////////////////////////////自定义序列化──start//////////////////////////

    private static GsonConverterFactory gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Gson calls this for each DateTime value; the formats are tried in a fixed order, any
        // exception is swallowed, and the first parse that does not throw wins.
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                try {
                    // Full form: eight date digits, a space, then 24-hour hours, minutes and
                    // seconds, read as Shanghai local time.
                    return parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception e) {
                }

                try {
                    // Date-only form; missing time fields default to zero, giving midnight at the
                    // start of that day in Shanghai.
                    return parse_yyyyddMM(json.getAsString());
                } catch (Exception e) {
                }

                // fall back to a unix timestamp in seconds
                try {
                    // For example, a JSON number 1500 becomes 1,500,000 milliseconds since the
                    // epoch, shown in the JVM's default time zone.
                    return new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000L);
                } catch (Exception e) {
                }

                // When all three attempts fail the DateTime is null, so one bad value does not
                // abort the whole response.
                return null;
            }
        });
        // Only the DateTime adapter is registered here; unlike the Gson in RetrofitFactory, this
        // one has no PeriodType adapter.
        return GsonConverterFactory.create(builder.create());
    }

    public static DateTime parse_yyyyddMM_hhmmss(String str) {
        // A new formatter is built on every call; parsing throws on text that does not match the
        // whole pattern, which lets the deserializer fall through to the next format.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(str, formatter);
    }

    public static DateTime parse_yyyyddMM(String str) {
        // Uses the same zone as the full form, so both parsers agree on where a day starts.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(str, formatter);
    }

    ///////////////////////////////////////自定义序列化──end//////////////////////////
}
