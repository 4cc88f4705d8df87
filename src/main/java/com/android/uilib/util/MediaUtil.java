/*
 * Probes the microphone by opening a 44100 Hz mono AudioRecord and trying to start recording. It
 * returns false if the recorder fails to initialize, is not stopped beforehand, or does not reach
 * the recording state; the recorder is released on every path, including the early return.
 */
package com.android.uilib.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MediaUtil {

    /**
     * 校验麦克风是否被禁止(有麦克风且开启了录音权限才会返回true)
     * @return
     */
    public static boolean validateMicAvailability(){
        boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_DEFAULT, 44100);
        try{
            if(recorder.getState() != AudioRecord.STATE_INITIALIZED){
                return false;
            }
            if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED ){
                available = false;
            }

            recorder.startRecording();
            if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            recorder.release();
        }

        return available;
    }
}
