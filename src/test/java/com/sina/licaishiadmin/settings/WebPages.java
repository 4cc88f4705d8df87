/*
 * Static helpers for tests of in-app web pages. systemWebView unwraps the X5 WebView into the
 * platform WebView that Robolectric shadows, whose last loaded URL then feeds fetch, which reads
 * the page over HTTP, or prompt, which hands a message to the chrome client the app set as a
 * page's prompt() call would.
 */
package com.sina.licaishiadmin.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The app's web pages as a page meets them: the platform WebView under the X5 one, the page's prompt() bridge. */
final class WebPages {

    private WebPages() {
    }

    /** The platform WebView the X5 WebView with this id draws with (X5's core is not on this machine). */
    static WebView systemWebView(Activity activity, int id) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(id);
        // getView gives the inner view the X5 WebView draws with, and the cast relies on that
        // inner view being a platform WebView here.
        return (WebView) x5.getView();
    }

    /** The page at this address, as the WebView would fetch it. */
    static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200, for example 404, becomes an IOException that carries the URL
        // and the code.
        if (c.getResponseCode() != 200) {
            throw new IOException(url + ": " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * What the page's {@code prompt(message)} does: the WebView hands it to the chrome client the app
     * set (LcsWebViewProtocol's bridge); true if the app answered it.
     */
    static boolean prompt(WebView web, String message) {
        // A one-element array, because the lambda cannot assign a local variable.
        boolean[] answered = new boolean[1];
        // Called when the app either confirms or cancels the result; both count as answered.
        JsResult.ResultReceiver receiver = result -> answered[0] = true;
        // JsPromptResult has no public constructor, so it is built by reflection around the
        // receiver.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        // The page's last loaded URL is passed as the prompt's origin, with an empty default
        // value.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), message, "", result);
        // Only an answer given before onJsPrompt returns is seen; a later answer is never counted.
        return answered[0];
    }
}
