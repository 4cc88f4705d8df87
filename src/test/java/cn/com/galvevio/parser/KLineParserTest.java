package cn.com.galvevio.parser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.com.galvevio.widget.StockArea;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KLineParserTest {

    @Test
    public void parsesChineseDayBarsAndReadsTheBuiltResources() {
        String json = "[{\"day\":\"2026-12-10\",\"open\":10.0,\"high\":10.8,\"low\":9.9,\"close\":10.5,\"volume\":123400},"
                + "{\"day\":\"2026-12-11\",\"open\":10.5,\"high\":11.0,\"low\":10.2,\"close\":10.9,\"volume\":98700}]";

        List<KLineItem> items = new KLineParser(StockArea.AREA_CN, json, null).getList();

        assertEquals(2, items.size());
        assertEquals("2026-12-11", items.get(1).date);
        assertEquals(10.9f, items.get(1).close, 0.001f);
        assertEquals(987, items.get(1).volume);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("理财师", context.getString(cn.com.galvevio.R.string.app_name));
    }
}
