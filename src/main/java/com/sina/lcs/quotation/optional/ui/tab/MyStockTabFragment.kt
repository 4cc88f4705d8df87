/*
 * Hosts the watchlist tab: it shows a group title and a search icon, then embeds one
 * MyStockListFragment child and forwards list commands to its children (scroll to top, sort reset,
 * rate label, edit-button visibility). The selected MGroupModel is the shared state. It is
 * restored from saved state, filled from the remote group list or from EventBus messages, shown in
 * the title, and handed to the group editor. The fragment is registered on EventBus from onCreate
 * until onDetach. The cached optional list is parsed on a background executor during onCreate.
 */
package com.sina.lcs.quotation.optional.ui.tab

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEventClick
import com.pelredex.LcsEventVisit
import com.pelredex.LcsReporter
import com.sina.lcs.admin.TargetAppUtil
import com.sina.lcs.aquote.event.MyStockEvent
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.DateUtil
import com.sina.lcs.quotation.optional.MyStockExecutors
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.group.OptionGroupEditActivity
import com.sina.lcs.quotation.util.FragmentUtils
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.volley.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *Describe:自选模块的顶层fragment，管理分组标题、搜索入口和自选列表
 */
class MyStockTabFragment : Fragment() {

    /**
     * Public, non-property field so the tracing instrumentation can attach its trace unit to this
     * fragment.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Kept across recreation by looking it up through the "stockListFragment" tag in the child
     * fragment manager, so a second copy is not built.
     */
    private var stockListFragment: MyStockListFragment? = null
    /**
     * Currently selected group; null until restored, fetched, delivered by an event or lazily
     * defaulted in getCurrentGroupModel.
     */
    private var group: MGroupModel? = null
    /**
     * True until the delayed post in initView has pushed the child list once; setInit re-arms it.
     */
    private var isInit = true
    /**
     * Written from the background executor in loadLocalOptionList, so it reads as null until that
     * parse finishes or when nothing is cached.
     */
    private var localOptionalList: List<MOptionalModel>? = null
    private var mIvSearchView: ImageView? = null
    private var mTvChooseGroup: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment", container)
        if (savedInstanceState != null) {
            // The group saved by onSaveInstanceState survives recreation; the safe cast leaves
            // group null if the entry is missing or of another type.
            val groupModel = savedInstanceState.getSerializable(GROUP_MODEL)
            group = groupModel as? MGroupModel
        }
        val view = inflater.inflate(R.layout.lcs_quotation_my_stock_tab_layout, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        setViewListener()

        // Runs on every view creation and deletes only the previous day's keys, so the two per-day
        // flags start fresh each day.
        clearLastSpLabel()
    }

    public fun setInit() {
        isInit = true
    }

    public fun initData() {
        if (group == null) {
            getStockGroupList()
            // With no group yet, the title falls back to the default name "我的自选" while the group
            // list is requested.
            setStockGroupName(group?.group_name ?: "我的自选")
        } else {
            // Here group is known to be non-null, so the assertion cannot fail.
            setStockGroupName(group?.group_name!!)
        }
        Log.d(TAG, "======initView========")
        Log.d(TAG, "======group_name=" + group?.group_id + "========")
    }

    private fun initView(rootView: View) {
        // On the first build the root gets status-bar padding, skipped in the admin app; on later
        // builds the loading animation is hidden instead.
        if (isInit) {
            if (!TargetAppUtil.isAdminApp()) {
                StatusBarUtil.setPaddingSmart(context, view)
            }
        } else {
            disProgress()
        }

        mTvChooseGroup = rootView.findViewById(R.id.tv_title_choose)
        mIvSearchView = rootView.findViewById(R.id.iv_circle_toolbar_search)


        // The 10 ms post defers the child transaction until after this layout pass, and clearing
        // isInit makes it run once per setInit.
        stockListFragment = childFragmentManager.findFragmentByTag("stockListFragment") as? MyStockListFragment ?: MyStockListFragment.build(0)
        rootView?.postDelayed({
            if (isInit) {
                initStockListFragment()
                isInit = false
            }
        }, 10)
    }

    public fun disProgress() {
        // Returns early when the animation view exists and is already GONE; otherwise hides it if
        // present.
        if (null != requireView().findViewById<LottieAnimationView>(R.id.mLottieAnimationView) && requireView().findViewById<LottieAnimationView>(R.id.mLottieAnimationView).getVisibility() == View.GONE) {
            return
        }
        requireView().findViewById<LottieAnimationView>(R.id.mLottieAnimationView)?.setVisibility(View.GONE)
    }

    public fun getLocalOptionData() = localOptionalList

    public fun loadLocalOptionList() {
        MyStockExecutors.getInstance().netWorkIO().execute {
            // An empty default means nothing cached; the isEmpty check then leaves
            // localOptionalList unchanged instead of parsing "".
            var localJsonArray = SPUtil.getParam(context, "local_optional_list", "") as String
            localJsonArray?.let {
                if (!TextUtils.isEmpty(it)) {
                    localOptionalList = JSON.parseArray(localJsonArray, MOptionalModel::class.java)
                }
            }
        }
    }

