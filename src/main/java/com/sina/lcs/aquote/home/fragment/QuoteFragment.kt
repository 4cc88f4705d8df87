/*
 * Builds the market-quote screen: a TabLayout of market tabs drives a ViewPager2 whose pages come
 * from the shared fragmentList. Setup waits for the view's first global layout. It then builds the
 * tabs and creates only the first page, adding the remaining pages 100 ms later and notifying the
 * adapter of the inserted range. Selecting a tab moves the pager without animation, stores the
 * index in mCurrentTab and reports a click event; onTabRefresh uses the same index to refresh the
 * matching child page. Whether the gold tab is shown shifts the later positions, so tabs,
 * fragmentList, analytics and refresh mapping must stay in the same order.
 */
package com.sina.lcs.aquote.home.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.application.BaseFragment
import com.sina.lcs.aquote.home.FundsListActivity
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.QuotationlistFragment
import com.sina.lcs.quotation.fragment.buildFragment
import com.sina.lcs.quotation.model.MarketType
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import kotlinx.android.synthetic.main.quote_lcs_fragment_quote.*

import org.greenrobot.eventbus.EventBus

class QuoteFragment : BaseFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Child page references are kept so onTabRefresh can call them directly; each stays null until
     * initFragmentSetup1 or initFragmentSetup2 creates it.
     */
    private var hsStockFragment: HSStockFragment2? = null
    private var quoteKeChuangFragment: QuoteKeChuangFragment? = null
    private var plateFragment: PlateFragment? = null
    private var tDQuotationFragment: TDQuotationFragment? = null
    private var hkFragment: QuotationlistFragment? = null
    private var usFragment: QuotationlistFragment? = null

    /**
     * Mirrors the tab labels in tab order; its size also sets the pager's offscreen page limit.
     */
    private val titles = mutableListOf<String>()
    /**
     * Backs MyFragmentStateAdapter, so index i must be the page for tab position i once both setup
     * steps have run.
     */
    private var fragmentList = arrayListOf<Fragment>()
    var isInit: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment",
            container
        )
        // Reset on every view creation so that a recreated view runs initView again from
        // onViewCreated.
        isInit = false
        val inflate = inflater.inflate(R.layout.quote_lcs_fragment_quote, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment"
        )
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isInit) {
            // Global layout fires repeatedly, so the listener removes itself first and initView
            // runs once per registration.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    isInit = true
                    initView(view)
                }
            })
        }
    }

    /**
     * Held on the fragment rather than the view, so a recreated view restores the previously
     * selected tab.
     */
    private var mCurrentTab = 0

    private fun initView(view: View) {
        // Adds top padding for the status bar.
        StatusBarUtil.setPaddingSmart(context, view)

        initViewPager()

        view.findViewById<View>(R.id.iv_circle_toolbar_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                AppUtil.turnToSearchHomeActivity(activity)
                LcsEventClick().eventName("行情_搜索").report()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        activity?.let {
            // Skips the floating advertisement when the host activity is already going away.
            if (it.isDestroyed || it.isFinishing) {
                return@let
            }
            FloatAdvertiesementManager(it, view, "1").loadFloatAdvData()
        }
    }

    private fun initViewPager() {
        // Without an activity the tabs and pager are not built at all.
        activity ?: return
        // Clearing first keeps repeated calls from duplicating labels or tabs.
        titles.clear()
        tl_tabs.removeAllTabs()
        titles.add("沪深")
        tl_tabs.addTab(tl_tabs.newTab().setText("沪深"))

        titles.add("科创")
        tl_tabs.addTab(tl_tabs.newTab().setText("科创"))


        titles.add("板块")
        tl_tabs.addTab(tl_tabs.newTab().setText("板块"))

        // The optional gold tab sits at position 3, pushing Hong Kong and US from positions 3 and
        // 4 to 4 and 5.
        if (AppUtil.isTdShow()) {
            titles.add("黄金")
            tl_tabs.addTab(tl_tabs.newTab().setText("黄金"))
        }

        titles.add("港股")
        tl_tabs.addTab(tl_tabs.newTab().setText("港股"))

        titles.add("美股")
        tl_tabs.addTab(tl_tabs.newTab().setText("美股"))

        // At this point fragmentList holds only the first page, so the adapter reports one item.
        initFragmentSetup1()

        // Swiping is disabled, so the page changes only through tab selection.
        vp2_viewpager.isUserInputEnabled = false
        // Keeps every page alive once created; for example, with the gold tab shown the limit is
        // 6.
        vp2_viewpager.offscreenPageLimit = titles.size
        vp2_viewpager.adapter = MyFragmentStateAdapter(this)
        // ViewPager2 clamps the item to the current count, so with one page this lands on 0;
        // initFragmentSetup2 applies mCurrentTab again once the other pages exist.
        vp2_viewpager.setCurrentItem(mCurrentTab, false)

        // The tab is selected before the listener is added, so this selection neither reports an
        // event nor gets the enlarged custom view.
        tl_tabs.getTabAt(mCurrentTab)?.select()
        tl_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //设置字体放大效果
                val textView = TextView(activity)
                textView.textSize = 17f
                textView.setTextColor(Color.parseColor("#333333"))
                textView.text = tab.text
                tab.customView = textView

                val position = tab.position
                // Jumps without smooth scrolling and records the index used later by onTabRefresh.
                vp2_viewpager!!.setCurrentItem(position, false)
                mCurrentTab = position

                if (position == 0) {
                    LcsEventClick().eventName("行情首页_沪深tab").report()
                } else if (position == 2) {
                    LcsEventClick().eventName("行情首页_板块tab").report()
                }
                // 是否显示黄金tab决定港股、美股所在位置
                if (AppUtil.isTdHide()) {
                    // This branch assumes no gold tab, so 3 and 4 are Hong Kong and US; the else
                    // branch assumes gold at 3.
                    if (position == 3) {
                        LcsEventClick().eventName("行情_点击港股tab").report()
                    } else if (position == 4) {
                        LcsEventClick().eventName("行情_点击美股tab").report()
                    }
                } else {
                    if (position == 3) {
                        LcsEventClick().eventName("行情_T+D").isFirst().report()
                    } else if (position == 4) {
                        LcsEventClick().eventName("行情_点击港股tab").report()
                    } else if (position == 5) {
                        LcsEventClick().eventName("行情_点击美股tab").report()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        //延时加载其余Fragment
        val pager = vp2_viewpager
        Handler().postDelayed({
            if (vp2_viewpager === pager) {
                initFragmentSetup2()
            }
        }, 100)
    }

    private fun initFragmentSetup1() {
        // Starting from an empty list keeps the first page at index 0 when the view is rebuilt.
        fragmentList.clear()
        hsStockFragment = HSStockFragment2()
        fragmentList.add(hsStockFragment as HSStockFragment2)
    }

    private fun initFragmentSetup2() {
        quoteKeChuangFragment = QuoteKeChuangFragment()
        fragmentList.add(quoteKeChuangFragment!!)

        plateFragment = PlateFragment()
        fragmentList.add(plateFragment!!)

        // Uses the same condition as the tab in initViewPager so page indexes line up with tab
        // positions.
        if (AppUtil.isTdShow()) {
            tDQuotationFragment = TDQuotationFragment()
            fragmentList.add(tDQuotationFragment!!)
        }

        hkFragment = buildFragment(MarketType.HK)
        fragmentList.add(hkFragment!!)

        usFragment = buildFragment(MarketType.US)
        fragmentList.add(usFragment!!)

        // Announces positions 1 to the end; for example, with the gold tab shown the list has 6
        // pages and this inserts 5 items starting at 1.
        vp2_viewpager.adapter?.notifyItemRangeInserted(1, fragmentList.size - 1)
        // Now that the saved tab's page exists, the pager can move to it.
        vp2_viewpager.setCurrentItem(mCurrentTab)
    }

    /**
     * 刷新当前选中tab对应的Fragment
     */
    fun onTabRefresh(showAnim: Boolean) {
        // Does nothing when detached or hidden.
        if (context == null || !isVisible) {
            return
        }
        if (mCurrentTab == 0) {
            // The child is refreshed only if it has been created and reports itself visible, but
            // the completion event is posted either way, so subscribers hear back even when
            // nothing was refreshed.
            if (hsStockFragment != null && hsStockFragment!!.userVisibleHint) {
                hsStockFragment!!.refreshWithAnim(showAnim)
            }
            EventBus.getDefault().post("QuotationRefreshComplete")
        } else if (mCurrentTab == 1) {
            if (quoteKeChuangFragment != null && quoteKeChuangFragment!!.userVisibleHint) {
                quoteKeChuangFragment!!.refreshWithAnim(showAnim)
            }
            EventBus.getDefault().post("QuotationRefreshComplete")
        } else if (mCurrentTab == 2) {
            if (plateFragment != null && plateFragment!!.userVisibleHint) {
                plateFragment!!.refreshWithAnim(showAnim)
            }
            EventBus.getDefault().post("QuotationRefreshComplete")
        }
        // Positions 3 to 5 are resolved separately because their meaning depends on whether the
        // gold tab is present.
        if (AppUtil.isTdHide()) {
            if (mCurrentTab == 3) {
                if (hkFragment != null && hkFragment!!.userVisibleHint) {
                    hkFragment!!.refreshWithAnim(showAnim)
                }
                EventBus.getDefault().post("QuotationRefreshComplete")
            } else if (mCurrentTab == 4) {
                if (usFragment != null && usFragment!!.userVisibleHint) {
                    usFragment!!.refreshWithAnim(showAnim)
                }
                EventBus.getDefault().post("QuotationRefreshComplete")
            }
        } else {
            if (mCurrentTab == 3) {
                if (tDQuotationFragment != null && tDQuotationFragment!!.userVisibleHint) {
                    tDQuotationFragment!!.refreshWithAnim(showAnim)
                }
                EventBus.getDefault().post("QuotationRefreshComplete")
            } else if (mCurrentTab == 4) {
                if (hkFragment != null && hkFragment!!.userVisibleHint) {
                    hkFragment!!.refreshWithAnim(showAnim)
                }
                EventBus.getDefault().post("QuotationRefreshComplete")
            } else if (mCurrentTab == 5) {
                if (usFragment != null && usFragment!!.userVisibleHint) {
                    usFragment!!.refreshWithAnim(showAnim)
                }
                EventBus.getDefault().post("QuotationRefreshComplete")
            }
        }
    }

    /**
     * Reads fragmentList live, so the item count grows once initFragmentSetup2 appends the
     * remaining pages.
     */
    private inner class MyFragmentStateAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Hands back the instance already built in the setup steps instead of constructing a
            // new one.
            return fragmentList[position] ?: Fragment()
        }
    }

    fun clickFunds() {
        val intent = Intent(context, FundsListActivity::class.java)
        // The list screen is opened with the "沪深" type under the CURRENT_TYPE extra.
        intent.putExtra("CURRENT_TYPE", "沪深")
        startActivity(intent)
    }

    override fun onResume() {
        // Each lifecycle override brackets the super call with session calls, a begin call before
        // it and an end call after.
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.sina.lcs.aquote.home.fragment.QuoteFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility change is recorded before the superclass applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
