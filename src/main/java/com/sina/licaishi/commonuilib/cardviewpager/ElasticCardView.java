/*
 * A CardView whose height is forced to its width times a ratio read from the ratio attribute
 * (default 1), with compat padding and corner-overlap prevention turned on.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.sina.licaishi.commonuilib.R;

/**
 * 高度按宽度的比例确定的卡片
 */
public class ElasticCardView extends CardView {
    private final float RATIO;


    public ElasticCardView(Context context) {
        this(context, null);
    }

    public ElasticCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ElasticCardView);
        RATIO = ta.getFloat(R.styleable.ElasticCardView_ratio, 1f);
        // The TypedArray is recycled right after the read, as obtainStyledAttributes requires.
        ta.recycle();
        setPreventCornerOverlap(true);
        setUseCompatPadding(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width 300 px and ratio 0.5 give an exact height of 150 px; a ratio of zero or below
        // keeps the normal measurement.
        if (RATIO > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * RATIO), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
