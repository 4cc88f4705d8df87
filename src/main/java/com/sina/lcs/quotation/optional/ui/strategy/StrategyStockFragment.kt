/*
 * Shows a looping pager of recommended strategies for one group and keeps live quotes flowing for
 * every stock in their pools. The first onCreateView runs init, which reads the group id, builds
 * the adapter, starts the list request and registers on EventBus. Each successful load replaces
 * mDataList, passes it to the adapter and calls prepareJson. prepareJson builds the subscription
 * models and the symbol-to-page map, then subscribes them through the shared quote helper. A quote
 * update reaches the adapter only when its symbol's page is the selected one. The event types
 * 2000001 and 2000003 trigger a reload, and onDestroy releases the request, the bus registration
 * and the quote listener.
 */
package com.sina.lcs.quotation.optional.ui.strategy

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.SignalStockSubscribeHelper
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.adapter.StrategyPagerAdapter
import com.sina.lcs.quotation.optional.widget.LoopViewPager
import com.pelrezo.framework.network.volley.MessageEvent

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StrategyStockFragment : Fragment() {

    /**
     * Holds the most recent list request; onDestroy disposes it if it is still active.
     */
    var disposable: Disposable? = null
    /**
     * The current strategies, replaced on each successful load; onCreateView reuses it to
     * subscribe again without a new request.
     */
    private var mDataList:MutableList<NStrategyModel> = mutableListOf()
    /**
     * Stays "-1" when the arguments carry no GROUP_ID.
     */
    private var groupId:String = "-1"
    /**
     * Kept across view recreations, so the layout, pager and adapter are built only once.
     */
    private var rootView: View? = null
    private var mViewPager: LoopViewPager? = null
    private var mStrategyPagerAdapter: StrategyPagerAdapter? = null
    /**
     * Starts at 0, which matches no value in mapSymbols because those values start at 1. No quote
     * is forwarded until a page at position 1 or above is selected.
     */
    private var mCurrentItem: Int = 0
    /**
     * One model per pool stock, rebuilt by prepareJson and handed to the quote helper.
     */
    private var mOptionalModels: MutableList<MOptionalModel> = ArrayList()
    // Stock symbol -> pager position of the strategy containing it (strategy index + 1)
    private var mapSymbols = ArrayMap<String, Int>()
    // The quote listener set on the shared helper, removed again when this fragment is destroyed.
    private var priceListener: SignalStockSubscribeHelper.OnUpdatePriceListener? = null
    companion object {
        const val TAG: String ="StrategyStockHelper"
        /**
         * Key of the argument holding the group id.
         */
        const val GROUP_ID ="strategy_group_id"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // A view can have only one parent, so a reused rootView is detached from its old container
        // before it is returned for attaching again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_option_strategy_stock, container, false)
            init()
        } else {
            if (rootView?.parent != null) {
                val parent = rootView?.parent
                (parent as? ViewGroup)?.removeView(rootView)
            }
            // Added again after removal, the fragment subscribes the loaded list's quotes again,
            // which onDestroy released.
            prepareJson(mDataList)
        }
        return rootView
    }

    /**
     * The group id must be read first because initView passes it to the adapter and to the list
     * request.
     */
    private fun init(){
        getIntentData()
        initView()
        setViewListener()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun getIntentData(){
        groupId = arguments?.getString(GROUP_ID) ?: "-1"
    }

    private fun initView(){
        mViewPager = rootView?.findViewById(R.id.mViewPager)
        // Throws if the fragment is not attached to an activity.
        val context: Context = activity!!
        // If the layout has no pager, no adapter is created and no data is requested.
        val viewPager = mViewPager ?: return
        mStrategyPagerAdapter = StrategyPagerAdapter(context, groupId, viewPager)
        mViewPager?.adapter = mStrategyPagerAdapter
        mViewPager?.offscreenPageLimit = 1
        mViewPager?.currentItem = 0
        getDataList(groupId)
    }
    private fun setViewListener(){
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pages are the strategy index plus one. Positions from size + 1 upward are ignored;
            // with 3 strategies, positions 0 to 3 are stored and 4 is not.
            override fun onPageSelected(position: Int) {
                Log.d("StrategyStockFragment", "————position =" + position + "——————————")
                if (position >= mDataList.size + 1) {
                    return
                }
                mCurrentItem = position
            }

        })
    }

    /**
     * Reloads only while the fragment is attached and visible. The event data must be a String, or
     * the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        run {
            if (2000001 == event.eventType || 2000003 == event.eventType) {
                if (context == null || !isVisible) return
                val strategyId = event.data as String
                getDataList(groupId)
            }
        }
    }

    /**
     * The result is applied only while the fragment has a context. Errors are only logged, so the
     * previous list and subscriptions stay in place.
     */
    private fun getDataList(groupId: String){
        disposable = IMOptStockImpl.getStrategyStockController().getRecommendStrategyList(groupId,"4.3.7")
                .subscribe(
                        object : ConsumerResult<List<NStrategyModel>> {
                            override fun accept(result: List<NStrategyModel>) {
                                if (context != null) {
                                    mDataList.clear()
                                    mDataList.addAll(result)
                                    mStrategyPagerAdapter?.setDataList(groupId,mDataList)
                                    prepareJson(result)
                                }
                            }
                        }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String) {
                        Log.d("StrategyStockFragment", "============ error message=" + message + "=========")
                    }

                }
                )
    }

    /**
     * For example, strategy 0 has a pool of X and Y and strategy 1 has Z. The result is models X,
     * Y and Z and the map X→1, Y→1, Z→2. A null pool adds nothing. A symbol in two pools gets two
     * models but maps to the later page.
     */
    private fun prepareJson(data: List<NStrategyModel>){
        mOptionalModels.clear()
        mapSymbols.clear()
        data.forEachIndexed { index, item ->
            val quotes = item.pool
            quotes?.forEach { module ->
                val optionalModel = MOptionalModel()
                optionalModel.symbol = module.symbol
                // Matches the setStockType(1) passed to the helper.
                optionalModel.stockType = 1
                mOptionalModels.add(optionalModel)
                mapSymbols.put(module.symbol, (index + 1))
            }
        }
        scribeStockQuote(mOptionalModels)
    }
    /**
     * The cast succeeds because mOptionalModels is created as an ArrayList. The helper is a shared
     * singleton, so this call replaces its stocks and listener.
     */
    private fun scribeStockQuote(stocks: MutableList<MOptionalModel>){
        SignalStockSubscribeHelper.getInstance().setStockType(1)
                .setStocks(stocks as ArrayList<MOptionalModel>)
                .setIsSun(false)
                .setOnUpdatePriceListener(object : SignalStockSubscribeHelper.OnUpdatePriceListener {
                    override fun onUpdatePrice(list: MutableList<out MOptionalModel>) {
                        if (context != null && !activity?.isFinishing!!) {
                            Log.d(TAG,"onUpdatePrice")
                        }
                    }

                    override fun onItemUpdatePrice(mOptionalModel: MOptionalModel) {

                        if (context != null && !activity?.isFinishing!!) {
                            if (mapSymbols.containsKey(mOptionalModel.symbol)){
                                Log.d(TAG, "map symbols="+mOptionalModel.symbol)
                                // Drops updates for pages other than the selected one. With
                                // mCurrentItem 2, a symbol mapped to 1 is ignored.
                                if (mCurrentItem != mapSymbols[mOptionalModel.symbol]!!) return
                                if (mCurrentItem > 0) {
                                    mStrategyPagerAdapter?.refreshItemSocketData(
                                            mCurrentItem,
                                            mapSymbols[mOptionalModel.symbol]!!, mOptionalModel)
                                }
                            }
                        }
                    }
                }.also { priceListener = it })
                .subscribeQuote()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips an already disposed request, since nothing needs releasing.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        EventBus.getDefault().unregister(this)
        // The shared helper would otherwise keep this fragment's listener and its quotes.
        priceListener?.let { SignalStockSubscribeHelper.getInstance().removeOnUpdatePriceListener(it) }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


}
