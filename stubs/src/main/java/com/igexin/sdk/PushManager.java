// Stand-in for the Getui push SDK (com.igexin.sdk): there is no push service here, so nothing is
// registered or received; turning push off is remembered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile boolean mPushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Does nothing networked: no push service exists to register with. */
    public void initialize(Context context) {
    }

    public void turnOffPush(Context context) {
        mPushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return mPushOn;
    }
}
