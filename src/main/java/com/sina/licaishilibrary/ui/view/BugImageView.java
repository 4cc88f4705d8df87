/*
 * Draws like a normal AppCompatImageView, but catches any RuntimeException from drawing and prints
 * its stack trace, so the exception never leaves onDraw.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that survives drawing a bitmap that was recycled under it (as happens when an
 * image loader reuses the bitmap of a page that was swiped away): that frame is skipped instead of
 * crashing the app.
 */
public class BugImageView extends AppCompatImageView {

    public BugImageView(Context context) {
        super(context);
    }

    public BugImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The catch covers every RuntimeException from the image view's drawing, not only the
            // recycled-bitmap case.
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
