/*
 * Extends ProgressLayout with the three standard view constructors. It also keeps a reference to a
 * vertically scrolling view that is handed in through setVerticalScrollView.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sina.licaishi.commonuilib.view.ProgressLayout;

public class QuoteProgressLayout extends ProgressLayout {

    /**
     * This is a boxed Boolean, so it starts as null rather than false.
     */
    private Boolean consumeVerticalTouchEvt;

    private int startX;

    private int startY;

    private View verticalScrollView;

    public QuoteProgressLayout(Context context) {
        super(context);
    }

    public QuoteProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the reference. A later call replaces it, and null clears it.
     */
    public void setVerticalScrollView(View verticalScrollView) {
        this.verticalScrollView = verticalScrollView;
    }
}
