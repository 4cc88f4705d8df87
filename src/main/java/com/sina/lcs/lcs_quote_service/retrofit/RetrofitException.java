package com.sina.lcs.lcs_quote_service.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Exception thrown if there is an exception while making the request or
 * unwrapping the response.
 */
public class RetrofitException extends RuntimeException {
    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }


    /**
     * The message is the status code and reason, for example "404 Not Found".
     */
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * HttpException is checked before IOException. Anything else, including runtime errors,
     * becomes UNEXPECTED.
     */
    public static RetrofitException from(Throwable exception) {
        if (exception instanceof HttpException) {
            Response response = ((HttpException) exception).response();
            // No Retrofit instance is available here, so getRetrofit returns null for errors built
            // this way.
            return RetrofitException.httpError(response.raw().request().url().toString(), response, null);
        }

        if (exception instanceof IOException) {
            return RetrofitException.networkError((IOException) exception);
        }


        return RetrofitException.unexpectedError(exception);
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    /**
     * url and response are null for NETWORK and UNEXPECTED errors. The cause is null for HTTP
     * errors.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The Retrofit this request was executed on
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * HTTP response body converted to specified {@code type}. {@code null} if there is no
     * response.
     *
     * @throws IOException if unable to convert the body to the specified {@code type}.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Returns null for NETWORK and UNEXPECTED errors, since those carry no response.
        if (response == null || response.errorBody() == null) {
            return null;
        }

        // Always uses a default Gson converter, whichever converter the failing API was built
        // with.
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], retrofit);

        return (T) converter.convert(response.errorBody());
    }
}
