/*
 * Binds one view to a list of WoWoPathAnimation entries. The pager's scroll handling calls play
 * with a page and an offset, and each entry registered for that page runs against the view in the
 * order it was added.
 */
package com.sina.licaishiadmin.ui.view.AirPathView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 View 在各引导页上的动画集合，ViewPager 滑动时调用 play
 */
public class ViewAnimation {

    private final View view;
    private final List<WoWoPathAnimation> animations = new ArrayList<>();

    public ViewAnimation(View view) {
        this.view = view;
    }

    public void addPageAnimaition(WoWoPathAnimation animation) {
        animations.add(animation);
    }

    /**
     * 播放第 page 页上的动画，positionOffset 为该页滑动比例
     */
    public void play(int page, float positionOffset) {
        for (WoWoPathAnimation animation : animations) {
            // Several entries may share a page. Each one sets the progress in turn, so the last
            // matching entry's value is what remains.
            if (animation.getPage() == page) {
                animation.play(view, positionOffset);
            }
        }
    }
}
