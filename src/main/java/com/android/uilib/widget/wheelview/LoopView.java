package com.android.uilib.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items stacked vertically with the selected one in the middle row, drawn
 * darker; dragging moves the wheel and on release it settles on the nearest item and tells the
 * listener. Looping (the list joined end to start) is on unless setNotLoop() is called.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private boolean mLoop = true;
    private int mSelected;
    private float mOffset; // drag offset in pixels, positive when the content moved down
    private float mLastY;
    private float mTextSize;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        mSelected = Math.max(0, position);
        invalidate();
    }

    /** The text size in sp. */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaint.setTextSize(mTextSize);
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return mTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : mItems) {
            widest = Math.max(widest, mPaint.measureText(item));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + (int) mTextSize * 2, widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int indexAt(int i) {
        int n = mItems.size();
        if (mLoop) {
            return ((i % n) + n) % n;
        }
        return i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mItems.size();
        if (n == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int d = -half; d <= half; d++) {
            int index = indexAt(mSelected + d);
            if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + d * h + mOffset;
            boolean center = Math.abs(y - centerY) < h / 2;
            mPaint.setColor(center ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            String text = mItems.get(index);
            float x = (getWidth() - mPaint.measureText(text)) / 2f;
            canvas.drawText(text, x, y - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int steps = Math.round(mOffset / itemHeight());
                if (steps != 0) {
                    moveBy(-steps);
                    mOffset -= steps * itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        int n = mItems.size();
        int next = mSelected + steps;
        if (mLoop) {
            mSelected = indexAt(next);
        } else {
            mSelected = Math.max(0, Math.min(n - 1, next));
        }
    }
}
