// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the player view. It decodes nothing: it is a plain black view that goes through the states the
// app listens to (prepared, playing, paused, stopped, completed, error) and completes a video
// after PLAY_LENGTH_MS of "playing". A source without an address fails with an error event.
package com.sina.lcs.playerlibrary.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = -1;

    static final long PLAY_LENGTH_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            state = STATE_COMPLETED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE);
        }
    };
    private OnPlayerEventListener playerEventListener;
    private OnVideoViewEventHandler eventHandler;
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private int state = STATE_IDLE;

    public BaseVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    /** Covers' requests (back, pause, replay, rotate ...) go to this handler; the stand-in has no covers sending any. */
    public void setEventHandler(OnVideoViewEventHandler handler) {
        this.eventHandler = handler;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Plays the data source from the start. */
    public void start() {
        handler.removeCallbacks(completion);
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            state = STATE_ERROR;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_ERROR);
            return;
        }
        dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED);
        state = STATE_PLAYING;
        dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_START);
        handler.postDelayed(completion, PLAY_LENGTH_MS);
    }

    public void rePlay(int msc) {
        start();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(completion);
            state = STATE_PAUSED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
            handler.postDelayed(completion, PLAY_LENGTH_MS);
        }
    }

    public void stop() {
        handler.removeCallbacks(completion);
        if (state != STATE_IDLE) {
            state = STATE_STOPPED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_STOP);
        }
    }

    /** Stops and lets go of the source. */
    public void stopPlayback() {
        stop();
        dataSource = null;
        state = STATE_IDLE;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    public int getState() {
        return state;
    }

    private void dispatch(int eventCode) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(eventCode, new Bundle());
        }
    }
}
