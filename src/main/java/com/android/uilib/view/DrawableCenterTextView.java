/*
 * A TextView that centres its left compound drawable and text horizontally as one block, and can
 * fix its height from its width through a ratio attribute. init reads the ratio from XML,
 * onMeasure turns it into an exact height spec, and onDraw shifts the canvas before the normal
 * TextView drawing runs.
 */
package com.android.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.R;

public class DrawableCenterTextView extends TextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    /**
     * A ratio of 0 turns off the aspect rule, and the height becomes the incoming spec size minus
     * the vertical padding.
     */
    private static final float DEFAULT_RATIO= 0f;
    private float ratio;


    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Only the two XML constructors call init, so a view built with the one-argument
            // constructor keeps ratio 0.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableCenterTextView);

            ratio = ta.getFloat(R.styleable.DrawableCenterTextView_ratio, DEFAULT_RATIO);

            ta.recycle();
        }

    }


    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The block width is the single-line text width plus the drawable and its padding,
                // and the canvas moves right by half the spare width. Example: view width 300,
                // text 100, drawable 40 and padding 10 give a shift of (300 - 150) / 2 = 75.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        // Whatever their names, these two values hold the content width and content height inside
        // the padding, taken from the incoming specs.
        int paddingLeft = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int paddingBottom = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        // Example: content width 200 and ratio 1.6 give 200 / 1.6 + 0.5 = 125.5, truncated to 125,
        // so the + 0.5 rounds to nearest. The height is always sent as EXACTLY and is not enlarged
        // by the padding.
        int height = ratio != 0.0f ? (int) ((float) paddingLeft / ratio + 0.5f) : paddingBottom;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
