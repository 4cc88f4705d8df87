/*
 * A text view whose width is forced to exactly one sixth of the screen width, whatever width the
 * parent offers; the height is measured as usual.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.lcs.aquote.utils.DimensionUtil;

public class SixDivideTv extends AppCompatTextView {
    public SixDivideTv(Context context) {
        super(context);
    }

    public SixDivideTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SixDivideTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w =  DimensionUtil.getScreenWidth(getContext());
        // Integer division: a 1080 px screen gives 180 px, and a 1000 px screen gives 166 px.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(w /6, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
