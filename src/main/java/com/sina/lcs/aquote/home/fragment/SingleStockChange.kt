/*
 * Shows stock change entries as a paged list with load-more, an empty view, and an error view with
 * a retry button. onViewCreated wires the retry button first, then initData creates the adapter
 * before the first load, so the lateinit adapter is set before any response arrives. A refresh
 * replaces the rows starting from page 1, and a load-more appends the next page. Reaching the last
 * page turns load-more off and adds the footer.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.fragment.BaseFragment
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 个股异动
 */
class SingleStockChange : BaseFragment<BaseFragmentPresenter<*,*>>() {
    private lateinit var adapter: SingleStockAdapter
    private val num = 20
    /**
     * 1-based number of the last page requested; a refresh resets it, a load-more raises it, and a
     * failed load-more lowers it again.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.lcs_quotation_single_stock_recyclerview, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProgressWidget()
        initData()
    }

    fun initData() {
        requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            loadData(false)
        }

        // 设置布局管理器
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)

        adapter = SingleStockAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // The first load is a refresh, so it starts at page 1 and replaces the empty list.
        loadData(true)
    }

    /**
     * Ends the refresh indicator, then shows the empty view with its text when the adapter holds
     * no items, otherwise the list. It runs after every refresh outcome and after each successful
     * load-more.
     */
    private fun showContent() {
        setRefreshing(true)

        if (adapter.itemCount == 0) {
            requireView().findViewById<ProgressLayout>(R.id.progress_layout).showEmpty()
            requireView().findViewById<ProgressLayout>(R.id.progress_layout).setEmptyText("暂无数据")
        } else {
            requireView().findViewById<ProgressLayout>(R.id.progress_layout).showContent()
        }
    }

    private fun setRefreshing(enable: Boolean) {
        requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(enable)
    }

    private fun initProgressWidget() {
        // The retry button inside the progress layout shows the loading state and starts over from
        // page 1.
        requireView().findViewById<ProgressLayout>(R.id.progress_layout).findViewById<View>(R.id.tv_refresh)
                .setOnClickListener {
                    requireView().findViewById<ProgressLayout>(R.id.progress_layout).showProgress()
                    loadData(true)
                }
    }

    /**
     * Worked example: after a refresh, page is 1; one load-more asks for page 2, and if that load
     * fails, page goes back to 1 so the next pull asks for 2 again.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            // The page is incremented before the result arrives and is rolled back if the
            // load-more fails, so the same page is requested again next time.
            page++
        }
        // The request runs on the IO scheduler and is delivered on the main thread, because the
        // callbacks touch views. AutoDispose ties the subscription to viewLifecycleOwner, so it is
        // disposed as the view's lifecycle ends.
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
                .getStockMarket(2, page, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<FdResult<SinglePlateModel>>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner as LifecycleOwner) as ScopeProvider))
                .subscribe(object : Observer<FdResult<SinglePlateModel>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                    override fun onNext(it: FdResult<SinglePlateModel>) {
                        // The load-more spinner is stopped on every response, whether or not this
                        // call was a load-more.
                        requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                        if (it.isSuccess && it.data != null) {
                            val ceModels = it.data!!.stock_changes.data
                            if (isRefresh) {
                                // A footer left by an earlier last page is removed before the rows
                                // are replaced.
                                adapter.removeFooter()
                                adapter.setData(ceModels)
                            } else {
                                adapter.add(ceModels)
                            }
                            // Equal page and pages marks the last page, e.g. page 3 of 3:
                            // load-more is turned off and the footer is added. On any earlier page
                            // load-more is turned back on, which a refresh needs after the end was
                            // reached.
                            if (it.data!!.stock_changes.page == it.data!!.stock_changes.pages) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.isEnableLoadMore = false
                                adapter.addFooter()
                            } else {
                                requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.isEnableLoadMore = true
                            }
                            showContent()
                        } else if (isRefresh) {
                            showContent()
                        } else {
                            page--
                        }
                    }

                    // Errors stop the load-more spinner; a failed refresh ends the refresh and
                    // shows the error view with its retry button when no rows are held, and a
                    // failed load-more rolls the page back.
                    override fun onError(e: Throwable) {
                        requireView().findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                        if (isRefresh) {
                            showContent()
                            if (adapter.itemCount == 0) {
                                requireView().findViewById<ProgressLayout>(R.id.progress_layout).showError()
                            }
                        } else {
                            page--
                        }
                    }
                })
    }

}
