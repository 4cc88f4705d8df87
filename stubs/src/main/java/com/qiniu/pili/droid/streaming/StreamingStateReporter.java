// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): posts states to the listener on
// the main thread.
package com.qiniu.pili.droid.streaming;

import android.os.Handler;
import android.os.Looper;

class StreamingStateReporter {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener mListener;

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
}
