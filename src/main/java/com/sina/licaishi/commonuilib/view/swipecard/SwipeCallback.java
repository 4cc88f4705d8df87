/*
 * Connects ItemTouchHelper to the card stack. Only the card at adapter position 0 may be swiped
 * left or right. A swipe removes that card's entry from the shared data list and refreshes the
 * whole adapter. While a card moves, onChildDraw hands the offsets, a threshold distance of 30% of
 * the RecyclerView width, the config and the rotation limit to SwipeViewHolder so that it can
 * restyle itself. The default drawing still runs afterwards.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    private RecyclerView.Adapter adapter;
    //布局管理器支持滑动的最大角度
    public static final int MAX_ROTATION = 20;
    /**
     * Must be the same list object the adapter reads, because onSwiped removes from it and then
     * only calls notifyDataSetChanged.
     */
    private ArrayList dataList;
    private CardConfig cardConfig;

    public SwipeCallback(CardConfig cardConfig, RecyclerView.Adapter adapter, ArrayList dataList) {
        super(cardConfig.dragDirs, cardConfig.swipeDirs );
        this.adapter = adapter;
        this.dataList = dataList;
        this.cardConfig = cardConfig;
    }

    /**
     * 当前只支持滑动 position=0 以保持其他页面不可交互
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        //只有第一个可以左右滑动
        int flags = 0;
        // Every other position, including the -1 of an unbound holder, gets no flags and cannot
        // move. Drag also gets left and right, but onMove refuses every move.
        if (position==0) {// 可以移动
            flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        return makeMovementFlags(flags, flags);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The holder argument is ignored, which lets onChildDraw and SwipeCardRecycleView call
        // this method with null.
        return 0.3f; // 默认 0.5f
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return defaultValue;//默认值
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return defaultValue;//默认值
    }

    /**
     * 不支持拖动换位
     * @param recyclerView
     * @param source
     * @param target
     * @return 始终返回 false
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof SwipeViewHolder) {
            //还原移动过程中的view状态
            ((SwipeViewHolder)viewHolder).reset();
        }
        int position = viewHolder.getAdapterPosition();
        // Guards against a holder that is no longer bound, which reports -1, and against a list
        // that has already shrunk.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);//移除已划走的数据
            adapter.notifyDataSetChanged();
            if (viewHolder instanceof SwipeViewHolder) {
                ((SwipeViewHolder)viewHolder).onSwiped(direction);
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (viewHolder instanceof SwipeViewHolder) {
            ((SwipeViewHolder)viewHolder).onChildDraw(recyclerView, viewHolder, dX, dY, recyclerView.getWidth() * getSwipeThreshold(null), cardConfig, MAX_ROTATION);
        }
        // The default implementation applies the dX and dY translation to the item.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive); // 必须调用一次父类，不然无法滑动

    }
}
