/*
 * Holds how one menu button looks, read by SwipeMenuLayout when it builds the row. type is only
 * stored and returned, for callers to tell buttons apart.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.graphics.Color;

/**
 * 侧滑菜单中的一个按钮：背景色（颜色资源）、标题（字符串资源）、字号（sp）、文字颜色和宽度（px），
 * type 由调用方自定，点击时据此区分按钮。
 */
public class SwipeMenuItem {

    private final Context context;
    private int type;
    /**
     * 0 means no background; SwipeMenuLayout then leaves the button's background alone.
     */
    private int backgroundRes;
    private String title;
    /**
     * In sp, because it is passed to the one-argument TextView.setTextSize.
     */
    private int titleSize = 16;
    private int titleColor = Color.WHITE;
    /**
     * Pixel width of the button. Left at 0, the button takes no width in the menu.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBackground(int resId) {
        this.backgroundRes = resId;
    }

    public void setTitle(int resId) {
        // Resolved at once through the context, so the text is fixed at this call.
        this.title = context.getString(resId);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    int getBackgroundRes() {
        return backgroundRes;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getWidth() {
        return width;
    }
}