    public fun getStockGroupList(sync: Boolean = false) {
        IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(object : ConsumerResult<List<MGroupModel>> {
                    override fun accept(list: List<MGroupModel>) {
                        for (item in list) {
                            // Only the first group whose name equals the default name is adopted;
                            // if none matches, group stays as it was.
                            if (item.group_name == "我的自选") {
                                setGroupModel(item)
                                break
                            }
                        }
                        // With sync set, an event of type 2000006 is posted so other listeners
                        // learn the group list has loaded.
                        if (sync) {
                            EventBus.getDefault().post(MessageEvent(2000006, true))
                        }
                    }
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String?) {
                        Log.d(TAG, "====json error====")
                    }
                })
    }

    public fun initStockListFragment() {
        // Replaces whatever is in fragment_container_tab with the list fragment under the tag that
        // initView looks up after recreation.
        FragmentUtils.pushFragment(childFragmentManager, R.id.fragment_container_tab, stockListFragment, "stockListFragment", false, true)
    }

    public fun setGroupModel(mGroupModel: MGroupModel) {
        group = mGroupModel
    }

    public fun getCurrentGroupModel(): MGroupModel? {
        if (group == null) {
            // A placeholder with id "-1" and the default name lets the group editor open before
            // any real group has loaded; it is kept in group afterwards.
            group = MGroupModel("-1", "我的自选")
        }
        return group
    }

    private fun setViewListener() {
        // The guide label's listener only brackets the click with instrumentation calls and does
        // nothing else.
        requireView().findViewById<TextView>(R.id.lcs_quotation_fragment_guide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        if (mIvSearchView != null) {
            mIvSearchView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    LcsReporter.report(LcsEventClick().eventName("自选_搜索"))

                    AppUtil.turnToSearchHomeActivity(context)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
        if (mTvChooseGroup != null) {
            mTvChooseGroup?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // Passes the current group, or the "-1" placeholder, so the editor knows which
                    // group is selected.
                    OptionGroupEditActivity.startAction(activity, getCurrentGroupModel())
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }

    }

    public fun onTabRefresh() {
        // Scrolling is skipped when the fragment is detached or hidden, so a tab reselect only
        // acts on the visible page.
        if (context != null && isVisible) {
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        try {
            // Each child is cast to MyStockListFragment; a child of another type throws, the catch
            // prints it, and the remaining children are skipped.
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                (fragment as MyStockListFragment).scrollToTop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun resetListSort() {
        try {
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                (fragment as MyStockListFragment).resetSortTab()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun setTabRateText(tag: String) {
        try {
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                (fragment as MyStockListFragment).setTabRateText(tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTvVisibility(isVis: Boolean, from: Int) {
        // Callers other than this module pass a non-zero source and are ignored; this class itself
        // always passes 0.
        if (from != 0) return//只处理该模块的显示
        try {
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                (fragment as MyStockListFragment).setTvVisibility(isVis)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 切换自选分组
     */
    private fun setStockGroupName(name: String) {
        // An empty name keeps the current title rather than blanking it.
        if (TextUtils.isEmpty(name)) return

        if (mTvChooseGroup != null) {
            mTvChooseGroup?.text = name
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Type 10100 carries a newly chosen MGroupModel, which becomes the current group and
        // title; type 989821 resets the list sort.
        if (10100 == event.eventType) {
            event.data?.let {
                if (it is MGroupModel) {
                    setGroupModel(it)
                    setStockGroupName(group!!.group_name)
                }
            }
        } else if (989821 == event.eventType) {
            resetListSort()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyStockEvent?) {
        // Type 2 toggles the list's edit-button visibility; type 3 passes a non-empty tag to the
        // list's rate label.
        if (event?.type == 2) {
            try {
                setTvVisibility(event.isShowEditBtn, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (event?.type == 3) {
            if (!TextUtils.isEmpty(event.tag)) {
                event.tag?.let { setTabRateText(it) }
            }
        }
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null group is saved, matching the nullable restore in onCreateView.
        if (group != null) {
            outState.putSerializable(GROUP_MODEL, group)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDetach keeps the subscriber methods live while
        // the view is destroyed and rebuilt.
        EventBus.getDefault().register(this)

        loadLocalOptionList()
        NBSFragmentSession.fragmentOnCreateEnd(this::class.java.name)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        if( isVisibleToUser){
            LcsReporter.report(LcsEventVisit().eventName("自选页面访问"))
        }
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this::class.java.name,"com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment")
        super.onResume()
        // While the title still shows the default name, each resume requests the group list again
        // to pick up the real default group.
        if (null != mTvChooseGroup && null != mTvChooseGroup?.text && mTvChooseGroup?.text == "我的自选") {
            getStockGroupList()
        }
        if (stockListFragment != null) {
            // The embedded list is told it is visible on resume and hidden on pause, following
            // this tab's lifecycle.
            stockListFragment!!.setUserVisibleHint(true)
        }
        LcsReporter.report(LcsEventVisit().eventName("自选页面访问"))
        NBSFragmentSession.fragmentSessionResumeEnd(this::class.java.name,"com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this::class.java.name, isVisible)
        super.onPause()
        if (stockListFragment != null) {
            stockListFragment!!.setUserVisibleHint(false)
        }
    }

    private fun clearLastSpLabel(){
        // Keys are the base name plus DateUtil.getYesterday(), so only yesterday's entries are
        // removed and today's stay.
        SPUtil.remove("option_float_hide"+ DateUtil.getYesterday())
        SPUtil.remove("option_float_click_count"+ DateUtil.getYesterday())
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this::class.java.name, "com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment")
    }

    companion object {
        private val TAG = "MyStockTabFragmentLog"

        private val GROUP_MODEL = "group_model"
    }
}
