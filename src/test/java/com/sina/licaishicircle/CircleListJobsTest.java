package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The planner's circles: the home tab's circle entry, my circles and circle management, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class CircleListJobsTest {
    private static final String LIST = "com.sina.licaishicircle.sections.circlelist.activity.";
    private CircleHarness c;

    @Before
    public void setUp() throws Exception {
        c = new CircleHarness();
    }

    @After
    public void tearDown() {
        if (c != null) {
            c.close();
        }
    }

    /** My circles lists the circles joined, with the unread count polled from the server. */
    @Test
    public void myCirclesShowJoinedCirclesAndUnreadCount() {
        c.h.start(CircleHarness.screen(LIST + "MyCircleListActivity"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本地理财师的圈子")));
        assertTrue(c.h.texts().contains("价值投资交流圈"));
        assertTrue("unread count of circle 1001: " + c.h.texts(), c.h.settleUntil(() -> c.h.texts().contains("3")));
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

    /** The home tab's circle entry shows the planner's circle with its unread count and opens its room. */
    @Test
    public void homeTabCircleEntryOpensTheRoom() {
        c.openApp();
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本地理财师的圈子 >")));
        assertTrue(c.h.texts().contains("3"));
        c.h.click(com.sina.licaishiadmin.R.id.fl_live_entry);
        c.h.followNext();
        assertEquals(CircleActivity.class.getName(), c.h.currentName());
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("收到，谢谢老师")));
    }

    /** A management row shows the circle's name with its 退出 button beside it, on one line. */
    @Test
    public void managementRowShowsQuitBesideName() {
        c.h.start(CircleHarness.screen(LIST + "CircleManagerActivity"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("价值投资交流圈")));
        View name = StartHarness.findText(c.h.topView(), "价值投资交流圈");
        View quit = ((View) name.getParent()).findViewById(R.id.circle_manager_righttag);
        assertTrue(quit.getLeft() >= name.getRight() && quit.getTop() < name.getBottom() && name.getTop() < quit.getBottom());
    }
}
