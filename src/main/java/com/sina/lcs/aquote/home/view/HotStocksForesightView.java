/*
 * Callbacks a hot-stocks screen implements to show loading, the loaded data bean or an error
 * message.
 */
package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.HotStocksForesightBean;

public interface HotStocksForesightView {
    void showLoading();

    void hideLoading();

    void showDatas(HotStocksForesightBean.DataBean dataBean);

    void showError(String msg);
}
