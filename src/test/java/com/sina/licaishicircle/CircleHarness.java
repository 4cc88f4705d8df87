package com.sina.licaishicircle;

import android.content.Intent;

import com.sina.licaishiadmin.start.StartHarness;

import java.io.Closeable;
import java.io.IOException;

import chatserver.ChatServer;

/**
 * The app under Robolectric with its stand-ins for the circle jobs: the stand-in API server (the
 * start's harness, logged in), and the stand-in chat server on the port after the API server's,
 * pushing what the app posts to a circle to the circle's room. The circles' tests are skipped
 * while the screens they go through are not in the build.
 */
public class CircleHarness implements Closeable {
    public final StartHarness h;
    public final ChatServer chat;

    public CircleHarness() throws IOException {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        chat = new ChatServer(h.server.port() + 1).start();
        chat.followPosts(() -> h.server.posts("app/balaComment"));
    }

    /** True when the app class and these circle screens are in the build (the part lands piece by piece). */
    public static boolean built(String... classNames) {
        if (!StartHarness.isBuilt("com.sina.licaishiadmin.LCSApp")) {
            return false;
        }
        for (String name : classNames) {
            if (!StartHarness.isBuilt(name)) {
                return false;
            }
        }
        return true;
    }

    /** An intent for one of the app's screens, by class name. */
    public static Intent screen(String className) {
        return new Intent().setClassName(StartHarness.app(), className);
    }

    @Override
    public void close() {
        h.close();
        chat.stop();
    }
}
