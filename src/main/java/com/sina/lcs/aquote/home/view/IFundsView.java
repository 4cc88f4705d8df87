/*
 * Callbacks a fund list screen implements: loading state, a Finance list with its type code, or an
 * error message.
 */
package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.Finance;

import java.util.List;

public interface IFundsView {
    void showLoading();

    void hideLoading();

    void showDatas(List<Finance> finances, int finType);

    void showError(String msg);
}
