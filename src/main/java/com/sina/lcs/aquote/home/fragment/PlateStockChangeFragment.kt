/*
 * Shows a paged list of plate changes in a recycler view. It reads the previous close price from
 * the "chartsBean" argument, builds the adapter with it and loads page 1. Each later page loads on
 * pull-up, and the progress layout's refresh button reloads from page 1. Every response updates
 * the adapter, turns the no-more-data flag on or off, and switches the progress layout between the
 * list and the empty state. The page counter is the shared state that each request reads and
 * changes.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.sina.lcs.aquote.adapter.HandicapChangePlateAdapter
import com.sina.lcs.aquote.logic.QuoteLogic
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.fragment.BaseFragment
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.lcs_quotation_single_stock_recyclerview.*

class PlateStockChangeFragment : BaseFragment<BaseFragmentPresenter<*,*>>() {

  // Stays null until initData runs, so formatUDR and setComparePriceAndData do nothing before
  // then.
  private var adapter: HandicapChangePlateAdapter? = null
  // Holds the 1-based number of the page most recently requested.
  private var page = 1
  // Sets the page size sent with every request.
  private val num = 20
  private var logic: QuoteLogic? = null


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.lcs_quotation_single_stock_recyclerview, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initProgressWidget()
    initData()
  }

  fun initData() {
    logic = QuoteLogic()
    // The !! throws if the fragment has no arguments. A missing "chartsBean" entry only makes the
    // value null.
    val chartsBean = arguments!!.getParcelable<NHSStockModel.ChartsBean>("chartsBean")
    recycler_view.layoutManager = LinearLayoutManager(context)
    // Without chartsBean, -1.0 is passed as the compare price.
    adapter = HandicapChangePlateAdapter(chartsBean?.pre_close_price ?: -1.0)
    recycler_view.adapter = adapter
    loadData(true)

    // Each pull-up moves the page counter forward one step before the request is made.
    smartRefreshLayout.setOnLoadMoreListener { loadData(false) }
  }

  // Forwards to the adapter with false, whatever showCommunity holds.
  fun formatUDR(udr: String, tv_udr: TextView, showCommunity: Boolean) {
    adapter?.formatUDR(udr, tv_udr, false)
  }

  fun setComparePriceAndData(preClosePrice: Double) {
    adapter?.setComparePrice(preClosePrice)
  }

  private fun showContent() {
    // Ends any pull-to-refresh animation and reports it as a success, on both the success and the
    // error path.
    setRefreshing(true)
    // Shows the empty state when the adapter is missing or has no rows.
    if (adapter == null || adapter!!.itemCount == 0) {
      progress_layout.showEmpty()
      progress_layout.setEmptyText("暂无数据")
    } else {
      progress_layout.showContent()
    }
  }

  private fun setRefreshing(setEnable: Boolean) {
    smartRefreshLayout.finishRefresh(setEnable)
  }

  private fun initProgressWidget() {
    progress_layout.findViewById<View>(R.id.tv_refresh).setOnClickListener {
      progress_layout.showProgress()
      loadData(true)
    }
  }

  // Refresh resets to page 1 and a load-more moves to the next page before the request. A failed
  // load-more is rolled back, so the next attempt asks for the same page again.
  private fun loadData(isRefresh: Boolean) {
    if (isRefresh) {
      page = 1
    } else {
      page++
    }
    RetrofitUtil
      .getApiServer(CommonApi::class.java, Domain.APP)
      .getStockMarket(1, page, num)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(object : Observer<FdResult<SinglePlateModel>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(result: FdResult<SinglePlateModel>) {
          smartRefreshLayout.finishLoadMore()
          // A failed or empty result on a refresh changes nothing here after the load-more spinner
          // stops.
          if (result.isSuccess && result.data !=null) {
            val data = result.data.plate_changes.data
            // A refresh replaces all rows, while a load-more appends to them.
            if (isRefresh) {
              adapter?.setData(data)
            } else {
              adapter?.addData(data)
            }
            // For example, page 3 of 3 stops further load-more, and page 2 of 3 allows it again.
            if (result.data.plate_changes.page == result.data.plate_changes.pages) {
              smartRefreshLayout?.setNoMoreData(true)
            } else {
              smartRefreshLayout?.setNoMoreData(false)
            }
            showContent()
          } else if (!isRefresh) {
            page--
          }

        }

        override fun onError(e: Throwable) {
          // Errors stop the load-more spinner and roll back a failed load-more page. The list keeps
          // its old rows and the progress layout shows them, or the empty state when there are none.
          smartRefreshLayout.finishLoadMore()
          if (!isRefresh) {
            page--
          }
          showContent()
        }

        override fun onComplete() {}
      })
  }

}
