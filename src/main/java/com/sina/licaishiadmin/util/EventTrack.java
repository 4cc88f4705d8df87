/*
 * Sets up Sensors Analytics tracking for the app. setChannelSource creates the SDK instance with
 * the server address and debug mode, records the install event with the channel and first-use
 * time, and turns on auto-tracking and heat maps. sensorEventInitPubParams attaches the user id,
 * device id and channel as super properties and also writes them to the user profile. The
 * no-argument sharedInstance() calls use the instance that setChannelSource set up.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.pelrezo.framework.FrameworkApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 神策数据埋点 <br>
 */

public class EventTrack {
    /**
     * Server address given to the SDK when it is initialized in setChannelSource.
     */
    private static final String SA_SERVER_URL = "https://sensors.example/sa?project=lcs_admin&token=YOUR_SA_TOKEN";
    private static final String SA_CONFIGURE_URL = "https://sensors.example/config?project=lcs_admin";
    /**
     * Passed at initialization so the SDK runs without debug mode.
     */
    private static final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    /**
     * 初始化公共参数
     */
    public static void sensorEventInitPubParams() {
        // The two try blocks are separate, so a JSON error while building the super properties
        // does not stop the profile update below.
        try {
            /*公共参数*/
            JSONObject superProperties = new JSONObject();
            superProperties.put("userID", UserUtil.getUId(LCSApp.getInstance()));
            superProperties.put("deviceId", DeviceUuidUtil.getDeviceId(FrameworkApp.getInstance()));
            superProperties.put("$utm_source", LCSApp.getInstance().getMarketChannel());
            superProperties.put("$utm_campaign", LCSApp.getInstance().getMarketChannel());
            // Super properties are added by the SDK to each event tracked afterwards.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("userID", UserUtil.getUId(LCSApp.getInstance()));
            properties.put("deviceId", DeviceUuidUtil.getDeviceId(FrameworkApp.getInstance()));
            properties.put("$utm_source", LCSApp.getInstance().getMarketChannel());
            properties.put("$utm_campaign", LCSApp.getInstance().getMarketChannel());
            Log.d("sensorEvent", "--------->properties = " + properties.toString());
            // Writes the same four values onto the user's profile rather than onto events.
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次启动
     *
     * @param context       上下文
     * @param channelSource 下载渠道
     */
    public static void setChannelSource(Context context, String channelSource) {
        try {
            //初始化神策数据
            if (android.text.TextUtils.isEmpty(channelSource)) {
                channelSource = LCSApp.getInstance().getMarketChannel();
            }
            JSONObject installProperties = new JSONObject();
            String utm_source = "$utm_source";
            installProperties.put(utm_source, channelSource);
            String utm_campaign = "$utm_campaign";
            installProperties.put(utm_campaign, channelSource);
            // Local time with milliseconds, formatted with the default locale and time zone.
            installProperties.put("FirstUseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())); //首次使用app时间
            SensorsDataAPI sensorsData = SensorsDataAPI.sharedInstance(context, SA_SERVER_URL, SA_DEBUG_MODE); //SA初始化
            // Records the install event named "appInstall" with the channel and first-use
            // properties.
            sensorsData.trackInstallation("appInstall", installProperties);//首次启动
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            // Auto-tracks clicks, app start, app end and screen views.
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().enableHeatMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
