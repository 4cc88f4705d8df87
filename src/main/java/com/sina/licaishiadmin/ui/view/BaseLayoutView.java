/*
 * Wraps a caller-supplied content view in a shared base layout that adds a toolbar, a divider line
 * under it, an empty-state stub and a custom toolbar slot, then attaches that layout to this
 * frame. setup must run before p_showToolBar, because the toolbar and divider fields stay null
 * until setup fills them.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.sina.licaishiadmin.R;

public class BaseLayoutView extends FrameLayout {

    protected View mContentView;
    protected Toolbar mToolbar;
    protected LayoutInflater mInflater;
    protected ViewGroup mRootLayout;
    public FrameLayout mContainerLayout;
    public View mDividerView;
    protected FrameLayout mContentLayout;
    public ViewStub mEmptyViewStub;
    protected FrameLayout mToolbarCustomLayout;

    public BaseLayoutView(Context context) {
        super(context);
    }

    /**
     * base 实际加载方法
     * @param view  子view
     * @return this
     */
    public BaseLayoutView setup(View view) {
        mContentView = view;
        mInflater = LayoutInflater.from(getContext());
        // With a null parent, the root's own layout attributes from the XML are not applied; it
        // gets this frame's default params when added below.
        mRootLayout = (ViewGroup) mInflater.inflate(R.layout.trade_activity_base, null);
        mContentLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_base_content_layout);
        mEmptyViewStub = (ViewStub) mRootLayout.findViewById(R.id.viewstub_base_empty_layout);
        mContainerLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_base_container);
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.toolbar_base);
        mToolbarCustomLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_toolbar_base_custom);
        mDividerView = mRootLayout.findViewById(R.id.v_toolbar_bottom_line);

        // A content view that already has a parent makes addView throw IllegalStateException.
        mContentLayout.addView(mContentView);
        addView(mRootLayout);
        return this;
    }

    protected void p_showToolBar(boolean isShow) {
        mToolbar.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider copies the toolbar's visibility, so the bottom line hides and shows with the
        // toolbar.
        mDividerView.setVisibility(mToolbar.getVisibility());
    }

}
