// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): the app's choices during a session.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);

    int onPreviewFpsSelected(List<int[]> list);
}
