/*
 * A RecyclerView holder for a stacked card deck that restyles the cards beneath the one being
 * dragged. onChildDraw turns drag distance into a progress ratio, passes each lower card to
 * onDrawChild to scale, shift and re-background it toward the next slot up, then tilts the dragged
 * card by its horizontal offset.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeViewHolder extends RecyclerView.ViewHolder{

    public SwipeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 滑动过程中回调
     */
    public void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder swipedHolder, float dx, float dy, float swipeThreshold, CardConfig cardConfig, int rotateDegree) {
        // Progress is drag distance over the threshold, capped at 1; for example dx=30, dy=40,
        // threshold=100 gives 50/100 = 0.5.
        float ratio = (float) (Math.sqrt(dx * dx + dy * dy) / swipeThreshold);
        if (ratio > 1) {
            ratio = 1;
        }
        int childNum = recyclerView.getChildCount();
        // deal with cardItemView
        for (int i = 0; i < childNum - 1; i++) {
            // The last child is skipped, so every card passed here has a level of 1 or more.
            View cardItemView = recyclerView.getChildAt(i);
            onDrawChild(cardConfig, cardItemView, dx, ratio, i, childNum);
        }
        // rotate dragView
        swipedHolder.itemView.setRotation(dx / (recyclerView.getWidth()>>1) * rotateDegree);
    }

    /**
     * Level counts down from the last child, which is level 0. The scale is 1 - scale*level +
     * scale*ratio; for scale 0.1, level 2 and ratio 0.5 it is 0.85, partway to level 1's 0.9.
     */
    public void onDrawChild(CardConfig cardConfig, View cardItemView, float dx, float ratio, int index, int childNum) {
        int level = childNum - index - 1;
        if (level < cardConfig.maxShowCount) {
            cardItemView.setScaleX(1 - cardConfig.scale * level + cardConfig.scale * ratio);
            cardItemView.setScaleY(1 - cardConfig.scale * level + cardConfig.scale * ratio);
            cardItemView.setTranslationY(cardConfig.transY * level - cardConfig.transY * ratio);

            if (cardConfig.cardBGResIds != null  && cardConfig.cardBGResIds.length > 0) {//hardcode设置背景
                int bgPosition;
                if (dx == 0) {
                    // Once the drag has moved horizontally, a card takes the background of the
                    // slot above it, so cardBGResIds must have an entry for every shown level.
                    bgPosition = level;
                } else {
                    if (level >= 1) {
                        bgPosition = level - 1;
                    } else {
                        bgPosition = 0;
                    }
                }

                cardItemView.setBackgroundResource(cardConfig.cardBGResIds[bgPosition]);
            }
        } else {
            // Cards deeper than maxShowCount are hidden by scaling them to zero.
            cardItemView.setScaleX(0);
            cardItemView.setScaleY(0);
        }
    }

    public void onSwiped(int index) {
    }

    public void reset() {
    }
}
