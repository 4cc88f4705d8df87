package com.sina.licaishiadmin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starting a camera live from the config screen against the stand-in API server, and stopping it.
 * (Skipped while the live screens are not in the build.)
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.live.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        assumeTrue("the live screens are not in the build yet",
                StartHarness.isBuilt(ACTIVITY + "ScreenRecordConfigActivity")
                        && StartHarness.isBuilt(ACTIVITY + "CameraStreamingActivity")
                        && StartHarness.isBuilt(ACTIVITY + "LiveStopActivity"));
        h = new StartHarness();
        StartHarness.grantPermissions();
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
        h.start(new Intent().setClassName(StartHarness.app(), ACTIVITY + "ScreenRecordConfigActivity"));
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
        h.followNext();
        assertEquals(ACTIVITY + "LiveStopActivity", h.currentName());
        assertTrue(h.texts().contains("直播已结束"));
        assertFalse(h.server.posts("admin2/apic1/livePushStop").isEmpty());
    }
}
