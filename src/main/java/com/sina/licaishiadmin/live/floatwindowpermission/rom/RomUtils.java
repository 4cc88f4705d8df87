/*
 * Tells the device's maker family by looking for lowercase names inside Build.MANUFACTURER and
 * Build.BRAND. A check matches when either field contains any of its names.
 */
package com.sina.licaishiadmin.live.floatwindowpermission.rom;

import android.os.Build;

/**
 * Which maker's Android build the phone runs (their notch and window rules differ).
 */
public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return is("huawei") || is("honor");
    }

    public static boolean checkIsMiuiRom() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean checkIsOppoRom() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean checkIsVivoRom() {
        return is("vivo");
    }

    private static boolean is(String maker) {
        // Either field may match, so a brand that ships under another maker's MANUFACTURER is
        // still caught. Both sides are lowercased before contains runs.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker)
                || Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker);
    }
}
