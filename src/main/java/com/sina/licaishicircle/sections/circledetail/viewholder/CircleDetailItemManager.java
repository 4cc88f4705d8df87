/*
 * Holds app-wide chat audio state in one eagerly created instance. It tracks the single running
 * voice animation, the current player, every player ever recorded, and the set of voice URLs
 * already played. The played-URL list is read lazily from a cache file keyed by the user id and
 * circle id, held in memory, and written back on each update. setCircle_id picks the cache key,
 * but a list already loaded stays in memory until clearVoicePlayStatusCache or onDestroy drops it.
 * So the clear must come before switching circles, or the old circle's list is read and saved
 * under the new key.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.net.utils.CacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailItemManager {
    private static CircleDetailItemManager ourInstance = new CircleDetailItemManager();
    private FrameAnimationImageView mFrameAnimationImageView;

    /**
     * This list only grows through recordAllAudioPlayer, and duplicates are kept. It is emptied
     * only in onDestroy.
     */
    private List<AudioPlayer> mAllAudioPayers = new ArrayList<>();

    public static CircleDetailItemManager getInstance() {
        return ourInstance;
    }

    // 停止上一个音频动画并记录当前的，返回两者是否相同
    public boolean stopPreviousAnimation(FrameAnimationImageView current) {
        if (mFrameAnimationImageView != null) {
            mFrameAnimationImageView.stop();
        }
        FrameAnimationImageView last = mFrameAnimationImageView;
        mFrameAnimationImageView = current;
        // Example: calling twice with view A stops A and returns true on the second call. Calling
        // with A then B stops A, returns false, and B becomes the tracked view.
        return (last == current);
    }

    private AudioPlayer mAudioPlayer;

    public void recordCurrentAudioPlayer(AudioPlayer audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    public void recordAllAudioPlayer(AudioPlayer audioPlayer) {
        mAllAudioPayers.add(audioPlayer);
    }

    public AudioPlayer getCurrentAudioPlayer() {
        return mAudioPlayer;
    }

    //停止所有音频播放
    public void stopPlayAudio() {
        if (mAllAudioPayers != null) {
            for (AudioPlayer audioPlayer : mAllAudioPayers) {
                audioPlayer.stop();
            }
        }
        if (mFrameAnimationImageView != null) {
            mFrameAnimationImageView.stop();
        }
    }

    //当前用户id，用于音频播放状态的缓存key
    public String getUid(Context ctivitycontext) {
        return ModuleProtocolUtils.getUID(ctivitycontext);
    }

    private String circle_id;

    /**
     * Null or empty ids become empty strings, so a missing user and circle hash an empty key. An
     * empty circle_id is also written back to the field as "".
     */
    private String getVoicePlayStatusCacheFileName(Context context) {
        String user_id = getInstance().getUid(context);

        if (TextUtils.isEmpty(circle_id)) {
            circle_id = "";
        }
        if (TextUtils.isEmpty(user_id)) {
            user_id = "";
        }
        String fileName = CacheUtil.md5(user_id + circle_id);
        return fileName;
    }

    /**
     * The first call loads the saved list. A missing or non-ArrayList cache result starts an empty
     * list, and a URL already present is not added twice.
     */
    public void updateVoicePlayStatus(Context context, String url) {
        String fileName = getVoicePlayStatusCacheFileName(context);
        if (playedVoiceUrlList == null) {
            Serializable o = CacheUtil.readObject(context, fileName);
            if (o != null && o instanceof ArrayList) {
                playedVoiceUrlList = (ArrayList<String>) o;
            }
        }
        if (playedVoiceUrlList == null) {
            playedVoiceUrlList = new ArrayList<>();
        }
        if (!playedVoiceUrlList.contains(url)) {
            playedVoiceUrlList.add(url);
        }
        // The whole list is saved on every call, even when the URL was already recorded.
        CacheUtil.saveObject(context, playedVoiceUrlList, fileName);
    }

    private ArrayList<String> playedVoiceUrlList;

    // true 为已经被播放过了
    public boolean isVoicePlayed(Context context, String url) {
        String fileName = getVoicePlayStatusCacheFileName(context);
        if (playedVoiceUrlList == null) {
            Serializable o = CacheUtil.readObject(context, fileName);
            if (o != null && o instanceof ArrayList) {
                playedVoiceUrlList = (ArrayList<String>) o;
            }
        }
        // A null list here means no cache file could be read, so every URL counts as unplayed.
        // Nothing is created or saved.
        if (playedVoiceUrlList == null) {
            return false;
        }
        return playedVoiceUrlList.contains(url);
    }

    // 清空内存中的已播放语音记录和圈子id
    public void clearVoicePlayStatusCache() {
        if (playedVoiceUrlList != null) {
            playedVoiceUrlList = null;
        }
        if (circle_id != null) {
            circle_id = null;
        }
    }

    /**
     * stopPlayAudio already stops the current player if it was also recorded, so it may receive
     * stop twice. Any exception is caught and printed, so the later steps are skipped once one
     * fails.
     */
    public void onDestroy() {
        try {
            stopPlayAudio();
            mAllAudioPayers.clear();
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
                mAudioPlayer = null;
            }
            if (mFrameAnimationImageView != null) {
                mFrameAnimationImageView = null;
            }

            clearVoicePlayStatusCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes the key for later cache reads and writes; a list already in memory is not
     * reloaded.
     */
    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }
}
