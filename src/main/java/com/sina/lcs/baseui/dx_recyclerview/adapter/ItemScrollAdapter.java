package com.sina.lcs.baseui.dx_recyclerview.adapter;

/**
 * item滚动接口
 *
 */
public interface ItemScrollAdapter {

    /**
     * 滚动到指定的item
     *
     * @param position 起始item位置
     * @param offset 偏移距离
     * @param duration 滚动时间
     */
    void scroll(int position, int offset, int duration);

}
