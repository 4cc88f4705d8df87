/*
 * Serves fragments from a given list to a ViewPager by position, with optional tab titles from a
 * parallel list; the constructors either pass a behavior flag to FragmentPagerAdapter or use its
 * default.
 */
package com.sina.lcs.aquote.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTabList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabList, int behavior) {
        super(fm, behavior);
        mFragmentList = fragmentList;
        mTabList = tabList;
    }
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, int behavior) {
        this(fm, fragmentList, null, behavior);
    }
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabList) {
        super(fm);
        mFragmentList = fragmentList;
        mTabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Reads titles by position from the tab list, so titles need a tab list with an entry for
     * every page; the constructors without one leave it null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position);
    }
}
