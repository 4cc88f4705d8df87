/*
 * Robolectric tests of circle search, with a fresh harness for each test and the search screen
 * started by class name. Hot circles and the local history are each one TextView, read as text. A
 * search is submitted through the SearchView, and the results are read from the screen's texts.
 * The first test follows a circle joined from the results onto my circles, into its room and back,
 * then has a member write over the chat server and moves the main looper on 30 s so the list's
 * poll picks up the count.
 */
package com.sina.licaishicircle.sections.circlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;
import android.widget.TextView;

import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishicircle.CircleHarness;
import com.sina.licaishicircle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import chatserver.ChatServer;

/** Circle search: hot circles, a search, the search kept in the history, and a circle joined from the results. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchJobsTest {
    private CircleHarness c;

    private static final String ACTIVITY = "com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity";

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

    /**
     * A search lists its circles and is kept in the history; a circle joined from the results (科技ETF定投圈) is on my
     * circles with its room's newest message, which the room shows, and then with the planner's message sent there;
     * a member's message there is its count on the next poll, read on entering.
     */
    @Test
    public void searchShowsResultsAndKeepsHistory() throws Exception {
        c.openApp(); // the planner's info, which the room writes with
        c.h.start(CircleHarness.screen(ACTIVITY));
        // Hot circles load into one TextView, so the check is a substring of its text.
        assertTrue(c.h.settleUntil(() -> c.h.<TextView>view(R.id.tv_hot_history).getText().toString().contains("科技成长股圈")));

        SearchView searchView = c.h.view(R.id.search_view);
        // Passing true submits the query, which is what runs the search.
        searchView.setQuery("科技", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("科技ETF定投圈")));
        c.h.touch(c.h.rowOf("科技ETF定投圈").findViewById(R.id.tv_btn_add));
        // Joining succeeded once the circle's row shows the joined label.
        assertTrue(c.h.settleUntil(() -> StartHarness.textsOf(c.h.rowOf("科技ETF定投圈")).contains("已加")));

        // the search is kept: the screen opened again lists it in the history
        c.h.start(CircleHarness.screen(ACTIVITY));
        assertTrue(c.h.settleUntil(() -> c.h.<TextView>view(R.id.tv_local_history).getText().toString().contains("科技")));

        // my circles: the joined circle's line is in its room, and the planner's message there is its line after
        c.h.start(CircleHarness.screen("com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("科技ETF定投圈")));
        // The text is trimmed because the row's text reads with a trailing newline.
        String line = StartHarness.textsOf(c.h.rowOf("科技ETF定投圈").findViewById(R.id.tv_circle_content)).trim();
        assertEquals("赵老师: 本月定投已完成", line);
        c.h.touch(c.h.rowOf("科技ETF定投圈"));
        c.h.follow();
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本月定投已完成")));
        c.sendInRoom("下月继续定投");
        c.h.current().finish();
        c.h.settle();
        c.h.follow();
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("本地理财师: 下月继续定投")));

        // a member writes there meanwhile: the next poll counts it, without a pull to refresh; entering reads it
        try (ChatServer.Client member = new ChatServer.Client(c.chat.port()).enter("1004", "3002")) {
            member.say("1004", "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3002\",\"u_type\":\"1\",\"name\":\"李四\",\"content\":\"已跟投\"}");
            c.h.settle();
        }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Only the poll fired by the 30 s of looper time can bring the count, since no pull to
        // refresh is done here.
        assertTrue(c.unread("科技ETF定投圈"), c.h.settleUntil(() -> "1\n".equals(c.unread("科技ETF定投圈"))));
        c.readInRoom("科技ETF定投圈", "已跟投");
    }

    /** The results are the circles whose name holds the keyword. */
    @Test
    public void resultsFollowTheKeyword() {
        c.h.start(CircleHarness.screen(ACTIVITY));
        SearchView searchView = c.h.view(R.id.search_view);
        searchView.setQuery("科技", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("科技成长股圈")));
        // Checked right after the wait, so the results shown for the first keyword are already
        // only its matches.
        assertFalse(c.h.texts().contains("价值投资交流圈"));

        searchView.setQuery("价值", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("价值投资交流圈")));
        // The second search must replace the first search's results rather than add to them.
        assertFalse(c.h.texts().contains("科技成长股圈"));
    }
}
