/*
 * Keeps one shared AssistPlayer playing inside a single row of a RecyclerView, and stops it once
 * that row scrolls off screen. The row index lives in the static mPlayPosition and is counted
 * without the adapter's header views, so every lookup into the RecyclerView first shifts it by the
 * header count through adapterPosition. A caller marks a row with updatePlayPosition, which stops
 * and redraws the previous row, then starts playback there with playPosition. attachPlay later
 * puts the player back into the same row. The scroll listener added in the constructor clears the
 * index to -1 and asks the intermediary to redraw the row that lost the player.
 */
package com.sina.licaishiadmin.video.videoadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;

/**
 * 列表内播放：在被点的那一行的视频框里播放共享的 AssistPlayer；那一行滑出屏幕就停止播放
 */
public class ListPlayLogic {

    /**
     * Row now playing in the list, -1 for none; pages reset it when they leave or resume.
     */
    public static int mPlayPosition = -1;

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final VideoListIntermediary mIntermediary;

    public ListPlayLogic(Context context, RecyclerView recyclerView, VideoListIntermediary intermediary) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mIntermediary = intermediary;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This runs on every scroll event. When the layout manager is not a
                // LinearLayoutManager, isVisible always returns true, so scrolling never stops
                // playback.
                if (mPlayPosition >= 0 && !isVisible(mPlayPosition)) {
                    AssistPlayer.get().stop();
                    AssistPlayer.get().destroy();
                    // The index is cleared before the redraw is requested, so the rebind of that
                    // row already sees -1.
                    int old = mPlayPosition;
                    mPlayPosition = -1;
                    mIntermediary.notifyItemChanged(old);
                }
            }
        });
    }

    /**
     * Marks the row about to play; the row that played before is redrawn with its cover.
     */
    public void updatePlayPosition(int position) {
        int old = mPlayPosition;
        mPlayPosition = position;
        // Nothing is stopped or redrawn when there was no previous row (-1) or when the same row
        // is marked again.
        if (old >= 0 && old != position) {
            AssistPlayer.get().stop();
            mIntermediary.notifyItemChanged(old);
        }
    }

    /**
     * Plays the url in the row's video box.
     */
    public void playPosition(int position, String url) {
        // The index is stored even when the row's holder is not laid out and playback cannot start
        // yet.
        mPlayPosition = position;
        LcsPageVideoHolder holder = getHolder(position);
        if (holder == null) {
            return;
        }
        AssistPlayer.get().play(holder.layoutContainer, new DataSource(url));
    }

    /**
     * Puts the player back into the playing row's video box (after fullscreen or a resume).
     */
    public void attachPlay() {
        if (mPlayPosition < 0) {
            return;
        }
        LcsPageVideoHolder holder = getHolder(mPlayPosition);
        if (holder != null) {
            // A null DataSource is passed here, unlike playPosition, which hands over a new url.
            AssistPlayer.get().play(holder.layoutContainer, null);
        }
    }

    private LcsPageVideoHolder getHolder(int position) {
        // The result is null when the row is not laid out now, or when the holder at that position
        // is another kind of row.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(adapterPosition(position));
        return holder instanceof LcsPageVideoHolder ? (LcsPageVideoHolder) holder : null;
    }

    private boolean isVisible(int position) {
        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // Example: with 2 header views, list row 3 is adapter position 5, and it counts as visible
        // when first <= 5 <= last.
        int adapterPosition = adapterPosition(position);
        return adapterPosition >= first && adapterPosition <= last;
    }

    /**
     * The list's rows come after the adapter's header views.
     */
    private int adapterPosition(int position) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof RecyclerViewHeaderFooterAdapter) {
            return position + ((RecyclerViewHeaderFooterAdapter) adapter).getHeadersSize();
        }
        return position;
    }
}
