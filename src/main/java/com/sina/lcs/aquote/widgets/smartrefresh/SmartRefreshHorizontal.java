/*
 * Subclass of SmartRefreshLayout that adds no behaviour of its own; its two constructors pass
 * straight to the parent, so it can be created in code or from XML.
 */
package com.sina.lcs.aquote.widgets.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Refresh layout of the horizontal calendar strip: a pull past its end shows the footer
 * (HorizontalBezierFooter) and asks for more. The refresh and load-more switches, the footer and
 * the listeners are those of SmartRefreshLayout.
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
