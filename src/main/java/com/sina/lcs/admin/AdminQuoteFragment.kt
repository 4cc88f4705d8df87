/*
 * Shows two quote pages, IndexFragment and HSStockFragment2, as tabs under a TabIndicator, and
 * opens on the second one.
 */
package com.sina.lcs.admin

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.sina.lcs.aquote.home.fragment.HSStockFragment2
import com.sina.lcs.aquote.home.fragment.IndexFragment
import com.sina.lcs.aquote.widgets.NoScrollViewPager
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.BaseFragment
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.indicator.TabIndicator

class AdminQuoteFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {
    private var mCommonPagerAdapter: CommonPagerAdapter? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_admin_quote
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles: ArrayList<String> = ArrayList()
        titles.add("指数")
        titles.add("沪深")

        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(IndexFragment())
        fragments.add(HSStockFragment2())

        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order. childFragmentManager keeps the pages under this fragment's lifecycle.
        mCommonPagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, titles)
        view.findViewById<NoScrollViewPager>(R.id.mViewPager)?.adapter = mCommonPagerAdapter
        // The adapter is attached above before the indicator is linked, so the pager already holds
        // its pages.
        view.findViewById<TabIndicator>(R.id.mTabIndicator).setupWithViewPager(view.findViewById<NoScrollViewPager>(R.id.mViewPager))
        // Index 1 selects the second page, HSStockFragment2.
        view.findViewById<NoScrollViewPager>(R.id.mViewPager)?.currentItem = 1
    }
}
