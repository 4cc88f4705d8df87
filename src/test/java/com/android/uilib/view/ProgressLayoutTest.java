/*
 * Drives two ProgressLayout classes through their states under Robolectric. The first test walks
 * one layout from progress to empty, error and content and taps its error view. The second times
 * the other class's five-second loading timeout with real sleeps. Both add a content child in code
 * and call onFinishInflate themselves, as inflation would.
 */
package com.android.uilib.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.android.uilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The loading switcher around a list: content, progress, empty and error states. */
@RunWith(RobolectricTestRunner.class)
public class ProgressLayoutTest {

    @Test
    public void switchesStatesAndRefreshesFromTheErrorView() {
        ProgressLayout layout = new ProgressLayout(RuntimeEnvironment.getApplication());
        View content = new View(layout.getContext());
        layout.addView(content);
        layout.onFinishInflate(); // as when inflated from XML with one content child
        // A one-element array gives the anonymous listener a counter it can change, since captured
        // locals must be effectively final.
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });

        layout.showProgress();
        assertEquals(View.GONE, content.getVisibility());

        layout.showEmpty("暂无自选股");
        TextView empty = layout.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
        assertEquals("暂无自选股", empty.getText().toString());

        layout.showError();
        View error = (View) layout.findViewById(R.id.tv_error).getParent();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, ((View) empty.getParent()).getVisibility());

        error.performClick();
        assertEquals(1, refreshes[0]);
        assertEquals(View.GONE, error.getVisibility());

        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /**
     * The quote lists' switcher reports a load that shows nothing for five seconds as failed, on the
     * UI thread; a load started again after content showed has its own five seconds.
     */
    @Test
    public void aLoadStartedAgainHasItsOwnFiveSeconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.sina.licaishi.commonuilib.view.ProgressLayout layout =
                new com.sina.licaishi.commonuilib.view.ProgressLayout(activity);
        layout.addView(new View(layout.getContext()));
        // onFinishInflate is protected and this class lives in another package, so it is called
        // through reflection.
        ReflectionHelpers.callInstanceMethod(layout, "onFinishInflate");
        activity.setContentView(layout);
        AtomicInteger fails = new AtomicInteger();
        layout.setOnLoadingFailListener(() -> {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            fails.incrementAndGet();
        });

        // Timeline: the first load starts at 0 s and is ended by showContent at once; the second
        // starts at about 1 s and is due to fail near 6 s. The check at about 5.5 s must see no
        // failure, and the one at about 6.5 s exactly one.
        layout.showProgress();
        layout.showContent();
        Thread.sleep(1000);
        layout.showProgress();
        Thread.sleep(4500); // past the first load's five seconds, within the second's
        // The failure reaches the listener through the main looper, so it runs only when the test
        // idles that looper; the assertion inside the listener checks that it runs on that thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fails.get());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fails.get());
    }
}
