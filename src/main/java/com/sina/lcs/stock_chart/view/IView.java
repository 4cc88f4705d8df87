/*
 * Callbacks to show loading, error, empty or loaded states, each with a LoadType.
 */
package com.sina.lcs.stock_chart.view;

import com.sina.lcs.stock_chart.constant.LoadType;

import java.util.List;

public interface IView<T> {

    void showLoading(LoadType loadType);

    void showError(LoadType loadType);

    void showEmpty(LoadType loadType);

    void showData(T t, LoadType loadType);

    void showDatas(List<T> t, LoadType loadType);
}
