// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): screen streaming. Nothing is
// captured or sent here: prepare reports READY, starting to stream reports STREAMING, and
// stopping reports SHUTDOWN.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class ScreenStreamingManager {
    private final StreamingStateReporter mReporter = new StreamingStateReporter();

    /**
     * Dropped in this stub, as is the status callback below, so neither is ever called; the SDK
     * calls both during a session.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mReporter.setListener(listener);
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean prepare(Context context, ScreenSetting screen, Object microphone, StreamingProfile profile) {
        mReporter.report(StreamingState.READY);
        return true;
    }

    public boolean startStreaming() {
        return mReporter.start();
    }

    public boolean stopStreaming() {
        return mReporter.stop();
    }

    public void destroy() {
        mReporter.setListener(null);
    }
}
