/*
 * Drives DragSortKLineActivity through Robolectric for one stock on day-K lines. open packs the
 * sort extras into an Intent and takes the activity through setup. Each test then works on the
 * views and on the activity's mBaseindexSettingAdapters map, calling ShadowLooper.idleMainLooper
 * after clicks so that posted main-thread work runs before the assertions. Results are read back
 * from IndexFactory and from PreferencesUtil, where the sort order is stored under a
 * kline_main_sort_ or kline_sub_sort_ key followed by the sid.
 */
package com.sina.lcs.quotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The K-line main-chart indicator screen as the chart's setting icon opens it (sort_list, sid,
 * sort_type 1, line_type_value): an indicator's periods are edited and kept, and leaving the
 * screen stores the indicator order for the stock.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSortKLineActivityTest {

    private static final String SID = "sh600000";

    /**
     * IndexFactory is reached through static calls keyed by sid, so clearing it keeps MA periods
     * edited in one test from leaking into the next.
     */
    @After
    public void tearDown() {
        IndexFactory.clear();
    }

    @Test
    public void editsMaPeriodsAndKeepsTheOrder() {
        DragSortKLineActivity activity = open(1, "MA", "BOLL", "多空").get();

        assertEquals("K线主图", ((TextView) activity.findViewById(R.id.lcs_title)).getText().toString());
        // 多空 is a fixed row above the list, not an entry of it
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vg_price_range).getVisibility());
        ListView list = activity.findViewById(R.id.drag_list_view_index);
        // Only MA and BOLL are adapter rows, with MA at position 0, which the edit step below
        // relies on.
        assertEquals(2, list.getAdapter().getCount());

        // the MA row's edit icon opens MA's settings; a new first period is confirmed
        View maRow = list.getAdapter().getView(0, null, list);
        maRow.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        IndexSettingBaseAdapter ma = activity.mBaseindexSettingAdapters.get("MA");
        // The MA adapter's own view is the settings panel; et_index_value_0 is its first period
        // field, and btn_confirm applies the edit.
        View settings = ma.getView();
        ((EditText) settings.findViewById(R.id.et_index_value_0)).setText("7");
        settings.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        int[] maPeriods = IndexFactory.getIndexLine(SID, "MA").getIndexConfig().getIndexValues();
        assertEquals(7, maPeriods[0]);
        // The confirmed periods are also written to preferences under the sid, k1d and MA, and
        // they must match the in-memory indicator exactly.
        assertArrayEquals(maPeriods, PreferencesUtil.getIndexSetting(activity, SID, LineType.k1d, "MA"));

        // A back key-down, without driving the controller further, is enough to store the main
        // order, which holds only MA and BOLL in their original order.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertArrayEquals(new String[]{"MA", "BOLL"}, PreferencesUtil.getStringArray(activity, "kline_main_sort_" + SID));
    }

    /** The sub-chart screen (sort_type 3) left by back, then stopped, keeps the sub order reversed. */
    @Test
    public void subOrderStaysReversedAfterBackAndStop() {
        ActivityController<DragSortKLineActivity> controller = open(3, "MACD", "KDJ", "RSI");
        DragSortKLineActivity activity = controller.get();
        assertEquals("K线副图", ((TextView) activity.findViewById(R.id.lcs_title)).getText().toString());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pause and stop run after back, so the expected order RSI, KDJ, MACD must still hold once
        // the lifecycle callbacks have run too.
        controller.pause().stop();
        assertArrayEquals(new String[]{"RSI", "KDJ", "MACD"}, PreferencesUtil.getStringArray(activity, "kline_sub_sort_" + SID));
    }

    /** The sort screen of one chart (sort_type 1 main, 3 sub) for these entries, day-K, set up. */
    private static ActivityController<DragSortKLineActivity> open(int sortType, String... sortList) {
        Bundle data = new Bundle();
        data.putStringArrayList("sort_list", new ArrayList<>(Arrays.asList(sortList)));
        data.putString("sid", SID);
        data.putInt("sort_type", sortType);
        // The value of LineType.k1d sent here matches the LineType.k1d that is used when MA
        // settings are read back from preferences.
        data.putString("line_type_value", LineType.k1d.value);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragSortKLineActivity.class).putExtras(data);
        return Robolectric.buildActivity(DragSortKLineActivity.class, intent).setup();
    }
}
