/*
 * Returns a random UUID kept in shared preferences under "Device_id", creating and storing one
 * when none is saved yet.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.UUID;

public class DeviceUuidUtil {
    public static String getDeviceId(Context context){
        String deviceId = (String) SharedPreferencesUtil.getParam(context,"Device_id", "");
        if (!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        // Later calls return this same stored value.
        String uuid = UUID.randomUUID().toString();
        SharedPreferencesUtil.setParam(context, "Device_id", uuid);
        return uuid;
    }
}
