/*
 * Measures the physical screen, the navigation bar and any display notch, so that a live overlay
 * can be placed against the usable screen height. calcRealScreenHeight combines these: the full
 * display height, minus the navigation bar height, minus the status bar height when a notch is
 * found. Two static fields cache results for all callers. initNotchStatus stores a positive notch
 * result. initScreenHeight stores the computed height, which getRealScreenHeight returns once it
 * is set and otherwise recomputes on every call.
 */
package com.sina.licaishiadmin.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import com.android.uilib.util.StatusBarUtil;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.live.floatwindowpermission.rom.RomUtils;
import com.sina.licaishiadmin.video.DimensionUtils;

import java.lang.reflect.Method;

public class FullScreenUtil {

    /**
     * Set to true only by initNotchStatus and never reset here; hasNotchInScreen reads it but does
     * not write it.
     */
    public static boolean mIsNotchScreen = false;
    /**
     * Zero means not yet computed; initScreenHeight fills it, and the getters treat any positive
     * value as final.
     */
    public static int mRealScreenHeight;

    public static int[] getScreenSize(Context context) {
        int[] screenSize = {0, 0};
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // DisplayMetrics gives the app-usable size. The version branches below replace it, via
        // reflection, with the full physical size: raw methods on API 14 to 16, getRealSize on 17
        // and later. A failed call keeps the earlier values, and the result is returned as {width,
        // height}.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception ignored) {
            }
        }

        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;

        return screenSize;
    }

    public static boolean isNavigationBarShow(Context context) {
        boolean isShow = false;
        Resources rs = context.getResources();
        // The framework resource gives the default, which the system property and setting below
        // may override.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            isShow = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            int navigationBarIsMin;
            // navigationbar_is_min is read from Settings.System before API 21 and from
            // Settings.Global afterwards, and defaults to 0.
            if (Build.VERSION.SDK_INT < 21) {
                navigationBarIsMin = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navigationBarIsMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            }
            // Precedence: a property value of "1" hides the bar, then a setting of 1 hides it, and
            // only then does "0" show it. Any other combination keeps the resource value.
            if ("1".equals(navBarOverride)) {
                isShow = false;
            } else if (1 == navigationBarIsMin) {
                isShow = false;
            } else if ("0".equals(navBarOverride)) {
                isShow = true;
            }
        } catch (Exception e) {
            // Any reflection or settings failure keeps whatever the resource lookup decided.
            e.printStackTrace();
        }
        Log.d("liveview", "======isNavigationBarShow: " + isShow);
        return isShow;
    }

    public static int getNavigationBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            // A nonzero force_fsg_nav_bar global setting returns 0 before visibility is even
            // checked.
            if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                return 0;
            }
        }

        if (!isNavigationBarShow(context)) return 0;

        int[] screenSize = getScreenSize(context);
        int screenHeight = screenSize[1];

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // The bar height is the physical height minus the app-usable height, e.g. 2340 − 2214 =
        // 126 pixels.
        int navigationBarHeight = screenHeight - dm.heightPixels;
        Log.d("liveview", "======getNavigationBarHeight: " + navigationBarHeight);
        return navigationBarHeight;
    }


    /**
     * 初始化刘海状态值
     *
     * @param activity
     */
    public static void initNotchStatus(Activity activity) {
        // Only a true result is cached, so on a device without a notch each call repeats the
        // detection.
        if (mIsNotchScreen) {
            Log.d("liveview", "======initNotchStatus[0]: " + mIsNotchScreen);
            return;
        }
        mIsNotchScreen = hasNotchInScreen(activity);
        Log.d("liveview", "======initNotchStatus: " + mIsNotchScreen);
    }

    /**
     * 判断是否有刘海屏
     *
     * @return
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // Below API 23 the answer is always false.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (mIsNotchScreen) {
            return mIsNotchScreen;
        }
        boolean hasNotch = false;
        try {
            // android  P 以上有标准API来判断是否有刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the answer comes from the decor view's root window insets, so the
                // window must already be attached. Any exception in this chain is caught below and
                // leaves false.
                DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    // 说明有刘海屏
                    hasNotch = true;
                }
            } else {
                // android  P 以下只能通过厂商提供的API来判断是否有刘海屏
                if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                    // Below API 28, the ROM type reported by RomUtils picks one vendor check, in
                    // this order. An unmatched ROM or an empty manufacturer string gives false.
                    if (RomUtils.checkIsHuaweiRom()) {
                        hasNotch = hasNotchHw(activity);

                    } else if (RomUtils.checkIsMiuiRom()) {
                        hasNotch = hasNotchXiaoMi(activity);

                    } else if (RomUtils.checkIsOppoRom()) {
                        hasNotch = hasNotchOPPO(activity);

                    } else if (RomUtils.checkIsVivoRom()) {
                        hasNotch = hasNotchVIVO(activity);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("liveview", "======hasNotchInScreen: " + hasNotch);
        return hasNotch;
    }

    /**
     * VIVO判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchVIVO(Activity activity) {
        // Calls a vendor feature class by reflection; if the class or method is absent, the stack
        // trace is printed and false is returned.
        try {
            Class util = Class.forName("android.util.FtFeature");
            Method method = util.getMethod("isFeatureSupport", int.class);
            boolean isNotch = (boolean) method.invoke(util, 0x00000020);
            return isNotch;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * OPPO 判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchOPPO(Activity activity) {
        // Asks the package manager whether a vendor-declared system feature is present; no
        // reflection is needed.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through the hidden SystemProperties.getInt; exactly
            // 1 means a notch, and a missing property reads as 0.
            ret = (int) method.invoke(clazz, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 华为判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loads the vendor utility class through the activity's class loader; any failure,
            // including an absent class, silently yields false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 初始化屏幕高度值
     */
    public static void initScreenHeight(Activity activity) {
        // Computed once: a positive cached height is kept even when a later call comes from
        // another activity.
        if (mRealScreenHeight > 0) {
            Log.d("liveview", "======initScreenHeight[0]: " + mRealScreenHeight);
            return;
        }
        mRealScreenHeight = calcRealScreenHeight(activity);
        Log.d("liveview", "======initScreenHeight: " + mRealScreenHeight);
    }

    /**
     * 获取屏幕高度值
     *
     * @return
     */
    public static int getRealScreenHeight() {
        if (mRealScreenHeight > 0) {
            Log.d("liveview", "======getRealScreenHeight[0]: " + mRealScreenHeight);
            return mRealScreenHeight;
        }
        Log.d("liveview", "======getRealScreenHeight: " + mRealScreenHeight);
        // Without a cache, the height is recomputed from the top activity and not stored. With no
        // valid top activity, it falls back to DimensionUtils.getScreenHeight with no navigation
        // bar or notch adjustment.
        if (LCSApp.isTopActivityValid()) {
            return calcRealScreenHeight(LCSApp.getTopActivity());
        } else {
            return DimensionUtils.getScreenHeight(LCSApp.getInstance());
        }
    }

    /**
     * 计算屏幕高度值
     *
     * @param activity
     * @return
     */
    public static int calcRealScreenHeight(Activity activity) {
        int height = DimensionUtils.getScreenHeight(activity);
        Log.d("liveview", "======calcRealScreenHeight==0==: " + height);
        int[] screenSize = DimensionUtils.getScreenSize(activity);
        int screenWidth = 0;
        int screenHeight = 0;
        // The screen-size height replaces the first estimate only when a two-element array with
        // both dimensions positive comes back.
        if (screenSize != null && screenSize.length == 2) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
            if (screenWidth > 0 && screenHeight > 0) {
                height = screenHeight;
            }
        }
        Log.d("liveview", "======calcRealScreenHeight==1==: " + height);

        Log.d("liveview", "======calcRealScreenHeight==1-NavigationBarHeight==: " + FullScreenUtil.getNavigationBarHeight(activity));
        // Worked example: 2340 minus a 126 bar is 2214, and a detected notch with an 80-pixel
        // status bar brings it to 2134.
        height -= FullScreenUtil.getNavigationBarHeight(activity);
        Log.d("liveview", "======calcRealScreenHeight==2==: " + height);
        // Without a notch, the status bar height stays part of the returned height.
        if (FullScreenUtil.hasNotchInScreen(activity)) {
            Log.d("liveview", "======calcRealScreenHeight==2-StatusBarHeight==: " + StatusBarUtil.getStatusBarHeight(activity));
            height -= StatusBarUtil.getStatusBarHeight(activity);
            Log.d("liveview", "======calcRealScreenHeight==3==: " + height);
        }
        return height;
    }

}
