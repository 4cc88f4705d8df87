/*
 * Takes the adapter's view as its content and registers itself as the adapter's observer, so the
 * adapter's confirm and cancel clicks reach onConfirmClicked and onCancelClicked. Both only close
 * the window. dismiss unregisters before closing, and the registered flag keeps that to once.
 * Registration happens only in the constructor, so build a new window for each showing.
 */
package com.sina.lcs.quotation.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;

/**
 * Full-screen window holding one indicator's parameter editor (the adapter's view, made by its
 * initView). Its confirm, cancel and back buttons close the window; the caller's dismiss listener
 * then commits the values.
 */
public class IndexSettingWindow extends PopupWindow implements IndexSettingBaseAdapter.IndexSettingObserver {

    private final IndexSettingBaseAdapter adapter;
    private boolean registered;

    public IndexSettingWindow(Activity activity, IndexSettingBaseAdapter adapter) {
        super(activity);
        this.adapter = adapter;
        View content = adapter.getView();
        // A view has only one parent; if an earlier window still holds it, setting it as content
        // here would throw, so it is detached first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the window take the back key and outside touches, which dismiss it; on older
        // platforms those also need the background drawable set next.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter.registerObserver(this);
        registered = true;
    }

    public void showAtLocation(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onConfirmClicked(IndexSettingBaseAdapter indexSettingView) {
        close();
    }

    @Override
    public void onCancelClicked(IndexSettingBaseAdapter indexSettingView) {
        close();
    }

    private void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // However the window closes (buttons, back, outside touch) it stops listening first, so a
        // new window can register on the same adapter.
        if (registered) {
            registered = false;
            adapter.unregisterObserver(this);
        }
        super.dismiss();
    }
}
