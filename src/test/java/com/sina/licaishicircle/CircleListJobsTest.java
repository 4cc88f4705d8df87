package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pelrezo.framework.util.DensityUtil;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlesetting.CircleQrActivity;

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

    /**
     * A circle's QR card (CircleQrActivity: only the unused settings list opens it, so it is opened here as that row
     * does): the card holds the circle and a code drawn to its view's size; 保存图片 saves the card.
     */
    @Test
    public void qrCardSavesWithItsCode() {
        c.h.start(CircleQrActivity.newIntentInstance(StartHarness.app(), CircleQrActivity.class, "1001", "", "长期价值投资的交流之地", "价值投资交流圈子"));
        ImageView qr = c.h.view(R.id.iv_circle_qr);
        assertTrue(c.h.settleUntil(() -> qr.getDrawable() != null));
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(qr.getHeight() - DensityUtil.sp2px(c.h.current(), 13f), code.getWidth());
        assertTrue("code " + code.getWidth() + "px", code.getWidth() > 150 * qr.getResources().getDisplayMetrics().density);
        View card = c.h.view(R.id.ll_circle_qr);
        String onCard = StartHarness.textsOf(card);
        assertTrue(onCard, onCard.contains("价值投资交流直播间") && onCard.contains("长期价值投资的交流之地") && onCard.contains("扫一扫二维码"));
        assertSame(card, qr.getParent());
        View save = StartHarness.findText(c.h.topView(), "保存图片");
        assertTrue(save.getWidth() > 0 && save.getHeight() > 0);
        assertTrue(StartHarness.findText(c.h.topView(), "分享").getWidth() > 0);
        c.h.clickText("保存图片");
        assertTrue(String.valueOf(CircleHarness.toastText()), c.h.settleUntil(() -> "保存图片成功".equals(CircleHarness.toastText())));
    }
}
