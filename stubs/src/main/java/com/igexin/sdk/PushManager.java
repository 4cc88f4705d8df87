// Stand-in for the Getui push SDK (com.igexin.sdk): initialize starts the app's push service, which
// registers this device (a client id kept on the device; there is no Getui server here) and hands
// the id to the app's registered GTIntentService; turning push off is remembered.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile boolean mPushOn = true;
    private volatile Class<? extends GTIntentService> mIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service (a PushService subclass declared in its manifest). */
    public void initialize(Context context, Class<? extends Service> userPushService) {
        context.startService(new Intent(context, userPushService));
    }

    /** The service the push events (client id, messages) are handed to. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        mIntentService = userIntentService;
    }

    Class<? extends GTIntentService> getIntentService() {
        return mIntentService;
    }

    public void turnOffPush(Context context) {
        // Only a flag is set here, so nothing stops; the Getui SDK stops the push service.
        mPushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return mPushOn;
    }
}
