/*
 * RecyclerView decoration that, once setNoMoreData(true) is called, reserves footHeight pixels
 * below the last adapter item and draws noMoreText centred in that space. getItemOffsets adds the
 * gap, and onDraw paints into it only when the last attached child is the adapter's final item, so
 * the text appears only after scrolling to the end.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.utils.DensityUtil;

/**
 * 专门用于 RecyclerView 在无更多数据的时候，在其底部绘制自定义的文字
 */
public class NoMoreFooterDecoration extends RecyclerView.ItemDecoration {

    //是否已无更多数据
    private boolean noMoreData = false;
    private String noMoreText = "没有更多";

    private int footHeight = 100;
    private int textHeight = 10;
    private Paint mPaint;

    public NoMoreFooterDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setTextSize(DensityUtil.convertDpToPx(context, 14));

        Rect rect = new Rect();
        mPaint.getTextBounds(noMoreText, 0, noMoreText.length(), rect);
        // textHeight is measured once here for the default text, and setNoMoreText does not
        // measure it again.
        textHeight = rect.height();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setNoMoreText(String noMoreText) {
        if(!TextUtils.isEmpty(noMoreText))
            this.noMoreText = noMoreText;
    }

    public void setFootHeight(int footHeight) {
        if(footHeight>0)
            this.footHeight = footHeight;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            // With 10 items, only position 9 gets a bottom offset of footHeight, which is 100 px
            // by default.
            if (parent.getAdapter().getItemCount() - 1 == position && noMoreData) {
                rect.bottom = footHeight;
            } else {
                super.getItemOffsets(rect, view, parent, state);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() != null && noMoreData) {
            View view = parent.getChildAt(parent.getChildCount() - 1);
            if (view != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                // The baseline y is the child's bottom plus half of both heights: a bottom of 500,
                // footHeight 100 and textHeight 30 give 500 + 50 + 15 = 565, in integer pixels.
                c.drawText(noMoreText, c.getWidth() / 2, view.getBottom() + footHeight / 2 + textHeight / 2, mPaint);
            }
        }
    }
}
