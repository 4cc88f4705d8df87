/*
 * Runs a heartbeat loop on the main thread. pulse() zeroes the loss count and posts beat, which
 * sends the heartbeat and posts itself again every pulse period. feed() zeroes the count when the
 * server answers, and dead() stops the loop. Each send raises the count, so MAX_LOSS unanswered
 * beats in a row end the loop and report the connection as dropped through the manager.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection;

import android.os.Handler;
import android.os.Looper;

import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;

/**
 * Sends the heartbeat every pulse period while the connection is up. The server's answers are
 * fed back; after several heartbeats without an answer the connection is given up as dead.
 */
public class PulseManager {
    private static final int MAX_LOSS = 5;

    private final IConnectionManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPulseSendable sendable;
    private int loss;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // The loop ends quietly once it has been stopped or the socket is no longer connected.
            if (!running || !manager.isConnect()) {
                running = false;
                return;
            }
            if (loss >= MAX_LOSS) {
                running = false;
                ((ConnectionManager) manager).dropped(new java.io.IOException("heartbeat lost"));
                return;
            }
            // With no sendable set, the loop keeps rescheduling without counting any loss.
            if (sendable != null) {
                // The count rises before the send. With no feed at all, the fifth send takes loss
                // from 4 to 5, and the next run reports the drop.
                loss++;
                manager.send(sendable);
            }
            // The delay has a floor of 1000 ms, so a pulse frequency of 300 still gives one beat
            // per second.
            handler.postDelayed(this, Math.max(1000, manager.getOption().getPulseFrequency()));
        }
    };

    PulseManager(IConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    /** Starts the heartbeat (again). */
    public void pulse() {
        // Pending beats are removed first, so calling pulse again restarts the loop instead of
        // adding a second one.
        dead();
        running = true;
        loss = 0;
        handler.post(beat);
    }

    /** The server answered a heartbeat. */
    public void feed() {
        loss = 0;
    }

    /** Stops the heartbeat. */
    public void dead() {
        running = false;
        handler.removeCallbacks(beat);
    }
}
