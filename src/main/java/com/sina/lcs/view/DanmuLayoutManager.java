/*
 * A RecyclerView LayoutManager that lays out bullet-comment views in three horizontal rows and
 * moves them only right to left. For each row, mapEndPosition holds the x of the right edge of its
 * last item, or null while the row is empty. The first layout pass places items from index 0 just
 * past the right edge until one would start more than a view-width beyond it. After that,
 * scrollHorizontallyBy shifts all children and, each time the total scroll passes rightMoveBorder,
 * recycleAndFillView shifts the row ends, recycles off-screen views and places at most one new
 * item. When the last data item has been placed, willReplay causes the next fill on an empty
 * screen to start again from item 0.
 */
package com.sina.lcs.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class DanmuLayoutManager<T extends DanmuLayoutManager.IDanmu> extends RecyclerView.LayoutManager {
    /**
     * Pixel gap placed before each new item, and the default scroll distance before the next fill.
     */
    public static final int BaseHorizonMargin = 50;
    private DanmuLayoutManagerListener<T> danmuLayoutManagerListener;
    private LayoutState layoutState;
    private boolean willReplay = false;
    /**
     * Maps row index to the right edge of the row's last placed item, in layout coordinates. Every
     * row starts as null, meaning empty.
     */
    private HashMap<Integer, Integer> mapEndPosition;
    private int lines = 3, verticalMargin = 50;

    public DanmuLayoutManager(DanmuLayoutManagerListener<T> danmuLayoutManagerListener) {
        super();
        this.danmuLayoutManagerListener = danmuLayoutManagerListener;
        this.layoutState = new LayoutState();
        this.mapEndPosition = new HashMap<>();
        for (int i = 0; i < lines; i++) {
            mapEndPosition.put(i, null);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Runs only when there are no children. Later layout passes keep the current positions,
        // and new items come only from scrolling.
        if (getChildCount() > 0) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            return;
        }

        layoutChildren(recycler, state, layoutState);
    }

    /**
     * Returns to the state after construction. With every view removed, the next onLayoutChildren
     * sees no children and lays out again from item 0.
     */
    public void reset() {
        removeAllViews();
        mapEndPosition.clear();
        for (int i = 0; i < lines; i++) {
            mapEndPosition.put(i, null);
        }
        willReplay = false;
        layoutState.tailVisiblePosition = -1;
        layoutState.rightMoveBorder = 0;
        layoutState.perOffset = 0;
        layoutState.dx = 0;
    }

    /**
     * Sets rightMoveBorder, the scroll distance to pass before the next fill. For a next item, it
     * uses the end of the row that item would take, minus the view width, so the fill runs once
     * that row's tail has reached the right edge. For example, an end of 1300 on a 1080px view
     * gives 220. It then clears the accumulated scroll.
     */
    private void initBorders() {
        if (willReplay) {
            if (!danmuLayoutManagerListener.isLoadNextPageData()) {
                // If no row has an end, this is the fallback Entry(0, 0), so the border becomes 0.
                Map.Entry<Integer, Integer> info = getRightEstMapInfo(1);
                layoutState.rightMoveBorder = info.getValue();
            } else { //只复位到50px
                layoutState.rightMoveBorder = BaseHorizonMargin;
            }
        } else {
            layoutState.rightMoveBorder = BaseHorizonMargin;
            T tempData = danmuLayoutManagerListener.getData(layoutState.tailVisiblePosition + 1);
            if (tempData != null) {
                Map.Entry<Integer, Integer> info = null;
                if (tempData.independent) {
                    info = getRightEstMapInfo(1);
                } else {
                    info = getRightEstMapInfo(0);
                }
                if (info != null) {
                    Integer data = info.getValue();
                    if (data != null) {
                        layoutState.rightMoveBorder = data - getWidth();
                    }
                }
            }

        }
        layoutState.perOffset = 0;
        layoutState.dx = 0;
    }

    private void layoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState) {
        willReplay = false;
        final int itemCount = state.getItemCount();
        // Uses only items that both the adapter and the listener know about.
        int realSize = Math.min(danmuLayoutManagerListener.getRealDataSize(), itemCount);

        for (int i = 0; i < realSize; i++) {
            View view = recycler.getViewForPosition(i);
            T tempData = danmuLayoutManagerListener.getData(i);
            if (tempData != null) {
                if (layoutChunk(layoutState, tempData.independent ? getRightEstMapInfo(1) : getRightEstMapInfo(0),
                        view, tempData, getWidth() + getLeftMargin())) {
                    layoutState.tailVisiblePosition++;
                } else {
                    // The item would start too far off-screen. It stays unplaced and the last
                    // placed index is kept, so later fills continue from position i.
                    layoutState.tailVisiblePosition = i - 1;
                    break;
                }
            } else {
                layoutState.tailVisiblePosition++;
            }
        }

        setWillReplay();

        initBorders();
    }

    private void recycleAndFillView(RecyclerView.Recycler recycler) {
        // Applies the scroll since the last fill to every row end, which writes through the
        // HashMap entries. It then raises ends below the view width to the width, and treats an
        // empty row as 0 before raising it. For example, 1300 with perOffset -230 on a 1080px view
        // gives 1070, which is raised to 1080.
        for (Map.Entry<Integer, Integer> info : mapEndPosition.entrySet()) {
            Integer end = info.getValue();
            end = (end == null ? 0 : end);
            end += layoutState.perOffset;
            end = (end < getWidth() ? getWidth() : end);
            info.setValue(end);
        }

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view != null) {
                // Right edge after this step's dx. A value below 0 means the view has left the
                // screen on the left.
                final int left = getDecoratedRight(view) - layoutState.dx;
                // Left edge after dx, less the gap. A view that would still start beyond the right
                // edge is returned unplaced, so the tail moves back to place it again later.
                final int right = getDecoratedLeft(view) - layoutState.dx - BaseHorizonMargin;
                if (left < 0) {
                    removeAndRecycleView(view, recycler);
                }
                if (right > getWidth()) {
                    removeAndRecycleView(view, recycler);
                    layoutState.tailVisiblePosition--;
                }
            }
        }

        if (getChildCount() > 0) {
            setWillReplay();
            // All data is placed and views are still visible. The next fill is put off until the
            // screen is clear, then the replay starts.
            if (willReplay) {
                layoutState.perOffset = 0;
                layoutState.rightMoveBorder = BaseHorizonMargin;
                return;
            }
        }

        if (layoutState.dx > 0) { //right to left
            if (willReplay) {
                // Starts the replay from item 0.
                layoutState.tailVisiblePosition = -1;
            }

            // Independent items take the row with the largest end. Other items take the first
            // empty row, or else the row with the smallest end. Only one item is placed per call.
            Map.Entry<Integer, Integer> info = getRightEstMapInfo(1);
            T tempData = danmuLayoutManagerListener.getData(layoutState.tailVisiblePosition + 1);
            if (tempData != null) {
                View view = recycler.getViewForPosition(layoutState.tailVisiblePosition + 1);
                if (tempData.independent) {
                    // danmuLeft is only the gap here because row ends are already raised to at
                    // least the view width, so the item starts at width + 50 or further right.
                    if (layoutChunk(layoutState, info, view, tempData, getLeftMargin())) {
                        layoutState.tailVisiblePosition++;
                    }
                } else {
                    info = getRightEstMapInfo(0);
                    view = recycler.getViewForPosition(layoutState.tailVisiblePosition + 1);
                    tempData = danmuLayoutManagerListener.getData(layoutState.tailVisiblePosition + 1);
                    if (tempData != null) {
                        if (layoutChunk(layoutState, info, view, tempData, getLeftMargin())) {
                            layoutState.tailVisiblePosition++;
                        }
                    }
                }
            }
        }
        setWillReplay();

        initBorders();
    }


    private void setWillReplay() {
        // True when the item after the tail is at or past the listener's data size, meaning all
        // data has been placed.
        final boolean willReach = layoutState.tailVisiblePosition + 1 >= danmuLayoutManagerListener.getRealDataSize();
        if (willReach) {
            willReplay = true;
        } else {
            willReplay = false;
        }
    }

    /**
     * Measures and adds the view at its row's end, offset by danmuLeft, and records its right edge
     * as the row's new end. It returns false, removing the view, when the row's end is more than a
     * view-width away.
     */
    private boolean layoutChunk(LayoutState layoutState, Map.Entry<Integer, Integer> info, View view, T tempData, int danmuLeft) {
        final int currentLine = info.getKey();
        Integer start = info.getValue(), left = 0, right = 0;
        int top = 0, bottom = 0;

        addView(view);
        measureChildWithMargins(view, 0, 0);

        final int width = getDecoratedMeasuredWidth(view);
        final int height = getDecoratedMeasuredHeight(view);

        int margin = verticalMargin;
        if (layoutState.dx >= 0) { //right to left
            if (tempData.independent) {
                margin = verticalMargin;
            } else {
                // Rows are stacked by a fixed pitch. For example, row 2 with a common height of 40
                // gets a top of 50 + 100 + 80 = 230.
                margin = verticalMargin + verticalMargin * currentLine +
                        currentLine * danmuLayoutManagerListener.getCommonHeight();
            }
            top = margin;
            bottom = top + height;
            left = danmuLeft + (start == null ? 0 : start);
            right = left + width;

            if ((left - danmuLeft) > getWidth()) {
                removeView(view);
                return false;
            }

            if (tempData.independent) {
                // An independent item sits at the top margin and marks all three rows as ending at
                // its right edge, so no later item in any row starts before it ends.
                for (int j = 0; j < lines; j++) {
                    mapEndPosition.put(j, right);
                }
            } else {
                mapEndPosition.put(info.getKey(), right);
            }

        } else { //left to right
            left = danmuLeft;
            top = margin;
        }
        layoutDecorated(view, left, top, right, bottom);
        return true;

    }

    /**
     * type 0 returns the first row with a null end in map iteration order, or else the row with
     * the smallest end. Any other type returns the row with the largest non-null end. If no row
     * qualifies, it returns a new Entry(0, 0) that is not part of the map.
     */
    private Map.Entry<Integer, Integer> getRightEstMapInfo(int type) {
        Integer min = null;
        Map.Entry<Integer, Integer> minInfo = new Entry(0, 0);
        if (mapEndPosition == null || mapEndPosition.size() == 0) {
        } else {
            if (type == 0) {
                for (Map.Entry<Integer, Integer> info : mapEndPosition.entrySet()) {
                    Integer end = info.getValue();
                    if (end == null) {
                        return info;
                    }
                    if (min == null || end < min) {
                        min = end;
                        minInfo = info;
                    }
                }
            } else {
                for (Map.Entry<Integer, Integer> info : mapEndPosition.entrySet()) {
                    Integer end = info.getValue();
                    if (end == null) {
                        continue;
                    }
                    if (min == null || end > min) {
                        min = end;
                        minInfo = info;
                    }
                }
            }
        }
        return minInfo;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only positive dx is handled, which moves content left. A negative or zero dx consumes
        // nothing, so reverse scrolling does nothing.
        if (dx <= 0) {
            return 0;
        }
        layoutState.dx = dx;
        // perOffset is the negated scroll total since the last fill. The check uses the total from
        // before this step's dx.
        if (-layoutState.perOffset > layoutState.rightMoveBorder) {
            recycleAndFillView(recycler);

            if (this.danmuLayoutManagerListener != null) {
                this.danmuLayoutManagerListener.reportProgress(layoutState.tailVisiblePosition);
            }
        }
        // The whole dx is always returned as consumed, so the scroll is never cut short at an
        // edge.
        layoutState.perOffset -= dx;
        offsetChildrenHorizontal(-dx);
        return dx;
    }

    public int getTailPosition() {
        // Index of the last placed item, or -1 when none is placed.
        return layoutState.tailVisiblePosition;
    }

    static class LayoutState {
        /**
         * perOffset is 0 or less and is reset by initBorders. dx holds the latest scroll step.
         */
        int tailVisiblePosition = -1;
        int rightMoveBorder = 0;
        int perOffset = 0;
        int dx = 0;


    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public interface DanmuLayoutManagerListener<T> {
        T getData(int pos);

        int getRealDataSize();

        int getCommonHeight();

        boolean isLoadNextPageData();

        void reportProgress(int tail);
    }

    public static abstract class IDanmu {
        /**
         * True for items that span all rows rather than taking one row.
         */
        public boolean independent = false;

        public IDanmu(boolean independent) {
            this.independent = independent;
        }
    }

    private int getLeftMargin() {
        return BaseHorizonMargin;
    }

    /**
     * Stand-alone entry that getRightEstMapInfo returns when no map row qualifies. Writing to it
     * does not change mapEndPosition.
     */
    static class Entry implements java.util.Map.Entry<Integer, Integer> {
        private Integer lineIndex;
        private Integer lineEnd;

        public Entry(Integer lineIndex, Integer lineEnd) {
            this.lineIndex = lineIndex;
            this.lineEnd = lineEnd;
        }

        @Override
        public Integer getKey() {
            return lineIndex;
        }

        @Override
        public Integer getValue() {
            return lineEnd;
        }

        @Override
        public Integer setValue(Integer value) {
            lineEnd = value;
            return lineEnd;
        }

        public void setKey(int key) {
            lineIndex = key;
        }
    }
}
