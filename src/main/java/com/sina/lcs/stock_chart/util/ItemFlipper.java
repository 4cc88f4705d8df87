package com.sina.lcs.stock_chart.util;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Auto-scrolling pager that appears to loop forever by reporting Integer.MAX_VALUE items and
 * wrapping positions by the data size.
 */
public abstract class ItemFlipper {

    private int position = 0;
    private Handler handler;
    private Runnable runnable;
    private RecyclerView recyclerView;

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataSize();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public ItemFlipper(RecyclerView recyclerView){
        this.recyclerView = recyclerView;

        //PagerSnapHelper 自带两个功能，1 将每页完整对齐，2 每次只滚到一页
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // A larger value means slower scrolling; 4 ms per pixel makes each page turn
                // clearly visible.
                return 4;
            }
        };

        // Uses the thread's looper, so construct this on a thread that has one, normally the main
        // thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // position only grows and never wraps, since the adapter's item count is
                // effectively unbounded. stop() resets it and the list to 0.
                smoothScroller.setTargetPosition(position++);
                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                // Posts itself again every 4 seconds until stop() removes all callbacks.
                handler.postDelayed(this, 4000);
            }
        };

        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return ItemFlipper.this.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if(getDataSize() == 0){
                    return;
                }
                // Maps the virtual position onto real data, e.g. position 7 with 3 items binds
                // item 1.
                position = position % getDataSize();
                ItemFlipper.this.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return Integer.MAX_VALUE;
            }
        });

    }

    public void start(){
        if(getDataSize() <= 1){
            //仅有1个item,不滚动
            return;
        }
        // Calling start twice without stop queues two loops, which doubles the scroll rate.
        handler.post(runnable);
    }

    public void stop(){
        // Removes every callback on this handler, not only runnable. The list goes back to the
        // first item with the target, so a later start() turns forward from there.
        handler.removeCallbacksAndMessages(null);
        position = 0;
        recyclerView.scrollToPosition(0);
    }
}
