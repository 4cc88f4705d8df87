/*
 * Draws a line inset by the thumb radius, with the thumb at the position of selectedMax. Touches
 * map x back to a whole value clamped to the range. setSelectedMaxValue clamps the same way but
 * only redraws without calling the listener, so a value set in code is not echoed back. The low
 * end stays fixed at absoluteMin, and only one value moves.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sina.lcs.quotation.R;

/**
 * Seek bar of one indicator parameter: a line from absoluteMinValue to absoluteMaxValue (XML
 * attributes, whole numbers) with one thumb marking the selected value. Dragging the thumb reports
 * the value to the listener while dragging (setNotifyWhileDragging) or when let go.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * minValue is always absoluteMin; maxValue carries the selected value.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults used when the view is created in code or the XML leaves the attributes out.
     */
    private int absoluteMin = 1;
    private int absoluteMax = 250;
    private int selectedMax = 1;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            absoluteMin = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, absoluteMin);
            absoluteMax = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, absoluteMax);
            a.recycle();
        }
        // The thumb starts at the low end until a value is set.
        selectedMax = absoluteMin;
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.parseColor("#FF4E4E"));
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSeekBarLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Clamps into the range: with 1 to 250, 300 becomes 250 and 0 becomes 1. The listener is not
     * called.
     */
    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(absoluteMin, Math.min(absoluteMax, value.intValue()));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus vertical padding, e.g. 32px plus padding at density 2;
        // resolveSize lets an exact or smaller parent limit win.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the radius so a thumb drawn at either end stays whole inside the view.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, right, y, linePaint);
        canvas.drawCircle(valueToX(selectedMax, left, right), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes to the views below.
        if (!isEnabled()) return false;
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once the drag starts.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                selectedMax = xToValue(event.getX(), left, right);
                invalidate();
                if (notifyWhileDragging) notifyListener();
                return true;
            // Lift always notifies, so a listener sees the final value once even when
            // notifyWhileDragging is off.
            case MotionEvent.ACTION_UP:
                selectedMax = xToValue(event.getX(), left, right);
                invalidate();
                notifyListener();
                return true;
            // Other actions, such as cancel, are consumed without moving the thumb or notifying.
            default:
                return true;
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, (T) Integer.valueOf(absoluteMin), (T) Integer.valueOf(selectedMax));
        }
    }

    private float valueToX(int value, float left, float right) {
        // An empty range would divide by zero, so the thumb sits at the left end.
        if (absoluteMax == absoluteMin) return left;
        // Example: range 1 to 250, line from 16 to 516, value 125 gives 16 + 500 × 124 / 249 ≈
        // 265.
        return left + (right - left) * (value - absoluteMin) / (float) (absoluteMax - absoluteMin);
    }

    private int xToValue(float x, float left, float right) {
        // Before layout the width can be 0, making right less than left, so the lowest value is
        // returned.
        if (right <= left) return absoluteMin;
        // Clamping the ratio pins a finger past either end to the min or max.
        float ratio = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        // Example: on the same line, x 266 gives ratio 0.5, and 1 + 0.5 × 249 = 125.5, rounded to
        // 126.
        return Math.round(absoluteMin + ratio * (absoluteMax - absoluteMin));
    }
}
