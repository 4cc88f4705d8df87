/*
 * Copies the string property map into a JSON object and tracks it under the event name. It uses
 * the analytics SDK's shared instance, built on the app-wide context from FrameworkApp.
 */
package com.pelredex;

import com.pelrezo.framework.FrameworkApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reporter strategy that sends each event to Sensors analytics, with its properties as the event's
 * properties.
 */
public class SensorReporter implements ReporterStrategy {

    @Override
    public void report(String event, Map<String, String> properties) {
        JSONObject json = new JSONObject();
        try {
            // A null map sends the event with an empty property object.
            if (properties != null) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // The catch sits outside the loop, so a failed put stops the copying; the event is
            // still tracked with the properties added before it.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track(event, json);
    }
}
