/*
 * Sends the factory's heartbeat packet on a Timer every 10 seconds, the first one right away.
 * start cancels any earlier timer first, so calling it again does not stack timers.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeat {
    private static final String TAG = "HeartBeat";
    private static final int HEART_BEAT_INTERVAL = 10000;

    private AStockSocketConnection socketConnection;

    private Timer timer;

    public HeartBeat(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    public void start() {
        stop();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The factory is looked up on each tick, so one set after start is picked up; a
                // null factory or a null packet skips that tick.
                PacketFactory factory = socketConnection.getFactory();
                if (factory != null) {
                    Packet socketPacket = factory.getHeartBeat();
                    if (socketPacket != null) {
                        // Catching here stops one failed send from ending the Timer's thread,
                        // which would stop all later ticks.
                        try {
                            socketConnection.send(socketPacket);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        timer.schedule(timerTask, 0, HEART_BEAT_INTERVAL);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
