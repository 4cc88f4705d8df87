/*
 * Each test starts on the main screen, which setUp reaches with a stored token, and then either
 * opens the privacy page through avatar, settings and protocol row (openPrivacyPage) or starts
 * LinkDetailActivity directly. Bridge calls go through WebPages.prompt as JSON with name, token
 * and param; link jumps go straight to the WebViewClient's shouldOverrideUrlLoading. Loaded pages
 * are checked by fetching the WebView's last loaded URL from the server the harness runs.
 */
package com.sina.licaishiadmin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.fragment.StatisticWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The in-app web pages: the link screen's page from the stand-in server and its JS bridge
 * (LcsWebViewProtocol), the page's jump to a native screen (H5ControllerActivity), the statistics
 * H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
        // Every test relies on starting from this screen; openPrivacyPage begins with the avatar
        // on it.
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** The page names the screen (setNavigationBarTitle), then closes it (goback). */
    @Test
    public void pageBridgeSetsTitleAndGoesBack() {
        WebView web = openPrivacyPage();
        // true means the app answered the prompt; the title it sets lands on the activity.
        assertTrue(WebPages.prompt(web, "{\"name\":\"setNavigationBarTitle\",\"token\":1,\"param\":{\"title\":\"隐私政策\"}}"));
        assertEquals("隐私政策", h.current().getTitle().toString());

        // The page opens 股东股本 (NativeUniversalJump stockholders): the stock's own ten holders, each its part.
        assertTrue(WebPages.prompt(web, "{\"name\":\"NativeUniversalJump\",\"token\":3,\"param\":{\"type\":\"stockholders\",\"symbol\":\"sh600519\",\"name\":\"贵州茅台\"}}"));
        // With type stockholders, NativeUniversalJump opens a screen from another package,
        // com.sina.lcs.quotation.
        h.followNext();
        assertEquals("com.sina.lcs.quotation.CommonFragmentActivity", h.currentName());
        // The holders arrive from the server asynchronously, so this polls for the first holder's
        // name.
        assertTrue("holders: " + h.texts(), h.settleUntil(() -> h.texts().contains("中国贵州茅台酒厂(集团)有限责任公司")));
        List<String> t = h.texts();
        // The five texts that follow the first holder's name: that holder's share and change, then
        // the next holder's name and share, so the row order and the fields within each row are
        // both checked.
        assertEquals(List.of("中国贵州茅台酒厂(集团)有限责任公司", "54.07%", "不变", "香港中央结算有限公司", "6.79%"),
                t.subList(t.indexOf("中国贵州茅台酒厂(集团)有限责任公司"), t.indexOf("中国贵州茅台酒厂(集团)有限责任公司") + 5));
        // Back returns to the link screen, and the same web view is used for the next bridge call.
        h.click(R.id.ic_back);
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());

        // goback finishes the link screen, and follow lands on settings, the screen that opened
        // it.
        assertTrue(WebPages.prompt(web, "{\"name\":\"goback\",\"token\":2,\"param\":{}}"));
        h.follow();
        assertEquals(ACTIVITY + "SettingsActivity", h.currentName());
    }

    /** A lcsjumpnative link (16.1, link detail) opens the link screen on the linked page. */
    @Test
    public void nativeJumpLinkOpensLinkScreen() throws Exception {
        WebView web = openPrivacyPage();
        // With checkActivities on, starting an activity the manifest does not declare throws, so
        // the jump must name a real screen.
        shadowOf(StartHarness.app()).checkActivities(true); // as on a phone: only declared screens start
        // Type 16.1 selects the link screen; the whole JSON is URL-encoded into the params query
        // of the custom-scheme link.
        String params = "{\"type\":\"16.1\",\"link\":\"https://web.example/FE_vue_wap/h5VideoLive.html\",\"isShare\":\"0\",\"title\":\"直播数据\"}";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "lcsjumpnative://open?params=" + Uri.encode(params));
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
        assertEquals("直播数据", h.current().getTitle().toString());
        String url = shadowOf(WebPages.systemWebView(h.current(), R.id.wv_link)).getLastLoadedUrl();
        assertEquals(h.server.host() + "/FE_vue_wap/h5VideoLive.html", url);
        assertTrue(WebPages.fetch(url).contains("直播数据统计"));
    }

    /** The statistics H5 page (StatisticWebFragment) loads its page through the host setting. */
    @Test
    public void statisticsPageLoadsThroughHostSetting() throws Exception {
        // The link screen is started directly, only as a FragmentActivity to hold the fragment.
        FragmentActivity host = (FragmentActivity) h.start(new Intent().setComponent(
                new ComponentName(StartHarness.PACKAGE, ACTIVITY + "LinkDetailActivity")));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StatisticWebFragment()).commitNow();
        h.settle();
        // This web view is cast directly to the platform WebView, unlike wv_link, which needs
        // systemWebView.
        String url = shadowOf((WebView) host.findViewById(R.id.wb_linkdetail)).getLastLoadedUrl();
        assertEquals(h.server.host() + "/FE_vue_wap/h5VideoLive.html#/liveDataCount", url);
        assertTrue(WebPages.fetch(url).contains("直播数据统计"));
    }

    /**
     * Expects to start on the main screen, as setUp leaves it.
     */
    private WebView openPrivacyPage() {
        h.click(R.id.iv_avatar);
        h.followNext();
        h.click(R.id.rl_setting);
        h.followNext();
        h.click(R.id.tv_protocol_5th);
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
        return WebPages.systemWebView(h.current(), R.id.wv_link);
    }
}
