/*
 * Sets up the app for the circle tests: a StartHarness whose planner has agreed to the privacy
 * notice, has a stored token and has already seen the home guide, plus a ChatServer on the port
 * after the API server's. The two servers are linked by method references: the chat server follows
 * the comments posted to the API server and hands the messages sent in a room to the API server to
 * keep. The remaining helpers open screens, send in a room and read unread counts and toasts, and
 * close stops both servers.
 */
package com.sina.licaishicircle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.IOException;

import chatserver.ChatServer;

/**
 * The app under Robolectric with its stand-ins for the circle jobs: the stand-in API server (the
 * start's harness, a returning planner with a stored token), and the stand-in chat server on the
 * port after the API server's, pushing what the app posts to a circle to the circle's room and keeping what
 * members send there in the circle's comments.
 */
public class CircleHarness implements Closeable {
    public final StartHarness h;
    public final ChatServer chat;

    public CircleHarness() throws IOException {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        // a returning planner has seen the home guide (it opens over the home tab on a first visit)
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_home_page_guide", false);
        // The chat port is always the API port plus one.
        chat = new ChatServer(h.server.port() + 1).start();
        chat.followPosts(h.server::postedComments);
        chat.keepSent(h.server::keepRoomMessage);
    }

    /** An intent for one of the app's screens, by class name. */
    public static Intent screen(String className) {
        return new Intent().setClassName(StartHarness.app(), className);
    }

    /**
     * Opens the app as a returning planner does: the launcher fetches the planner's info (kept as
     * the logged-in planner) and opens the main screen.
     */
    public Activity openApp() {
        h.launch();
        return h.followNext();
    }

    /** The main screen asked to open a circle (its "circle_id" extra) opens that circle's room. */
    public Activity enterRoomFromMainScreen(String circleId) {
        h.start(new Intent(StartHarness.app(), MainActivity.class).putExtra("circle_id", circleId));
        return h.followNext();
    }

    /** In the open room the planner sends this text from the input bar, and it reaches the API server (app/balaComment). */
    public void sendInRoom(String text) {
        // Counting the posts beforehand lets the wait succeed only on a new balaComment post, even
        // when earlier sends are already recorded.
        int before = h.server.posts("app/balaComment").size();
        h.type(R.id.et_content, text);
        h.click(R.id.btn_send);
        assertTrue(h.settleUntil(() -> h.server.posts("app/balaComment").size() > before));
    }

    /** 我的圈子's unread count on this circle's row: empty when none, else the number and a line break. */
    public String unread(String circle) {
        // Joins the texts of the row's tv_circle_unread view, so a count of 3 reads as the number
        // followed by a line break.
        return StartHarness.textsOf(h.rowOf(circle).findViewById(R.id.tv_circle_unread));
    }

    /** From 我的圈子 the planner enters this circle's room, which shows the text, and comes back: the row has no count. */
    public void readInRoom(String circle, String text) {
        h.touch(h.rowOf(circle));
        h.follow();
        assertTrue(h.texts().toString(), h.settleUntil(() -> h.texts().contains(text)));
        h.current().finish();
        // Settling after finish lets the room close before following back to the list, whose count
        // is then polled until it is empty.
        h.settle();
        h.follow();
        assertTrue(unread(circle), h.settleUntil(() -> unread(circle).isEmpty()));
    }

    /** The text of the last toast: the app's toasts show their message in a view (tv_msg). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown at all.
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            // Toasts that have a custom view read their text from tv_msg, or give null if the view
            // lacks it; plain toasts fall back to Robolectric's recorded text.
            TextView text = toast.getView().findViewById(com.pelrezo.framework.R.id.tv_msg);
            return text == null ? null : text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Override
    public void close() {
        // The harness is closed before the chat server is stopped.
        h.close();
        chat.stop();
    }
}
