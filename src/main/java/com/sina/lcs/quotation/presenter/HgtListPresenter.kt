/*
 * Loads the market balance header for a list page: getMarketBalance shows loading, requests the
 * data from the model and passes the result to the view, showing an error on failure. The
 * subscription is bound to lifecycleOwner through AutoDispose, so it is disposed when that
 * lifecycle reaches its matching end event.
 */
package com.sina.lcs.quotation.presenter

import androidx.lifecycle.LifecycleOwner

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.model.HgtListDataModel
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.view.HgtListPageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HgtListPresenter(model: HgtListDataModel, view: HgtListPageView, private val lifecycleOwner: LifecycleOwner) : BaseFragmentPresenter<HgtListDataModel, HgtListPageView>(model, view) {

    fun getMarketBalance() {
        view.showLoading()
        model.requsetMarketBalance().`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe(object : Observer<FdResult<HgtListHeaderItem>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: FdResult<HgtListHeaderItem>) {
                // A result with null data throws NullPointerException here instead of handing null
                // to the view.
                view.setHeaderView(t.data ?: throw NullPointerException())
            }

            override fun onError(e: Throwable) {
                view.showError()
            }
        })
    }
}
