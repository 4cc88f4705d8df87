package com.sina.licaishiadmin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.constants.MainConstants;
import com.sina.licaishiadmin.live.ui.service.FloatWindowService;
import com.sina.licaishiadmin.live.ui.widget.ScreenRecordSmallView;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.MLcsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import liveserver.LiveServer;

/**
 * Starting a camera live from the quick-publish menu against the stand-in API server, its room's
 * comments, and stopping it: the server is told once, and the stop screen opens over the main screen.
 * A screen-record live (the default) starts the float tools: one row of buttons, the room's
 * comments in the chat strip, the welfare rows; the main screen tells the server of it, and 结束 opens the stop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.live.ui.activity.";

    private StartHarness h;
    private LiveServer chat;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // the live chat on the port the API server's data gives, and a fresh connection to it
        chat = new LiveServer(LiveServer.DEFAULT_PORT);
        Field instance = LcsWebSocketManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        // the planner's info, as the start screen fetches and keeps it
        boolean[] loaded = {false};
        UserApi.getUserInfo("LiveStreamingTest", new UIDataListener<MLcsModel>() {
            @Override
            public void onSuccess(MLcsModel model) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        assertTrue(h.settleUntil(() -> loaded[0]));
        // The debug guide was seen on an earlier visit.
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_guide_live_debuging", false);
    }

    @After
    public void tearDown() throws Exception {
        if (chat != null) {
            chat.stop();
        }
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void cameraLiveStartsFromConfigAndStops() {
        openLiveConfig();

        h.click(R.id.sw_camera);
        h.clickText("我已知悉");
        h.click(R.id.tv_live_start);

        Intent camera = StartHarness.peekStarted();
        assertEquals(ACTIVITY + "CameraStreamingActivity", camera.getComponent().getClassName());
        assertEquals("rtmp://push.live.example/live/lcs_30001", camera.getStringExtra("url"));
        assertEquals("30001", camera.getStringExtra("circle_id"));
        h.follow();

        // the server sees the push: after the countdown the live is announced
        assertTrue(h.settleUntil(() -> !h.server.posts("admin2/apic1/livePushStart").isEmpty()));
        assertEquals("30001", h.server.posts("admin2/apic1/livePushStart").get(0).get("circle_id"));
        assertFalse("直播开启失败".equals(StartHarness.latestToastText()));

        // the room's comments: its history, then one a viewer sends over the live chat
        assertTrue(StartHarness.windowTexts(h.current()), h.settleUntil(
                () -> StartHarness.windowTexts(h.current()).contains("张三:  今天大盘怎么看？")));
        assertTrue(h.settleUntil(() -> chat.roomSize("30001") == 1));
        chat.broadcast("30001", "{\"code\":0,\"body\":{\"route\":\"circle/balaComment\",\"data\":{\"msg_type\":"
                + "\"LCSG:IM:TXT\",\"name\":\"王五\",\"content\":\"能讲讲券商股吗\",\"c_time\":\"2026-12-12 09:40:00\"}}}");
        assertTrue(h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains("王五:  能讲讲券商股吗")));

        int stopsBefore = h.server.posts("admin2/apic1/livePushStop").size();
        h.click(R.id.iv_close);
        h.clickText("确认关闭");
        h.follow();
        assertEquals(ACTIVITY + "LiveStopActivity", h.currentName());
        assertTrue(h.texts().contains("直播已结束"));
        assertEquals(stopsBefore + 1, h.server.posts("admin2/apic1/livePushStop").size());
        assertNull("no dialog over the stop screen", h.dialog());
    }

    @Test
    public void screenLiveStartsFloatTools() {
        openLiveConfig();
        assertFalse(((SwitchCompat) h.view(R.id.sw_camera)).isChecked());
        shadowOf(StartHarness.app()).clearStartedServices(); // the push services the start began
        h.type(R.id.et_theme, "午后行情答疑");
        h.click(R.id.tv_live_start);

        // the push starts; once the server reports it, the page hands over to the tools' service
        assertTrue(h.settleUntil(() -> shadowOf(StartHarness.app()).peekNextStartedService() != null));
        Intent started = shadowOf(StartHarness.app()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        assertEquals("30001", started.getStringExtra("circle_id"));
        assertFalse("直播开启失败".equals(StartHarness.latestToastText()));
        h.follow();
        assertEquals("com.sina.licaishiadmin.ui.activity.MainActivity", h.currentName());
        // the main screen (its stock tab never opened) tells the server of the live, with its title
        assertTrue(h.settleUntil(() -> "直播已开启".equals(StartHarness.latestToastText())));
        assertEquals(1, h.server.posts("admin2/apic1/livePushStart").size());
        assertEquals("午后行情答疑", h.server.posts("admin2/apic1/livePushStart").get(0).get("live_title"));

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, started)
                .create().startCommand(0, 1);
        h.settle();
        // the folded menu: a tap opens the tools, their buttons side by side in one row
        View folded = floatWindow(v -> StartHarness.findText(v, h.current().getString(R.string.live_menu)) != null);
        long t = android.os.SystemClock.uptimeMillis();
        folded.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        folded.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        h.settle();
        View tools = floatWindow(v -> v.findViewById(R.id.tv_fold) != null);
        ViewGroup row = (ViewGroup) tools.findViewById(R.id.tv_fold).getParent();
        int shown = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                shown++;
                assertEquals(0, button.getTop());
                assertTrue(button.getWidth() > 0 && button.getHeight() == row.getHeight());
            }
        }
        assertEquals(7, shown); // 福利 (the push address has welfare) and 结束 with the others; 返回应用 only in the background
        assertEquals(tools.getHeight(), row.getHeight());

        // 评论: the room's comments in the chat strip
        tools.findViewById(R.id.tv_chat_list).performClick();
        View chat = floatWindow(v -> v.findViewById(R.id.rv_chat) != null);
        assertTrue(h.settleUntil(() -> StartHarness.textsOf(chat).contains("今天大盘怎么看")));
        RecyclerView comments = chat.findViewById(R.id.rv_chat);
        assertTrue(comments.getHeight() > 0 && comments.getBottom() <= chat.getHeight());
        assertTrue(comments.getChildAt(comments.getChildCount() - 1).getBottom() <= comments.getHeight());

        // 福利: its rows, each with 发放
        tools.findViewById(R.id.tv_welfare).performClick();
        View welfare = floatWindow(v -> v.findViewById(R.id.rv_welfare) != null);
        assertTrue(h.settleUntil(() -> StartHarness.textsOf(welfare).contains("免费体验课\n发放")));

        // 结束, confirmed: the server is told, the tools go and the stop screen opens
        int stopsBefore = h.server.posts("admin2/apic1/livePushStop").size();
        tools.findViewById(R.id.tv_stop_record).performClick();
        h.clickText("确认结束");
        assertEquals(stopsBefore + 1, h.server.posts("admin2/apic1/livePushStop").size());
        h.follow();
        assertEquals(ACTIVITY + "LiveStopActivity", h.currentName());
        assertTrue(h.texts().contains("直播已结束"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(floatWindow(v -> v.findViewById(R.id.tv_fold) != null));
    }

    /** A planner with two rooms open picks the second: the live starts in that room. */
    @Test
    public void liveStartsInThePickedOfTwoRooms() {
        StartHarness.storeToken("local-token-13500000000");
        openLiveConfig();
        ((View) StartHarness.findText(h.view(R.id.rv_live_cfg), "港美股直播间").getParent()).performClick();
        h.settle();
        h.click(R.id.sw_camera);
        h.clickText("我已知悉");
        h.click(R.id.tv_live_start);

        Intent camera = StartHarness.peekStarted();
        assertNotNull("no live started: " + StartHarness.latestToastText(), camera);
        assertEquals(ACTIVITY + "CameraStreamingActivity", camera.getComponent().getClassName());
        assertEquals("30002", camera.getStringExtra("circle_id"));
    }

    /** The float window (added to the window manager) whose views match, or null. */
    private static View floatWindow(Predicate<View> match) {
        WindowManager wm = (WindowManager) StartHarness.app().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (match.test(v)) {
                return v;
            }
        }
        return null;
    }

    /** 开启直播 shows apart (grey) while an empty title disables it; the title takes 18 characters at most. */
    @Test
    public void liveStartShowsDisabledApart() {
        openLiveConfig();
        View start = h.view(R.id.tv_live_start);
        int enabled = ((ColorDrawable) start.getBackground().getCurrent()).getColor();
        h.type(R.id.et_theme, "");
        assertFalse(start.isEnabled());
        assertNotEquals(enabled, ((ColorDrawable) start.getBackground().getCurrent()).getColor());
        h.type(R.id.et_theme, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("一二三四五六七八九十一二三四五六七八", ((EditText) h.view(R.id.et_theme)).getText().toString());
        assertTrue(h.texts().contains("18/18"));
    }

    /** The screen-record window's comment strip emptied after comments showed: no rows are left. */
    @Test
    public void commentStripEmptiedShowsNoRows() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        ScreenRecordSmallView.ScreenRecordCommentsAdapter adapter = new ScreenRecordSmallView.ScreenRecordCommentsAdapter();
        strip.setAdapter(adapter);
        activity.setContentView(strip);
        MCircleMSGModel comment = new MCircleMSGModel();
        comment.setContent("今天大盘怎么看");
        adapter.setData(new java.util.ArrayList<>(java.util.Arrays.asList(comment)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, strip.getChildCount());

        adapter.setData(new java.util.ArrayList<>());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, strip.getChildCount());
    }

    /** The main screen asked to open on "+" (the quick-publish menu), then 视频直播 and the rules accepted: the live configuration. */
    private void openLiveConfig() {
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.licaishiadmin.ui.activity.MainActivity")
                .putExtra(MainConstants.KEY_MAIN_TAB_ID, MainConstants.MAIN_TAB_ADD));
        h.follow();
        assertEquals(View.VISIBLE, h.view(R.id.ll_live_streaming).getVisibility()); // the planner may go live
        h.click(R.id.ll_live_streaming);
        h.click(R.id.tv_accept);
        h.follow();
        assertEquals(ACTIVITY + "ScreenRecordConfigActivity", h.currentName());
        EditText theme = h.view(R.id.et_theme);
        // the one open room is picked and its title fills the theme
        assertTrue(h.settleUntil(() -> "今日盘前解读".equals(theme.getText().toString())));
    }
}
