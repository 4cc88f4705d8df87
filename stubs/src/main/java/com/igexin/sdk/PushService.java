// Stand-in for the Getui push SDK (com.igexin.sdk): the push service the app declares. Started by
// PushManager.initialize, it registers the device: the client id (made once, then kept on the
// device, as Getui keeps one per install) goes to the registered GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {
    private static final String PREFS = "getui_stand_in";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            // Made on the device from a random UUID; Getui issues its client id from its server.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        Class<? extends GTIntentService> target = PushManager.getInstance().getIntentService();
        if (target != null) {
            startService(new Intent(this, target).putExtra(GTIntentService.EXTRA_CLIENT_ID, cid));
        }
        return START_STICKY;
    }
}
