/*
 * Plays one audio clip at a time from a raw resource id, a file path, an HTTP address or a content
 * Uri, and reports what happens to an AudioPlayerListener. AudioPlayer is a thin front: each play
 * call throws away the current AudioPlayerAsyncTask and builds a new one, and every other control
 * is passed to whichever task is current. The task stores the source in a parameter map and sets
 * the MediaPlayer data source in doInBackground, then calls prepareAsync. onPrepared may start
 * playback, and it schedules a one-second Timer whose readings reach onProcess through a
 * main-looper Handler. A one-permit semaphore guards the status field and the MediaPlayer calls
 * made from the caller, the worker thread and the player callbacks, and the status enum decides
 * which controls take effect.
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

/**
 * Holds only the context, the listener, the auto-play flag and the current task. The task field is
 * null until the first play call and again after onDestroy, and while it is null every control
 * method does nothing.
 */
public class AudioPlayer {
    private Context audioPlayerContext = null;
    // 异步音频播放器
    private AudioPlayerAsyncTask audioPlayerAsyncTask = null;
    /**
     * The task reads this through its audioPlayer reference each time an event fires, so a null
     * listener silences every event, including errors.
     */
    private AudioPlayerListener audioPlayerListener = null;
    // 音频准备完毕后自动播放
    private boolean isAutoPlay = false;

    /**
     * 构造函数
     *
     * @param context
     * @param audioPlayerListener
     */
    public AudioPlayer(Context context, AudioPlayerListener audioPlayerListener) {
        this.audioPlayerContext = context;
        this.audioPlayerAsyncTask = null;
        this.audioPlayerListener = audioPlayerListener;
        this.isAutoPlay = false;
    }
    // 音频准备好后，自动播放的模式
    public void setAutoPlay(boolean isAutoPlay) {
        // Each new task copies this flag when it is built, so a change applies from the next play
        // call and not to a task that is already preparing.
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * 播放res/raw目录下面的一个音频资源
     *
     * @param resourceId
     */
    public void playRawAudio(int resourceId) {
        // With a null context nothing happens at all, and any previous task keeps playing.
        if (this.audioPlayerContext != null) {
            // An AsyncTask can be executed only once, so every new source tears down the old task
            // (its timer is cancelled and its MediaPlayer released) and a fresh task is created.
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            // 构造音频Task
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            // The flag must be set before the play call below, because that call executes the
            // task, and onPrepared later reads the flag to decide whether to start.
            this.audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            this.audioPlayerAsyncTask.playRawAudio(resourceId);
        }
    }

    /**
     * 播放本地的一个音频资源
     *
     * @param filePath
     */
    public void playLocalAudio(String filePath) {
        if (this.audioPlayerContext != null) {
            // This is the same replace-the-task sequence as playRawAudio; the path is only stored
            // here and reaches setDataSource on the worker thread.
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            // 构造音频Task
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            this.audioPlayerAsyncTask.playLocalAudio(filePath);
        }
    }

    /**
     * 播放远程音频资源
     */
    public void playRemoteAudio(String httpAddress) {
        if (this.audioPlayerContext != null) {
            // The address is stored as a string and parsed only in doInBackground, so an address
            // that setDataSource rejects is reported as onError code 1 and not thrown from here.
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            // 构造音频Task
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            this.audioPlayerAsyncTask.playRemoteAudio(httpAddress);
        }
    }

    /**
     * 播放本地一个内容提供者的音频资源
     */
    public void playProviderAudio(Uri uri) {
        if (this.audioPlayerContext != null) {
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            // 构造音频Task
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            this.audioPlayerAsyncTask.playProviderAudio(uri);
        }
    }

    /**
     * 将音频播放到某个时间点
     *
     * @param point
     */
    public void seekTo(int point) {
        // This is forwarded without checks; the task drops any point outside 0..duration.
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.seekTo(point);
        }
    }

