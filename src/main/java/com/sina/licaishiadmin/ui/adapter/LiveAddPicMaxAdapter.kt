/*
 * Pages through a list of LiveAddPicMaxFragment detail fragments. addData swaps the list after
 * setFragments has synchronously removed the old fragments from the manager. instantiateItem takes
 * a fragment that is already added, removes it and adds it again under its old tag in this pager's
 * container. Because destroyItem does nothing, fragments stay in the manager when scrolled away,
 * until the next addData.
 */
package com.sina.licaishiadmin.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

import com.sina.licaishiadmin.ui.fragment.LiveAddPicMaxFragment

/**
 *  封面选择 多图模式 详情 adapter
 */
class LiveAddPicMaxAdapter(fm: FragmentManager, mData: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
  var data: ArrayList<Fragment> = ArrayList()
  var fragmentManager: FragmentManager?
  var flags: ArrayList<Boolean> = ArrayList()

  init {
    data.addAll(mData)
    fragmentManager = fm
    // flags is kept at one true entry per fragment in data.
    for (data in data) {
      flags.add(true)
    }
  }

  fun addData(data: ArrayList<Fragment>) {
    // Must run before data is cleared, since it removes the fragments the list still holds.
    setFragments()
    this.data.clear()
    flags.clear()
    this.data.addAll(data)
    for (data in this.data) {
      flags.add(true)
    }
    notifyDataSetChanged()
  }

  fun setFragments() {
    if (data != null) {
      val ft = fragmentManager?.beginTransaction()
      for (f in data!!) {
        ft?.remove(f)
      }
      ft?.commit()
      // Forces the removal to finish now, before the new fragments can be added under the same
      // manager.
      fragmentManager?.executePendingTransactions()
    }
  }

  override fun getItem(position: Int): Fragment {
    // The modulo maps the position into the list; with 3 fragments, position 4 returns index 1.
    return data[position % data.size]
  }

  override fun getItemId(position: Int): Long {
    // FragmentPagerAdapter builds the fragment's tag from this id. Using the fragment's hashCode
    // lets it find the same instance again after the list changes.
    return data[position % data.size].hashCode().toLong()
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // The cast requires every item in data to be a LiveAddPicMaxFragment; any other type throws
    // ClassCastException.
    var pos: Int = position % data.size
    (data[pos] as LiveAddPicMaxFragment).refreshStatu()
    val fragment: Fragment = data[pos]
    // An already added fragment is removed and added again under its old tag. Both transactions
    // run immediately, so the fragment is in the container before it is returned.
    if (data[pos].isAdded) {
      val tag: String? = fragment.tag
      val ft: FragmentTransaction = fragmentManager!!.beginTransaction()
      ft.remove(fragment)
      ft.commit()

      fragmentManager!!.executePendingTransactions()
      val ft2: FragmentTransaction = fragmentManager!!.beginTransaction()
      ft2.add(container.id, fragment, tag)
      ft2.attach(fragment)
      ft2.commit()
      fragmentManager!!.executePendingTransactions()
      (fragment as LiveAddPicMaxFragment).refreshStatu()
      return fragment
    }
    // A fragment not yet added goes through the default FragmentPagerAdapter path, which calls
    // getItem.
    return super.instantiateItem(container, position)
  }

  override fun getCount(): Int {
    return data.size
  }

  /**
   * Empty, so pages leaving the screen are neither detached nor removed.
   */
  override fun destroyItem(container: View, position: Int, `object`: Any) {}

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

  override fun getItemPosition(`object`: Any): Int {
    // Every page is rebuilt on notifyDataSetChanged, which lets addData show the new fragments.
    return POSITION_NONE
  }
}
