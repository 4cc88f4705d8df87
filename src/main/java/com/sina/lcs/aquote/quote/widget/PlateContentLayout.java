/*
 * Lays out up to nine PlateContentItem views as a three-by-three grid, one horizontal LinearLayout
 * per row. setContentData walks the list by position, so index i goes to row i / 3. Items are
 * created on first use and cached in contentItems; later calls reuse them and only refresh their
 * data. Within a row, a thin vertical separator is added before the second and third items, and
 * the horizontal separator above a row is made visible when that row gets its first item. Each
 * item copies the click listener when it is created, so setOnClickListener must come before the
 * first setContentData to reach every item.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

import java.util.List;

/**
 * 描述：数据展示模块。用来显示九个板块数据
 */
public class PlateContentLayout extends LinearLayout {
    /**
     * Slot i holds the item for list index i; with nine fixed slots, the list passed to
     * setContentData may have at most nine entries.
     */
    private PlateContentItem[] contentItems;

    LinearLayout contentLl01;
    LinearLayout contentLl02;
    LinearLayout contentLl03;

    /**
     * Switched to visible when the second or third row receives its first item.
     */
    View separatorHorizView_01;
    View separatorHorizView_02;

    private OnClickListener onClickListener;


    public PlateContentLayout(Context context) {
        this(context, null);
    }

    public PlateContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this as parent, so the rows become children of this layout and
        // findViewById on the result finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.quote_plate_content_custom, this);
        contentLl01 = (LinearLayout) view.findViewById(R.id.ll_content_01);
        contentLl02 = (LinearLayout) view.findViewById(R.id.ll_content_02);
        contentLl03 = (LinearLayout) view.findViewById(R.id.ll_content_03);

        separatorHorizView_01 = (View) view.findViewById(R.id.separator_horiz_01);
        separatorHorizView_02 = (View) view.findViewById(R.id.separator_horiz_02);

        init();
    }

    private LinearLayout.LayoutParams lpSeparator;
    private LinearLayout.LayoutParams lpItem;

    private void init() {
        contentItems = new PlateContentItem[9];
        // One pixel wide and as tall as the row, inset by 8dp at top and bottom so the line stops
        // short of the row edges.
        lpSeparator = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        lpSeparator.setMargins(0, DensityUtil.convertDpToPx(getContext(), 8),
                0, DensityUtil.convertDpToPx(getContext(), 8));
        // Zero width with weight 1 splits each row's width equally, so three items each take a
        // third.
        lpItem = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpItem.weight = 1;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only stored: items already created keep the listener they were given at creation.
        this.onClickListener = listener;
    }

    public void setContentData(List<PlateRankBean> childs) {
        // With fewer than nine entries, all three rows are emptied, separators included. Their
        // items then fail the indexOfChild check below and are added again.
        if (childs.size() < 9) {
            contentLl01.removeAllViews();
            contentLl02.removeAllViews();
            contentLl03.removeAllViews();
        }

        // With nine or more entries the rows are left as they are, so items already placed are
        // updated in place and nothing is added again.
        for (int i = 0; i < childs.size(); i++) {
            PlateRankBean child = childs.get(i);
            if (null == contentItems[i]) {
                contentItems[i] = new PlateContentItem(getContext());
                contentItems[i].setOnClickListener(this.onClickListener);
            }
            contentItems[i].setData(child);
            contentItems[i].setLayoutParams(lpItem);

            // Cases 0, 3 and 6 start a row and get no leading separator; the others add one before
            // the item, so a full row reads item, separator, item, separator, item.
            switch (i) {
                case 0:
                    // indexOfChild returns -1 only when the item is not yet in this row, which
                    // keeps repeated calls from adding it twice.
                    if (-1 == contentLl01.indexOfChild(contentItems[i])) {
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 1:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])) {
                        // A new separator is built each time because a view can have only one
                        // parent.
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl01.addView(viewSeparator);
                        contentLl01.addView(contentItems[i]);
                    }
                    break;
                case 2:
                    if (-1 == contentLl01.indexOfChild(contentItems[i])) {
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl01.addView(viewSeparator);
                        contentLl01.addView(contentItems[i]);
                    }
                    break;

                case 3:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        // Shows the line between the first and second rows once the second row is
                        // filled.
                        separatorHorizView_01.setVisibility(View.VISIBLE);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 4:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl02.addView(viewSeparator);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;
                case 5:
                    if (-1 == contentLl02.indexOfChild(contentItems[i])) {
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl02.addView(viewSeparator);
                        contentLl02.addView(contentItems[i]);
                    }
                    break;

                case 6:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        separatorHorizView_02.setVisibility(View.VISIBLE);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 7:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl03.addView(viewSeparator);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
                case 8:
                    if (-1 == contentLl03.indexOfChild(contentItems[i])) {
                        View viewSeparator = new View(getContext());
                        viewSeparator.setLayoutParams(lpSeparator);
                        viewSeparator.setBackgroundResource(R.color.quote_plate_separator_bg);
                        contentLl03.addView(viewSeparator);
                        contentLl03.addView(contentItems[i]);
                    }
                    break;
            }
        }
    }
}
