/*
 * Every touch event goes to both detectors. A pinch multiplies the current scale by the gesture's
 * factor, and setZoom clamps the result, while the gesture detector handles taps. The zoom is
 * applied through the view's scaleX and scaleY around its pivot, not through the image matrix, so
 * the view itself grows.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-size picture of the live picture viewer: the whole picture is shown, two fingers zoom it
 * (1x to 3x), a double tap goes back to 1x and a single tap is reported to the listener.
 */
public class EnhancedImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private onEhImageClickListener onEhClickListener;
    /**
     * The current zoom, kept between 1 and MAX_SCALE by setZoom.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface onEhImageClickListener {
        void onEhClick();
    }

    public EnhancedImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound event by event: at 2x, a factor of 1.2 gives 2.4, and a further
                // 1.5 would give 3.6, which is clamped to 3.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onEhClickListener != null) {
                    onEhClickListener.onEhClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }
        });
    }

    public void setOnEhClickListener(onEhImageClickListener listener) {
        onEhClickListener = listener;
    }

    private void setZoom(float newScale) {
        // Values below 1 become 1 and values above 3 become 3; for example, 0.7 becomes 1.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While two fingers are down the pager must not take the gesture for a swipe.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always returns true, so the detectors keep receiving the later events of the gesture.
        return true;
    }
}
