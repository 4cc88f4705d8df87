/*
 * Shows text in a TextView with a toggle line below it. Each setText, toggle click or limit change
 * calls applyState, which lifts the line limit, waits one layout pass and then counts lines to
 * decide whether to show the toggle and cap the text. The collapsed state is either local, which a
 * plain setText resets to collapsed, or mirrored into a caller-owned SparseBooleanArray keyed by
 * position, which survives view reuse in lists.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的正文：超过 maxCollapsedLines 行时收起，下方出现“全文”/“收起”切换。
 * 列表里用 setText(text, collapsedStatus, position) 把每行的展开状态记在 collapsedStatus 里，
 * 复用行时按位置恢复（默认收起）。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;

    /** 正文 TextView（调用方在其上挂链接点击、长按） */
    public final TextView mTv;
    private final TextView toggleView;
    private int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        toggleView = new TextView(context);
        int textColor = Color.parseColor("#333333");
        // 15sp converted to pixels by hand, for example 45 px at scaledDensity 3, used when the
        // XML gives no textSize.
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            // Indices 0 and 1 below follow the order of this attribute array, so reordering it
            // would swap size and color.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        mTv.setTextColor(textColor);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setTextColor(Color.parseColor("#4A90E2"));
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
        applyState();
    }

    public void setText(CharSequence text) {
        // Dropping the status array means clicks on this text are no longer written to a list's
        // stored state.
        collapsedStatus = null;
        collapsed = true;
        mTv.setText(text);
        applyState();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // Positions never toggled default to collapsed: position 4 with no entry gives true, and
        // after one click the array holds false for 4.
        collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        mTv.setText(text);
        applyState();
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        applyState();
    }

    private void applyState() {
        // The line count is only known once the text has been laid out at the view's width.
        mTv.setMaxLines(Integer.MAX_VALUE);
        // post defers the count until after the pending layout; several quick calls queue several
        // runnables, and each reads the latest collapsed and maxCollapsedLines.
        mTv.post(new Runnable() {
            @Override
            public void run() {
                boolean tooLong = mTv.getLineCount() > maxCollapsedLines;
                toggleView.setVisibility(tooLong ? VISIBLE : GONE);
                toggleView.setText(collapsed ? "全文" : "收起");
                // With a limit of 8, a 12-line text shows 8 lines and 全文 when collapsed and 12
                // lines and 收起 when expanded; a 6-line text hides the toggle in either state.
                mTv.setMaxLines(tooLong && collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
            }
        });
    }
}
