package com.android.uilib.widget.dragLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a pager, each a fragment with its title, in the order added.
 */
public class PagerManager {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public String getTitle(int position) {
        return mTitles.get(position);
    }

    public int size() {
        return mFragments.size();
    }
}
