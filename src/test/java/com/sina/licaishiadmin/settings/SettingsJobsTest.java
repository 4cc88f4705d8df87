/*
 * Drives the settings screens, the main screen's update check and the first-start intro through a
 * fresh StartHarness per test. setUp grants permissions and records the privacy agreement; each
 * test then launches the app, usually with a stored token through toMainScreen or openSettings,
 * and follows the started activities by class name. Checks are on shown texts, view sizes, started
 * intents and the requests the server recorded. openSettings reaches 设置 the way a user does,
 * through the avatar, the planner's page and the row around the word. tearDown closes the harness.
 */
package com.sina.licaishiadmin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.constants.ProtocolConstants;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings (from the home tab's avatar, the planner's page, 设置), the update check the main
 * screen makes, and the intro pages of a first start, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";

    /**
     * Made new in setUp for every test and closed in tearDown.
     */
    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
    }

    @After
    public void tearDown() {
        // Null when the harness constructor in setUp threw, so there is nothing to close.
        if (h != null) {
            h.close();
        }
    }

    /** 关于我们 shows the app's name and version. */
    @Test
    public void aboutShowsVersion() {
        openSettings();
        h.click(R.id.rl_about);
        h.followNext();
        assertEquals(ACTIVITY + "AboutLcsActivity", h.currentName());
        // The assertion message is the whole text list, so a failure shows what was on screen.
        assertTrue(h.texts().toString(), h.texts().contains("版本 1.0"));
    }

    /** 退出登录 asks first: the card keeps its 280dp width, its message whole, 确定 and 取消 under it. */
    @Test
    public void logoutAsksInAWholeDialog() {
        openSettings();
        h.click(R.id.tv_logout);
        View card = h.view(R.id.material_card);
        // 280dp in pixels at the screen's density: at density 2.0 that is 560 px, rounded as the
        // layout rounds it.
        assertEquals(Math.round(280 * card.getResources().getDisplayMetrics().density), card.getWidth());
        TextView message = h.view(R.id.material_message);
        assertEquals("确定退出登录吗？", message.getText().toString());
        // The bottom of the last text line must fit within the view's height, meaning the message
        // is not cut off.
        assertTrue(message.getLayout().getLineBottom(message.getLineCount() - 1) <= message.getHeight());
        assertTrue(h.texts().toString(), h.texts().containsAll(java.util.Arrays.asList("确认退出", "确定", "取消")));
    }

    /** 联系我们 opens the dialer on the hotline. */
    @Test
    public void hotlineOpensDialer() {
        openSettings();
        h.click(R.id.rl_connect);
        // The dialer belongs to another app, so the started intent is only peeked at and never
        // followed.
        Intent dial = StartHarness.peekStarted();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01000000000"), dial.getData());
    }

    /** A protocol opens the web page screen on its page, fetched from the stand-in server. */
    @Test
    public void protocolOpensWebPage() throws Exception {
        openSettings();
        h.click(R.id.tv_protocol_5th);
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
        WebView web = WebPages.systemWebView(h.current(), R.id.wv_link);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(h.server.host() + ProtocolConstants.PRIVACY_POLICY.substring("https://web.example".length()), url);
        assertTrue(WebPages.fetch(url).contains("理财师平台协议"));
    }

    /** An installed version older than the server's gets the update prompt with the new version. */
    @Test
    public void olderVersionGetsUpdatePrompt() {
        // versionName is changed on the package info the app reads; 0.9 is below the 1.0 the
        // prompt then shows.
        shadowOf(StartHarness.app().getPackageManager())
                .getInternalMutablePackageInfo(StartHarness.PACKAGE).versionName = "0.9";
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        // The check runs after the server answers, so this keeps following started activities
        // until UpdateActivity is current.
        assertTrue(h.settleUntil(() -> h.follow().getClass().getName().equals(ACTIVITY + "UpdateActivity")));
        assertTrue(h.texts().toString(), h.texts().contains("版本：1.0"));
        // 以后再说 closes the prompt, and follow lands back on the main screen.
        h.clickText("以后再说");
        h.follow();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    /** The installed version is the server's: no prompt. */
    @Test
    public void sameVersionGetsNoPrompt() {
        toMainScreen();
        // This waits until appInfo has actually been asked for, and settle then lets its answer be
        // handled, so a missing prompt is not just a late one.
        assertTrue(h.settleUntil(() -> !h.server.requests("apic1/appInfo").isEmpty()));
        h.settle();
        // Null means no activity was started after the main screen, so UpdateActivity was never
        // opened.
        assertNull(StartHarness.peekStarted());
    }

    /** An installed version above the server's (1.1 against 1.0) gets no prompt. */
    @Test
    public void newerVersionGetsNoPrompt() {
        // 1.1 against the server's 1.0 shows the app compares version order and does not treat
        // every mismatch as older.
        shadowOf(StartHarness.app().getPackageManager())
                .getInternalMutablePackageInfo(StartHarness.PACKAGE).versionName = "1.1";
        toMainScreen();
        assertTrue(h.settleUntil(() -> !h.server.requests("apic1/appInfo").isEmpty()));
        h.settle();
        assertNull(StartHarness.peekStarted());
    }

    /** A first start shows the intro pages; their end leads on to the login and is not shown again. */
    @Test
    public void firstStartShowsIntroToItsEnd() {
        // Marks the intro as unseen, so the start goes to GuideActivity instead of login or main.
        StartHarness.introSeen(false);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "GuideActivity", h.currentName());
        ViewPager pager = h.view(R.id.view_pager);
        // Pages 1 to 3 are shown one at a time, settling after each, so btn_go is pressed with the
        // fourth page showing.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            h.settle();
        }
        h.click(R.id.btn_go);
        assertTrue(h.settleUntil(() -> h.follow().getClass().getName().equals(ACTIVITY + "LoginSelectActivity")));
        // The kept flag is what keeps the intro from showing on the next start.
        assertTrue(LcsSharedPreferenceUtil.getGuidePageShow(StartHarness.app()));
    }

    private void toMainScreen() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    private void openSettings() {
        toMainScreen();
        h.click(R.id.iv_avatar);
        h.followNext();
        assertEquals(ACTIVITY + "UserPageActivity", h.currentName());
        // the row the user sees: the word 设置 and the row holding it
        View row = StartHarness.findText(h.current().getWindow().getDecorView(), "设置");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // The row a click on the word reaches must be rl_setting, and it is this row that opens
        // settings.
        assertEquals(R.id.rl_setting, row.getId());
        row.performClick();
        h.followNext();
        assertEquals(ACTIVITY + "SettingsActivity", h.currentName());
        // A settings screen that finished right after opening would still be current here, so this
        // is checked separately.
        assertFalse(h.current().isFinishing());
    }
}
