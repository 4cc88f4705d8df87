/*
 * Contract for a navigator held by MagicIndicator, which forwards pager scroll events to it and
 * signals attach and detach.
 */
package com.sina.licaishi.commonuilib.indicator;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();

    void onAttachToIndicator();

    void onDetachFromIndicator();
}
