/*
 * Shows a list of stocks inside a single outer list row, with a link that opens the full ranking
 * screen. The constructor inflates the row, wires a vertical LinearLayoutManager and a
 * StrongStockAdapter to the inner RecyclerView, and sets the click handler. After that, each
 * onBind call only swaps the adapter's data, so the inner list and its adapter are built once per
 * holder and reused.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.quote.StockRankActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StrongStockAdapter;
import com.sina.lcs.quotation.model.NStockModel;

import java.util.List;

public class StrongStockVH extends RecyclerView.ViewHolder {
    StrongStockAdapter adapter;
    RecyclerView recyclerView;

    public StrongStockVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_layout_strong_stock, parent, false));
        recyclerView = itemView.findViewById(R.id.recycler_view);


        // The adapter gets the five_strong_page mode constant, and its options are switched off
        // before it is attached, so the inner list starts in that configuration.
        adapter = new StrongStockAdapter(StrongStockAdapter.five_strong_page);
        adapter.setOptionEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        itemView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is reported before the ranking activity starts.
                LcsReporter.report(new LcsEventClick().eventName("行情_五日强势股_查看更多"));
                itemView.getContext().startActivity(new Intent(itemView.getContext(), StockRankActivity.class));
            }
        });
    }

    /**
     * Passes the list straight to the adapter; how it handles null or empty input is left to the
     * adapter.
     */
    public void onBind(List<NStockModel> list) {
        adapter.setDataList(list);
    }
}
