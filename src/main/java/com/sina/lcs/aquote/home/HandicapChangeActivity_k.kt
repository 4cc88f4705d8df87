/*
 * Sets up a screen whose tab strip is built from the four titles in `titles`, one custom tab view
 * per title. It also fills a list of four fragments: three SingleStockChange instances followed by
 * a PlateStockChangeFragment. That last fragment receives the launching intent's "chartsBean"
 * extra as its argument. onCreate builds the tabs before the fragment list, and the two steps
 * share no state.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.home.fragment.PlateStockChangeFragment
import com.sina.lcs.aquote.home.fragment.SingleStockChange
import com.sina.lcs.quotation.R

class HandicapChangeActivity_k: BaseActivity() {

    private var fragments: ArrayList<Fragment>? = null

    var titles: List<String> = listOf("板块异动","个股异动","涨跌分布","快讯")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handicap_change)
        // initTabLayout reads only the titles passed in, so calling it before initData does not
        // depend on the fragments existing.
        initTabLayout(titles)
        initData()
    }

    private fun initData() {
        fragments = ArrayList()
        fragments?.add(SingleStockChange())
        fragments?.add(SingleStockChange())
        fragments?.add(SingleStockChange())

        val  plateStockChangeFragment =  PlateStockChangeFragment()

        val bundle = Bundle()
        // getParcelableExtra returns null when the intent has no "chartsBean" extra, so in that
        // case the fragment receives a bundle holding a null value under that key.
        bundle.putParcelable("chartsBean", intent.getParcelableExtra("chartsBean"))
        plateStockChangeFragment.arguments = bundle

        fragments?.add(plateStockChangeFragment)
    }

    private fun addTab(tabLayout: TabLayout,title: String) {
        val tab = tabLayout.newTab()
        tab.setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab)
        // The root of item_quotation_detail_fragment_bottom_tab must be a TextView, otherwise this
        // cast throws ClassCastException.
        val tv = tab.customView as TextView
        tv.text = title
        tabLayout.addTab(tab)
    }

    private fun initTabLayout(titles: List<String>) {
        // If the layout has no tab_layout view, the method returns without building any tabs.
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout) ?: return

        // Clearing first means that calling this again rebuilds the strip instead of appending
        // duplicate tabs.
        tabLayout.removeAllTabs()
        for (title in titles) {
            addTab(tabLayout,title)
        }
    }

}
