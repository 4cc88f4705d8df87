/*
 * Feeds a ViewPager with one card per NStrategyModel, and each card holds a RecyclerView of that
 * model's stock pool, driven by a StrategyStockIntermediary. instantiateItem builds or reuses a
 * card view and wires its buttons. It also registers the pool with the StrategyCardScrollManager
 * singleton and records the intermediary in mIntermediarys by position, and destroyItem drops that
 * entry again. refreshItemSocketData uses that map to push live price changes into a built page's
 * list. The scroll manager's callback and the refresh button both move the pager through
 * setCurrentItem, which adds one to the index it gets. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.sina.lcs.quotation.optional.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.quote.NewStockRankActivity
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.model.NStrategyStock
import com.sina.lcs.quotation.optional.ui.strategy.StrategyCardScrollListener
import com.sina.lcs.quotation.optional.ui.strategy.StrategyCardScrollManager
import com.sina.lcs.quotation.util.MyStockHelper
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.pelrezo.framework.network.volley.MessageEvent

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.TreeMap

class StrategyPagerAdapter : PagerAdapter {

    private val mContext: Context
    private val mViewPager: ViewPager
    private var mGroupId: String
    private val mDataList = mutableListOf<NStrategyModel>()
    /**
     * Intermediary of each page that is currently instantiated, keyed by page position. Entries
     * are added in instantiateItem and removed in destroyItem, so a page the pager has destroyed
     * has none.
     */
    private val mIntermediarys = TreeMap<Int, StrategyStockIntermediary>()
    private val views = ArrayList<View>() // 存储view的数组

    constructor(mContext: Context, groupId: String, mViewPager: ViewPager) : super() {
        this.mContext = mContext
        this.mViewPager = mViewPager
        mGroupId = groupId
        // Scroll events from the shared manager are routed to setCurrentItem, so index n makes the
        // pager show page n+1.
        StrategyCardScrollManager.getInstance()
            .setCardScrollListener(object : StrategyCardScrollListener {
                override fun onScroll(index: Int) {
                    Log.d("StrategyPagerAdapter", "onScroll index=$index")
                    setCurrentItem(index)
                }
            });
        mIntermediarys.clear()
    }

    /**
     * A null list keeps the current data, but the pager is still notified and sent back to page 0.
     * Since getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy
     * and re-create every page.
     */
    fun setDataList(dataList: MutableList<NStrategyModel>?) {
        dataList?.let {
            mDataList.clear()
            mDataList.addAll(it)
        }
        notifyDataSetChanged()
        mViewPager.setCurrentItem(0)
    }

    /**
     * The group id is replaced before the pages are rebuilt, so the new intermediaries and
     * add-stock calls use the new group.
     */
    fun setDataList(groupId: String, dataList: MutableList<NStrategyModel>) {
        mGroupId = groupId
        this.setDataList(dataList)
    }
    private val TAG :String = "StrategyStockHelper"
    /**
     * Finds the first stock in the page's pool whose symbol equals model.symbol and copies the
     * live price and drift rate into it. If that page has an intermediary, its list is then
     * redrawn from the whole pool. For example, curItem 3 updates the pool of mDataList[2].
     */
    fun refreshItemSocketData(curItem: Int, index: Int, model: MOptionalModel) {
        if (mDataList.isEmpty()) {
            return
        }

        // pages are addressed one-based by the caller
        val pageIndex = curItem - 1
        val strategyModel = mDataList[pageIndex]
        val pool = strategyModel?.pool
        if (pool != null) {
            for ((i, strategyStock) in pool.withIndex()) {
                if (strategyStock.symbol.equals(model.symbol)) {
                    Log.d(TAG, "symbol=" + model.symbol);
                    Log.d(TAG, "price=" + model.cur_price);
                    Log.d(TAG, "changepercent=" + model.drift_rate);

                    strategyStock.price = model.cur_price
                    strategyStock.changepercent = model.drift_rate

                    // Without an intermediary for this page, the new price stays only in the model
                    // and shows once the page is built again.
                    if (pageIndex >= 0 && pageIndex < mDataList.size) {
                        val intermediary = mIntermediarys[pageIndex]
                        intermediary?.let {
                            it.refreshData(strategyModel.pool)
                        }
                    }
                    break
                }
            }



        }
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    /**
     * Reuses the view cached for this position unless it still has a parent. In that case a fresh
     * view is inflated and replaces the cache entry. A position at or past the cache size gets a
     * new view appended at index views.size.
     */
    private fun getView(container: ViewGroup, position: Int): View {
        if (views.size > position) {
            var view: View = views.get(position)
            val parent = view.getParent()
            if (parent != null) {
                view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_option_strategy_stock, null)
                views.set(position, view)
            }
            return view
        }
        val newView: View = LayoutInflater.from(container.getContext())
            .inflate(R.layout.item_option_strategy_stock, null)
        views.add(newView)
        return newView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {


        val view = getView(container, position)

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_option_strategy_stock)
        val ivRefresh = view.findViewById<ImageView>(R.id.iv_refresh)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = mDataList[position].title

        view.findViewById<View>(R.id.ll_refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LcsReporter.reportClick(LcsEvent().eventName("自选_空态_策略推荐卡片股_换一换"))
                // The icon spins for 500 ms, and after 400 ms the pager moves to position+1,
                // showing the next card.
                rotate(ivRefresh, position)

                view.postDelayed({

                    setCurrentItem(position)
                }, 400)
            }
        })

        view.findViewById<View>(R.id.tv_title).setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View) {
                LcsReporter.reportClick(LcsEvent().eventName("自选_空态_策略推荐卡片股_策略名称").messageTitle(mDataList[position].title))


                val url =
                    "http://quote.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=" + mDataList[position]!!.id;
                val rankType = mDataList[position]!!.goodShapeType.toString();
                // Codes 1 to 4 get a fixed title; any other goodShapeType leaves rankTitle null in
                // the intent.
                var rankTitle: String? = null
                if ("1" == rankType) {
                    rankTitle = "MACD金叉";
                } else if ("2" == rankType) {
                    rankTitle = "MACD底背离";
                } else if ("3" == rankType) {
                    rankTitle = "KDJ金叉";
                } else if ("4" == rankType) {
                    rankTitle = "KDJ底背离";
                }

                // Opens the rank screen with type 1 and with the pattern code and title taken from
                // this card's strategy.
                val intent: Intent = Intent(mContext, NewStockRankActivity::class.java);
                intent.putExtra("type", 1);
                intent.putExtra(NewStockRankActivity.RANK_TYPE, rankType);
                intent.putExtra(NewStockRankActivity.RANK_TITLE, rankTitle);
                mContext.startActivity(intent);


            }

        })
        view.findViewById<View>(R.id.tv_one_key_add_stock)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The pool is read at click time, so entries replaced through onUpdate or
                    // updated by socket prices are included.
                    addPageAllStock(mDataList[position].pool)
                }
            })
        view.findViewById<View>(R.id.cs_search_add_stock).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                AppUtil.turnToSearchHomeActivity(mContext)
            }
        })

        // Each instantiation builds a new intermediary and header/footer adapter for this page's
        // RecyclerView, then loads the pool into it.
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val intermediary = StrategyStockIntermediary(mGroupId, mContext)
        recyclerView.setLayoutManager(layoutManager)
        val adapter = RecyclerViewHeaderFooterAdapter<Any>(layoutManager, intermediary)
        intermediary.setAdapter(adapter)
        recyclerView.setAdapter(adapter)
        intermediary.refreshData(mDataList[position].pool)

        val pool = mDataList[position].pool
        if (pool != null) {
            // Pages with a null pool are not registered with the scroll manager.
            StrategyCardScrollManager.getInstance().put(position, pool);
        }


        // Overwrites any earlier intermediary for this position, so refreshItemSocketData reaches
        // the list built last.
        mIntermediarys.put(position, intermediary)

        intermediary.setCallBack(object : StrategyStockIntermediary.CallBack {
            // Replaces the pool entry at pos with the updated stock and hands the pool to the
            // scroll manager again. A pos at or past the pool size is ignored.
            override fun onUpdate(pos: Int, model: NStrategyStock) {
                mDataList[position].pool?.let {
                    if (pos >= it.size) return@let

                    it?.set(pos, model)

                    StrategyCardScrollManager.getInstance().update(position, it);
                }
            }
        })
        container.addView(view)
        return view
    }

    /**
     * Joins, comma-separated, the symbols of stocks that are non-null, have a non-empty symbol and
     * have is_user_stock equal to 0. For example, [A(0), B(1), null, C(0)] gives "A,C". If nothing
     * qualifies, no screen opens. Otherwise the add screen opens for mGroupId, and a success
     * result is posted on the default EventBus with the returned symbol.
     */
    private fun addPageAllStock(list: List<NStrategyStock?>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        val builder = StringBuffer()
        val size = list.size
        for (i in 0 until size) {
            val stock = list[i]
            if (stock == null || stock.symbol.isNullOrEmpty() || stock.is_user_stock != 0) {
                // skip
            } else {
                if (builder.length != 0) {
                    builder.append(",")
                }
                builder.append(stock.symbol)
            }
        }
        if (builder.length == 0) {
            return
        }
        MyStockHelper.turntoAddCustomChooseActivity(
            mContext,
            mGroupId,
            builder.toString(),
            true,
            false,
            object : MyStockHelper.CallBack {
                override fun onCallback(isSuccess: Boolean, symbol: String) {
                    if (isSuccess) {
                        EventBus.getDefault()
                            .post(MessageEvent(2000005, symbol));
                    }
                }
            }
        )
    }

    /**
     * Spins the view one full turn over 500 ms only when curItem is below mDataList.size;
     * otherwise nothing happens.
     */
    internal fun rotate(v: ImageView, curItem: Int) {
        val anim : ObjectAnimator
        if (curItem <= mDataList.size - 1) {
            anim = ObjectAnimator.ofFloat(
                v,
                "rotation",
                0f, 360f
            )
            anim.setDuration(500)
            anim.start();
        }


    }

    /**
     * Moves to the page after curItem, so 0 shows page 1. Any exception from the pager is printed
     * and swallowed rather than thrown to the caller.
     */
    internal fun setCurrentItem(curItem: Int) {
        try {
            mViewPager.setCurrentItem(curItem + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dropping the intermediary stops socket refreshes from reaching this page's list.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        mIntermediarys.remove(position)
        container.removeView(obj as View?)
    }

    /**
     * Makes the pager drop and rebuild every page on notifyDataSetChanged instead of keeping the
     * existing ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
