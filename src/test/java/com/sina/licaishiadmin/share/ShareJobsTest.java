package com.sina.licaishiadmin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishi_library.share.ShareActivity;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.constants.ProtocolConstants;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishilibrary.protocol.ShareModel;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The share jobs as a returning planner meets them: the home tab's viewpoint share and live-notice
 * poster, the share sheet of an in-app web page (copy link, Weibo, 说说), and WeChat's callback
 * screen. WeChat (the served SDK) and Weibo (the stand-in SDK) are not installed here, as on a
 * phone without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShareJobsTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";
    /** The WeChat SDK's log tag, under which it tells why it sent nothing. */
    private static final String WECHAT_SDK = "MicroMsg.SDK.WXApiImplV10";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        // a planner who has seen the home guide (it opens over the home tab on a first visit)
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_home_page_guide", false);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** A viewpoint shared from the home tab goes to the WeChat SDK, which finds no WeChat and sends nothing. */
    @Test
    public void viewpointShareFindsNoWeChat() {
        assertTrue(h.settleUntil(() -> h.texts().contains("年末行情的三条主线")));
        h.rowOf("年末行情的三条主线").findViewById(R.id.ll_share).performClick();
        h.settle();
        assertTrue(wechatRefused("sendReq failed for wechat app signature check failed"));
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        assertFalse(startedOutsideTheApp());
    }

    /** A live notice's share makes its poster (planner, title, QR code); its WeChat button finds no WeChat. */
    @Test
    public void liveNoticePosterIsMade() {
        assertTrue(h.settleUntil(() -> h.texts().contains("明日早盘策略")));
        h.rowOf("明日早盘策略").findViewById(R.id.ll_share).performClick();
        h.followNext();
        assertEquals("com.sina.licaishicircle.sections.circlesearch.activity.CircleShareActivity", h.currentName());
        assertTrue(h.texts().toString(), h.texts().contains("明日早盘策略"));
        assertTrue(h.texts().contains("本地理财师"));
        assertNotNull(((ImageView) h.view(com.sina.licaishicircle.R.id.circle_share_head_image)).getDrawable());
        Bitmap qr = ((BitmapDrawable) ((ImageView) h.view(com.sina.licaishicircle.R.id.circle_zxing_iv)).getDrawable()).getBitmap();
        assertEquals(140, qr.getWidth());
        // the poster screen's back icon shows (a placeholder) at its size
        ImageView back = h.view(com.sina.licaishicircle.R.id.iv_back);
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && back.getHeight() > 0);

        h.click(com.sina.licaishicircle.R.id.circle_wx_rela);
        assertTrue(wechatRefused("sendReq failed for wechat app signature check failed"));
    }

    /** A web page's own share link opens the share sheet with its link; 复制链接 puts it on the clipboard. */
    @Test
    public void copyLinkPutsThePagesLinkOnTheClipboard() {
        openPrivacyPage();
        String link = "https://web.example/wap/viewInfo?v_id=80002";
        WebView web = h.view(R.id.wv_link);
        web.getWebViewClient().shouldOverrideUrlLoading(web,
                "http://service.weibo.com/share/share.php?title=" + Uri.encode("年末行情的三条主线") + "&url=" + Uri.encode(link));
        h.settle();
        assertNotNull(h.dialog());

        h.click(R.id.iv_copy_link);
        ClipboardManager clipboard = (ClipboardManager) StartHarness.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", StartHarness.latestToastText());
        assertTrue(h.dialog() == null);
    }

    /** 分享 then 微博 on a web page: the Weibo app is not there, and the sheet says so. */
    @Test
    public void weiboShareSaysWeiboIsMissing() {
        openPrivacyPage();
        h.clickText("分享");
        assertNotNull(h.dialog());
        h.click(R.id.iv_weibo);
        assertEquals("不支持微博分享", StartHarness.latestToastText());
    }

    /**
     * 分享 then 微信好友 on a web page: the page goes to the WeChat SDK (the app's icon, decoded as
     * a phone decodes it, as its picture), which finds no WeChat.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatFriendShareFindsNoWeChat() {
        openPrivacyPage();
        h.clickText("分享");
        h.click(R.id.iv_wechat);
        assertTrue(wechatRefused("sendReq failed for wechat app signature check failed"));
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
    }

    /** 分享 then 说说 on a web page: the talk carries the page's link and reaches the server. */
    @Test
    public void shareToTalkPostsThePageLink() {
        openPrivacyPage();
        h.clickText("分享");
        h.click(R.id.iv_talk_center);
        h.followNext();
        Activity talk = h.current();
        assertEquals(ACTIVITY + "TalkShareActivity", h.currentName());
        h.type(R.id.et_talk_share_content, "请先读隐私政策");
        h.click(R.id.tv_talk_share_send);
        assertTrue(h.settleUntil(talk::isFinishing));
        Map<String, String> sent = h.server.requests("app/balaComment").get(0);
        assertEquals("请先读隐私政策 " + ProtocolConstants.PRIVACY_POLICY, sent.get("content"));
        assertEquals("0", sent.get("cmn_type"));
        assertEquals("分享成功", StartHarness.latestToastText());
    }

    /** 分享 then 说说 on a page opened by address only: the shared item's card shows the page's address. */
    @Test
    public void shareToTalkCardShowsThePage() {
        openPrivacyPage();
        h.clickText("分享");
        h.click(R.id.iv_talk_center);
        h.followNext();
        assertEquals(ProtocolConstants.PRIVACY_POLICY, ((TextView) h.view(R.id.tv_talk_share_title)).getText().toString());
    }

    /** WeChat's callback screen is registered for WeChat to open; an intent not from WeChat is refused without a crash. */
    @Test
    public void weChatEntryHandlesAnIntent() {
        Intent intent = new Intent().setClassName(StartHarness.app(), "com.sina.licaishiadmin.wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        ResolveInfo entry = StartHarness.app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(entry);
        assertTrue(entry.activityInfo.exported);

        h.start(intent);
        assertEquals("com.sina.licaishiadmin.wxapi.WXEntryActivity", h.currentName());
        assertTrue(wechatRefused("handleIntent fail, intent not from weixin msg"));
        assertFalse("分享成功".equals(StartHarness.latestToastText()));
    }

    /** The share sheet stays up when the screen turns (its activity recreated), showing its targets. */
    @Test
    public void shareSheetSurvivesTurning() {
        Intent intent = new Intent(StartHarness.app(), ShareActivity.class)
                .putExtra("shareModel", new ShareModel("https://web.example/wap/viewInfo?v_id=80002", "年末行情的三条主线", "三条主线"));
        Robolectric.buildActivity(ShareActivity.class, intent).setup().recreate();
        h.settle();
        assertNotNull(h.dialog());
        assertNotNull(StartHarness.findText(h.dialog().getWindow().getDecorView(), "复制链接"));
    }

    /** Opens the privacy policy page as the settings screen does. */
    private void openPrivacyPage() {
        h.start(new Intent().setClassName(StartHarness.app(), ACTIVITY + "SettingsActivity"));
        h.click(R.id.tv_protocol_5th);
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
    }

    private static boolean wechatRefused(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WECHAT_SDK)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startedOutsideTheApp() {
        Intent next;
        while ((next = shadowOf(StartHarness.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !StartHarness.PACKAGE.equals(next.getComponent().getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
