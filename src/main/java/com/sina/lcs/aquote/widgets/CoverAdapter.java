/*
 * RecyclerView adapter base that can present its data as an endless loop. With canLoop set and
 * data present, it reports Integer.MAX_VALUE items and folds each position of the data size or
 * more back into range by modulo before calling the subclass hooks. Subclasses supply the real
 * item count through getDataSize. CoverView calls with() once its adapter is attached.
 */
package com.sina.lcs.aquote.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CoverAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private boolean canLoop;

    public CoverAdapter(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Scrolling to position 0 goes through CoverView's override, which also reports selection 0 to
     * its listener.
     */
    public void with(CoverView coverView) {
        coverView.scrollToPosition(0);
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is folded by the same modulo as positions, so subclasses only see values
        // below the data size when looping.
        return onCreateHolder(parent, canLoop && viewType >= getDataSize() ? viewType % getDataSize() : viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindHolder(holder, canLoop && position >= getDataSize() ? position % getDataSize() : position);
    }

    @Override
    public int getItemCount() {
        // When looping, the count is effectively unbounded, so positions past the data size are
        // produced and mapped back into the data range by the modulo branches.
        return canLoop && getDataSize() > 0 ? Integer.MAX_VALUE : getDataSize();
    }

    private int getStartPosition(){
        // Midpoint of the loop range rounded down to a multiple of the data size, so it maps to
        // item 0 with room to scroll both ways; for a size of 3 it gives 1073741823. Needs a
        // non-zero size when looping.
        return canLoop ? Integer.MAX_VALUE / getDataSize() / 2 * getDataSize() : 0;
    }

    public abstract VH onCreateHolder(@NonNull ViewGroup parent, int position);

    public abstract void onBindHolder(@NonNull VH holder, int position);

    public abstract int getDataSize();
}
