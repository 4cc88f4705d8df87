package com.sina.licaishicircle;

import com.sina.licaishiadmin.start.StartHarness;

import java.io.Closeable;
import java.io.IOException;

import chatserver.ChatServer;

/**
 * The app under Robolectric with its stand-ins for the circle jobs: the stand-in API server (the
 * start's harness, logged in), and the stand-in chat server on the port after the API server's,
 * pushing what the app posts to a circle to the circle's room.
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

    @Override
    public void close() {
        h.close();
        chat.stop();
    }
}
