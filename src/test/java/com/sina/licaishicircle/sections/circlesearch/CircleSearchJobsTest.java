package com.sina.licaishicircle.sections.circlesearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;
import android.widget.TextView;

import com.sina.licaishicircle.CircleHarness;
import com.sina.licaishicircle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circle search: hot circles, a search, and the search kept in the history. */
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

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        c.h.start(CircleHarness.screen(ACTIVITY));
        assertTrue(c.h.settleUntil(() -> c.h.<TextView>view(R.id.tv_hot_history).getText().toString().contains("科技成长股圈")));

        SearchView searchView = c.h.view(R.id.search_view);
        searchView.setQuery("科技", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("科技ETF定投圈")));

        // the search is kept: the screen opened again lists it in the history
        c.h.start(CircleHarness.screen(ACTIVITY));
        assertTrue(c.h.settleUntil(() -> c.h.<TextView>view(R.id.tv_local_history).getText().toString().contains("科技")));
    }

    /** The results are the circles whose name holds the keyword. */
    @Test
    public void resultsFollowTheKeyword() {
        c.h.start(CircleHarness.screen(ACTIVITY));
        SearchView searchView = c.h.view(R.id.search_view);
        searchView.setQuery("科技", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("科技成长股圈")));
        assertFalse(c.h.texts().contains("价值投资交流圈"));

        searchView.setQuery("价值", true);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("价值投资交流圈")));
        assertFalse(c.h.texts().contains("科技成长股圈"));
    }
}
