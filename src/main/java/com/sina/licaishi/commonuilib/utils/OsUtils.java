package com.sina.licaishi.commonuilib.utils;

import android.os.Build;

/**
 * The phone's system name, sent to H5 pages as the channel.
 */
public class OsUtils {

    /** The maker's name in lower case ("xiaomi", "huawei"...), or "android" when unknown. */
    public static String getName() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || manufacturer.isEmpty()) {
            return "android";
        }
        return manufacturer.toLowerCase();
    }
}
