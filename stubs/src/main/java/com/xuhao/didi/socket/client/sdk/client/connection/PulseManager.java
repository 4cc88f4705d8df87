// Stand-in for OkSocket (com.xuhao.didi): sends the heartbeat frame every pulse period once pulse()
// is called; feed() tells it an answer came. After more unanswered beats than the options allow, the
// connection is taken as dead and dropped (and then reconnected).
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;

public class PulseManager {
    private final ConnectionManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPulseSendable mSendable;
    private int mLoseTimes;
    private boolean mRunning;

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mLoseTimes++ > mManager.getOption().getPulseFeedLoseTimes()) {
                mRunning = false;
                mManager.dropConnection(new IOException("no answer to heartbeats"));
                return;
            }
            if (mSendable != null) {
                mManager.send(mSendable);
            }
            mHandler.postDelayed(this, mManager.getOption().getPulseFrequency());
        }
    };

    PulseManager(ConnectionManager manager) {
        mManager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        mSendable = sendable;
        return this;
    }

    public void pulse() {
        mHandler.removeCallbacks(mBeat);
        mLoseTimes = 0;
        mRunning = true;
        mHandler.post(mBeat);
    }

    public void feed() {
        mLoseTimes = 0;
    }

    void dead() {
        mRunning = false;
        mHandler.removeCallbacks(mBeat);
    }
}
