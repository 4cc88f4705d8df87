package com.android.uilib.widget.dragLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面表：按加入顺序保存每页的 Fragment 和标题，供 ModelPagerAdapter 读取。
 */
public class PagerManager {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    public void addFragment(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public CharSequence getTitle(int position) {
        return titles.get(position);
    }

    public int getFragmentCount() {
        return fragments.size();
    }
}
