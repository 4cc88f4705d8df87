// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): camera streaming. Nothing is
// captured or sent here: prepare reports READY, starting to stream reports STREAMING, and while
// streaming the picture stream can be toggled; stopping reports SHUTDOWN.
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
        // Returns false here, where the streaming SDK's resume opens the camera, starts the
        // preview and reports whether that worked.
        return false;
    }

    public boolean switchCamera() {
        // Always false and switches nothing here, unlike the SDK, which swaps between the front
        // and back cameras.
        return false;
    }

    public boolean startStreaming() {
        return mReporter.start();
    }

    public boolean stopStreaming() {
        return mReporter.stop();
    }

    public boolean togglePictureStreaming() {
        return mReporter.isStreaming();
    }

    public void destroy() {
        mReporter.setListener(null);
    }
}
