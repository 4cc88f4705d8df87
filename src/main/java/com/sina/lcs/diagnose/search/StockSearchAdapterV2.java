/*
 * Shows stock search results in a RecyclerView. The adapter keeps its own list, which is replaced,
 * appended to or cleared through methods that each trigger a full refresh. Each row shows the
 * name, the code with the current keyword highlighted and the category text. It also has a
 * diagnose label whose text depends on type and which is shown only for supported categories.
 * Clicks on the row or the label report the bound position to a single OnItemClickListener set by
 * the owner.
 */
package com.sina.lcs.diagnose.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.aquote.utils.SearchUtils;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class StockSearchAdapterV2 extends RecyclerView.Adapter {

    /**
     * The adapter's own list. The constructor and setters add elements into it, so later changes
     * to a caller's list object are not seen here.
     */
    private List<NSearchResultModel> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * 0 selects the "走势预测" label text; any other value selects "点击诊断".
     */
    private int type;


    /**
     * Keyword highlighted inside the code text. Empty until setKeyWords is called.
     */
    private String mKeyWords = "";


    private OnItemClickListener mOnItemClickListener = null;


    public StockSearchAdapterV2(Context context, List<NSearchResultModel> list, int type) {
        if (list != null) {
            mDataList.addAll(list);
        }
        mContext = context;
        this.type = type;
    }

    /**
     * Appends, for example for the next page. Unlike the constructor, this does not check for
     * null, and a null list makes addAll throw NullPointerException.
     */
    public void addDatas(List<NSearchResultModel> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDataList(List<NSearchResultModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * setType and setKeyWords do not notify. They take effect at the next bind, so call them
     * before a data change that triggers a refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_for_stock_search_v2, parent, false);
        return new StockHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A position outside the list leaves the holder unbound.
        if (getDataByPosition(position) != null) {
            if (holder instanceof StockHolder) {
                StockHolder stockHolder = (StockHolder) holder;
                bindHolderListener(stockHolder, position);
                bindHolderData(stockHolder, getDataByPosition(position));
            }
        }
    }

    private void bindHolderListener(StockHolder holder, final int position) {
        if (holder != null && holder.itemView != null) {
            if (position < 0 || position >= mDataList.size()) {
                return;
            }
            if (getDataByPosition(position) == null) {
                return;
            }
            // The listener is read at click time, so setting it after binding still takes effect.
            // The position is captured at bind time, and every data change in this adapter rebinds
            // rows through notifyDataSetChanged.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener == null) {
                    return;
                }
                mOnItemClickListener.onItemClick(position);
            });
            holder.diagnoseTv.setOnClickListener(v -> {
                if (mOnItemClickListener == null) {
                    return;
                }
                mOnItemClickListener.onItemClick(position);
            });

        }
    }

    private void bindHolderData(StockHolder holder, NSearchResultModel model) {
        if (holder != null && model != null) {
            if (TextUtils.isEmpty(model.getName())) {
                holder.nameTv.setText("--");
            } else {
                holder.nameTv.setText(model.getName());
            }
            if (TextUtils.isEmpty(model.getCode())) {
                holder.codeTv.setText("--");
            } else {
                // The code, the current keyword and the highlight colour are passed to
                // SearchUtils, which sets the text on codeTv.
                SearchUtils.setSpecifiedText(holder.codeTv, model.getCode(), mKeyWords, "#458BC5");

            }

            if (!TextUtils.isEmpty(model.getType_text())) {
                holder.categoryTv.setText(model.getType_text());
            } else {
                holder.categoryTv.setText("--");
            }

            // The label text is set on every bind, even when the next step hides the label.
            holder.diagnoseTv.setText(type == 0 ? "走势预测" : "点击诊断");
            // Visibility is set in both branches because a recycled holder keeps whatever
            // visibility the previous row left on it.
            if (isDiagnoseSupported(model.getType_text())) {
                holder.diagnoseTv.setVisibility(View.VISIBLE);
            } else {
                holder.diagnoseTv.setVisibility(View.GONE);
            }
            holder.categoryTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns null instead of throwing for out-of-range positions. For example, position 5 with 5
     * items, or -1, gives null.
     */
    public NSearchResultModel getDataByPosition(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class StockHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView codeTv;
        public TextView categoryTv;
        public TextView diagnoseTv;

        public StockHolder(View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            diagnoseTv = itemView.findViewById(R.id.tv_diagnose);
            categoryTv = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * Matches exactly the three category texts 沪A, 深A and 科创. A null or empty value returns false.
     */
    public static boolean isDiagnoseSupported(String stockType) {
        if (TextUtils.isEmpty(stockType)) {
            return false;
        }
        return stockType.equals("沪A") || stockType.equals("深A") || stockType.equals("科创");
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Passing null stops click reporting, since both click handlers check for null on every click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

    }

}
