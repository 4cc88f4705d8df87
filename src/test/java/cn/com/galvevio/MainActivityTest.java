/*
 * A Robolectric test of the demo screen. It starts MainActivity and waits for the StockView to get
 * its first overlay, then checks the minute chart's parsed data. Next it switches to the daily
 * K-line with a button and checks that chart's data. Finally it checks the scroll position after
 * zooming. The expected counts and first values are tied to the data the activity loads.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.StockView;
import cn.com.galvevio.widget.data.KLineDrawData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void assetsAreParsedAndChartsShown() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StockView stockView = activity.findViewById(R.id.StockView);

        // The overlay appears asynchronously. The loop therefore idles the main looper to run
        // posted work and polls every 20ms for up to 10 seconds; if it times out, the instanceof
        // assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (stockView.getCurrentOverlay() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(stockView.getCurrentOverlay() instanceof Minute);
        List<MinuteItem> minutes = ((Minute) stockView.getCurrentOverlay()).getList();
        assertEquals(30, minutes.size());
        assertEquals("09:30:00", minutes.get(0).mintime);
        assertEquals(10.08f, minutes.get(0).price, 0.001f);

        activity.findViewById(R.id.button3).performClick();
        // Idling runs anything the click posted to the main thread before the overlay is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stockView.getCurrentOverlay() instanceof KLine);
        List<KLineItem> days = ((KLine) stockView.getCurrentOverlay()).getNoRehabilitationList();
        assertEquals(45, days.size());
        assertEquals("2024-01-02", days.get(0).date);
        assertEquals(10.25f, days.get(0).close, 0.001f);

        // Zooming in to 30 columns keeps the right edge at the newest day.
        KLine kLine = (KLine) stockView.getCurrentOverlay();
        kLine.setColumns(30);
        // drawData is private, so the test reads it by reflection; renaming that field breaks this
        // test.
        Field field = KLine.class.getDeclaredField("drawData");
        field.setAccessible(true);
        KLineDrawData drawData = (KLineDrawData) field.get(kLine);
        // With 45 days and 30 columns, the first visible column is 15, which puts the newest day
        // in the last column.
        assertEquals(days.size() - 30, drawData.startColumn);
    }
}
