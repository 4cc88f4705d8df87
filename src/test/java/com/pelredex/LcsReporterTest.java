/*
 * Checks that LcsReporter.reportClick turns a click event built with LcsEventClick into a
 * SensorsDataAPI track call that carries its name, lcs id and first-time flag. The test starts the
 * SDK, installs a track callback that records each event's properties by event name, reports the
 * click, then polls until the CLICK event shows up and reads its properties.
 */
package com.pelredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelrezo.framework.FrameworkApp;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class LcsReporterTest {

    @Test
    public void clickEventIsBuiltAndSentToSensors() throws Exception {
        // A concurrent map, because the track callback may run on a thread other than the test's
        // while the test thread polls it.
        Map<String, JSONObject> tracked = new ConcurrentHashMap<>();
        SensorsDataAPI.startWithConfigOptions(FrameworkApp.getInstance(), new SAConfigOptions("http://127.0.0.1:9/sa"));
        // the instance of this application, as LcsReporter uses (an earlier test's application may
        // still hold one of its own, which the no-argument sharedInstance() could return)
        SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).setTrackEventCallBack((event, properties) -> {
            tracked.put(event, properties);
            return false;
        });

        LcsEvent event = new LcsEventClick().eventName("首页_关注").lcsId("1234").isFirst();
        LcsReporter.reportClick(event);

        // Polls every 20 ms for up to 10 seconds; if the event never arrives, get returns null and
        // assertNotNull fails rather than the loop hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!tracked.containsKey(EvtType.CLICK) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        JSONObject properties = tracked.get(EvtType.CLICK);
        assertNotNull(properties);
        assertEquals("首页_关注", properties.getString(EvtProperty.EVT_NAME));
        assertEquals("1234", properties.getString(EvtProperty.EVT_LCS_ID));
        assertEquals(EvtConstants.IS_FIRST_TRUE, properties.getString(EvtProperty.EVT_IS_FIRST));
    }
}
