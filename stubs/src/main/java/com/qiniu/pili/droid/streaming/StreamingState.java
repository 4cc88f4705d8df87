// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): the states reported to listeners.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    UNKNOWN, READY, STREAMING, SHUTDOWN, IOERROR, OPEN_CAMERA_FAIL,
    DISCONNECTED, CONNECTED, REQUEST_SCREEN_CAPTURING_FAIL, AUDIO_RECORDING_FAIL
}
