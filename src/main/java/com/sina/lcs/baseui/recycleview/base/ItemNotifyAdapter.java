/*
 * Declares the four load states a list adapter switches between: normal, loading, all loaded and
 * error.
 */
package com.sina.lcs.baseui.recycleview.base;

public interface ItemNotifyAdapter {

    /** 更改为普通状态，一般用于列表刷新时，及条目状态还原时 */
    void notifyNormal();

    /** 更改为正在加载状态*/
    void notifyLoading();

    /** 更改为已加载完全部 */
    void notifyLoadedAll();

    /** 更改为加载错误状态 */
    void notifyError();
}
