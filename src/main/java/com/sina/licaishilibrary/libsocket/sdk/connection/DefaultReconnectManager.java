/*
 * Each time the connection drops, a reconnect is posted to the main thread after DELAY_MS. The
 * count of scheduled attempts caps this at MAX_TRIES until onConnected resets it.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection;

import android.os.Handler;
import android.os.Looper;

/**
 * Connects again a few seconds after the connection dropped, at most a few times in a row.
 */
public class DefaultReconnectManager extends AbsReconnectionManager {
    private static final long DELAY_MS = 3000;
    private static final int MAX_TRIES = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tries;

    @Override
    public void onDisconnected(final IConnectionManager manager) {
        // After five scheduled attempts with no onConnected between them, further drops are
        // ignored.
        if (tries >= MAX_TRIES) {
            return;
        }
        tries++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs when the delay ends, so a connection made in the meantime is not
                // opened a second time.
                if (!manager.isConnect()) {
                    manager.connect();
                }
            }
        }, DELAY_MS);
    }

    @Override
    public void onConnected(IConnectionManager manager) {
        tries = 0;
    }
}
