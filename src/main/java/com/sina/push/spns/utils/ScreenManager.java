/*
 * Singleton that tracks screen-off events and reports screen state through PowerManager. The
 * counter is set back to zero by clearScreenOffCounter, and standby is reported only after more
 * than two screen-off events in a row.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.PowerManager;

public class ScreenManager {

    private static ScreenManager instance = null;
    private static final int StandByStateAnchor = 2;
    private PowerManager powerManager = null;
    private int screenOff_Counter = 0;

    private ScreenManager(Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static synchronized ScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenManager(context);
        }
        return instance;
    }

    public void increaseScreenOffCounter() {
        screenOff_Counter++;
    }

    public void clearScreenOffCounter() {
        screenOff_Counter = 0;
    }

    public boolean isStandByState() {
        // Strictly greater than the anchor of 2, so the third increment since the last clear is
        // the first to report standby.
        return screenOff_Counter > StandByStateAnchor;
    }

    public boolean isScreenOn() {
        // With no PowerManager available, the screen is reported as off.
        if (powerManager == null) {
            return false;
        } else {
            return powerManager.isScreenOn();
        }
    }

}
