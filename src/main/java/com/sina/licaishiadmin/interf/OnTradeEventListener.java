/*
 * Callback asking the implementer to refresh its delegate list.
 */
package com.sina.licaishiadmin.interf;

public interface OnTradeEventListener {
    /**
     * 处理交易指令 刷新
     */
    void refreshDelegateList();
}
