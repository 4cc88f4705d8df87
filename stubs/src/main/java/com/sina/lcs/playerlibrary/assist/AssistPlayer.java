// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the one shared player of the lists. It moves a single player view (BaseVideoView stand-in, which
// decodes nothing) between the containers it is asked to play in, and passes the player's events to
// every listener added.
package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

public class AssistPlayer {
    private static AssistPlayer instance;

    private final List<OnPlayerEventListener> playerListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverListeners = new ArrayList<>();
    private ReceiverGroup receiverGroup;
    private BaseVideoView videoView;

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
        if (videoView != null) {
            videoView.setReceiverGroup(receiverGroup);
        }
    }

    /**
     * Shows the player in the container; with a data source plays it from the start, without one
     * carries on with the current video (resuming it when paused).
     */
    public void play(ViewGroup container, DataSource source) {
        if (container != null) {
            attach(container);
        }
        if (videoView == null) {
            return;
        }
        if (source != null) {
            videoView.setDataSource(source);
            videoView.start();
        } else if (videoView.getState() == BaseVideoView.STATE_PAUSED) {
            videoView.resume();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /** Stops playing and takes the player view out of its container. */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            detach();
        }
    }

    public int getState() {
        return videoView == null ? BaseVideoView.STATE_IDLE : videoView.getState();
    }

    public DataSource getDataSource() {
        return videoView == null ? null : videoView.getDataSource();
    }

    private void attach(ViewGroup container) {
        if (videoView == null) {
            videoView = new BaseVideoView(container.getContext().getApplicationContext());
            videoView.setReceiverGroup(receiverGroup);
            videoView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    for (OnPlayerEventListener listener : new ArrayList<>(playerListeners)) {
                        listener.onPlayerEvent(eventCode, bundle);
                    }
                }
            });
        }
        if (videoView.getParent() == container) {
            return;
        }
        detach();
        container.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detach() {
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }
}
