/*
 * Keeps DefaultItemAnimator's add, remove and move animations but turns off change animations, so
 * a rebound row updates in place.
 */
package com.android.uilib.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 图文直播列表的条目动画：新条目淡入、移除淡出；条目内容刷新时不做交叉淡变（避免闪烁）。
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
