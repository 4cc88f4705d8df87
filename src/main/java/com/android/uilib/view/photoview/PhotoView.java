/*
 * Shows an image through a matrix built from two parts. A base matrix centres and fits the
 * drawable into the view and is recomputed on every drawable or size change; a supplementary
 * matrix holds the user's zoom and pan. Gesture callbacks edit only the supplementary matrix and
 * then call applyMatrix, which combines both into the matrix the view draws with. A new drawable
 * clears the zoom. Until enable is called, touches get normal ImageView handling.
 */
package com.android.uilib.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for viewing a picture full screen: the picture is fitted to the view, and after
 * {@link #enable()} it can be zoomed with two fingers (up to 4x), moved when zoomed, and
 * double-tapped back to the fitted size. A single tap still reaches the click listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * The fit-to-view transform. It stays identity while there is no drawable or no size yet.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied in view coordinates after the base fit. Reset means the plain
     * fitted picture. mDrawMatrix is the reused product handed to setImageMatrix.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private boolean mEnabled;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getSuppScale();
                // Clamps the total zoom to 1..4 while keeping the focus point fixed on screen. At
                // 3x, a pinch factor of 1.5 becomes 4/3 and lands on 4x. At 1.2x, a factor of 0.5
                // becomes 1/1.2 and lands on 1x.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while zoomed in. GestureDetector distances are the previous
                // position minus the current one, hence the negation so the picture follows the
                // finger.
                if (getSuppScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // When enabled, onTouchEvent no longer calls the superclass, so taps are turned
                // into clicks here. Waiting for confirmation keeps a double tap from also counting
                // as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed clears both zoom and pan. Otherwise it zooms to 2x
                // around the tapped point.
                if (getSuppScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Turns on the zoom and move gestures.
     */
    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so pinch, pan and taps can combine. Returning true
        // claims the whole gesture for this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable from XML before this class's field
        // initialisers run, while the matrices are still null. onSizeChanged computes the fit
        // later.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private float getSuppScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only uniform scales and translations are ever applied, so the X scale entry equals the
        // zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio. A 1000x500 image in a 500x1000 view is scaled by 0.5
            // to 500x250 and moved down 375px.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the fit, so zoom focus points and pan distances
        // are in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
