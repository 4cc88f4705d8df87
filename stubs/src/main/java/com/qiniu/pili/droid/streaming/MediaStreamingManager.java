// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): camera streaming. Nothing is
// captured or sent here: prepare reports READY, and starting to stream (or toggling the picture
// stream) fails.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {
    private final StreamingStateReporter mReporter = new StreamingStateReporter();

    public MediaStreamingManager(Context context, GLSurfaceView view) {
    }

    public boolean prepare(CameraStreamingSetting camera, Object microphone, Object watermark,
                           StreamingProfile profile) {
        mReporter.report(StreamingState.READY);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mReporter.setListener(listener);
    }

    public void setAutoRefreshOverlay(boolean autoRefresh) {
    }

    /** No camera is opened here. */
    public boolean resume() {
        return false;
    }

    public boolean switchCamera() {
        return false;
    }

    public boolean startStreaming() {
        return false;
    }

    public boolean stopStreaming() {
        return false;
    }

    public boolean togglePictureStreaming() {
        return false;
    }

    public void destroy() {
        mReporter.setListener(null);
    }
}
