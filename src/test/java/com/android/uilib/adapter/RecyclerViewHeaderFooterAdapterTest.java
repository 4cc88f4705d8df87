/*
 * A Robolectric test of the header/footer adapter wrapped around a BaseIntermediary. The
 * intermediary supplies row views and data, and the adapter places header positions before them
 * and footer positions after them. The test checks the item count and view types, then lays the
 * list out to check the real child order, and finally checks the count after a footer is removed.
 */
package com.android.uilib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A list with a header and a "load more" footer around the intermediary's rows. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHeaderFooterAdapterTest {

    /**
     * A minimal intermediary: each row is a bare TextView showing its item string, and rows get
     * view type 0, as the assertions below expect.
     */
    static class NameIntermediary extends BaseIntermediary<String> {
        NameIntermediary(Activity context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    @Test
    public void headersThenItemsThenFooters() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        NameIntermediary intermediary = new NameIntermediary(activity);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        // The intermediary is linked back to the adapter that wraps it. Both links are set before
        // refreshData loads any items.
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        View header = new TextView(activity);
        View footer = new TextView(activity);
        adapter.addHeader(header);
        adapter.addFooter(footer);
        intermediary.refreshData(Arrays.asList("茅台", "平安", "招行"));

        // 1 header + 3 rows + 1 footer gives 5 positions: the header at 0, the rows at 1 to 3 and
        // the footer at 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.getHeadersSize());
        assertEquals(RecyclerViewHeaderFooterAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(RecyclerViewHeaderFooterAdapter.TYPE_FOOTER, adapter.getItemViewType(4));

        // Measuring and laying out at a fixed 480x2000 leaves room for all five positions to
        // become children, so their order can be checked.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        // Header and footer views sit inside a container ViewGroup, so the test looks at the
        // container's first child instead of the list child itself.
        assertSame(header, ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0));
        assertEquals("茅台", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        assertEquals("招行", ((TextView) recyclerView.getChildAt(3)).getText().toString());
        assertSame(footer, ((ViewGroup) recyclerView.getChildAt(4)).getChildAt(0));

        // Removing the only footer drops the count from 5 to 4.
        adapter.removeFooter(footer);
        assertEquals(4, adapter.getItemCount());
    }
}
