/*
 * Contract for a touch handler that takes motion events, reports whether it is scaling or
 * dragging, and sends gestures to a listener.
 */
package com.pelrezo.framework.finalteam.widget.zoonview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent motionEvent);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener onGestureListener);
}
