/*
 * A ListView that measures itself tall enough to show every row instead of scrolling internally.
 */
package com.sina.licaishi_library.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 通过测量模式提供自适应高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits a measure spec leaves beside its
        // mode; AT_MOST with this huge bound lets the list take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);//数字右移动，可以控制高度
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
