/*
 * A web view that measures to its full content height rather than the height its parent offers, so
 * an outer scrolling container scrolls it as one block.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;

public class NoScrollWebView extends FixedWebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height becomes UNSPECIFIED with Integer.MAX_VALUE shifted right by two. The result, 2^29
     * minus 1, fits in the 30 bits a measure spec keeps for its size, so it cannot spill into the
     * mode bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不做限制，按内容完整展开
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.UNSPECIFIED));
    }
}
