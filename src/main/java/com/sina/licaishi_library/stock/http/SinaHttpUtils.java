/*
 * Builds GET URLs from name-value pairs and runs a GET through a caller-supplied HttpClient,
 * asking for gzip and turning the outcome into a SinaHttpResponse. httpGetWithZip checks its
 * inputs, executes the request, then either drains the body of a non-200 reply or passes a 200
 * body to readBody, which unzips only when the entity declares gzip. No state is shared between
 * calls, and the HttpClient and its connections belong to the caller.
 */
package com.sina.licaishi_library.stock.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 行情接口的 GET 请求：拼接查询参数，要求 gzip 压缩并解压返回体。
 * 结果的状态码：HTTP 200 为 SinaHttpResponse.Success，其他 HTTP 状态原样返回，网络异常为 NetError。
 */
public class SinaHttpUtils {

    /**
     * Used both to encode query pairs and to decode every response body, gzip or not.
     */
    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String getURL(String url, List<NameValuePair> nvps) {
        return getURL(url, nvps, null);
    }

    /**
     * url 后接编码后的参数；charset 为 null 时用 UTF-8。
     */
    public static String getURL(String url, List<NameValuePair> nvps, String charset) {
        if (nvps == null || nvps.isEmpty()) {
            // With no pairs the url comes back unchanged, with no "?" appended.
            return url;
        }
        String query = URLEncodedUtils.format(nvps, charset != null ? charset : DEFAULT_CHARSET);
        // Uses "&" when the url already carries a query, so "list?a=1" plus b="x y" gives
        // "list?a=1&b=x+y", since the pairs are form-encoded.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static SinaHttpResponse httpGetWithZip(HttpClient httpClient, String url) {
        if (httpClient == null || url == null) {
            return new SinaHttpResponse(SinaHttpResponse.ParamsError);
        }
        HttpGet httpGet = new HttpGet(url);
        // This only asks for gzip, and the server may still answer uncompressed, which readBody
        // handles.
        httpGet.addHeader("Accept-Encoding", "gzip");
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpResponse.getEntity();
            if (statusCode != 200) {
                if (entity != null) {
                    // Draining the entity lets the client reuse the connection, and the non-200
                    // code itself becomes the response status.
                    EntityUtils.consume(entity);
                }
                return new SinaHttpResponse(statusCode);
            }
            return new SinaHttpResponse(SinaHttpResponse.Success, readBody(entity));
        } catch (Exception e) {
            // Any failure, including one thrown while reading or unzipping a 200 body, aborts the
            // request and is reported as NetError.
            httpGet.abort();
            return new SinaHttpResponse(SinaHttpResponse.NetError);
        }
    }

    private static String readBody(HttpEntity entity) throws IOException {
        if (entity == null) {
            return null;
        }
        Header encoding = entity.getContentEncoding();
        // Content-Encoding is compared case-insensitively, and a missing header is treated as
        // plain text.
        if (encoding == null || !"gzip".equalsIgnoreCase(encoding.getValue())) {
            return EntityUtils.toString(entity, DEFAULT_CHARSET);
        }
        InputStream in = new GZIPInputStream(entity.getContent());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until end of stream, so the whole unzipped body is held in
            // memory before it is decoded as UTF-8.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(DEFAULT_CHARSET);
        } finally {
            in.close();
        }
    }
}
