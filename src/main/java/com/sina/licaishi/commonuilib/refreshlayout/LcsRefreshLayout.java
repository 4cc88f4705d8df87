package com.sina.licaishi.commonuilib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.commonuilib.view.LcsRefreshHeaderView;

/**
 * 本应用的下拉刷新布局：SmartRefreshLayout 配上统一的刷新头 LcsRefreshHeaderView
 * （“正在检索新浪全网海量大数据”），页面仍可另设头部或底部。
 */
public class LcsRefreshLayout extends SmartRefreshLayout {

    public LcsRefreshLayout(Context context) {
        this(context, null);
    }

    public LcsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new LcsRefreshHeaderView(context));
    }
}