    /**
     * 播放音频
     */
    public void play() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.play();
        }
    }

    /**
     * 暂停播放音频
     */
    public void pause() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.pause();
        }
    }

    /**
     * 暂停或播放音频
     */
    public void playOrPause() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.playOrPause();
        }
    }

    /**
     * 结束播放音频
     */
    public void stop() {
        // stop() always sends onStop and rewinds a prepared, playing or paused player, while
        // close() below acts only while audio is actually playing and sends no event.
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.stop();
        }
    }

    /**
     * 关闭播放音频
     */
    public void close() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.close();
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        if (this.audioPlayerAsyncTask != null) {
            // Clearing the field makes every later control a no-op until another play call builds
            // a new task.
            this.audioPlayerAsyncTask.onDestroy();
            this.audioPlayerAsyncTask = null;
        }
    }

    /**
     * 播放器加载数据类型
     */
    public enum AudioDataType {
        /**
         * raw资源ID
         */
        RAW,

        /**
         * 本地音频文件地址
         */
        LOCAL,

        /**
         * Http地址
         */
        REMOTE,

        /**
         * 内容提供者
         */
        PROVIDER
    }

    /**
     * 播放器事件监听
     */
    public interface AudioPlayerListener {
        /**
         * 出错事件
         */
        public abstract void onError(int errorCode, String errorMessage);

        /**
         * 播放音频事件
         */
        public abstract void onPlay();

        /**
         * 暂停音频事件
         */
        public abstract void onPaused();

        /**
         * 停止音频事件
         */
        public abstract void onStop();

        /**
         * 准备音频事件(totalDuration:总的播放时长, jsonAudioInfo: 音频可能存在的描述信息{"a","b","c"}Json格式)
         */
        public abstract void onAudioInfo(int totalDuration, String jsonAudioInfo);

        /**
         * 音频缓冲事件
         */
        public abstract void onLoadingBuffer(int process);

        /**
         * 音频播放进度事件
         */
        public abstract void onProcess(int totalDuration, int currentDuration);
    }

    /**
     * 异步音频播放任务
     */
    static class AudioPlayerAsyncTask extends AsyncTask<Void, Void, Void> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        // 信号量
        private final Semaphore semaphore = new Semaphore(1);
        /**
         * onDestroy sets this to null, after which each play method on this task only releases the
         * permit and returns without executing.
         */
        private Context mediaPlayerContext = null;
        /**
         * It is created on a task's first play call, and this task is registered as its prepared,
         * buffering, completion and error listener.
         */
        private MediaPlayer mediaPlayer = null;
        /**
         * This is the back reference through which every callback reaches the listener and the
         * handler reads it.
         */
        private AudioPlayer audioPlayer = null;
        // 音频准备完毕后自动播放
        private boolean isAutoPlay = false;
        /**
         * INIT or RESET means a source is waiting for doInBackground, PREPARING lasts until
         * onPrepared, and IDLE means there is no playable source. PREPARED, PLAYING, PAUSED and
         * STOP gate play, pause and stop.
         */
        private AudioPlayerStatus playerStatus = AudioPlayerStatus.IDLE;
        // 记录数据
        private HashMap<String, Object> mediaPlayerParams = null;
        /**
         * It runs on the Timer's own thread, not under the semaphore, and only copies the player's
         * duration and position for the handler.
         */
        private TimerTask mediaPlayerTimeTask = null;
        private Timer mediaPlayerTimer = null;
        // 最大播放时长
        private int maxDuration = 0;
        // 当前播放时长
        private int currentDuration = 0;
        /**
         * It is bound to the main looper in the constructor, so progress callbacks reach the
         * listener on the UI thread whichever thread sampled them.
         */
        private AudioPlayerAsyncTaskHander asyncTaskHander = null;

        /**
         * 构造函数
         * @param context 上下文
         */
        public AudioPlayerAsyncTask(Context context, AudioPlayer audioPlayer) {
            this.mediaPlayerContext = context;
            this.audioPlayer = audioPlayer;
            // 音频播放任务主线程回调
            this.asyncTaskHander = new AudioPlayerAsyncTaskHander(Looper.getMainLooper(), this);
        }

        // 音频准备好后，自动播放的模式
        public void setAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
        }

        /**
         * 播放(raw资源)
         *
         * @param resourceId
         */
        public void playRawAudio(int resourceId) {
            // 资源文件
            acquire();
            // The permit is taken first so that a player callback cannot change the status while
            // the player is being set up.
            if (this.mediaPlayerContext != null) {
                // A task built by AudioPlayer has no player yet, so the new-player branch runs;
                // the stop and reset branch applies only if this task already holds a player.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    // RESET and INIT are both accepted by doInBackground as "source pending".
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    // 修改状态
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                // 配置参数
                this.mediaPlayerParams = new HashMap<String, Object>();
                // doInBackground requires both keys; the resource id is boxed to Integer here and
                // unboxed by a cast there.
                this.mediaPlayerParams.put("dataType", AudioDataType.RAW);
                this.mediaPlayerParams.put("dataValue", resourceId);
                // The permit is released before execute() because doInBackground acquires the same
                // one-permit semaphore, and holding it across execute() would leave the worker
                // thread waiting for it.
                release();
                // execute() runs doInBackground on a worker thread; calling it a second time on
                // the same task throws IllegalStateException, which is why AudioPlayer builds one
                // task per source.
                execute();
            } else {
                // With no context the permit is still returned; nothing is prepared and no
                // listener event is sent.
                release();
            }
        }

        /**
         * 播放(本地文件系统)
         *
         * @param filePath
         */
        public void playLocalAudio(String filePath) {
            // 本地文件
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
                    // 修改状态
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                // 配置参数
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.LOCAL);
                // The path is kept exactly as given; an empty or unreadable path fails in
                // setDataSource and is reported as error code 1.
                this.mediaPlayerParams.put("dataValue", filePath);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * 播放远程音频资源
         */
        public void playRemoteAudio(String httpAddress) {
            // 远程文件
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
                    // 修改状态
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                // 配置参数
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.REMOTE);
                this.mediaPlayerParams.put("dataValue", httpAddress);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * 播放本地内容提供者
         *
         * @param contentProvider
         */
        public void playProviderAudio(Uri contentProvider) {
            // 内容提供者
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
                    // 修改状态
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                // 配置参数
                this.mediaPlayerParams = new HashMap<String, Object>();
                this.mediaPlayerParams.put("dataType", AudioDataType.PROVIDER);
                // The Uri object itself is stored, and doInBackground casts it back before handing
                // it to setDataSource with the context.
                this.mediaPlayerParams.put("dataValue", contentProvider);
                release();
                execute();
            } else {
                release();
            }
        }

        /**
         * 将音频播放到某个时间点
         *
         * @param point
         */
        public void seekTo(int point) {
            if (this.mediaPlayer != null) {
                // 单位毫秒
                int totalDuration = this.mediaPlayer.getDuration();
                // getDuration is in milliseconds. With a duration of 180000, a point of 200000 or
                // -1 is dropped silently, and if the duration is negative no point passes. The
                // check runs without the semaphore.
                if (point >= 0 && point <= totalDuration) {
                    this.mediaPlayer.seekTo(point);
                }
            }
        }

        /**
         * 播放音频
         */
        public void play() {
            // 播放音频事件
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // onPlay fires before the state check, so it is sent even while the player is
                // still preparing and nothing actually starts.
                this.audioPlayer.audioPlayerListener.onPlay();
            }
            acquire();
            // STOP is accepted here because onCompletion, stop() and close() rewind to 0 and pause,
            // so start() replays the track from the beginning.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.playerStatus = AudioPlayerStatus.PLAYING;
                }
            }
            release();
        }

        /**
         * 暂停播放音频
         */
        public void pause() {
            // 暂停播放音频事件
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // Likewise, onPaused is sent even when the player was not PLAYING and nothing is
                // paused.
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
         * 暂停or播放 音频
         */
        public void playOrPause() {
            // The events are only recorded here and are sent after release(). The permit is not
            // reentrant, so a listener that calls back into this task from inside the locked
            // section would block forever.
            boolean notifyPlay = false;
            boolean notifyPause = false;
            acquire();
            // IDLE is accepted here but not in play(). With a null player nothing starts, yet
            // notifyPlay is still set, so onPlay is sent.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP || this.playerStatus == AudioPlayerStatus.IDLE)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.playerStatus = AudioPlayerStatus.PLAYING;
                }
                // 播放音频事件
                notifyPlay = true;
            } else if (this.playerStatus != null && this.playerStatus == AudioPlayerStatus.PLAYING) {
                // Only a PLAYING player pauses; in PREPARING, INIT or RESET neither branch runs
                // and no event is sent.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playerStatus = AudioPlayerStatus.PAUSED;
                }
                // 暂停播放音频事件
                notifyPause = true;
            }
            release();
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                if (notifyPlay) {
                    this.audioPlayer.audioPlayerListener.onPlay();
                } else if (notifyPause) {
                    this.audioPlayer.audioPlayerListener.onPaused();
                }
            }
        }

        /**
         * 停止播放音频
         */
        public void stop() {
            // 停止播放音频事件
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // onStop is sent before the state check, regardless of whether it stops
                // the player.
                this.audioPlayer.audioPlayerListener.onStop();
            }

            acquire();
            // Only PREPARED, PLAYING and PAUSED are stopped. Pausing and rewinding keeps the player
            // prepared, so play() sees STOP and calls start().
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED || this.playerStatus == AudioPlayerStatus.PLAYING || this.playerStatus == AudioPlayerStatus.PAUSED)) {
                if (this.mediaPlayer != null) {
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }
                    // Rewinding makes the next play() start from the beginning; for example, a
                    // track stopped at 42000 ms resumes from 0.
                    this.mediaPlayer.seekTo(0);
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            release();
        }

        /**
         * 关闭音频, 停止正在播放的音频
         */
        public void close() {
            acquire();
            // The check is isPlaying(), not the status, so a paused or prepared player is left as
            // it is.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.seekTo(0);
                this.playerStatus = AudioPlayerStatus.STOP;
            }
            release();
        }

        /**
         * 销毁音频播放模块
         */
        public void onDestroy() {
            // 定时任务
            if (this.mediaPlayerTimeTask != null) {
                // Both the task and the Timer are cancelled, so the timer thread stops sampling a
                // MediaPlayer that is about to be released.
                this.mediaPlayerTimeTask.cancel();
                this.mediaPlayerTimeTask = null;
            }
            if (this.mediaPlayerTimer != null) {
                this.mediaPlayerTimer.cancel();
                this.mediaPlayerTimer = null;
            }
            // 释放播放控件
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // Not yet prepared; release() below still frees the player.
                }
                // release() frees the native player, and the field is cleared so that no later
                // call touches the released object.
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            // 状态控制
            this.playerStatus = AudioPlayerStatus.IDLE;
            // Clearing the params and the context means doInBackground and the play methods find
            // nothing to work with after destruction.
            this.mediaPlayerParams = null;
            // 上下文
            this.mediaPlayerContext = null;
        }

        // ////////////////////////////////////////////////////////////////////////////////////
        // AsyncTask异步任务
        // ////////////////////////////////////////////////////////////////////////////////////

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on an AsyncTask worker thread, so any onError raised in this method
            // reaches the listener off the main thread.
            acquire();
            // Only INIT or RESET starts preparation; in any other status the method just returns
            // the permit and does nothing.
            if (this.playerStatus == AudioPlayerStatus.INIT || this.playerStatus == AudioPlayerStatus.RESET) {
                // MediaPlayer在异步任务时,准备音频需要Context和MediaPlayer, 所以在这里都作为判断条件
                if (this.audioPlayer == null) {
                    // Without an AudioPlayer there is no listener to inform, so the status is
                    // reset silently.
                    this.playerStatus = AudioPlayerStatus.IDLE;
                } else if (this.mediaPlayerContext == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> Context == null");
                    }
                } else if (this.mediaPlayer == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> MediaPlayer == null");
                    }
                } else {
                    // 参数解析
                    AudioDataType dataType = null;
                    Object dataValue = null;
                    // Both keys must be present. A dataType that is not an AudioDataType becomes
                    // null, and that falls through to the "wrong format" error below.
                    if (this.mediaPlayerParams != null && this.mediaPlayerParams.containsKey("dataType") && this.mediaPlayerParams.containsKey("dataValue")) {
                        dataType = this.mediaPlayerParams.get("dataType") != null && this.mediaPlayerParams.get("dataType") instanceof AudioDataType ? (AudioDataType)this.mediaPlayerParams.get("dataType") : null;
                        dataValue = this.mediaPlayerParams.get("dataValue");
                    }
                    // 是否准备好了
                    boolean isPrepared = false;
                    // 播放类型
                    if (dataType != null) {
                        if (AudioDataType.RAW == dataType) {
                            try {
                                // The cast unboxes the stored Integer; any other value type throws
                                // ClassCastException, which is caught as a failed source.
                                int resourceId = (Integer) dataValue;
                                // 从资源ID获取AssetFileDescriptor
                                AssetFileDescriptor recordFileDescriptor = this.mediaPlayerContext.getResources().openRawResourceFd(resourceId);
                                // The offset and length are passed because a raw resource is a
                                // slice inside the APK and not a separate file. The descriptor is
                                // closed as soon as setDataSource returns.
                                if (recordFileDescriptor != null) {
                                    // 从AssetFileDescriptor设置数据源
                                    this.mediaPlayer.setDataSource(recordFileDescriptor.getFileDescriptor(), recordFileDescriptor.getStartOffset(), recordFileDescriptor.getLength());
                                    // 关闭AssetFileDescriptor
                                    recordFileDescriptor.close();
                                }
                                isPrepared = true;
                            } catch (Exception e) {
                                isPrepared = false;
                            }
                        } else if (AudioDataType.LOCAL == dataType) {
                            try {
                                String filePath = (String) dataValue;
                                this.mediaPlayer.setDataSource(filePath);
                                isPrepared = true;
                            } catch (Exception e) {
                                isPrepared = false;
                            }
                        } else if (AudioDataType.REMOTE == dataType) {
                            try {
                                String httpAddress = (String) dataValue;
                                // The Context overload of setDataSource lets the same call take
                                // http(s) addresses and other URI schemes.
                                this.mediaPlayer.setDataSource(this.mediaPlayerContext, Uri.parse(httpAddress));
                                isPrepared = true;
                            } catch (Exception e) {
                                isPrepared = false;
                            }
                        } else if (AudioDataType.PROVIDER == dataType) {
                            try {
                                Uri contentProvider = (Uri) dataValue;
                                this.mediaPlayer.setDataSource(this.mediaPlayerContext, contentProvider);
                                isPrepared = true;
                            } catch (Exception e) {
                                isPrepared = false;
                            }
                        } else {
                            // 不是合法的播放类型
                            isPrepared = false;
                        }
                    }
                    // 异步准备
                    if (isPrepared) {
                        try {
                            // prepareAsync returns at once, and onPrepared or onError follows
                            // later. onPrepared acts only if it still finds PREPARING.
                            this.mediaPlayer.prepareAsync();
                            this.playerStatus = AudioPlayerStatus.PREPARING;
                        } catch (Exception e) {
                            // A prepareAsync exception leaves the task IDLE, and the listener gets
                            // code 1 with the async-preparation message.
                            this.playerStatus = AudioPlayerStatus.IDLE;
                            if (this.audioPlayer.audioPlayerListener != null) {
                                this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask异步准备音频文件失败!");
                            }
                        }
                    } else {
                        // This branch covers an unknown type, missing params, a wrong value type
                        // and any setDataSource failure, and all of them report code 1 with the
                        // format message.
                        this.playerStatus = AudioPlayerStatus.IDLE;
                        if (this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask播放的文件格式输入有误, 不是当前支持的格式!");
                        }
                    }
                }
            }
            // The single release for every path above, including the early IDLE returns.
            release();
            return null;
        }

        // ////////////////////////////////////////////////////////////////////////////////////
        // 音频播放事件
        // ////////////////////////////////////////////////////////////////////////////////////
        /**
         * 音频缓冲事件
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int process) {
            // The buffering percentage is passed through unchanged, without the semaphore and
            // whatever the status.
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onLoadingBuffer(process);
            }
        }

        /**
         * 音频播放完毕
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            acquire();
            // Only PLAYING or PAUSED is rewound to STOP. In any other status, such as IDLE after
            // onError, the player is left untouched, but onStop below is still sent.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PLAYING || this.playerStatus == AudioPlayerStatus.PAUSED)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.mediaPlayer.seekTo(0);
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            release();
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // onStop is sent after release, so the listener may call play() from it without
                // blocking.
                this.audioPlayer.audioPlayerListener.onStop();
            }
        }

        /**
         * 播放过程中出现的异常
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // This runs under the permit; stop and reset return the player to its idle state, so a
            // new source can be set later.
            acquire();
            if (mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // In the error state stop() is not allowed; reset() below still applies.
                }
                this.mediaPlayer.reset();
            }
            // Whatever the previous status, the task ends IDLE, so play, pause and stop do nothing
            // until a new source is prepared.
            this.playerStatus = AudioPlayerStatus.IDLE;
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // Code 3 marks errors reported by MediaPlayer itself, as opposed to 1 for setup
                // and 2 for onPrepared.
                this.audioPlayer.audioPlayerListener.onError(3, "AudioPlayerAsyncTask在准备或播放过程中遇到了错误!");
            }
            release();
            // Returning false tells MediaPlayer the error was not handled, so it then calls
            // onCompletion. That finds IDLE, skips the rewind and sends onStop after this onError.
            return false;
        }

        /**
         * 音频准备完毕
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            // These flags carry the events out of the locked section, so the listener is called
            // only after release.
            boolean notifyInfo = false;
            int infoDuration = 0;
            boolean notifyPlay = false;
            acquire();
            // A late prepare callback is ignored when the status has moved on, for example to IDLE
            // after onError.
            if (this.playerStatus == AudioPlayerStatus.PREPARING) {
                try {
                    if (this.mediaPlayer != null) {
                        // 总长度
                        int totalDuration = this.mediaPlayer.getDuration();
                        // The duration in milliseconds is later sent as totalDuration in
                        // onAudioInfo, with an empty JSON object as the info string.
                        notifyInfo = true;
                        infoDuration = totalDuration;
                        // 音频准备完毕后自动播放
                        if (this.isAutoPlay) {
                            // In auto-play mode the player goes straight from PREPARING to PLAYING
                            // without passing through PREPARED.
                            this.mediaPlayer.start();
                            this.playerStatus = AudioPlayerStatus.PLAYING;
                            // 播放音频事件
                            notifyPlay = true;
                        } else {
                            this.playerStatus = AudioPlayerStatus.PREPARED;
                        }
                        // 进度回调, 1秒回调1次
                        if (this.mediaPlayerTimeTask != null) {
                            // Any earlier progress task and timer are cancelled first, so a
                            // repeated prepare on this task never leaves two timers posting.
                            this.mediaPlayerTimeTask.cancel();
                            this.mediaPlayerTimeTask = null;
                        }
                        this.mediaPlayerTimeTask = new TimerTask() {
                            @Override
                            public void run() {
                                // These run on the Timer thread and store plain ints that the
                                // handler reads on the main thread. For example, at 65.5 s of a
                                // 3-minute track the fields become 180000 and 65500.
                                maxDuration = mediaPlayer.getDuration();
                                currentDuration = mediaPlayer.getCurrentPosition();
                                if (asyncTaskHander != null) {
                                    // 100 is the only message value the handler acts on.
                                    asyncTaskHander.sendEmptyMessage(100);
                                }
                            }
                        };
                        if (this.mediaPlayerTimer != null) {
                            this.mediaPlayerTimer.cancel();
                            this.mediaPlayerTimer = null;
                        }
                        this.mediaPlayerTimer = new Timer();
                        // The first run is immediate (delay 0), then every 1000 ms, and it keeps
                        // running while paused or stopped. onProcess therefore keeps firing until
                        // onDestroy cancels the timer.
                        this.mediaPlayerTimer.schedule(mediaPlayerTimeTask, 0, 1000);
                    } else {
                        // Error code 2 marks failures found in onPrepared, either a missing player
                        // or an exception while starting or scheduling.
                        this.playerStatus = AudioPlayerStatus.IDLE;
                        if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                        }
                    }
                } catch(Exception exceptions) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                    }
                }
            }
            release();
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                if (notifyInfo) {
                    // onAudioInfo is sent before onPlay, so a listener learns the duration before
                    // auto-play is reported.
                    this.audioPlayer.audioPlayerListener.onAudioInfo(infoDuration, "{}");
                }
                if (notifyPlay) {
                    this.audioPlayer.audioPlayerListener.onPlay();
                }
            }
        }


        /**
         * 主线程播放进度回调
         */
        static class AudioPlayerAsyncTaskHander extends Handler {
            /**
             * A strong reference to the task; the fields and listener are read at the time each
             * message is handled, not when it was posted.
             */
            private AudioPlayerAsyncTask asyncTask = null;
            public AudioPlayerAsyncTaskHander(Looper looper, AudioPlayerAsyncTask asyncTask) {
                super(looper);
                this.asyncTask = asyncTask;
            }

            @Override
            public void handleMessage(Message msg) {
                // Messages with any other value, or arriving when there is no task, are ignored.
                if (this.asyncTask != null && msg != null && msg.what == 100) {
                    AudioPlayerAsyncTask audioPlayerAsyncTask = this.asyncTask;
                    if (audioPlayerAsyncTask.audioPlayer != null && audioPlayerAsyncTask.audioPlayer.audioPlayerListener != null) {
                        // This passes the latest sampled duration and position; if a message is
                        // handled late, it shows the values written by the most recent timer run.
                        audioPlayerAsyncTask.audioPlayer.audioPlayerListener.onProcess(audioPlayerAsyncTask.maxDuration, audioPlayerAsyncTask.currentDuration);
                    }
                }
            }
        }

        // ////////////////////////////////////////////////////////////////////////////////////
        // 信号控制
        // ////////////////////////////////////////////////////////////////////////////////////
        private void acquire() {
            // The wait cannot be interrupted, so every acquire must be paired with exactly one
            // release on every path, or later calls block for good. The one permit is not
            // reentrant, so a method holding it must not call another acquiring method.
            this.semaphore.acquireUninterruptibly();
        }

        private void release() {
            // Each release gives back the single permit; a release without a matching acquire
            // would add a second permit and let two sections run at once.
            this.semaphore.release();
        }

        /**
         * 音频播放状态
         */
        enum AudioPlayerStatus {
            /**
             * 空闲
             */
            IDLE,

            /**
             * 初始化
             */
            INIT,

            /**
             * 准备
             */
            PREPARING,

            /**
             * 准备好
             */
            PREPARED,

            /**
             * 播放中
             */
            PLAYING,

            /**
             * 暂停
             */
            PAUSED,

            /**
             * 停止
             */
            STOP,

            /**
             * 重置[可以从这里重新开始播放]
             */
            RESET
        }
    }
}
