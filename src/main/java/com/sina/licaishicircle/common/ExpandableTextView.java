/*
 * A vertical LinearLayout that wraps one TextView and limits it to mMaxCollapsedLines while
 * collapsed. State comes in through setText with a status array and a position, applyState turns
 * it into the line limit, and every tap writes it back into that array. This way a recycled list
 * row shows each position the way the user left it.
 */
package com.sina.licaishicircle.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most a given number of lines while collapsed; a tap on it expands or
 * collapses it. The state of each list position is kept in the caller's SparseBooleanArray
 * (true = collapsed).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /** The text itself, for callers that attach their own click handling. */
    public TextView mTv;

    /**
     * Until setMaxCollapsedLines is called, collapsing does not shorten the text.
     */
    private int mMaxCollapsedLines = Integer.MAX_VALUE;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTv = new TextView(getContext());
        mTv.setTextColor(0xff333333);
        mTv.setTextSize(15);
        addView(mTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Taps are taken on the inner TextView, not on this layout.
        mTv.setOnClickListener(this);
    }

    public void setMaxCollapsedLines(int lines) {
        mMaxCollapsedLines = lines;
        applyState();
    }

    public void setText(CharSequence text) {
        // Only the text changes; the current collapsed state and line limit stay as they are.
        mTv.setText(text);
    }

    /**
     * Shows the text in the state saved for position (collapsed when nothing is saved).
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A missing array and a position not yet in the array both mean collapsed.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        mTv.setText(text);
        applyState();
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    private void applyState() {
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            // The state is written back so that a view rebound to this position later restores it.
            // Without an array, the state lives only in this view.
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
    }
}
