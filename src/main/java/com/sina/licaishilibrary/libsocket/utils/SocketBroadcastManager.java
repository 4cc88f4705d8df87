/*
 * Maps each receiver to its intent filters. sendBroadcast matches the intent against the filters
 * under a lock and collects the receivers that match. It then posts a single runnable to the main
 * looper that calls onReceive on each of them. Delivery is therefore always later, even when the
 * sender is on the main thread, and a receiver removed before delivery is skipped.
 */
package com.sina.licaishilibrary.libsocket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts of socket actions inside this process: an intent goes to every registered receiver
 * whose filter matches it, later, on the main thread.
 */
public class SocketBroadcastManager {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is registration order, which is also the order of onReceive calls. The map
     * itself is the lock for every access.
     */
    private final LinkedHashMap<BroadcastReceiver, List<IntentFilter>> mReceivers = new LinkedHashMap<>();

    public SocketBroadcastManager(Context context) {
        mContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            List<IntentFilter> filters = mReceivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>();
                mReceivers.put(receiver, filters);
            }
            // Registering the same receiver again adds another filter to its list rather than
            // replacing the old one.
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            // Removes all of the receiver's filters at once.
            mReceivers.remove(receiver);
        }
    }

    public void sendBroadcast(final Intent intent) {
        // Targets are copied out, so the lock is held only while matching and never while
        // receivers run.
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (mReceivers) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : mReceivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(mContext.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "SocketBroadcastManager") >= 0) {
                        // One matching filter is enough. The break keeps a receiver with several
                        // matching filters from being added twice.
                        targets.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        // When nothing matches, nothing is posted.
        if (targets.isEmpty()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    boolean registered;
                    // The receiver is checked again at delivery time, so unregistering between
                    // send and delivery suppresses the call.
                    synchronized (mReceivers) {
                        registered = mReceivers.containsKey(receiver);
                    }
                    if (registered) {
                        receiver.onReceive(mContext, intent);
                    }
                }
            }
        });
    }
}
