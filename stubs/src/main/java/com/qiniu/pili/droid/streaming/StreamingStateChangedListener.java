// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): state changes, on the main thread.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
