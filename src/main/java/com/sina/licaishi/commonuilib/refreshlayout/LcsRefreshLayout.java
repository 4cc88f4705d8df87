package com.sina.licaishi.commonuilib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more container: a SmartRefreshLayout.
 */
public class LcsRefreshLayout extends SmartRefreshLayout {

    public LcsRefreshLayout(Context context) {
        super(context);
    }

    public LcsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
