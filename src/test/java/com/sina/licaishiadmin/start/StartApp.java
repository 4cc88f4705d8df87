/*
 * Drives the app end to end under Robolectric so a person can look at the result; it asserts
 * nothing. It opens a StartHarness, a quote server two ports above the harness's API server and a
 * chat server one port above it. Then it either walks a first-time user from the launcher through
 * the privacy dialog, the intro pages, SMS login and the main tabs, or opens one named screen as a
 * logged-in user. After either path the optional taps run. Every step goes through save, whose
 * shared counter numbers the screenshots in the order they were taken.
 */
package com.sina.licaishiadmin.start;


import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import chatserver.ChatServer;
import com.sina.lcs.quoteserver.QuoteServer;
import com.sina.licaishiadmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

/**
 * The start command (not part of the normal test run: its name matches no test pattern).
 *
 * <pre>
 * mvn -q test -Dtest=StartApp                       # a new user: launcher, permissions, privacy
 *                                                   # dialog, SMS login, the main screen's tabs
 * mvn -q test -Dtest=StartApp -Dscreen=com.sina.licaishiadmin.ui.activity.MainActivity -Dextras=TabId=4 (a value in '' stays a string)
 *                                                   # one screen, logged in, with extras (k=v,k=v)
 * </pre>
 * Each screen reached is saved as target/screens/NN-name.png and its visible texts are printed.
 * The stand-in API server runs for the duration (port: -Dstub.port, default any free one), and the
 * stand-in quote server two ports after it, where the app's host setting finds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * The path is relative to the working directory, and screenshot creates the directory on first
     * use.
     */
    private final File screens = new File("target/screens");
    /**
     * save pre-increments this, so the first file is 01-welcome.png and the second 02-....
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // When the block exits, even by an exception, the quote socket closes first and then the
        // harness, which destroys its activities, stops its server and restores the process-wide
        // host setting.
        try (StartHarness h = new StartHarness();
             ServerSocket quotes = QuoteServer.start(h.server.port() + 2, "stubs/quote-server/data/quotes.csv")) {
            // the circle rooms' socket, one port after the API server's, as CircleHarness joins it
            ChatServer chat = new ChatServer(h.server.port() + 1).start().keepSent(h.server::keepRoomMessage);
            chat.followPosts(h.server::postedComments);
            // An absent or empty -Dscreen chooses the new-user walk; any other value names the
            // activity to open.
            String screen = System.getProperty("screen", "");
            if (screen.isEmpty()) {
                asNewUser(h);
            } else {
                openScreen(h, screen, System.getProperty("extras", ""));
            }
            // The taps run on whatever screen the chosen path ended on, so -Dtaps works after
            // either path.
            tap(h);
            chat.stop();
        }
    }

    /**
     * The harness constructor marks the intro as seen, so this clears it again before launching;
     * that makes the launcher take the first-start path through the GuideActivity.
     */
    private void asNewUser(StartHarness h) throws Exception {
        StartHarness.grantPermissions();
        StartHarness.introSeen(false);
        h.launch();
        save(h, "welcome");
        // The privacy dialog is not always shown, so its steps run only when one is showing.
        if (h.dialog() != null) {
            // the privacy dialog: read it to the end, then agree
            android.widget.ScrollView scroll = h.view(R.id.interactive_scroll_view);
            // Scrolling by the child's whole height lands on the bottom edge, because ScrollView
            // clamps the position.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            h.settle();
            h.click(R.id.mBtnConfirm);
        }
        // Waits until the launcher starts its next activity or finishes, then brings that activity
        // up.
        h.followNext();
        if (h.currentName().endsWith(".GuideActivity")) {
            // the intro pages of a first start, to the last one and its button
            save(h, "guide");
            ((androidx.viewpager.widget.ViewPager) h.view(R.id.view_pager)).setCurrentItem(3);
            h.settle();
            save(h, "guide-end");
            h.click(R.id.btn_go);
            // The guide's button may reach the login selection through more than one started
            // activity, so this keeps following until LoginSelectActivity is on top, for about 10
            // s of wall time at most.
            h.settleUntil(() -> h.follow().getClass().getName().endsWith(".LoginSelectActivity"));
        }
        save(h, "login-select");

        h.click(R.id.tv_login_phone);
        h.followNext();
        save(h, "login-code");

        h.click(R.id.v_radio);
        h.type(R.id.et_login_phone, StartHarness.PHONE);
        // The code request goes to the local server, and CODE is the value that server's data
        // accepts for PHONE.
        h.click(R.id.tv_get_code);
        h.type(R.id.et_login_code, StartHarness.CODE);
        save(h, "login-code-filled");
        // Login starts another activity, and followNext brings it up before the main screen is
        // saved.
        h.click(R.id.btn_login);
        h.followNext();
        save(h, "main");
        if (h.dialog() != null) {
            // the home guide of a first visit: a tap beside its picture closes it
            android.view.View root = h.dialog().getWindow().getDecorView();
            // DOWN and UP share the start time t and are 50 ms apart, making one tap at window
            // point (10, 10), near the top-left corner of the dialog.
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            h.settle();
        }
        walkTabs(h);
    }

    private void walkTabs(StartHarness h) throws Exception {
        // If login did not reach MainActivity, the tabs are skipped instead of failing on views
        // that are not there.
        if (!h.currentName().endsWith(".MainActivity")) {
            return;
        }
        // The home tab comes last, so the walk ends on it and any -Dtaps start from the home tab.
        int[] tabs = {R.id.tv_main_tab_msg, R.id.tv_main_tab_statistics, R.id.tv_main_tab_stock, R.id.tv_main_tab_home};
        for (int tab : tabs) {
            h.click(tab);
            // The file name is the resource entry name with its prefix dropped: tv_main_tab_msg
            // gives main-msg, which as the 7th shot becomes 07-main-msg.png.
            save(h, "main-" + h.current().getResources().getResourceEntryName(tab).replace("tv_main_tab_", ""));
            // Only the stock tab is checked for a dialog; on the other tabs a showing dialog just
            // appears in the screenshot.
            if (tab == R.id.tv_main_tab_stock && h.dialog() != null) { // the watch-list's analysis (自选情报): closed as a user does
                h.click(com.sina.lcs.quotation.R.id.mIvClose);
                save(h, "main-stock-list");
            }
        }
    }

    /**
     * A stored token and an earlier privacy agreement make the launcher take a returning user's
     * path, and the constructor has already marked the intro as seen.
     */
    private void openScreen(StartHarness h, String screen, String extras) throws Exception {
        StartHarness.grantPermissions();
        StartHarness.storeToken(StartHarness.TOKEN);
        StartHarness.agreedToPrivacyBefore();
        // a returning planner's start: the launcher fetches the planner's info, kept as the logged-in planner
        h.launch();
        h.followNext();
        // A bare name is looked up in the app's ui.activity package, so MainActivity becomes
        // com.sina.licaishiadmin.ui.activity.MainActivity; a name containing a dot is used as
        // given.
        String className = screen.contains(".") ? screen : "com.sina.licaishiadmin.ui.activity." + screen;
        Intent intent = new Intent().setComponent(new ComponentName(StartHarness.PACKAGE, className));
        // Splitting an empty -Dextras gives a single empty pair, which the check below skips.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            // An eq of -1 (no '=') or 0 (an empty key) skips the pair.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.matches("'.*'")) { // quoted: a string, even of digits
                intent.putExtra(key, value.substring(1, value.length() - 1));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        // The screen is pushed on top of whatever the launcher brought up, as a stacked activity.
        h.start(intent);
        // Saved under the simple class name, for example 03-MainActivity.
        save(h, className.substring(className.lastIndexOf('.') + 1));
    }

    /** -Dtaps=A,B: taps the words in turn as a finger would (the nearest clickable view under them), after the start or the screen. */
    private void tap(StartHarness h) throws Exception {
        // An empty word, from an unset property or from ",,", finds nothing and is skipped.
        for (String word : System.getProperty("taps", "").split(",")) {
            android.view.View v = word.isEmpty() ? null : StartHarness.findText(h.topView(), word);
            while (v != null && !v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
            if (v == null) continue;
            v.performClick();
            h.settle();
            // Brings up any activity the tap started, so the saved screen is the new one.
            h.follow();
            save(h, "tap-" + word);
        }
    }

    private void save(StartHarness h, String name) throws Exception {
        Activity activity = h.current();
        // %02d pads the count to two digits; from 100 upward the label simply grows wider.
        String label = String.format("%02d-%s", ++shot, name);
        File png = h.screenshot(screens, label);
        List<String> texts = h.texts();
        System.out.println("== " + label + "  " + activity.getClass().getName()
                + (h.dialog() != null ? " + dialog" : "") + "  -> " + png.getPath());
        for (String text : texts) {
            // Newlines are flattened so that each text prints on one line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
