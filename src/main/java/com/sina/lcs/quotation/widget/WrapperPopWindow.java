/*
 * Popup window built around a caller-supplied content view. The view is first removed from any
 * parent it already has, so the same view can be shown in a new popup. Every constructor makes the
 * window focusable, touchable and dismissible by touching outside, with a transparent background.
 * They differ only in size: full width with wrapped height, full width with a given height, or an
 * explicit width and height.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WrapperPopWindow extends PopupWindow {
    /**
     * Default size is full screen width and the height the content needs.
     */
    public WrapperPopWindow(Context context, View contentView) {
        super(context);
        resetView(contentView);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // A background is set so that outside touches are handled by the popup; color 0 keeps it
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public WrapperPopWindow(Context context, View contentView, int height) {
        super(context);
        resetView(contentView);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);

    }

    /**
     * Width and height are passed straight to PopupWindow, so either pixel values or the
     * MATCH_PARENT/WRAP_CONTENT constants work.
     */
    public WrapperPopWindow(Context context, View contentView, int width, int height) {
        super(context);

        resetView(contentView);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(width);
        setHeight(height);
    }

    // 先从原父布局中移除，避免重复添加
    private void resetView(View contentView) {
        // A view can have only one parent, so attaching a view that is still in another hierarchy
        // would fail. Views with no parent are used as they are.
        ViewParent parent = contentView.getParent();
        if (parent == null) {
            return;
        }

        // Only ViewGroup parents can be detached this way; any other kind of parent leaves the
        // view where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
    }

    /**
     * Delegates unchanged to PopupWindow's own decor-attachment setting.
     */
    @Override
    public boolean isAttachedInDecor() {
        return super.isAttachedInDecor();
    }
}
