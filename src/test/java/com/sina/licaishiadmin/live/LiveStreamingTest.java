package com.sina.licaishiadmin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.constants.MainConstants;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishilibrary.model.MLcsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starting a camera live from the quick-publish menu against the stand-in API server, and stopping
 * it: the stop screen opens over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.live.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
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
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void cameraLiveStartsFromConfigAndStops() {
        // the main screen asked to open on "+" (the quick-publish menu), then 视频直播 and the rules accepted
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.licaishiadmin.ui.activity.MainActivity")
                .putExtra(MainConstants.KEY_MAIN_TAB_ID, MainConstants.MAIN_TAB_ADD));
        h.follow();
        h.click(R.id.ll_live_streaming);
        h.click(R.id.tv_accept);
        h.follow();
        assertEquals(ACTIVITY + "ScreenRecordConfigActivity", h.currentName());
        EditText theme = h.view(R.id.et_theme);
        // the one open room is picked and its title fills the theme
        assertTrue(h.settleUntil(() -> "今日盘前解读".equals(theme.getText().toString())));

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

        h.click(R.id.iv_close);
        h.clickText("确认关闭");
        h.follow();
        assertEquals(ACTIVITY + "LiveStopActivity", h.currentName());
        assertTrue(h.texts().contains("直播已结束"));
        assertFalse(h.server.posts("admin2/apic1/livePushStop").isEmpty());
    }
}
