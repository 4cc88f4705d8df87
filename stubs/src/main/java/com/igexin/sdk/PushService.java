// Stand-in for the Getui push SDK (com.igexin.sdk): the push service the app declares; it runs
// nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
