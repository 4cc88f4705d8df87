/*
 * Robolectric tests drive the circle list screens through CircleHarness. Each test builds its own
 * harness in setUp and closes it in tearDown. A test starts a screen by class name with
 * CircleHarness.screen, or opens the app first, and then waits with settleUntil until the shown
 * texts match. Other members' room messages come from ChatServer.Client connections to the
 * harness's chat port. My circles' unread poll is fired by moving the main looper clock on by 30
 * seconds. The row helpers read one circle's row view by view, and the expectations take each
 * visible text as followed by a newline and a hidden or empty count as adding nothing.
 */
package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.pelrezo.framework.util.DensityUtil;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlesetting.CircleQrActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import chatserver.ChatServer;

/** The planner's circles: the home tab's circle entry, my circles and circle management, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class CircleListJobsTest {
    /**
     * Package prefix that, joined with an activity's simple name, gives the class name
     * CircleHarness.screen is started with.
     */
    private static final String LIST = "com.sina.licaishicircle.sections.circlelist.activity.";
    /** A my circles row's count, line and time. */
    private static final int[] ROW = {R.id.tv_circle_unread, R.id.tv_circle_content, R.id.tv_circle_time};
    /**
     * Assigned anew before every test, so no harness state carries over between tests.
     */
    private CircleHarness c;

    @Before
    public void setUp() throws Exception {
        c = new CircleHarness();
    }

    @After
    public void tearDown() {
        // If the harness constructor threw, the field is still null, and skipping close keeps the
        // setup failure as the reported one.
        if (c != null) {
            c.close();
        }
    }

    /**
     * My circles lists the circles joined; a circle's row shows its unread count and its room's newest message with its
     * time: none unread once the planner has written in the room, one more as a member writes (polled every 30 s), and
     * that message's line once the list is pulled to refresh; another planner's message counts as a member's.
     */
    @Test
    public void myCirclesCountAndLineFollowTheRoom() throws Exception {
        c.openApp(); // the planner's info, which the room writes with
        c.h.start(CircleHarness.screen(LIST + "MyCircleListActivity"));
        // The assertion message is the screen's texts, so a timeout shows what was on screen
        // instead.
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本地理财师的圈子")));
        assertTrue(c.h.texts().contains("价值投资交流圈"));
        // Before anything is sent, the row must show a count of 2 and the fixture's newest line,
        // each ending in a newline.
        assertTrue(rowTexts(ROW), c.h.settleUntil(() -> "2\n王五: 那我先等放量再说。\n".equals(rowTexts(R.id.tv_circle_unread, R.id.tv_circle_content))));
        // the planner enters the room from its row and writes there
        c.h.touch(c.h.rowOf("本地理财师的圈子"));
        c.h.follow();
        assertEquals(CircleActivity.class.getName(), c.h.currentName());
        // Taken before sending, so rowShows can accept the minute of sending or the minute of the
        // check if a minute boundary passes between them.
        String sent = clock();
        c.sendInRoom("下午见");
        // Leaving the room brings my circles back, and the row is expected to show the planner's
        // own message with no count, since one's own message leaves nothing unread.
        c.h.current().finish();
        c.h.settle();
        c.h.follow();
        assertTrue(rowTexts(ROW), c.h.settleUntil(() -> rowShows("", "本地理财师: 下午见", sent)));
        // a member writes in the room meanwhile: the next poll counts it, a pull to refresh shows it
        String said = clock();
        // The member connection stays open only until its message has been settled into the app,
        // and try-with-resources then closes it.
        try (ChatServer.Client member = new ChatServer.Client(c.chat.port()).enter("1001", "3002")) {
            member.say("1001", "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3002\",\"u_type\":\"1\",\"name\":\"李四\",\"content\":\"收盘了\"}");
            c.h.settle();
        }
        // Only the passing of 30 s of main-looper time runs the poll, and no refresh happens
        // before the next check, so the count of 1 can come only from the poll.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(rowTexts(ROW), c.h.settleUntil(() -> "1\n".equals(rowTexts(R.id.tv_circle_unread))));
        // The pull to refresh is what updates the line and time, while the count stays at 1.
        c.h.pullToRefresh(c.h.view(R.id.swipe_container));
        assertTrue(rowTexts(ROW), c.h.settleUntil(() -> rowShows("1\n", "李四: 收盘了", said)));
        // in 1002 a member and then its owner, another planner (王老师), write: two more, both others'; entering reads them
        String before = c.unread("价值投资交流圈"), after = String.valueOf((before.isEmpty() ? 0 : Integer.parseInt(before.trim())) + 2) + "\n";
        try (ChatServer.Client member = new ChatServer.Client(c.chat.port()).enter("1002", "3009");
             ChatServer.Client owner = new ChatServer.Client(c.chat.port()).enter("1002", "1000002")) {
            member.say("1002", "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3009\",\"u_type\":\"1\",\"name\":\"郑九\",\"content\":\"分红到了\"}");
            c.h.settle();
            // This sender has u_type 2, a planner like the app's user, but a different uid, so its
            // message must still count as unread.
            owner.say("1002", "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"1000002\",\"u_type\":\"2\",\"name\":\"王老师\",\"content\":\"继续持有\"}");
            c.h.settle();
        }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(c.unread("价值投资交流圈"), c.h.settleUntil(() -> after.equals(c.unread("价值投资交流圈"))));
        c.readInRoom("价值投资交流圈", "继续持有");
    }

    /** The visible texts of these views in circle 1001's row, a line each. */
    private String rowTexts(int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The row is looked up by its circle name on every call, so a row bound again after a
            // refresh or poll is read as it now is.
            out.append(StartHarness.textsOf(c.h.rowOf("本地理财师的圈子").findViewById(id)));
        }
        return out.toString();
    }

    /** Whether circle 1001's row shows this count, line and the time of a message of today made at since or later. */
    private boolean rowShows(String count, String line, String since) {
        String row = rowTexts(ROW);
        // For example, a message sent at 14:59 and checked at 15:00 matches through since, and one
        // stamped 15:00 matches through clock().
        return row.equals(count + line + "\n" + since + "\n") || row.equals(count + line + "\n" + clock() + "\n");
    }

    /** The time of day now (HH:mm), as a row shows today's message. */
    private static String clock() {
        // Uses a 24-hour clock, so two in the afternoon is written "14:00".
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /** Circle management lists the circles joined, each with its quit action, in its pull-to-refresh list. */
    @Test
    public void managementListsJoinedCircles() {
        c.h.start(CircleHarness.screen(LIST + "CircleManagerActivity"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("价值投资交流圈")));
        assertTrue(c.h.texts().contains("退出"));
        // the list is the one pulled to refresh
        assertSame(c.h.view(R.id.swipe_container), c.h.view(R.id.rv_circle).getParent());
    }

    /**
     * The home tab's circle entry shows the planner's circle with its unread count on its badge and opens its room; back on
     * the home tab, the circle read, the badge is gone.
     */
    @Test
    public void homeTabCircleEntryOpensTheRoom() {
        c.openApp();
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本地理财师的圈子 >")));
        TextView badge = c.h.view(com.sina.licaishiadmin.R.id.tv_unread_num);
        // The badge must be both visible and showing exactly "2" before the entry is tapped.
        assertTrue(badge.getText().toString(), c.h.settleUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));
        c.h.click(com.sina.licaishiadmin.R.id.fl_live_entry);
        // Moves the harness onto the activity the entry just started.
        c.h.followNext();
        assertEquals(CircleActivity.class.getName(), c.h.currentName());
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("收到，谢谢老师")));
        c.h.current().finish();
        c.h.settle();
        c.h.follow();
        // After the room has been read, any state other than VISIBLE passes, whether the badge is
        // gone or invisible.
        assertTrue(badge.getText().toString(), c.h.settleUntil(() -> badge.getVisibility() != View.VISIBLE));
    }

    /** A management row shows the circle's name with its 退出 button beside it, on one line. */
    @Test
    public void managementRowShowsQuitBesideName() {
        c.h.start(CircleHarness.screen(LIST + "CircleManagerActivity"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("价值投资交流圈")));
        View name = StartHarness.findText(c.h.topView(), "价值投资交流圈");
        // The quit button is looked up in the name's own parent, so the two must share one row
        // container.
        View quit = ((View) name.getParent()).findViewById(R.id.circle_manager_righttag);
        // Beside and on one line: the button's left edge is at or after the name's right edge, and
        // their vertical ranges overlap.
        assertTrue(quit.getLeft() >= name.getRight() && quit.getTop() < name.getBottom() && name.getTop() < quit.getBottom());
    }

    /**
     * A circle's QR card (CircleQrActivity: only the unused settings list opens it, so it is opened here as that row
     * does): the card holds the circle and a code drawn to its view's size; 保存图片 saves the card.
     */
    @Test
    public void qrCardSavesWithItsCode() {
        // The card is started straight from its intent builder, with circle 1001, an empty second
        // argument and two text values.
        c.h.start(CircleQrActivity.newIntentInstance(StartHarness.app(), CircleQrActivity.class, "1001", "", "长期价值投资的交流之地", "价值投资交流圈子"));
        ImageView qr = c.h.view(R.id.iv_circle_qr);
        assertTrue(c.h.settleUntil(() -> qr.getDrawable() != null));
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The code's width is the view's height less 13sp in pixels: a 600 px view with 13sp at 39
        // px gives a 561 px code.
        assertEquals(qr.getHeight() - DensityUtil.sp2px(c.h.current(), 13f), code.getWidth());
        // Must be wider than 150dp in pixels, so the code is not drawn at a tiny size.
        assertTrue("code " + code.getWidth() + "px", code.getWidth() > 150 * qr.getResources().getDisplayMetrics().density);
        View card = c.h.view(R.id.ll_circle_qr);
        String onCard = StartHarness.textsOf(card);
        assertTrue(onCard, onCard.contains("价值投资交流直播间") && onCard.contains("长期价值投资的交流之地") && onCard.contains("扫一扫二维码"));
        // The code image sits directly in the card layout, so a saved card holds the code.
        assertSame(card, qr.getParent());
        View save = StartHarness.findText(c.h.topView(), "保存图片");
        assertTrue(save.getWidth() > 0 && save.getHeight() > 0);
        assertTrue(StartHarness.findText(c.h.topView(), "分享").getWidth() > 0);
        c.h.clickText("保存图片");
        // Saving is confirmed only by the toast text, which is polled until it matches.
        assertTrue(String.valueOf(CircleHarness.toastText()), c.h.settleUntil(() -> "保存图片成功".equals(CircleHarness.toastText())));
    }
}
