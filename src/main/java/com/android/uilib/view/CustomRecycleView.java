/*
 * A RecyclerView whose fling multiplies the horizontal velocity by a caller-set scale and passes
 * the vertical velocity through unchanged.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This starts at 0.0 until setflingScale is called, so with no scale set every horizontal
     * fling is passed on with velocity 0.
     */
    private double scale;

    public void setflingScale(double s){
        this.scale = s;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: scale 0.5 and velocityX 3000 pass 1500 on; the int cast truncates toward zero.
        return super.fling((int) (velocityX * scale), velocityY);
    }
}
