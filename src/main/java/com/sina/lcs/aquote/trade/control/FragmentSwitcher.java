/*
 * Shows one fragment at a time in a single container and keeps the others added but hidden.
 * Callers register fragments with addFragment, and the order of those calls sets their indexes.
 * switchToFragment then adds the chosen fragment on first use and shows it in one transaction.
 * That transaction is committed and run at once, and currentIndex records which index is shown.
 */
package com.sina.lcs.aquote.trade.control;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {

    /** 各个Tab对应的Fragment */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Holds the tags in the same positions as fragments, so tags.get(i) is the tag that
     * fragments.get(i) is looked up and added under.
     */
    private List<String> tags = new ArrayList<String>();

    /** 当前显示的Fragment索引值 */
    private int currentIndex = -1;
    private FragmentManager fragmentManager;
    private int containerResId;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerResId) {
        this.fragmentManager = fragmentManager;
        this.containerResId = containerResId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void addFragment(Fragment fragment, String tag) {
        // Prefers the fragment the manager already holds under this tag, such as one restored
        // after recreation, so one tag never gets a second instance added.
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if(f==null){
            f = fragment;
        }
        fragments.add(f);
        tags.add(tag);
    }

    public Fragment getFragment(int index) {
        // Indexes at or past the end return null, but a negative index still throws from List.get.
        return index < fragments.size() ? fragments.get(index) : null;
    }

    public void switchToFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //1.获取要显示的fragment
        Fragment f = fragmentManager.findFragmentByTag(tags.get(index));
        // The fragment is not in the manager yet, so it is added hidden and the show below reveals
        // it within this same transaction.
        if (f == null) {
            f = fragments.get(index);
            transaction.add(containerResId, f, tags.get(index));
            transaction.hide(f);
        }

        // On the first call currentIndex is -1, so every other fragment already in the manager is
        // hidden; calling again with the current index skips this loop.
        if (index != currentIndex) {
            //2.隐藏其他fragment
            for (int i = 0; i < fragments.size(); i++) {
                if (i != index) {
                    if(fragmentManager.findFragmentByTag(tags.get(i))!=null){
                        transaction.hide(fragments.get(i));
                    }
                }
            }
        }
        //3.显示需要的fragment
        transaction.show(f);

        currentIndex = index;
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public void switchToFragment(int index, Bundle params) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //1.获取要显示的fragment
        Fragment f = fragmentManager.findFragmentByTag(tags.get(index));
        if (f == null) {
            f = fragments.get(index);
            // Arguments are set only when the fragment is first added; later calls leave an added
            // fragment's arguments as they were.
            f.setArguments(params);
            transaction.add(containerResId, f, tags.get(index));
            transaction.hide(f);
        }

        if (index != currentIndex) {
            //2.隐藏其他fragment
            for (int i = 0; i < fragments.size(); i++) {
                if (i != index) {
                    if(fragmentManager.findFragmentByTag(tags.get(i))!=null){
                        transaction.hide(fragments.get(i));
                    }
                }
            }
        }
        //3.显示需要的fragment
        transaction.show(f);

        currentIndex = index;
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
