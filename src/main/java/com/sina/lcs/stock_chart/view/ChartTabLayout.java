/*
 * Contract for a chart tab strip: select a tab by line type and index, either through a click or
 * by marking selection only. It also toggles groups of tabs, exposes the day tab and the signal
 * count, and registers the callback for line-type changes.
 */
package com.sina.lcs.stock_chart.view;

import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

public interface ChartTabLayout {

    /***
     * 点击指定类型和指标对应的tab
     */
    void performClick(LineType lineType, String currentIndex);

    /***
     * 显示信号数量
     */
    void showSignalMsg(int size);

    int curSignalMsg();

    LineTypeTab getLineTypeTab1d();

    /**
     * 显示隐藏avg5d按钮
     */
    void set5AVGVisiable(boolean b);

    /**
     * 隐藏1分钟或30分钟tab
     */
    void setMinite(boolean b);

    /**
     * 设置底部tab切换事件回调
     */
    void setOnLineTypeChangeListener(OnChartTabListener listener);

    /***
     * 显示隐藏dk按钮
     */
    void setDKVisiable(boolean b);

    /***
     * 显示隐藏kp按钮
     */
    void setKPVisiable(boolean b);

    /***
     * 显示隐藏分钟线tab
     */
    void set5mVisiable(boolean b);

    void switchSelected(LineType lineType, String currentIndex);//切换选中项
}
