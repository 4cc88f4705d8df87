/*
 * Tests AppHostHelper's URL rewriting and its environment switch. One test checks that
 * interceptUrl, under the production environment, replaces both legacy hosts in a single address.
 * The other points the local environment at an HttpServer on a free port and sends a VolleyNet GET
 * to an API-host URL, which must arrive at that server with its path kept. AppHostHelper and
 * HostFactory are shared singletons, so the environment and local host are saved before each test
 * and written back after it, leaving later tests in the same JVM with the values they started
 * with.
 */
package com.pelrezo.framework.network.httpserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.sinagson.reflect.TypeToken;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyNet;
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
import java.util.concurrent.atomic.AtomicReference;

/** The host setting: the app's server addresses as AppHostHelper.interceptUrl rewrites them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class AppHostHelperTest {

    /**
     * Filled by remember and written back by restore, so one test's environment change never
     * reaches the next.
     */
    private int envBefore;
    private String localHostBefore;

    @Before
    public void remember() {
        envBefore = AppHostHelper.INSTANCE.getAppEnv();
        localHostBefore = HostFactory.INSTANCE.getLOCAL_HOST();
    }

    @After
    public void restore() {
        AppHostHelper.INSTANCE.setAppEnv(envBefore);
        AppHostHelper.INSTANCE.setLocalHost(localHostBefore);
    }

    /** Both legacy hosts in one address are moved, not only the last one. */
    @Test
    public void bothLegacyHostsAreRewritten() {
        // Each legacy host has its own target: legacy-one becomes app-main and legacy-two, inside
        // the query string, becomes stock-main.
        AppHostHelper.INSTANCE.setAppEnv(HostFactoryKtKt.APP_PRODUCTION);
        assertEquals("http://static.app-main.example/a?from=http://static.stock-main.example/b",
                AppHostHelper.INSTANCE.interceptUrl(
                        "http://static.legacy-one.example/a?from=http://static.legacy-two.example/b"));
    }

    /** With env APP_LOCAL a request VolleyNet makes to the API host reaches the local server. */
    @Test
    public void localEnvSendsVolleyRequestsToLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort();
        // a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> pathSeen = new AtomicReference<>();
        server.createContext("/", exchange -> {
            pathSeen.set(exchange.getRequestURI().getPath());
            // The body carries code 0, which the "ok" assertion relies on; VolleyNetTest shows
            // that a non-zero code goes to onRequestError instead.
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact byte length is sent so the client knows where the body ends, and closing
            // the stream in try-with-resources completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The finally block stops the server even when an assertion fails, so its port and thread
        // do not outlive the test.
        try {
            AppHostHelper.INSTANCE.setAppEnv(HostFactoryKtKt.APP_LOCAL);
            // The local host is built from the port the server actually got, so a rewritten URL
            // can only reach this server.
            AppHostHelper.INSTANCE.setLocalHost("http://127.0.0.1:" + server.getAddress().getPort());
            AtomicReference<String> result = new AtomicReference<>();

            // The URL names the API host; the test passes only if interceptUrl moves it to the
            // local host and keeps /apic1/clientGuide, which pathSeen then records.
            VolleyNet.connect().createRequest().get(new Header.Builder().build())
                    .pathUrl("https://api.app-main.example/apic1/clientGuide").fromJsonObject()
                    .mappingInto(new TypeToken<DataWrapper>() {
                    }).execute("test", new RequestCallback<DataWrapper>() {
                        @Override
                        public void onRequestError(int errorCode, String errorMessage) {
                            result.set("error " + errorCode);
                        }

                        @Override
                        public void onRequestSuccess(DataWrapper data) {
                            result.set("ok");
                        }
                    });
            // The callback is awaited on the main looper, which Robolectric runs here only when it
            // is idled, so each pass idles it and then sleeps 20 ms. After 10 seconds with no
            // result, the assertion sees null.
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals("ok", result.get());
            assertEquals("/apic1/clientGuide", pathSeen.get());
        } finally {
            server.stop(0);
        }
    }
}
