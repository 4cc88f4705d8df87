/*
 * Draws a horizontal or vertical scroll indicator: a rounded track in defColor that fills the
 * view, plus a rounded thumb focusLength long in focusColor. The thumb is placed by ratio, a
 * position from 0 to 1. setupWith ties ratio to a RecyclerView's scroll offset and takes the
 * orientation from its LinearLayoutManager, while performScroll sets ratio directly. Both trigger
 * a redraw.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

/**
 * 自定义滚动条，跟随 RecyclerView 的滚动位置绘制
 */
public class LcsScrollBar extends View {
    private int focusLength;
    private int defColor;
    private int focusColor;
    /**
     * Stays 0 until setupWith runs. 0 equals LinearLayoutManager.HORIZONTAL, so the bar draws
     * horizontally by default.
     */
    private int orientation;
    private float ratio;
    private Paint mPaint;

    public LcsScrollBar(Context context) {
        this(context, null);
    }

    public LcsScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LcsScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LcsScrollBar);
        defColor = ta.getColor(R.styleable.LcsScrollBar_def_color, Color.GRAY);
        focusColor = ta.getColor(R.styleable.LcsScrollBar_focus_color, Color.RED);
        // getDimension returns pixels. The 30 fallback is used as raw pixels, and the cast drops
        // any fraction.
        focusLength = (int) ta.getDimension(R.styleable.LcsScrollBar_focus_length, 30.0F);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any spec that is not EXACTLY on both axes is replaced by UNSPECIFIED size 0, so
        // View.onMeasure falls back to the suggested minimum size. The view therefore needs a
        // fixed width and height to get a real size.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(0, 0);
        }
    }

    public void setupWith(RecyclerView recyclerView) {
        orientation = LinearLayoutManager.HORIZONTAL;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
        }
        if (recyclerView.getAdapter() != null) {
            // A full data change returns the list to its first item. Only onChanged is handled,
            // not range notifications.
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    recyclerView.scrollToPosition(0);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // Gives the position as a fraction of the scrollable distance. Example: range
                    // 1000, extent 400 and offset 300 give 300 / 600 = 0.5.
                    ratio = recyclerView.computeHorizontalScrollOffset() / (float) (recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent());
                } else {
                    ratio = recyclerView.computeVerticalScrollOffset() / (float) (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent());
                }
                invalidate();
            }
        });
    }

    /**
     * 滑动
     *
     * @param ratio 滑动百分值
     */
    public void performScroll(float ratio) {
        // Not clamped: values outside 0 to 1 place the thumb beyond the track.
        this.ratio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(defColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 10, 10, mPaint);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            mPaint.setColor(focusColor);
            // Example: width 200, focusLength 30 and ratio 0.5 give offset 85, so the thumb spans
            // 85 to 115. At ratio 1 it ends flush with the far edge.
            int offset = (int) (ratio * (getWidth() - focusLength));
            canvas.drawRoundRect(offset, 0, (offset + focusLength), getHeight(), 10, 10, mPaint);
        } else {
            mPaint.setColor(focusColor);
            // Applies the same mapping along the height for vertical lists.
            int off = getHeight() - focusLength;
            int offset = (int) (ratio * off);
            canvas.drawRoundRect(0, offset, getWidth(), (offset + focusLength), 10, 10, mPaint);
        }
        super.onDraw(canvas);
    }

}
