package com.sina.licaishi.commonuilib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: a SmartRefreshLayout (refresh, load-more, finish calls and
 * listeners as there).
 */
public class LcsRefreshLayout extends SmartRefreshLayout {

    public LcsRefreshLayout(Context context) {
        super(context);
    }

    public LcsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }
}
