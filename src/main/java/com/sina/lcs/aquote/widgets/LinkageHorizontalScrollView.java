/*
 * A horizontal scroll view that copies each new scroll position onto one linked view of the same
 * type, then reports the change to an optional listener. Two views linked to each other therefore
 * follow whichever one the user drags.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LinkageHorizontalScrollView extends HorizontalScrollView {

    private LinkageHorizontalScrollView linkageView;

    public void setLinkageView(LinkageHorizontalScrollView linkageView) {
        this.linkageView = linkageView;
    }

    private PartialLoadRecyclerView recyclerView;

    public void setRecyclerView(PartialLoadRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public LinkageHorizontalScrollView(Context context) {
        this(context,null);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (linkageView != null) {
            // If the linked view is already at this offset, scrollTo changes nothing and fires no
            // further onScrollChanged. That is what ends the echo when two views are linked both
            // ways.
            linkageView.scrollTo(l, t);
        }

        // The listener runs after the linked view has moved, and it receives both the new and the
        // old offsets.
        if (onScrollListener != null){
            onScrollListener.onScroll(l,t,oldl,oldt);
        }
    }


    private onScrollListener onScrollListener;
    public void setOnScrollListener(LinkageHorizontalScrollView.onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface onScrollListener{
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
