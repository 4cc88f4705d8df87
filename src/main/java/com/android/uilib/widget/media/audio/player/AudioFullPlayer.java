/*
 * Plays one audio source at a time from a raw resource, a file path, a URL or a content URI, and
 * reports state changes and progress to a listener. The outer class is a facade: every play call
 * destroys the previous AudioPlayerAsyncTask and builds a new one. The new task stores the source
 * in a parameter map, sets the data source and calls prepareAsync from doInBackground, and
 * finishes setup in onPrepared. A one-permit semaphore guards the task's status and player across
 * the caller's thread, the worker thread and MediaPlayer callbacks. Once the player is prepared, a
 * Timer samples the position each second and a main-looper Handler forwards it as onProcess.
 */
package com.android.uilib.widget.media.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class AudioFullPlayer {

    /**
     * Callbacks for player events, with durations and positions in milliseconds as MediaPlayer
     * returns them. The error codes used below are 1 for setup or source failures, 2 for failures
     * while finishing preparation and 3 for errors reported by MediaPlayer.
     */
    public interface AudioPlayerListener {

        void onPlay();

        void onPaused();

        void onStop();

        /**
         * Sent from the handler's looper about once a second while playing, with the total length
         * and the current position.
         */
        void onProcess(int maxDuration, int currentDuration);

        void onLoadingBuffer(int percent);

        /**
         * Sent once per prepared source; extra is always the literal "{}" in the shown code.
         */
        void onAudioInfo(int maxDuration, String extra);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Owns one MediaPlayer for one source and drives it through AudioPlayerStatus. It runs as an
     * AsyncTask only to set the source and start preparation off the caller's thread, and it also
     * receives the player's callbacks. An AsyncTask may be executed only once, so each instance
     * serves a single play request.
     */
    static class AudioPlayerAsyncTask extends AsyncTask<Void, Void, Void>
            implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private Context mediaPlayerContext;
        private MediaPlayer mediaPlayer;
        /**
         * Written by the timer thread and read by the handler, both in milliseconds.
         */
        private int currentDuration;
        private int maxDuration;
        /**
         * One permit, used as a non-reentrant lock: a method holding it must not call another
         * method here that acquires it, or that thread blocks for good.
         */
        private final Semaphore semaphore;
        /**
         * Kept beside the MediaPlayer to decide which calls are allowed. INIT marks a new player
         * and RESET a reused one, and both mean a source may be set.
         */
        enum AudioPlayerStatus {
            IDLE, INIT, PREPARING, PREPARED, PLAYING, PAUSED, STOP, RESET
        }

        private AudioPlayerStatus playerStatus;
        private boolean isAutoPlay;
        private AudioFullPlayer audioPlayer;
        private Timer mediaPlayerTimer;
        private TimerTask mediaPlayerTimeTask;
        /**
         * Carries the source from a play call to doInBackground under the keys dataType (an
         * AudioDataType) and dataValue (an Integer, String or Uri).
         */
        private HashMap<String, Object> mediaPlayerParams = null;
        private AudioPlayerAsyncTaskHander asyncTaskHander;

        public AudioPlayerAsyncTask(Context context, AudioFullPlayer audioplayer) {
            this.semaphore = new Semaphore(1);
            this.playerStatus = AudioPlayerStatus.IDLE;
            this.mediaPlayerContext = context;
            this.audioPlayer = audioplayer;
            this.isAutoPlay = false;
            // Bound to the main looper, so onProcess reaches the listener on the main thread
            // rather than on the Timer thread.
            asyncTaskHander = new AudioPlayerAsyncTaskHander(Looper.getMainLooper(), this);
        }

        public void setAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
        }

        /**
         * Records a raw resource id as the source and starts background preparation. The other
         * three play methods follow the same steps with their own type and value.
         */
        public void playRawAudio(final int resID) {
            acquire();
            if (this.mediaPlayerContext != null) {
                // A player left from an earlier source is stopped and reset so a new data source
                // can be set. A new player gets this task as all four of its listeners.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.RAW);
                this.mediaPlayerParams.put("dataValue", resID);
                // The permit must be released before execute(), because doInBackground acquires it
                // on another thread and would otherwise wait forever.
                release();
                execute();
            } else {
                // Without a context nothing is prepared, and the status stays as it was.
                release();
            }
        }

        /**
         * Same steps as playRawAudio, with the file path stored as the value.
         */
        public void playLocalAudio(String filePath) {
            acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.LOCAL);
                this.mediaPlayerParams.put("dataValue", filePath);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * The URL string is parsed into a Uri only in doInBackground, so a malformed URL shows up
         * there as error 1.
         */
        public void playRemoteAudio(String remoteUrl) {
            acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.REMOTE);
                this.mediaPlayerParams.put("dataValue", remoteUrl);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * The Uri is stored as given and later passed to setDataSource together with the context.
         */
        public void playProviderAudio(Uri providerUri) {
            acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.PROVIDER);
                this.mediaPlayerParams.put("dataValue", providerUri);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * Seeks only within 0 to the duration, inclusive. For example, with a 30000 ms track,
         * seekTo(45000) and seekTo(-1) are ignored. It takes no permit and checks no status.
         */
        public void seekTo(int msec) {
            if (this.mediaPlayer != null) {
                int maxMsec = this.mediaPlayer.getDuration();
                if (msec >= 0 && msec <= maxMsec) {
                    this.mediaPlayer.seekTo(msec);
                }
            }
        }

        /**
         * Starts from PREPARED, PAUSED or STOP. onPlay is sent before the permit is taken and
         * before the status check, so it is sent even when nothing starts, for example while still
         * PREPARING.
         */
        public void play() {
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onPlay();
            }
            acquire();
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.playerStatus = AudioPlayerStatus.PLAYING;
                }
            }
            release();
        }

        /**
         * onPaused is sent before the check, so it is sent even when the status is not PLAYING.
         */
        public void pause() {
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onPaused();
            }
            acquire();
            if (this.playerStatus != null && this.playerStatus == AudioPlayerStatus.PLAYING) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playerStatus = AudioPlayerStatus.PAUSED;
                }
            }
            release();
        }

        /**
         * Toggles by status and, unlike play and pause, notifies the listener only when the status
         * selects one of the two branches. In IDLE, INIT, RESET or PREPARING nothing happens and
         * nothing is reported.
         */
        public void playOrPause() {
            acquire();
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.playerStatus = AudioPlayerStatus.PLAYING;
                }
                if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                    this.audioPlayer.audioPlayerListener.onPlay();
                }
            } else if (this.playerStatus != null && this.playerStatus == AudioPlayerStatus.PLAYING) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playerStatus = AudioPlayerStatus.PAUSED;
                }
                if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                    this.audioPlayer.audioPlayerListener.onPaused();
                }
            }
            release();
        }

        /**
         * Moves PREPARED, PLAYING or PAUSED to STOP without calling MediaPlayer.stop(). onStop is
         * sent first, whatever the status.
         */
        public void stop() {
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onStop();
            }
            acquire();
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PLAYING || this.playerStatus == AudioPlayerStatus.PAUSED)) {
                if (this.mediaPlayer != null) {
                    // Pausing and rewinding keeps the player prepared, so play() can start it again.
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }
                    this.mediaPlayer.seekTo(0);
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            release();
        }

        /**
         * 关闭MediaPlayer资源
         */
        public void close() {
            // Only a playing player is paused and rewound to STOP; a paused or prepared one keeps
            // its status. The player is not released, so play() can start it again.
            acquire();
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.seekTo(0);
                this.playerStatus = AudioPlayerStatus.STOP;
            }
            release();
        }

        /**
         * 销毁MediaPlayer资源
         */
        public void onDestroy() {
            // The timer is cancelled before the player is released, so no later timer run queries
            // the released player.
            if (mediaPlayerTimeTask != null) {
                this.mediaPlayerTimeTask.cancel();
                this.mediaPlayerTimeTask = null;
            }
            if (mediaPlayerTimer != null) {
                this.mediaPlayerTimer.cancel();
                this.mediaPlayerTimer = null;
            }
            if (this.mediaPlayer != null) {
                // stop() can throw IllegalStateException when the player never reached a playable
                // state. The exception is ignored because the player is released right after.
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.playerStatus = AudioPlayerStatus.IDLE;
            this.mediaPlayerParams = null;
            // With the context gone, a later play call on this task only takes and releases the
            // permit.
            this.mediaPlayerContext = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread and holds the permit for the whole setup. It
            // acts only in INIT or RESET; in any other status it just releases the permit.
            acquire();
            if (playerStatus == AudioPlayerStatus.INIT || playerStatus == AudioPlayerStatus.RESET) {
                // Each early exit sets IDLE and releases the permit itself before returning.
                if (audioPlayer == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    release();
                    return null;
                }
                if (this.mediaPlayerContext == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (audioPlayer.audioPlayerListener != null) {
                        audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> Context == null");
                    }
                    release();
                    return null;
                }
                if (this.mediaPlayer == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (audioPlayer.audioPlayerListener != null) {
                        audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> MediaPlayer == null");
                    }
                    release();
                    return null;
                }
                AudioDataType dataType = null;
                Object dataValue = null;
                // A null map, a missing key or a value that is not an AudioDataType leaves
                // dataType null. That case falls through to the unsupported-format error below.
                if (mediaPlayerParams != null && mediaPlayerParams.containsKey("dataType") && mediaPlayerParams.containsKey("dataValue")) {
                    if (mediaPlayerParams.get("dataType") != null && mediaPlayerParams.get("dataType") instanceof AudioDataType) {
                        dataType = (AudioDataType) mediaPlayerParams.get("dataType");
                    }
                    dataValue = mediaPlayerParams.get("dataValue");
                }
                boolean loadSource = false;
                if (dataType != null) {
                    if (AudioDataType.RAW == dataType) {
                        try {
                            // A null or non-Integer value throws here and is caught, which gives
                            // the same format error as an unknown type.
                            int resID = (Integer) dataValue;
                            // The descriptor points into the package file, so its offset and
                            // length select just this resource. It is closed once the player has
                            // been given the file descriptor.
                            AssetFileDescriptor fileDescriptor = mediaPlayerContext.getResources().openRawResourceFd(resID);
                            if (fileDescriptor != null) {
                                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                                fileDescriptor.close();
                            }
                            loadSource = true;
                        } catch (Exception ex) {
                            loadSource = false;
                        }
                    } else if (AudioDataType.LOCAL == dataType) {
                        try {
                            String filePath = (String) dataValue;
                            mediaPlayer.setDataSource(filePath);
                            loadSource = true;
                        } catch (Exception ex) {
                            loadSource = false;
                        }
                    } else if (AudioDataType.REMOTE == dataType) {
                        try {
                            String remoteUrl = (String) dataValue;
                            mediaPlayer.setDataSource(mediaPlayerContext, Uri.parse(remoteUrl));
                            loadSource = true;
                        } catch (Exception ex) {
                            loadSource = false;
                        }
                    } else if (AudioDataType.PROVIDER == dataType) {
                        try {
                            Uri providerUri = (Uri) dataValue;
                            mediaPlayer.setDataSource(mediaPlayerContext, providerUri);
                            loadSource = true;
                        } catch (Exception ex) {
                            loadSource = false;
                        }
                    }

                }
                // prepareAsync returns at once; the status moves to PREPARING, and onPrepared
                // completes the setup later.
                if (loadSource) {
                    try {
                        mediaPlayer.prepareAsync();
                        playerStatus = AudioPlayerStatus.PREPARING;
                    } catch (Exception ex) {
                        playerStatus = AudioPlayerStatus.IDLE;
                        if (audioPlayer.audioPlayerListener != null) {
                            audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask异步准备音频文件失败!");
                        }
                    }
                } else {
                    // loadSource is false for a null type, a failed cast or any exception from
                    // setDataSource. All of these are reported as error 1 with the format message.
                    playerStatus = AudioPlayerStatus.IDLE;
                    if (audioPlayer.audioPlayerListener != null) {
                        audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask播放的文件格式输入有误, 不是当前支持的格式!");
                    }
                }
            }
            release();
            return null;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                audioPlayer.audioPlayerListener.onLoadingBuffer(percent);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end of the track the player is paused and rewound to STOP, as in stop(), so
            // play() restarts from the beginning. onStop is sent even when the status was neither
            // PLAYING nor PAUSED.
            acquire();
            if (playerStatus != null && (playerStatus == AudioPlayerStatus.PLAYING || playerStatus == AudioPlayerStatus.PAUSED)) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                audioPlayer.audioPlayerListener.onStop();
            }
            release();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            acquire();
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                }
                this.mediaPlayer.reset();
            }
            this.playerStatus = AudioPlayerStatus.IDLE;
            if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                audioPlayer.audioPlayerListener.onError(3, "AudioPlayerAsyncTask在准备或播放过程中遇到了错误!");
            }
            release();
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            acquire();
            if (playerStatus == AudioPlayerStatus.PREPARING) {
                try {
                    if (mediaPlayer != null) {
                        // Reports the duration once, then either starts right away when auto play
                        // is set or waits in PREPARED for play().
                        int duration = mediaPlayer.getDuration();
                        if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                            audioPlayer.audioPlayerListener.onAudioInfo(duration, "{}");
                        }
                        if (isAutoPlay) {
                            mediaPlayer.start();
                            playerStatus = AudioPlayerStatus.PLAYING;
                            if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                                audioPlayer.audioPlayerListener.onPlay();
                            }
                        } else {
                            playerStatus = AudioPlayerStatus.PREPARED;
                        }
                        // Any earlier timer task and timer are cancelled first, so only one
                        // sampler runs per task.
                        if (mediaPlayerTimeTask != null) {
                            mediaPlayerTimeTask.cancel();
                            mediaPlayerTimeTask = null;
                        }
                        mediaPlayerTimeTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer thread. Message 100 asks the handler to send
                                // these two values; for example, 12500 ms into a 60000 ms track
                                // gives onProcess(60000, 12500).
                                maxDuration = mediaPlayer.getDuration();
                                currentDuration = mediaPlayer.getCurrentPosition();
                                if (asyncTaskHander != null) {
                                    // Progress is sent only while playing; the handler is kept for a replay
                                    if (mediaPlayer.isPlaying()) {
                                        asyncTaskHander.sendEmptyMessage(100);
                                    }
                                }
                            }
                        };
                        if (mediaPlayerTimer != null) {
                            mediaPlayerTimer.cancel();
                            mediaPlayerTimer = null;
                        }
                        mediaPlayerTimer = new Timer();
                        // Takes the first sample at once and then one every 1000 ms until
                        // onDestroy cancels the timer.
                        mediaPlayerTimer.schedule(mediaPlayerTimeTask, 0, 1000);
                    } else {
                        playerStatus = AudioPlayerStatus.IDLE;
                        if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                            audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                        }
                    }
                } catch (Exception e) {
                    playerStatus = AudioPlayerStatus.IDLE;
                    if (audioPlayer != null && audioPlayer.audioPlayerListener != null) {
                        audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                    }
                }
            }
            release();
        }

        private void acquire() {
            // Waits even if the thread is interrupted, so the caller always holds the permit
            // before it touches the status or the player.
            this.semaphore.acquireUninterruptibly();
        }

        private void release() {
            this.semaphore.release();
        }

        /**
         * Moves progress from the Timer thread onto the looper it was built with. The task's
         * reference to it can be nulled by the outer close() to stop progress messages.
         */
        static class AudioPlayerAsyncTaskHander extends Handler {
            private AudioPlayerAsyncTask playerAsyncTask;

            public AudioPlayerAsyncTaskHander(Looper looper, AudioPlayerAsyncTask audioPlayerAsyncTask) {
                super(looper);
                this.playerAsyncTask = audioPlayerAsyncTask;
            }

            @Override
            public void handleMessage(Message msg) {
                if (playerAsyncTask != null) {
                    // Only message 100 is handled. The two values are read when the message is
                    // handled, so they may be newer than when it was sent.
                    if (msg != null && msg.what == 100) {
                        if (playerAsyncTask.audioPlayer != null && playerAsyncTask.audioPlayer.audioPlayerListener != null) {
                            playerAsyncTask.audioPlayer.audioPlayerListener.onProcess(playerAsyncTask.maxDuration, playerAsyncTask.currentDuration);
                        }
                    }
                }
            }
        }

    }

    /**
     * Selects how doInBackground reads dataValue: RAW as a resource id, LOCAL as a file path,
     * REMOTE as a URL string and PROVIDER as a content Uri.
     */
    public enum AudioDataType {
        RAW, LOCAL, REMOTE, PROVIDER
    }

    private Context audioPlayerContext;
    private AudioPlayerAsyncTask audioPlayerAsyncTask;
    /**
     * Read directly by the nested task and handler for every callback. It may be null, and each
     * use checks for that.
     */
    private AudioPlayerListener audioPlayerListener;
    /**
     * Copied into each new task when the task is created, so a change takes effect at the next
     * play call.
     */
    private boolean isAutoPlay;

    public AudioFullPlayer(Context context, AudioPlayerListener listener) {
        this.audioPlayerContext = context;
        this.audioPlayerAsyncTask = null;
        this.audioPlayerListener = listener;
        this.isAutoPlay = false;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    /**
     * 播放 raw 资源目录音频文件操作
     */
    public void playRawAudio(int resID) {
        if (this.audioPlayerContext != null) {
            // The old task's timer and player are destroyed before a new task is built, because an
            // AsyncTask can run only once.
            if (audioPlayerAsyncTask != null) {
                audioPlayerAsyncTask.onDestroy();
            }
            audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            audioPlayerAsyncTask.playRawAudio(resID);
        }
    }

    /**
     * 播放 本地 sd卡目录音频文件操作
     */
    public void playLocalAudio(String filePath) {
        // Replaces the current task in the same way as playRawAudio, then hands over the path.
        if (this.audioPlayerContext != null) {
            if (audioPlayerAsyncTask != null) {
                audioPlayerAsyncTask.onDestroy();
            }
            audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            audioPlayerAsyncTask.playLocalAudio(filePath);
        }
    }

    /**
     * 播放 远程访问网络音频文件操作
     */
    public void playRemoteAudio(String remoteUrl) {
        // Replaces the current task in the same way, then hands over the URL string unparsed.
        if (this.audioPlayerContext != null) {
            if (audioPlayerAsyncTask != null) {
                audioPlayerAsyncTask.onDestroy();
            }
            audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            audioPlayerAsyncTask.playRemoteAudio(remoteUrl);
        }
    }

    /**
     * 使用 ContentProvider 系统音频文件操作
     */
    public void playProviderAudio(Uri providerUri) {
        // Replaces the current task in the same way, then hands over the content Uri.
        if (this.audioPlayerContext != null) {
            if (audioPlayerAsyncTask != null) {
                audioPlayerAsyncTask.onDestroy();
            }
            audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            audioPlayerAsyncTask.playProviderAudio(providerUri);
        }
    }

    /**
     * 跳到指定播放的位置操作
     *
     * @param msec 音频播放的当前位置
     */
    public void seekTo(int msec) {
        // Before any play call, or after onDestroy, this and the other control calls do nothing.
        if (audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.seekTo(msec);
        }
    }

    /**
     * 播放指定音频文件操作
     */
    public void play() {
        if (audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.play();
        }
    }

    /**
     * 暂停指定音频文件操作
     */
    public void pause() {
        if (audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.pause();
        }
    }

    /**
     * 继续播放/暂停播放指定音频文件操作
     */
    public void playOrPause() {
        if (audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.playOrPause();
        }
    }

    /**
     * 终止音频文件播放操作
     */
    public void stop() {
        if (audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.stop();
        }
    }

    /**
     * 关闭资源操作
     */
    public void close() {
        if (this.audioPlayerAsyncTask != null) {
            audioPlayerAsyncTask.close();
            // Nulling the handler stops progress messages, because the timer task checks it before
            // sending. The timer and the player stay alive until onDestroy.
            audioPlayerAsyncTask.asyncTaskHander = null;
        }
    }

    /**
     * 销毁资源操作
     */
    public void onDestroy() {
        if (this.audioPlayerAsyncTask != null) {
            // After this every control call does nothing until a new play call creates a task.
            audioPlayerAsyncTask.onDestroy();
            audioPlayerAsyncTask = null;
        }
    }
}
