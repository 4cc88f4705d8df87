// Stand-in for the swipe-menu RecyclerView library (renamed into com.android.uilib.listview.swipeRecyclerView),
// which no registry serves: only what the app calls.
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a SwipeMenuRecyclerView: subclasses make each row's own view and holder; when the
 * list has a menu creator, the row is put in a horizontally scrolling frame with the menu's
 * buttons to its right, which a swipe shows and a release snaps open or shut.
 */
public abstract class SwipeMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SwipeMenuRecyclerView recyclerView;

    public SwipeMenuRecyclerViewAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /** The row's own view. */
    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    /** The holder for a row; the view given is the row as the list shows it (with its menu). */
    public abstract RecyclerView.ViewHolder onCreateWrapViewHolder(View realContentView, int viewType);

    public abstract void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = onCreateItemView(parent, viewType);
        SwipeMenuCreator creator = recyclerView.getMenuCreator();
        if (creator == null) {
            return onCreateWrapViewHolder(content, viewType);
        }
        SwipeMenu menu = new SwipeMenu();
        creator.create(menu);
        return onCreateWrapViewHolder(wrap(parent, content, menu), viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof HorizontalScrollView) {
            holder.itemView.scrollTo(0, 0);
        }
        onBindWrapViewHolder(holder, position);
    }

    private View wrap(ViewGroup parent, View content, final SwipeMenu menu) {
        final HorizontalScrollView frame = new HorizontalScrollView(context);
        frame.setHorizontalScrollBarEnabled(false);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        int height = contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height;
        row.addView(content, new LinearLayout.LayoutParams(width, height));
        int menuWidth = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getBackgroundColorRes() != 0) {
                button.setBackgroundColor(ContextCompat.getColor(context, item.getBackgroundColorRes()));
            }
            final int menuPosition = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuRecyclerView.OnMenuItemClickListener listener = recyclerView.getMenuItemClickListener();
                    RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(frame);
                    frame.smoothScrollTo(0, 0);
                    if (listener != null && holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onMenuItemClick(holder.getAdapterPosition(), menu, menuPosition);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        frame.addView(row);
        final int openWidth = menuWidth;
        frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    frame.smoothScrollTo(frame.getScrollX() > openWidth / 2 ? openWidth : 0, 0);
                    return true;
                }
                return false;
            }
        });
        return frame;
    }
}
