// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): posts states to the listener on
// the main thread, and keeps whether a manager is streaming.
package com.qiniu.pili.droid.streaming;

import android.os.Handler;
import android.os.Looper;

class StreamingStateReporter {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener mListener;
    private boolean mStreaming;

    void setListener(StreamingStateChangedListener listener) {
        mListener = listener;
    }

    void report(final StreamingState state) {
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onStateChanged(state, null);
            }
        });
    }

    /** Starts streaming: reports STREAMING and succeeds. */
    boolean start() {
        mStreaming = true;
        report(StreamingState.STREAMING);
        return true;
    }

    /** Stops streaming: reports SHUTDOWN; false when it was not streaming. */
    boolean stop() {
        if (!mStreaming) {
            return false;
        }
        mStreaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    boolean isStreaming() {
        return mStreaming;
    }
}
