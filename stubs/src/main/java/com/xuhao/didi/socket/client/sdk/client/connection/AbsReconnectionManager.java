// Stand-in for OkSocket (com.xuhao.didi): reconnects after a connection drops or fails on its own
// (not after disconnect()), waiting longer after each failed try.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class AbsReconnectionManager {
    private static final long BASE_DELAY_MS = 10 * 1000;
    private static final int MAX_STEPS = 6;

    /** Delay before the given (1-based) retry. */
    public long delayFor(int attempt) {
        return BASE_DELAY_MS * Math.min(Math.max(attempt, 1), MAX_STEPS);
    }
}
