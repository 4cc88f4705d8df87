/*
 * Shows one stock row per index from two parallel lists, taking the name and code from the symbol
 * list and the rise rate from the hold list at the same index. The row count is that of the
 * shorter list. Tapping a row reports a click event and opens the stock detail screen for its
 * code, and SevenDeco adds a fixed gap above each row.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.SymbolsModel;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.util.DensityUtil;

import java.util.List;

public class SevenAdapter extends RecyclerView.Adapter<SevenAdapter.SevenViewHolder> {

    public Context context;
    public List<SymbolsModel> model;
    public List<MAccountData.HoldInfoBean> hold;

    public SevenAdapter(List<SymbolsModel> model, List<MAccountData.HoldInfoBean> hold, Context context) {
        this.hold = hold;
        this.model = model;
        this.context = context;
    }

    @Override
    public SevenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.seven_stock_item, parent, false);
        return new SevenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SevenViewHolder holder, int position) {
        // Both lists are read at the same position, which stays in range because getItemCount is
        // bounded by the shorter list.
        setDrift(holder, model.get(position), hold.get(position));
    }




    //设置个股名称和涨跌，点击跳转个股详情
    private void setDrift(SevenViewHolder holder, final SymbolsModel symbolsModel, MAccountData.HoldInfoBean bean) {
        // The name and the hold entry's rise rate are handed together to StockUtils to fill the
        // row's text view.
        double drift = bean.getRiseRate();
        StockUtils.setStockTextView(holder.tv_stock,symbolsModel.name,drift);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The event is reported with the symbol code and name before the detail screen for
                // that code is opened.
                LcsReporter.report(new LcsEventClick()
                        .eventName("首页_快讯_个股")
                        .symbo(symbolsModel.code)
                        .stockName(symbolsModel.name)
                );
                StockDetailNavHelper.startStockDetailActivity(context, symbolsModel.code);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Replaces both list references and redraws every row; either list may be null, which yields
     * zero rows.
     */
    public void refresh(List<SymbolsModel> modelList, List<MAccountData.HoldInfoBean> holdList) {
        this.hold = holdList;
        this.model = modelList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Works out to the smaller of the two sizes: 7 symbols and 5 hold entries give 5 rows, and
        // a null list gives 0.
        if (hold == null || model == null) {
            return 0;
        } else if (hold.size() > model.size()) {
            return model.size();
        } else if (hold.size() < model.size()) {
            return hold.size();
        } else {
            return hold.size();
        }
    }

    class SevenViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_stock;

        public SevenViewHolder(View view) {
            super(view);
            tv_stock = (TextView) view.findViewById(R.id.tv_stock);
        }
    }

    /**
     * Puts a 5 dp gap, converted to pixels for the view's density, above every item.
     */
    public static class SevenDeco extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            parent.getChildAdapterPosition(view);
            outRect.top=(int) DensityUtil.convertDpToPixels(view.getContext(),5f);
        }
    }


}
