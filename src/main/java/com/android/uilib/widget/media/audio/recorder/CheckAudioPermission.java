package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音权限的实际检测：有些系统在权限被拒时仍返回“已授权”，只是录不到声音。
 * 这里真正开一次录音并读取数据，读不到数据即视为没有录音权限。
 */
public class CheckAudioPermission {

    private static final int SAMPLE_RATE = 44100;

    public static boolean isHasPermission(Context context) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[bufferSize];
            int read = audioRecord.read(buffer, 0, buffer.length);
            return read > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
        }
    }
}
