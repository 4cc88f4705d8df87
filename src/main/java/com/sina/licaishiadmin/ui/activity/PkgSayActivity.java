/*
 * Builds three comment-list pages that differ only in their TYPE argument, which is the page index
 * as a string. It pairs them with a CommonTabLayout. The flags and the serialized package data are
 * read from the intent once and copied into every page's arguments. Two listeners keep tabs and
 * pager in step, one in each direction, and setCurrentTab moves both from outside.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.PointSayFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说说: the comments on a viewpoint or viewpoint package (extra PointSayFragment.PKG_DATA, with
 * PointSayFragment.BUY / FREE), in three {@link PointSayFragment} tabs whose index is the
 * comment list type asked for (0, 1, 2).
 */
public class PkgSayActivity extends BaseActionBarActivity {

    /**
     * Public copies of the intent flags; each is false when its extra is absent.
     */
    public boolean buy;
    public boolean free;

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Fixed at three. The loop, the offscreen limit and getCount all follow this length, so the
     * pkg_say_tabs array must hold at least three titles or titles[i] throws.
     */
    private final Fragment[] mFragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_say);
        setTitle(R.string.tv_pkg_say_title);
        buy = getIntent().getBooleanExtra(PointSayFragment.BUY, false);
        free = getIntent().getBooleanExtra(PointSayFragment.FREE, false);
        Serializable pkgData = getIntent().getSerializableExtra(PointSayFragment.PKG_DATA);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_pkg_say);
        mViewPager = (ViewPager) findViewById(R.id.vp_pkg_say);

        String[] titles = getResources().getStringArray(R.array.pkg_say_tabs);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < mFragments.length; i++) {
            PointSayFragment fragment = new PointSayFragment();
            Bundle args = new Bundle();
            // Page i asks for comment type i; for example, the third page gets the string "2".
            args.putString(PointSayFragment.TYPE, String.valueOf(i));
            args.putBoolean(PointSayFragment.BUY, buy);
            args.putBoolean(PointSayFragment.FREE, free);
            args.putSerializable(PointSayFragment.PKG_DATA, pkgData);
            fragment.setArguments(args);
            mFragments[i] = fragment;
            // Copied into a final local so each anonymous tab entry keeps its own title.
            final String title = titles[i];
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Resource id 0 means no icon in either state, so the tabs are text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // A limit equal to the page count keeps all three pages alive once built, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances; FragmentPagerAdapter asks only for positions it
                // holds no fragment for yet.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Pager to tab, so a swipe also moves the tab indicator; the tab listener above covers the
        // other direction.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Sets both sides directly. When the page actually changes, the page-change listener also sets
     * the tab, so the second call repeats that value.
     */
    public void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
        mTabLayout.setCurrentTab(index);
    }

    /**
     * Returns the prebuilt page for index 0 to 2; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public Fragment getFragment(int index) {
        return mFragments[index];
    }

    @Override
    public void reloadData() {
    }
}
