package com.android.uilib.widget.dragLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Shows the pages a {@link PagerManager} holds.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {
    private final PagerManager mPagerManager;

    public ModelPagerAdapter(FragmentManager fm, PagerManager pagerManager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPagerManager = pagerManager;
    }

    @Override
    public Fragment getItem(int position) {
        return mPagerManager.getItem(position);
    }

    @Override
    public int getCount() {
        return mPagerManager.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerManager.getTitle(position);
    }
}
