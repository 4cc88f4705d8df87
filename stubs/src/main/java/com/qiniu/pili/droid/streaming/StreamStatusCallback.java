// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): stream statistics while streaming.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
