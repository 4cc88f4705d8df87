/*
 * Runs VolleyNet requests against an in-process HttpServer that is started fresh on a free port
 * for each test. The /gifts context records the deviceId header it receives and answers with a
 * code-0 wrapper holding one gift; /denied answers with code -1003 and a message. The tests build
 * a GET with a header and a POST with a body through the same fluent chain, then wait on an
 * AtomicReference filled by the callback. Together they check header sending, parsing into
 * DataWrapper<List<MGiftModel>>, and that an error code in the body reaches onRequestError with
 * its message.
 */
package com.pelrezo.framework.network.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.sinagson.reflect.TypeToken;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.DataWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class VolleyNetTest {
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread. It stays null if no
     * request reached /gifts, because getFirst returns null for an absent header.
     */
    private final AtomicReference<String> deviceIdSeen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gifts", exchange -> {
            deviceIdSeen.set(exchange.getRequestHeaders().getFirst("deviceId"));
            reply(exchange, "{\"code\":0,\"msg\":\"ok\",\"sys_time\":\"2024-03-01 10:00:00\","
                    + "\"data\":[{\"id\":7,\"title\":\"Rose\",\"price\":\"10\"}]}");
        });
        // The status is still 200: the failure is signalled only by the JSON code, so this covers
        // errors reported inside the body.
        server.createContext("/denied", exchange ->
                reply(exchange, "{\"code\":-1003,\"msg\":\"no right\",\"data\":null}"));
        server.start();
    }

    /**
     * Shared by both contexts. The length is measured on the UTF-8 bytes, not the string, because
     * multi-byte characters would make the two differ.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Joins the server's actual port with the path; for example, port 54321 and /gifts give a
     * loopback URL ending in :54321/gifts.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns without failing on timeout, leaving the caller's assertions to catch a reference
     * that is still null.
     */
    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void getWithHeadersIsParsedIntoDataWrapper() throws Exception {
        Header header = new Header.Builder().add("deviceId", "dev-42").build();
        AtomicReference<DataWrapper<List<MGiftModel>>> result = new AtomicReference<>();

        // The anonymous TypeToken subclass carries the full generic type, which the
        // getData().get(0).getId() and getTitle() checks depend on.
        VolleyNet.connect().createRequest().get(header).pathUrl(url("/gifts")).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MGiftModel>>>() {
                }).execute("test", new RequestCallback<DataWrapper<List<MGiftModel>>>() {
                    // Left empty, so an error leaves result null; the test then fails at
                    // assertNotNull after waitFor times out.
                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<List<MGiftModel>> data) {
                        result.set(data);
                    }
                });
        waitFor(result);

        assertNotNull(result.get());
        assertEquals("dev-42", deviceIdSeen.get());
        assertEquals("2024-03-01 10:00:00", result.get().getSys_time());
        assertEquals(7, result.get().getData().get(0).getId());
        assertEquals("Rose", result.get().getData().get(0).getTitle());
    }

    @Test
    public void serverErrorCodeReachesListener() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();

        // The handler for /denied ignores the form body, so only the response's code and msg
        // matter here.
        VolleyNet.connect().createRequest().post(new Header.Builder().build(),
                        new Body.Builder().add("phone", "13800000000").build())
                .pathUrl(url("/denied")).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute("test", new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        // Joined as code:msg, so -1003 and "no right" give "-1003:no right".
                        error.set(errorCode + ":" + errorMessage);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper data) {
                        // Success also writes a marker, so the wait ends at once and the equality
                        // check fails instead of timing out.
                        error.set("success");
                    }
                });
        waitFor(error);

        assertEquals("-1003:no right", error.get());
    }
}
