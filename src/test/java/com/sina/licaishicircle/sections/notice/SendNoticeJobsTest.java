/*
 * Drives the circle-notice screens through CircleHarness. Each test starts SendNoticeActivity for
 * circle 1001, fills the notice field, fires the send menu item, then checks the toast, the
 * apic1/saveNoticeCircle requests the harness server recorded, and whether the screen finishes.
 * Later tests carry a sent notice into the notice list and try the live-notice screen. The tests
 * share only the harness and the activity that setUp creates.
 */
package com.sina.licaishicircle.sections.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.uilib.view.WrapperEditText;
import com.android.uilib.widget.pickerview.TimePickerView;
import com.sina.licaishicircle.CircleHarness;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Circle settings: sending a circle notice. */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeJobsTest {
    /**
     * Harness owning the app, its server and the started screens; each test gets a fresh one and
     * tearDown closes it.
     */
    private CircleHarness c;
    /**
     * The SendNoticeActivity started in setUp; tapSend always acts on this one.
     */
    private Activity activity;

    /**
     * Fully qualified name that CircleHarness.screen turns into the launch intent.
     */
    private static final String ACTIVITY = "com.sina.licaishicircle.sections.notice.activity.SendNoticeActivity";

    @Before
    public void setUp() throws Exception {
        c = new CircleHarness();
        // circle_id 1001 is the circle every request and the later list screen refer to.
        activity = c.h.start(CircleHarness.screen(ACTIVITY).putExtra("circle_id", "1001"));
    }

    @After
    public void tearDown() {
        // Guards against setUp failing before the harness existed, so teardown adds no second
        // error.
        if (c != null) {
            c.close();
        }
    }

    private void tapSend() {
        // Fires the send action as a menu selection with the base activity's item id, without
        // touching a toolbar view.
        activity.onOptionsItemSelected(new RoboMenuItem(BaseActionBarActivity.MENU_ITEM_ID));
        // Settling lets the toast and any request happen before the caller asserts.
        c.h.settle();
    }

    /** An empty notice is refused before anything is sent. */
    @Test
    public void emptyNoticeIsRefused() {
        tapSend();
        assertEquals("公告内容不能为空", CircleHarness.toastText());
        // An empty request list shows the refusal happened on the screen, not on the server.
        assertTrue(c.h.server.requests("apic1/saveNoticeCircle").isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** A notice with text is saved on the server for the circle, and the screen closes. */
    @Test
    public void noticeIsSent() {
        WrapperEditText content = c.h.view(R.id.et_save_group_notice_content);
        content.getEditText().setText("本周五晚八点复盘直播");
        tapSend();
        // The save may finish only after several settles, so this polls until the request is
        // recorded.
        assertTrue(c.h.settleUntil(() -> !c.h.server.requests("apic1/saveNoticeCircle").isEmpty()));
        assertEquals("本周五晚八点复盘直播", c.h.server.requests("apic1/saveNoticeCircle").get(0).get("content"));
        assertTrue(c.h.settleUntil(activity::isFinishing));
    }

    /** A start time picked before the app is left briefly is the one sent on return. */
    @Test
    public void pickedStartTimeIsSentAfterReturning() {
        Calendar start = Calendar.getInstance();
        // One hour ahead keeps the picked start time in the future.
        start.add(Calendar.HOUR_OF_DAY, 1);
        c.h.click(R.id.ll_start_time);
        ((TimePickerView.OnTimeSelectListener) activity).onTimeSelect(start.getTime());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause then resume stands for leaving the app briefly; the picked time must survive it.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        ((WrapperEditText) c.h.view(R.id.et_save_group_notice_content)).getEditText().setText("本周五晚八点复盘直播");
        tapSend();
        assertTrue(c.h.settleUntil(() -> !c.h.server.requests("apic1/saveNoticeCircle").isEmpty()));
        // The expected value keeps minutes and drops seconds, e.g. a pick at 14:05:37 must be sent
        // as "… 14:05".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(start.getTime()),
                c.h.server.requests("apic1/saveNoticeCircle").get(0).get("start_time"));
    }

    /** A sent notice shows in the circle's notice list read after it. */
    @Test
    public void sentNoticeIsListed() {
        WrapperEditText content = c.h.view(R.id.et_save_group_notice_content);
        content.getEditText().setText("下周一早盘说说年报行情");
        tapSend();
        assertTrue(c.h.settleUntil(activity::isFinishing));
        // The list screen is opened for the same circle so it reads the notice just saved.
        c.h.start(CircleHarness.screen("com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity").putExtra("circle_id", "1001"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("下周一早盘说说年报行情")));
        // the row reads the planner's name and time beside the avatar (a placeholder: no address), then the notice
        View row = StartHarness.findText(c.h.topView(), "下周一早盘说说年报行情");
        // Climbs from the notice text to the nearest ancestor holding the avatar, which is the
        // row.
        while (row.findViewById(R.id.notice_icon_iv) == null) {
            row = (View) row.getParent();
        }
        // Expects the name line, a time of digits, dashes, colons and spaces, then the notice,
        // each ending in a newline.
        assertTrue(StartHarness.textsOf(row), StartHarness.textsOf(row).matches("本地理财师\n[-0-9: ]+\n下周一早盘说说年报行情\n"));
        ImageView avatar = row.findViewById(R.id.notice_icon_iv);
        View name = row.findViewById(R.id.notice_title_tv);
        assertNotNull(avatar.getDrawable());
        int[] a = new int[2], n = new int[2];
        avatar.getLocationInWindow(a);
        name.getLocationInWindow(n);
        // The name starts right of the avatar's right edge and its top lies above the avatar's
        // bottom, so the two sit side by side.
        assertTrue(n[0] >= a[0] + avatar.getWidth() && n[1] < a[1] + avatar.getHeight());
    }

    /** A live notice with its topic and text but no start time is refused before anything is sent. */
    @Test
    public void liveNoticeWithoutStartTimeIsRefused() {
        Activity live = c.h.start(CircleHarness.screen("com.sina.licaishicircle.sections.notice.activity.LiveNoticeActivity").putExtra("circle_id", "1001"));
        assertEquals("直播预告", ((Toolbar) live.findViewById(R.id.toolbar_circle)).getTitle().toString());
        // the first visit's pop-up says what a live notice is, and its buttons close it (the title field shows it again)
        assertTrue(c.h.settleUntil(() -> c.h.dialog() != null));
        assertTrue(c.h.texts().toString(), c.h.texts().contains("发布直播预告") && c.h.texts().contains(live.getString(R.string.lcs_circle_live_pop_content)));
        c.h.clickText("知道了");
        assertNull(c.h.dialog());
        // Tapping the title field brings the explanatory pop-up back.
        c.h.click(R.id.tv_title);
        assertTrue(c.h.settleUntil(() -> c.h.dialog() != null));
        c.h.clickText("下次再说");
        assertNull(c.h.dialog());
        ((WrapperEditText) c.h.view(R.id.et_live_notice_title)).getEditText().setText("周五复盘");
        ((WrapperEditText) c.h.view(R.id.et_save_group_notice_content)).getEditText().setText("晚八点复盘本周行情");
        // tapSend is bound to the first activity, so the menu item is fired on the live screen
        // directly.
        live.onOptionsItemSelected(new RoboMenuItem(BaseActionBarActivity.MENU_ITEM_ID));
        c.h.settle();
        assertEquals("请设置开播时间", CircleHarness.toastText());
        assertTrue(c.h.server.requests("apic1/saveNoticeCircle").isEmpty());
    }
}
