// Stand-in for Sina's device id SDK (com.sina.deviceidjnisdk): the device id is the platform's
// ANDROID_ID.
package com.sina.deviceidjnisdk;

import android.content.Context;
import android.provider.Settings;

public class DeviceId {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
