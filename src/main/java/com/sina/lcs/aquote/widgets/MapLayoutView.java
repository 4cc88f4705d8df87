/*
 * The constructor keeps the root's children that have a positive size, sorted largest first.
 * onSizeChanged lays them out as rectangles in the same order. onDraw and onTouchEvent then match
 * items to rects by index. Tile colours arrive as ready-made strings in each item, and the view
 * only parses them.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.widgets.treemap.TreeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plate cloud map: the root's children are drawn as tiles whose areas follow their size
 * weights, each in its colour with the plate name and value; a tap on a tile hands the tile's
 * model to the click listener.
 */
public class MapLayoutView extends View {

    public interface OnTreeMapItemClickListener<T> {
        void onClick(T data);
    }

    private final List<TreeMapItem> items = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTreeMapItemClickListener listener;
    /**
     * One dp in pixels, inset from each side of a tile so neighbouring tiles show a thin seam.
     */
    private final float gap;

    public MapLayoutView(Context context, TreeModel model) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        gap = density;
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (model != null) {
            for (TreeModel child : model.getChildren()) {
                // Dropping null items and non-positive sizes keeps every layout total above zero,
                // so the ratio below never divides by zero.
                if (child.getItem() != null && child.getItem().size > 0) {
                    items.add(child.getItem());
                }
            }
        }
        // Largest first, so the greedy split below fills each part starting with the biggest
        // tiles.
        Collections.sort(items, (a, b) -> Double.compare(b.size, a.size));
    }

    public void setOnItemClickListener(OnTreeMapItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rects are rebuilt for every new size; until the first call the list is empty and onDraw
        // draws nothing.
        rects.clear();
        for (int i = 0; i < items.size(); i++) {
            rects.add(new RectF());
        }
        layout(0, items.size(), new RectF(0, 0, w, h));
    }

    /** Splits items [from, to) in two halves of about equal weight along the longer side. */
    private void layout(int from, int to, RectF area) {
        if (to - from <= 0) {
            return;
        }
        if (to - from == 1) {
            rects.get(from).set(area);
            return;
        }
        // Sizes 5, 3, 2: total 10; 5 fits within half and adding 3 would pass it, so split lands
        // after the first item, the ratio is 0.5 and the first tile takes half the area.
        double total = 0;
        for (int i = from; i < to; i++) {
            total += items.get(i).size;
        }
        double half = 0;
        int split = from;
        // split stays below to - 1 so the second part always keeps at least one item.
        while (split < to - 1 && half + items.get(split).size <= total / 2) {
            half += items.get(split).size;
            split++;
        }
        // When even the first item exceeds half, as with 8, 1, 1, it takes its own part alone with
        // ratio 0.8.
        if (split == from) {
            half = items.get(from).size;
            split = from + 1;
        }
        float ratio = (float) (half / total);
        if (area.width() >= area.height()) {
            float x = area.left + area.width() * ratio;
            layout(from, split, new RectF(area.left, area.top, x, area.bottom));
            layout(split, to, new RectF(x, area.top, area.right, area.bottom));
        } else {
            float y = area.top + area.height() * ratio;
            layout(from, split, new RectF(area.left, area.top, area.right, y));
            layout(split, to, new RectF(area.left, y, area.right, area.bottom));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < rects.size(); i++) {
            TreeMapItem item = items.get(i);
            RectF r = rects.get(i);
            // An unparsable colour string falls back to grey instead of stopping the draw.
            try {
                fill.setColor(Color.parseColor(item.color));
            } catch (Exception e) {
                fill.setColor(Color.GRAY);
            }
            canvas.drawRect(r.left + gap, r.top + gap, r.right - gap, r.bottom - gap, fill);
            // The label's baseline sits on the vertical centre and the value's baseline 1.2 text
            // heights below it.
            float cy = r.centerY();
            if (item.label != null) {
                canvas.drawText(item.label, r.centerX(), cy, text);
            }
            if (item.value != null) {
                canvas.drawText(item.value, r.centerX(), cy + text.getTextSize() * 1.2f, text);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming DOWN is what makes the view receive the matching UP.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < rects.size(); i++) {
                // A tap goes to the first rect that contains the lift point; a lift outside all
                // tiles goes to the default handling.
                if (rects.get(i).contains(event.getX(), event.getY())) {
                    if (listener != null) {
                        listener.onClick(items.get(i).data);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
