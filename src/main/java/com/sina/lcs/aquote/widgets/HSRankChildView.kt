/*
 * Builds a stock-ranking card inside a FrameLayout: a title, sliding tabs, an optional row of
 * sub-tabs, a list of stock rows, an update time and a collapsible description. Call setData first
 * to build the tabs and sub-tabs, then call setViewData with each result to fill the list or show
 * the empty view. Tab, sub-tab and "more" clicks are not handled here; they are passed on to the
 * OnSelectedListener. The model from the last setViewData is kept so that a click on the
 * description can open a dialog with its title and item.
 */
package com.sina.lcs.aquote.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.model.NPageStockModel

/**
 * @describe 沪深排行榜
 */
class HSRankChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var tabTitles: SlidingTabLayout
    private lateinit var tabSubTitles: RecyclerRadioGroup
    /**
     * Holds no content; its pages are the blank views in mViews, and it exists only so the tab
     * layout has a ViewPager to bind its tabs to.
     */
    private var fakeVp: ViewPager? = null
    private var fakeAdp: PagerAdapter? = null

    private var btnMore: Button? = null
    private var divider: View? = null
    private var rankRecyclerView: RecyclerView? = null
    private var tvDescription: TextView? = null
    private var tvTypeName: TextView? = null
    private var tv_update_time: TextView? = null
    private var holdertTitle: TextView? = null
    private var llDesc: RelativeLayout? = null
    private var emptyView: View? = null
    private var viewStub: ViewStub? = null
    private var clRowLayout: View? = null
    lateinit var rankAdapter: HSRankItemAdapter
    var selectedListener: OnSelectedListener? = null
    /**
     * Set by setViewData and read by the description click handler; while it is null, or its item
     * is null, the click does nothing.
     */
    private var stockModel: NPageStockModel? = null
    /**
     * One blank View per tab title, served as pages by VpAdapter and rebuilt on each setData.
     */
    private val mViews = mutableListOf<View>()
    private var titleList: Array<String> = emptyArray()

    init {
        initView()
    }

    /**
     * Runs from init. The layout must be inflated before any findViewById call, and addListener
     * must run last because it uses the lateinit tabSubTitles.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_layout_hs_stock, this)
        holdertTitle = findViewById(R.id.tv_title)
        tvTypeName = findViewById(R.id.tv_type_name)
        tvDescription = findViewById(R.id.tv_description)
        llDesc = findViewById(R.id.ll_description)
        rankRecyclerView = findViewById(R.id.rv_stock_rank)
        clRowLayout = findViewById(R.id.cl_row_layout)
        viewStub = findViewById(R.id.view_stub)
        btnMore = findViewById(R.id.btn_more)
        divider = findViewById(R.id.divider)
        tv_update_time = findViewById(R.id.tv_update_time)
        tabTitles = findViewById(R.id.tab_titles)
        fakeVp = findViewById(R.id.vp_tabs)
        tabSubTitles = findViewById(R.id.rg_subtitles)
        rankAdapter = HSRankItemAdapter()
        rankRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rankRecyclerView?.adapter = rankAdapter
        addListener()
    }

    private fun addListener() {
        btnMore?.setOnClickListener {
            selectedListener?.onShowMore()
        }

        // The position given is within the sub-tab set currently shown, which changes whenever the
        // main tab changes.
        tabSubTitles.setOnSelectedItemChangedListener(object : RecyclerRadioGroup.OnSelectedItemChangedListener {
            override fun onItemSelected(position: Int) {

                selectedListener?.onSubChecked(position)
            }
        })

        tvDescription?.setOnClickListener {
            val title = stockModel?.title ?: ""
            val content = stockModel?.item
            if (content != null) {
                val dialogFragment = HsRankDescDialog.newInstance(title, content)
                // The dialog needs a FragmentManager, so it is shown only when the view's context
                // is an AppCompatActivity; in any other context the click is ignored.
                if (context is AppCompatActivity) {
                    dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "HsRankDescDialog")
                }
            }
        }
    }


    /**
     * The ViewStub is inflated lazily on the first call and the result is cached in emptyView,
     * because a stub can be inflated only once.
     */
    private fun setEmpty(empty: Boolean) {
        if (emptyView == null) {
            emptyView = viewStub?.inflate()
        }
        if (empty) {
            emptyView?.visibility = View.VISIBLE

            rankRecyclerView?.visibility = View.GONE
            btnMore?.visibility = View.GONE

            clRowLayout?.visibility = View.GONE

            divider?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            divider?.visibility = View.VISIBLE
            rankRecyclerView?.visibility = View.VISIBLE
            btnMore?.visibility = View.VISIBLE
            clRowLayout?.visibility = View.VISIBLE
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        selectedListener = listener
    }

    /**
     * Newlines are removed so the text is measured as one continuous run before it is cut to fit.
     */
    fun setDesc(desc: String) {
        tvDescription?.text = getConstraintDesc(desc.replace("\n", ""))
    }

    /**
     * 截取可见的字段
     */
    private fun getConstraintDesc(desc: String): String {
        // Estimates how much text fits in about two lines of the screen width minus margins.
        // Example: with an available width of 930 and a 30f margin converting to 90, allowScope is
        // 2*930-90 = 1770. A 100-char text that measures 3540 keeps 1770/3540*100 = 50 chars, plus
        // "...". If the paint is missing or the width is not positive, the text is returned
        // unchanged.
        tvDescription?.apply {
            paint?.let {
                val measureText = it.measureText(desc)
                val availableWidth = DimensionUtil.getScreenWidth(context) - DimensionUtil.dp2px(context, 50f)

                if (availableWidth <= 0) {
                    return desc

                }
                val allowScope = (2 * availableWidth - DimensionUtil.dp2px(context, 30f)).toFloat()
                if (measureText < allowScope) {
                    return desc

                }
                // The cut point is proportional to the measured width, so it assumes characters of
                // roughly even width and may cut a little early or late.
                val allowCount = (allowScope * 1.0f / measureText * desc.length).toInt()
                return desc.substring(0, allowCount) + "..."
            }
        }
        return desc
    }


    fun setTypeName(typeName: String) {
        tvTypeName?.text = typeName
    }

    /**
     * Arguments are positional: index 0 labels tv_latest_price, 1 labels tv_department_move and 2
     * labels tv_type_name; a missing, null or empty entry hides that column.
     */
    fun setTypeNames(vararg typeNames: String?) {
        findViewById<TextView>(R.id.tv_latest_price).setTypeName(typeNames.getOrNull(0))
        findViewById<TextView>(R.id.tv_department_move).setTypeName(typeNames.getOrNull(1))
        findViewById<TextView>(R.id.tv_type_name).setTypeName(typeNames.getOrNull(2))
    }

    private fun TextView.setTypeName(typeName: String?) {
        if (typeName.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = typeName
        }
    }

    fun showDesc(isOpen: Boolean) {
        if (isOpen) {
            llDesc?.visibility = View.VISIBLE
        } else {
            llDesc?.visibility = View.GONE
        }
    }


    /**
     * Each call replaces the tab listener and the pager adapter. Sub-tab sets are matched to tabs
     * by index, and the first set is shown at once. A tab with no set, or an empty one, hides the
     * sub-tab row.
     */
    fun setData(title: String, titles: Array<String>, subTitles: Array<Array<String>>) {
        titleList = titles
        holdertTitle?.text = title
        // One blank placeholder view per tab title; earlier placeholders are dropped first so the
        // pager count always matches the current titles.
        mViews.clear()
        titles.forEach {
            mViews.add(View(context))
        }

        // A new adapter is set each time so that the page count matches the new placeholder list.
        fakeVp?.adapter = VpAdapter()

        tabTitles.setViewPager(fakeVp, titles)
        tabTitles.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedListener?.onChecked(position)
                //更新 子项
                val subTitle = subTitles.getOrNull(position)
                setSubTitles(subTitle)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        val subTitle = subTitles.getOrNull(0)
        setSubTitles(subTitle)
    }

    /**
     * Rebinds the tab labels to the existing pager and resets to the first tab, then calls
     * onChecked(0) directly. The sub-tab row is left as it was.
     */
    fun setTabTitles(titles: Array<String>) {
        tabTitles.setViewPager(fakeVp, titles)
        tabTitles.setCurrentTab(0)
        selectedListener?.onChecked(0)
    }

    private fun setSubTitles(subTitles: Array<String>?) {
        if (!subTitles.isNullOrEmpty()) {
            tabSubTitles.visibility = View.VISIBLE
            tabSubTitles.setup(subTitles)
        } else {
            tabSubTitles.visibility = View.GONE
        }
    }

    fun setRateVisible(its: Boolean) {
        tvTypeName?.visibility = if (its) View.VISIBLE else View.GONE
    }


    /**
     * A null model or empty data shows the empty view; otherwise the list is shown and filled. The
     * update-time label is blanked when the time is null or empty, else the time gets a prefix.
     */
    fun setViewData(model: NPageStockModel?, mRankType: HSRankType, isTradeDay: Boolean) {
        stockModel = model
        if (model?.data?.isNotEmpty() == true) {
            setEmpty(false)
            rankAdapter.setDataList(model.data, mRankType)
        } else {
            // 空布局
            setEmpty(true)

        }

        tv_update_time?.text = if (model?.update_time.isNullOrEmpty()) "" else "更新于${model?.update_time}"

    }


    interface OnSelectedListener {
        fun onChecked(pos: Int)

        /**
         * Has a default empty body, so implementers that have no sub-tabs can skip it.
         */
        fun onSubChecked(pos: Int) {

        }

        fun onShowMore()

    }


    /**
     * Each page is the placeholder View itself, so isViewFromObject just compares the two, and
     * instantiateItem adds the same instance back to the pager.
     */
    private inner class VpAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return mViews.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(mViews[position])
            return mViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
