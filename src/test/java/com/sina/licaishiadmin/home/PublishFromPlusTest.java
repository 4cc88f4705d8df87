/*
 * Drives the app under Robolectric from the main screen's "+" menu into each publish screen, fills
 * it in and publishes. Each test then checks either the requests the in-process server recorded or
 * what the home tab shows afterwards. setUp gives every test a fresh harness that launches with
 * permissions, privacy consent and a stored token already in place, and asserts the launch ends on
 * MainActivity before "+" is tapped. The picture tests answer the Matisse picker as if the system
 * picker had returned files written by photo(). The harness h is the only shared state, and
 * tearDown closes it.
 */
package com.sina.licaishiadmin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import com.android.uilib.Matisse.ui.MatisseActivity;
import com.android.uilib.view.WrapperEditText;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishicircle.common.BaseActionBarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * "+" (quick publish): a picture dynamic, a circle notice and a text live preview, each posted to
 * the server; a published viewpoint or dynamic shows on the home tab without a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFromPlusTest {

    /**
     * Prefixes compared with h.currentName(), which yields fully qualified class names; NOTICE
     * covers the notice and live preview screens, which sit in a different package.
     */
    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";
    private static final String NOTICE = "com.sina.licaishicircle.sections.notice.";
    /** The publish item of the circle screens' action bar. */
    private static final int PUBLISH = BaseActionBarActivity.MENU_ITEM_ID;

    /**
     * Assigned anew in setUp for every test; tearDown checks it for null because setUp can throw
     * before the assignment.
     */
    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // These run before launch() so the first screen already finds permissions, consent and a
        // token; the assertion below expects the launch to end on MainActivity.
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        // Tapping the "+" tab starts AddViewActivity and followNext moves onto it, so every test
        // begins on the quick-publish menu.
        h.click(R.id.tv_main_tab_add);
        h.followNext();
        assertEquals(ACTIVITY + "AddViewActivity", h.currentName());
    }

    @After
    public void tearDown() {
        // Null when setUp failed before creating the harness; closing is skipped then.
        if (h != null) {
            h.close();
        }
    }

    /** 图片动态: the picker's picture is uploaded, then the dynamic is posted with its address. */
    @Test
    public void pictureDynamicIsUploadedAndPosted() throws IOException {
        h.click(R.id.lin_picture);
        Activity picker = h.follow();
        assertEquals(MatisseActivity.class.getName(), h.currentName());
        // receiveResult routes the result to the request whose started intent matches this one, so
        // action, category and type must equal what the Matisse screen sent to the system picker.
        Intent toSystem = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        Intent picked = new Intent();
        // Five zero bytes are not an image, so this test checks only the upload and the post, not
        // any decoding of the picture.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo("IMG_2001.jpg", 5))));
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, picked);
        h.follow();
        assertEquals(ACTIVITY + "SendConditionActivity", h.currentName());
        Activity editor = h.current();

        h.type(R.id.et_content, "收盘复盘图");
        h.click(R.id.tv_send);
        // Waiting for the editor to finish gives the upload and the saveDynamic call time to reach
        // the server before they are counted.
        assertTrue(h.settleUntil(editor::isFinishing));
        assertEquals(1, h.server.posts("upload").size());
        Map<String, String> dynamic = h.server.requests("admin2/apic1/saveDynamic").get(0);
        assertEquals("收盘复盘图", dynamic.get("content"));
        // imgurl must point at the loopback host on any port, under /upload/, with a dynamic_
        // prefix and a .jpg suffix; a local file path here fails the match.
        assertTrue(dynamic.get("imgurl"), dynamic.get("imgurl").matches("http://127\\.0\\.0\\.1:\\d+/upload/dynamic_.*\\.jpg"));
    }

    /** 圈子通知: the notice's text and times are posted. */
    @Test
    public void circleNoticeIsPosted() {
        h.click(R.id.lin_notice);
        h.followNext();
        assertEquals(NOTICE + "activity.SendNoticeActivity", h.currentName());
        Activity notice = h.current();
        ((WrapperEditText) notice.findViewById(R.id.et_save_group_notice_content)).getEditText().setText("今晚八点圈子答疑");
        // Publishing is an action bar menu item, not a view, so the shadow clicks the menu item
        // with the base activity's MENU_ITEM_ID.
        shadowOf(notice).clickMenuItem(PUBLISH);
        assertTrue(h.settleUntil(notice::isFinishing));
        List<Map<String, String>> sent = h.server.requests("apic1/saveNoticeCircle");
        assertEquals(1, sent.size());
        assertEquals("今晚八点圈子答疑", sent.get(0).get("content"));
        // Only the text was typed, yet start_time must still arrive filled in, as a four-digit
        // year, then two-digit month and day, then hour:minute.
        assertTrue(sent.get(0).get("start_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /** 圈子通知: tapping the 结束时间 row, labelled, opens the time picker. */
    @Test
    public void circleNoticeTimeRowOpensPicker() {
        h.click(R.id.lin_notice);
        h.followNext();
        // Screens.tap climbs from the label to the clickable row, so the row's own listener opens
        // the picker; a showing dialog is all this asserts.
        Screens.tap(h, "结束时间");
        assertTrue(h.dialog() != null);
    }

    /** 文字预告: the live rules are accepted first, then the preview is posted. */
    @Test
    public void textLivePreviewIsPosted() {
        // The live text entry shows its rules first; accepting them starts the preview screen,
        // which follow() moves onto.
        h.click(R.id.ll_live_word);
        h.click(R.id.tv_accept);
        h.follow();
        postLivePreview("周一早盘直播：节后行情展望");
        Map<String, String> sent = h.server.requests("apic1/saveNoticeCircle").get(0);
        // Notices and previews share the saveNoticeCircle endpoint, so type "2" is what marks this
        // request as a text preview.
        assertEquals("2", sent.get("type"));
        assertEquals("周一早盘直播：节后行情展望", sent.get("title"));
    }

    /**
     * 视频预告: the preview is posted as a video live preview (type "4"); it heads the home tab's 预告 list as one, with
     * the time left to its start (a minute from now), or live once that has come.
     */
    @Test
    public void videoLivePreviewIsPostedAsVideo() {
        // Unlike the text preview, no rules are accepted here before the preview screen opens.
        h.click(R.id.ll_live_video);
        h.follow();
        postLivePreview("周二晚间视频直播");
        assertEquals("4", h.server.requests("apic1/saveNoticeCircle").get(0).get("type"));
        // The preview screen has finished, and follow() lands back on MainActivity.
        h.follow();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        Screens.tap(h, "预告");
        Screens.assertShows(h, "周二晚间视频直播");
        View row = h.rowOf("周二晚间视频直播");
        assertEquals("视频直播预告", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        String left = ((TextView) row.findViewById(R.id.tv_time_left)).getText().toString();
        // Either text passes because the start is one minute off and a slow run can cross it;
        // until then the row shows the countdown followed by its edit label.
        assertTrue(left, left.equals("距开始 1分钟丨 修改") || left.equals("正在直播"));
    }

    /** The live preview screen: its content typed in and published; the screen closes. */
    private void postLivePreview(String content) {
        // Both preview kinds open LiveNoticeActivity2, so the screen check lives here.
        assertEquals(NOTICE + "notice.LiveNoticeActivity2", h.currentName());
        Activity preview = h.current();
        h.type(R.id.et_live_notice_content, content);
        shadowOf(preview).clickMenuItem(PUBLISH);
        // Callers read the server's records only after this returns, so the send has happened by
        // then.
        assertTrue(h.settleUntil(preview::isFinishing));
    }

    /** A viewpoint published from "+" heads the home tab's 观点 list on the way back. */
    @Test
    public void publishedViewpointShowsOnHomeTab() {
        h.click(R.id.lin_view);
        h.followNext();
        assertEquals(ACTIVITY + "PostViewpointActivity", h.currentName());
        h.type(R.id.et_view_title, "节后券商板块怎么看");
        h.type(R.id.et_view_content, "成交回暖，关注头部券商。");
        h.click(R.id.tv_publish);
        // After publishing, the harness returns to MainActivity; assertShows then waits for the
        // title, so the list must refresh without a pull.
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        Screens.assertShows(h, "节后券商板块怎么看");
    }

    /** A text dynamic published from "+" shows on the home tab's 动态 page on the way back. */
    @Test
    public void publishedDynamicShowsOnHomeTab() {
        h.click(R.id.lin_text);
        h.followNext();
        h.type(R.id.et_content, "午后北向资金加速流入");
        h.click(R.id.tv_send);
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        Screens.tap(h, "动态");
        Screens.assertShows(h, "午后北向资金加速流入");
        View row = h.rowOf("午后北向资金加速流入");
        // 刚刚 is the time text for a dynamic posted moments ago.
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.view_time)).getText().toString());
    }

    /** The viewpoint's new row shows when it was published (今天). */
    @Test
    public void publishedViewpointShowsItsDate() {
        h.click(R.id.lin_view);
        h.followNext();
        h.type(R.id.et_view_title, "年末红利资产配置");
        h.type(R.id.et_view_content, "高股息板块仍有配置价值。");
        h.click(R.id.tv_publish);
        h.followNext();
        Screens.assertShows(h, "年末红利资产配置");
        View row = h.rowOf("年末红利资产配置");
        // A viewpoint from the same day shows 今天 instead of a clock time.
        assertEquals("今天", ((TextView) row.findViewById(R.id.tv_viewpoint_time)).getText().toString());
        // the time and the 评论 label stand apart
        View time = row.findViewById(R.id.tv_viewpoint_time), comment = row.findViewById(R.id.tv_comment);
        int[] t = new int[2], c = new int[2];
        time.getLocationOnScreen(t);
        comment.getLocationOnScreen(c);
        // In screen x positions, the time's right edge must lie left of the label's left edge, and
        // the label must have width. For example, a time at 10 that is 40 wide ends at 50, so the
        // label must start after 50.
        assertTrue(comment.getWidth() > 0 && t[0] + time.getWidth() < c[0]);
    }

    /** A picture dynamic shows the uploaded picture on the home tab: the picture comes back from the address given. */
    @Test
    public void pictureDynamicShowsItsUploadedPicture() throws IOException {
        h.click(R.id.lin_picture);
        Activity picker = h.follow();
        // Created empty here, then overwritten with the decoded bytes below, so the home tab gets
        // a picture it can draw instead of zero bytes.
        File photo = photo("IMG_2002.png", 0);
        // a 4x3 picture
        java.nio.file.Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGM4IScHRww4OQD1xwwxB+utmQAAAABJRU5ErkJggg=="));
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo)));
        shadowOf(picker).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
                Activity.RESULT_OK, picked);
        h.follow();
        h.type(R.id.et_content, "盘后复盘图");
        h.click(R.id.tv_send);
        h.followNext();
        Screens.tap(h, "动态");
        Screens.assertShows(h, "盘后复盘图");
        View row = h.rowOf("盘后复盘图");
        // The first image of the row's nine-grid; the wait passes only once a picture loaded from
        // the returned address ends up as a BitmapDrawable.
        android.widget.ImageView picture = ((com.sina.licaishi.commonuilib.ninegridview.NineGridView) row.findViewById(R.id.gird_image_view)).getFirstImageView();
        assertTrue(h.settleUntil(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
    }

    /** A picture on the phone, of this many bytes. */
    private static File photo(String name, int size) throws IOException {
        // Under the app's external files dir, so the app can read the file back; mkdirs does
        // nothing when DCIM already exists.
        File dir = new File(StartHarness.app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        // FileOutputStream truncates an existing file of the same name, so a rerun leaves exactly
        // size zero bytes; a size of 0 gives an empty file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
