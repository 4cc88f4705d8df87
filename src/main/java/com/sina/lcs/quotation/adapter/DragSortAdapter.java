/*
 * Feeds a ListView with a mutable list of index names, which the user can reorder. Each row shows
 * a display label and an edit icon. Several index codes map to Chinese labels, and the icon is
 * visible only for the five configurable indexes. remove and insert change the list in place and
 * refresh the rows, and getDragableList returns that same list, so the caller reads the new order
 * from it. Tapping an icon reports an analytics event and forwards the index, category and line
 * type to the listener set through setCheckableListener.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;

import java.util.Arrays;
import java.util.List;

public class DragSortAdapter extends BaseAdapter {

    // 可配置的指标
    private String[] VIS_ARR = new String[]{"MA","BOLL","MACD","KDJ","RSI"};

    private Context mContext;
    private List<String> mItems;
    private String categoryId;
    private String currentLineType;
    private boolean isDragMode = true;

    public DragSortAdapter(Context context, List<String> items, String categoryId, String currentLineType) {
        mContext = context;
        // The list is kept by reference, so remove and insert also change the caller's list.
        this.mItems = items;
        this.categoryId = categoryId;
        this.currentLineType = currentLineType;
    }

    public void setDragMode(boolean dragMode) {
        isDragMode = dragMode;
        notifyDataSetChanged();
    }

    /**
     * Removes by index: position must be in 0..size-1, while insert accepts 0..size.
     */
    public void remove(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    public void insert(String indexName, int position) {
        mItems.add(position, indexName);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; getDragAbleList below returns a separate array snapshot.
     */
    public List<String> getDragableList() {
        return mItems;
    }


    public String[] getDragAbleList() {
        return mItems.toArray(new String[mItems.size()]);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes whenever it is moved.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final String indexName = mItems.get(position);
        final DragViewHolder dragViewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_item_index_drag_sort, viewGroup, false);
            dragViewHolder = new DragViewHolder(view);
            view.setTag(dragViewHolder);
        } else {
            dragViewHolder = (DragViewHolder) view.getTag();
        }

        // The click handler is set again on every bind because views are recycled, and it captures
        // this bind's position; a listener must be set through setCheckableListener before any
        // icon is tapped.
        dragViewHolder.ivConfig.setOnClickListener(v -> {
            LcsReporter.report(new LcsEventClick()
                    .eventName("个股详情页_竖屏_k线指标设置")
                    .customParams(currentLineType));
            mListener.onConfigClick(getItem(position), categoryId, currentLineType);
        });

        // 可设置的指标才显示配置按钮
        if (Arrays.asList(VIS_ARR).contains(indexName)) {
            dragViewHolder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows.
            dragViewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (Arrays.asList(VIS_ARR).contains(indexName)) {
            dragViewHolder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            dragViewHolder.ivConfig.setVisibility(View.INVISIBLE);
        }

        // Known codes get a Chinese label, for example "VOLUME" shows 成交量; any other name, such as
        // "MACD", is shown as it is.
        if (TextUtils.equals("VOLUME",indexName))
            dragViewHolder.tvName.setText("成交量");
        else if (TextUtils.equals("CBX",indexName))
            dragViewHolder.tvName.setText("成本线");
        else if (TextUtils.equals("TDX",indexName))
            dragViewHolder.tvName.setText("通道线");
        else if (TextUtils.equals("ZJLX",indexName))
            dragViewHolder.tvName.setText("资金");
        else if (TextUtils.equals("GKPGZ",indexName))
            dragViewHolder.tvName.setText("共振");
        else
            dragViewHolder.tvName.setText(indexName);
        return view;
    }

    /**
     * Holds the row's view lookups so a recycled view does not search for them again.
     */
    static class DragViewHolder {
        TextView tvName;
        ImageView ivConfig;
        LinearLayout llDrag;

        DragViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            ivConfig = view.findViewById(R.id.iv_edit);
            llDrag = view.findViewById(R.id.ll_drag);
        }
    }

    ConfigClickListener mListener;

    public void setCheckableListener(ConfigClickListener listener) {
        this.mListener = listener;
    }

    public interface ConfigClickListener {
        void onConfigClick(String indexName, String categoryId, String currentLineType);
    }
}
