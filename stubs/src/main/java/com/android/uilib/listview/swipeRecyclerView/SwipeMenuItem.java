// Stand-in for the swipe-menu RecyclerView library (renamed into com.android.uilib.listview.swipeRecyclerView),
// which no registry serves: only what the app calls.
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;

/** One button of a row's swipe menu: a coloured box with a title. */
public class SwipeMenuItem {
    private final Context context;
    private int type;
    private int backgroundColorRes;
    private int titleSize = 16;
    private String title;
    private int titleColor = 0xFFFFFFFF;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** A colour resource for the button's background. */
    public void setBackground(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public void setTitle(int stringRes) {
        this.title = context.getString(stringRes);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public void setWidth(int px) {
        this.width = px;
    }

    int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    int getTitleSize() {
        return titleSize;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getWidth() {
        return width;
    }
}
