/*
 * Shows search results as rows with a name, a highlighted code, a category and an add/added
 * toggle. The rows come from an internal list that setDataList replaces and addData appends to,
 * each followed by a full notify. setKeyWords sets the text highlighted in the code and takes
 * effect on the next bind. Row taps pass the position to the OnItemClickListener. Tapping add
 * flips the row to added locally, then hands the option flag, id, name, position and a mapped
 * market number to the StockAddingListener.
 */
package com.sina.lcs.aquote.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.fragment.SearchStockFragment;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.aquote.utils.SearchUtils;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared with a raw holder type, so onBindViewHolder checks for StockHolder before casting.
 */
public class SearchStockAdapter extends RecyclerView.Adapter {

    public final String TAG = "SearchStockAdapter";

    private SearchStockActivity mActivity;

    /**
     * Owned by the adapter: setDataList and addData copy into it rather than keeping the caller's
     * list.
     */
    private List<NSearchResultModel> mDataList = new ArrayList<>();
    private String mKeyWords = "";
    private OnItemClickListener mOnItemClickListener = null;
    private StockAddingListener mStockAddingListener;

    /**
     * 搜索结果的股票
     */
    public SearchStockAdapter(SearchStockActivity activity, SearchStockFragment fragment, RecyclerView recyclerView) {
        // Only the activity is kept, used as the context for inflating rows.
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.lcs_quotation_search_stock_list_item_v2, parent, false);
        return new StockHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the list return without binding.
        if (getDataByPosition(position) == null) {
            return;
        }
        if (holder instanceof StockHolder) {
            StockHolder stockHolder = (StockHolder) holder;
            bindHolderListener(stockHolder, position);
            bindHolderData(stockHolder, getDataByPosition(position));
        }
    }


    /**
     * 绑定监听
     */
    private void bindHolderListener(StockHolder holder, final int position) {
        if (holder == null || holder.itemView == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        final NSearchResultModel data = getDataByPosition(position);
        if (data == null) {
            return;
        }
        // mOnItemClickListener is called without a null check, so setOnItemClickListener must be
        // called before rows can be tapped.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(position));
        // Without a StockAddingListener the add button does nothing. With one, the view switches
        // to added before checkAdding is called, whatever the listener does next.
        holder.addTv.setOnClickListener(view -> {
            if (mStockAddingListener != null) {
                holder.addTv.setVisibility(View.GONE);
                holder.addedTv.setVisibility(View.VISIBLE);
                int map_type;
                // Map type codes become listener numbers: "11" gives 1, "31" gives 2, "41" gives
                // 3. Any other value, null included, falls back to 1.
                if ("11".equals(data.getMap_type())) {
                    map_type = 1;
                } else if ("31".equals(data.getMap_type())) {
                    map_type = 2;
                } else if ("41".equals(data.getMap_type())) {
                    map_type = 3;
                } else {
                    map_type = 1;
                }
                // isOption is true only when getIs_option equals 1; the id fills the stockExchange
                // parameter and the name fills stockTypeName.
                mStockAddingListener.checkAdding(data.getIs_option() == 1, data.getId(), data.getName(), position, map_type);
            }
        });

    }


    /**
     * 绑定数据和样式
     */
    private void bindHolderData(StockHolder holder, NSearchResultModel model) {
        if (holder == null || model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getName())) {
            holder.nameTv.setText("--");
        } else {
            holder.nameTv.setText(model.getName());
        }

        // An empty id shows "--", but a non-empty id displays getCode rather than the id, with the
        // keyword parts coloured #458BC5.
        if (TextUtils.isEmpty(model.getId())) {
            holder.codeTv.setText("--");
        } else {
            SearchUtils.setSpecifiedText(holder.codeTv, model.getCode(), mKeyWords, "#458BC5");
        }

        // Only rows of type "symbol" get the add/added pair, and rows already marked optional show
        // added. Every other type hides both.
        if ("symbol".equals(model.getType())) {
            if (model.getIs_option() == 1) {
                holder.addTv.setVisibility(View.GONE);
                holder.addedTv.setVisibility(View.VISIBLE);
            } else {
                holder.addTv.setVisibility(View.VISIBLE);
                holder.addedTv.setVisibility(View.GONE);
            }
        } else {
            holder.addTv.setVisibility(View.GONE);
            holder.addedTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getType_text())) {
            holder.categoryTv.setText(model.getType_text());
        } else {
            holder.categoryTv.setText("--");
        }
        boolean hasOnlyPlus = "41".equals(model.getMap_type()) && model.getMap_type().startsWith(".") && !".dji".equals(model.getId()) && !".inx".equals(model.getId()) && !".ixic".equals(model.getId());
        if (hasOnlyPlus) {
            holder.addTv.setVisibility(View.GONE);
        }
        holder.categoryTv.setVisibility(View.VISIBLE);
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, used by both bind helpers.
     */
    public NSearchResultModel getDataByPosition(int position) {
        if (position >= 0 && position < mDataList.size())
            return mDataList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Copies the given list after clearing; a null argument would throw from addAll.
     */
    public void setDataList(List<NSearchResultModel> mData) {
        mDataList.clear();
        mDataList.addAll(mData);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current results, e.g. for a further page, and redraws every row.
     */
    public void addData(List<NSearchResultModel> mData) {
        mDataList.addAll(mData);
        notifyDataSetChanged();
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    /**
     * Does not notify, so the new highlight appears only on rows bound afterwards.
     */
    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setStockAddingListener(StockAddingListener stockAddingListener) {
        mStockAddingListener = stockAddingListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface StockAddingListener {
        /**
         * The positional parameters arrive as is-option, id, name, row position and mapped market
         * number, in that order, as passed from bindHolderListener.
         */
        void checkAdding(boolean isOption, String stockExchange, String stockTypeName, int pos, int map_type);
    }

    public class StockHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView codeTv;
        public TextView addTv;
        public TextView addedTv;
        public TextView categoryTv;

        public StockHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            codeTv = itemView.findViewById(R.id.tv_code);
            addTv = itemView.findViewById(R.id.add_or_not);
            addedTv = itemView.findViewById(R.id.add_or_add);
            categoryTv = itemView.findViewById(R.id.tv_category);
        }
    }
}
