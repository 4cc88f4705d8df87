/*
 * A RecyclerView adapter that lays out optional header rows, one content row per element of the
 * given list, and optional bottom rows, in that order. getItemViewType, getItemCount, isHeaderView
 * and isBottomView all use mHeaderCount and mBottomCount to map a position to its section.
 * onBindViewHolder subtracts the header count to index the list. Both counts start at zero, so
 * while they stay zero every position is a content row. Each content row gets a fixed title and a
 * three-column vertical grid layout manager for its nested list.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

import java.util.ArrayList;

public class IndexRecycleAdapter extends RecyclerView.Adapter {

    //区分不同item的type
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_CONTENT_TITLE = 3;

    /**
     * Only the size of this raw list is used to count rows, and get is called during bind;
     * getContentItemCount treats null as an empty list.
     */
    private ArrayList itemData;

    private LayoutInflater inflater;

    /**
     * Positions 0 to mHeaderCount - 1 are headers, and onBindViewHolder subtracts this offset to
     * find the list index.
     */
    private int mHeaderCount = 0;//头部View个数
    private int mBottomCount = 0;//底部View个数

    private Context mContext =null;

    /**
     * The data may be null, but a null context throws a RuntimeException.
     */
    public IndexRecycleAdapter(Context context, ArrayList data) {
        this.mContext = context;
        this.itemData=data;
        if (null == context) {
            throw new RuntimeException("context can not be empty");
        }

        // This single inflater, taken from the constructor's context, inflates every row.
        inflater = LayoutInflater.from(context);
    }

    //根据视图类型创建不同的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and bottom types inflate the same header layout into a HeaderViewHolder; only the
        // content type uses RecycleHolder.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return  new RecycleHolder (inflater.inflate(R.layout.quote_index_recycle_item_layout, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        }

        return null;
    }


    /**
     * 具体布局控件绑定
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Only content rows are bound, so header and bottom rows stay exactly as inflated.
        if (viewHolder instanceof RecycleHolder) {
            // Converts the adapter position to a list index; with one header, position 3 becomes
            // index 2.
            int pos = position - mHeaderCount;
            // The element is not used, but the call still throws IndexOutOfBoundsException if pos
            // lies outside the list.
            itemData.get(pos);
            ((RecycleHolder)viewHolder).tvTitle .setText("国内指数");
            ((RecycleHolder)viewHolder).llTitleContainer.setOnClickListener(v -> {

            });
            // A new three-span grid manager is built on every bind and replaces the one the nested
            // list had before.
            GridLayoutManager    manager = new GridLayoutManager(mContext,3);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            ((RecycleHolder)viewHolder).rvItem.setLayoutManager(manager);
        }
    }

    public boolean isEmpty() {
        // True for a null list or an empty one.
        return itemData == null || itemData.isEmpty() || itemData.size() == 0;
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Bottom rows begin after the headers and content; with 1 header and 4 items, position 5
        // and later are bottom rows.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    //返回View的类型
    public int getItemViewType(int position) {

        // Computed once so both branches compare against the same count.
        int contentItemCount = getContentItemCount();
        // header
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;

            // bottom
        } else if (mBottomCount != 0 && (position >= (mHeaderCount +
                contentItemCount))) {
            return ITEM_TYPE_BOTTOM;

            // real view
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * 列表Item个数
     */
    @Override
    public int getItemCount() {
        // For example, 0 headers, 5 items and 0 bottoms give 5 rows.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    public int getContentItemCount() {
        return itemData == null ? 0 : itemData.size();
    }


    /**
     * HeaderHolder视图容器
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout moreLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Bottom视图容器
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View bottomView) {
            super(bottomView);

        }
    }


    /**
     * 内容视图容器
     */
    class RecycleHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RecyclerView rvItem;
        LinearLayout llTitleContainer;


        /**
         * Views are found by id once here, so each bind reuses the references instead of searching
         * the tree again.
         */
        public RecycleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rvItem = (RecyclerView) itemView.findViewById(R.id.rvItem);
            llTitleContainer = (LinearLayout) itemView.findViewById(R.id.rv_item_title);
            // Setting a listener, even an empty one, makes the whole row view clickable.
            itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

               }
           });
        }

    }


}
