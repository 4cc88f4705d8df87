// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the one shared player. It decodes nothing: its render view is a plain black view, and it goes
// through the states the app listens to (prepared, playing, paused, stopped, completed, error),
// completing a video after PLAY_LENGTH_MS of "playing".
package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

public class AssistPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = -1;

    static final long PLAY_LENGTH_MS = 15000;

    private static AssistPlayer instance;

    private final List<OnPlayerEventListener> playerListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            state = STATE_COMPLETED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE);
        }
    };
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private View renderView;
    private int state = STATE_IDLE;

    public static synchronized AssistPlayer get() {
        if (instance == null) {
            instance = new AssistPlayer();
        }
        return instance;
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        if (!receiverListeners.contains(listener)) {
            receiverListeners.add(listener);
        }
    }

    public void clearListeners() {
        playerListeners.clear();
        receiverListeners.clear();
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /**
     * Shows the render view in the container; with a data source plays it from the start, without
     * one carries on with the current video (resuming it when paused).
     */
    public void play(ViewGroup container, DataSource source) {
        if (container != null) {
            attach(container);
        }
        if (source != null) {
            handler.removeCallbacks(completion);
            dataSource = source;
            if (TextUtils.isEmpty(source.getData())) {
                state = STATE_ERROR;
                dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_ERROR);
                return;
            }
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED);
            start();
        } else if (state == STATE_PAUSED) {
            start();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(completion);
            state = STATE_PAUSED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void stop() {
        handler.removeCallbacks(completion);
        if (state != STATE_IDLE) {
            state = STATE_STOPPED;
            dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_STOP);
        }
    }

    public void destroy() {
        handler.removeCallbacks(completion);
        detach();
        dataSource = null;
        state = STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    private void start() {
        state = STATE_PLAYING;
        dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        handler.postDelayed(completion, PLAY_LENGTH_MS);
    }

    private void attach(ViewGroup container) {
        if (renderView == null) {
            renderView = new View(container.getContext().getApplicationContext());
            renderView.setBackgroundColor(0xFF000000);
        }
        if (renderView.getParent() == container) {
            return;
        }
        detach();
        container.addView(renderView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detach() {
        if (renderView != null) {
            ViewParent parent = renderView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(renderView);
            }
        }
    }

    private void dispatch(int eventCode) {
        for (OnPlayerEventListener listener : new ArrayList<>(playerListeners)) {
            listener.onPlayerEvent(eventCode, new Bundle());
        }
    }
}
