/*
 * Lays out a RecyclerView as a stack of cards. Each pass scraps the attached views and then adds
 * at most maxShowCount items, starting from the deepest. The item at position 0 is added last, so
 * it is drawn on top. Every card is centered, then shrunk and shifted in proportion to its index
 * and given a background from the config. The optional listener hears about each card and then
 * once when the pass ends.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: <OverlayCardLayoutManager><br>
 *
 */
public class OverlayCardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The config is read on every layout pass, so changes to its fields take effect on the next
     * pass.
     */
    private CardConfig cardConfig;

    public void setOnLayoutChildrenListener(OnLayoutChildrenListener onLayoutChildrenListener) {
        this.onLayoutChildrenListener = onLayoutChildrenListener;
    }

    private OnLayoutChildrenListener onLayoutChildrenListener;

    public OverlayCardLayoutManager(CardConfig cardConfig) {
        this.cardConfig = cardConfig;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //执行布局的时候，先将所有的视图 Detach
        detachAndScrapAttachedViews(recycler);


        // With no positive layer count nothing is shown; the views have already been scrapped
        // above.
        if (cardConfig.maxShowCount <= 0){
            return;
        }

        int itemCount = getItemCount();

        //实际显示的层数不超过item数量和最大堆叠层数
        int minIndex = Math.min(itemCount, cardConfig.maxShowCount);
        if (minIndex >= cardConfig.maxShowCount) minIndex = cardConfig.maxShowCount;
        // addView appends, and a view added later is drawn above earlier ones. Counting down
        // therefore puts index 0 on top.
        for (int index = minIndex - 1; index >= 0; index--) { // 从底层开始加载

            View view = recycler.getViewForPosition(index); // 初始化一个View
            addView(view);
            measureChildWithMargins(view, 0, 0); // 将view测量出来

            int width = getWidth();
            int height = getHeight();

            //宽高可能为 0 ，此时以子View的尺寸为准
            if (width == 0) width = getDecoratedMeasuredWidth(view);
            // When the manager has no height yet, room is added for each layer's shift. Example: a
            // card 200 tall with 3 layers and a transY of 20 gives a height of 240, so the card's
            // top sits at 20.
            if (height == 0)
                height = (int) (getDecoratedMeasuredHeight(view) + (minIndex - 1) * Math.abs(cardConfig.transY));

            //计算剩余空间，layout 布局的时候使用
            int widthSpace = width - getDecoratedMeasuredWidth(view);
            int heightSpace = height - getDecoratedMeasuredHeight(view);

            //加载子View具体的位置坐标
            final int l = widthSpace >> 1;
            final int t = heightSpace >> 1;
            final int r = widthSpace / 2 + getDecoratedMeasuredWidth(view);
            final int b = heightSpace / 2 + getDecoratedMeasuredHeight(view);

            layoutDecoratedWithMargins(view, l, t, r, b); // 将View layout 出来


            //对子View进行缩放
            float scale = 1 - index * cardConfig.scale ;
            view.setScaleX(scale);
            view.setScaleY(scale);

            // Index 0 stays in place; each deeper card moves by index times transY, downward when
            // transY is positive.
            view.setTranslationY(index * cardConfig.transY);

            if (cardConfig.cardBGResIds != null && cardConfig.cardBGResIds.length > 0){
                int w = index;
                // An index past the end of the array reuses the last resource. Example: with 2
                // resources, the card at index 3 uses entry 1.
                if (index >= cardConfig.cardBGResIds.length){
                    w = cardConfig.cardBGResIds.length - 1;
                }
                view.setBackgroundResource(cardConfig.cardBGResIds[w]);
            }


            // Runs after scale, translation and background are set, so the listener can override
            // any of them.
            if (onLayoutChildrenListener != null) {
                onLayoutChildrenListener.onLayoutChild(view, index);
            }
        }

        if (onLayoutChildrenListener != null) {
            onLayoutChildrenListener.layoutChildrenFinish(recycler, state);
        }
    }


    //布局加载完成的回调接口
    public interface OnLayoutChildrenListener {
        void onLayoutChild(View view, int index);//每一个 view 加载布局后回调
        void layoutChildrenFinish(RecyclerView.Recycler recycler, RecyclerView.State state);//所有 view 加载布局完成后回调
    }
}
