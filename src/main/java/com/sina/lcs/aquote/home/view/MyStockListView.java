/*
 * Callbacks a stock list screen implements on top of IView: list data, status refreshes, toasts,
 * header and strategy-stock visibility, and progress, empty and error states.
 */
package com.sina.lcs.aquote.home.view;

import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.IView;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;

import java.util.List;

public interface MyStockListView extends IView {

    void hasOptionStock(boolean hasOptioalStock, NStockInformationModel firstStock);

    void showToast(String msg);

    /**
     * Two overloads: one takes a whole list, the other a single MOptionalModel.
     */
    void setListData(List<MOptionalModel> list);

    void setListData(MOptionalModel list);

    void refreshStatus(ResponseStockStauts stockStauts);

    void showContent();

    void showCustomToast(String msg, boolean flag);

    void syncStocks();

    void setIndexPrice(MCommonStockInfo model);

    void setStrategyStockVisibility(boolean isShowStrategyStock);

    void showHeaderView(boolean show);

    void showProgress();

    void showEmpty();

    void showError();
}
