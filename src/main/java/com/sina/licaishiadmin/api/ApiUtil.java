/*
 * Builds the query parameters every API call shares, and checks whether a response envelope
 * reports success. The same seven keys come in two forms: a new map, or appended to a caller's
 * Uri.Builder. Both read the app version, OAuth token, market channel and device id from the
 * LCSApp singleton at the moment of the call, so the values follow the current login.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.util.LcsUtil;
import com.pelrezo.framework.util.AppEnvironment;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiUtil {
    /**
     * True only for a non-null object whose "code" is 0. Because optInt returns 0 for a missing
     * key, {} also passes, while {"code":1} fails.
     */
    public static boolean isSucc(JSONObject json_obj) {
        return json_obj != null && json_obj.optInt("code") == 0;
    }

    public static HashMap<String, String> getCommenParams() {
        HashMap<String, String> commenParams = new HashMap<String, String>();
        commenParams.put("fr", "lcs_planner_client");
        commenParams.put("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        commenParams.put("wb_actoken", LcsUtil.getOauthToken(LCSApp.getInstance()));
        commenParams.put("channel", LCSApp.getInstance().getMarketChannel());
        commenParams.put("lcs_deviceId", DeviceId.getDeviceId(LCSApp.getInstance()));
        commenParams.put("deviceId", DeviceId.getDeviceId(LCSApp.getInstance()));
        // Login type 1 sends "admin_planner". Any other type still sends token_fr with an empty
        // value, so the key is always present.
        if(1 == AccessTokenKeeper.getLoginType(LCSApp.applicationContext)){
            commenParams.put("token_fr", "admin_planner");
        }else{
            commenParams.put("token_fr", "");
        }
        return commenParams;
    }

    /**
     * Changes and returns the same builder it is given. Keep its keys and values in step with the
     * map version above, because the endpoints expect the same set from either form.
     */
    public static Uri.Builder getCommenParams(Uri.Builder commenParams) {
        commenParams.appendQueryParameter("fr", "lcs_planner_client");
        commenParams.appendQueryParameter("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        commenParams.appendQueryParameter("wb_actoken", LcsUtil.getOauthToken(LCSApp.getInstance()));
        commenParams.appendQueryParameter("channel", LCSApp.getInstance().getMarketChannel());
        commenParams.appendQueryParameter("lcs_deviceId", DeviceId.getDeviceId(LCSApp.getInstance()));
        commenParams.appendQueryParameter("deviceId", DeviceId.getDeviceId(LCSApp.getInstance()));
        if(1 == AccessTokenKeeper.getLoginType(LCSApp.applicationContext)){
            commenParams.appendQueryParameter("token_fr", "admin_planner");
        }else{
            commenParams.appendQueryParameter("token_fr", "");
        }
        return commenParams;
    }
}
