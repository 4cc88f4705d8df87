/*
 * Builds, in code, a vertical RecyclerView wrapped in a SwipeRefreshLayout. Both are public so
 * callers can set the adapter and the refresh listener directly.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RecyclerSwipeRefreshLayout extends RelativeLayout {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;


    public RecyclerSwipeRefreshLayout(Context context) {
        super(context);
        init(null);
    }

    public RecyclerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    /**
     * The RecyclerView is the SwipeRefreshLayout's only child, which is what that layout's pull
     * gesture works on. LinearLayoutManager defaults to a vertical list.
     */
    private void init(AttributeSet attrs) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        addView(mSwipeRefreshLayout);

        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.addView(mRecyclerView);


    }
}
