/*
 * Shows a short, rotating list of stock wave texts inside a handicap row, and turns a tap on any
 * line into a report plus navigation. An ItemFlipper drives a RecyclerView whose rows are plain
 * single-line TextViews. Its bind, create and size callbacks all read the shared stockWaveBeans
 * field, so setStockWaveBeans is the only way new data reaches the rows. The host supplies stock
 * identity and routing flags through HSBriefHandicapViewHolderListener, which the click handler
 * queries at tap time. The owner should call onDestroy so the flipper stops.
 */
package com.sina.lcs.aquote.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.util.ItemFlipper;

import java.util.List;

public class HSBriefHandicapViewHolder extends BaseHandicapViewHolder {

    private ImageView ivAnalyse;
    private RecyclerView rvFlipper;
    private List<DayKSignalModel.StockWaveBean> stockWaveBeans;
    private ItemFlipper itemFlipper;
    /**
     * Read when each row is created in onCreateViewHolder, not when the flipper is built; it is
     * assigned at the end of the constructor.
     */
    private View.OnClickListener turnToAiScoreActivityListener = null;

    public HSBriefHandicapViewHolder(ViewGroup parent, HSBriefHandicapViewHolderListener listener) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hs_brief_handicap, parent, false), listener);
    }

    public HSBriefHandicapViewHolder(View view, HSBriefHandicapViewHolderListener listener) {
        super(view);

        ivAnalyse = view.findViewById(R.id.iv_analyse);
        rvFlipper = view.findViewById(R.id.rv_flipper);
        rvFlipper.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Touch events are never consumed by the flipper list
        rvFlipper.setOnTouchListener((v, event) -> false);
        itemFlipper = new ItemFlipper(rvFlipper) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Guards binding while the list is null or empty, which is also when getDataSize
                // reports zero rows.
                if (stockWaveBeans == null || stockWaveBeans.isEmpty()) {
                    return;
                }
                TextView tvInfo = (TextView) holder.itemView;
                tvInfo.setText(stockWaveBeans.get(position).getApp_article());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tvInfo = new TextView(view.getContext());
                tvInfo.setOnClickListener(turnToAiScoreActivityListener);
                tvInfo.setTextSize(12);
                tvInfo.setTextColor(Color.WHITE);

                // Row height is 15dp converted to pixels: at density 2.0 that is 30px, and the int
                // cast drops any fraction.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (15 * view.getResources().getDisplayMetrics().density));
                params.gravity = Gravity.RIGHT;
                tvInfo.setLayoutParams(params);
                tvInfo.setSingleLine(true);
                tvInfo.setMaxLines(1);
                tvInfo.setGravity(Gravity.RIGHT);

                return new RecyclerView.ViewHolder(tvInfo) {
                };
            }

            @Override
            public int getDataSize() {
                return stockWaveBeans == null ? 0 : stockWaveBeans.size();
            }
        };

        // isIndex is checked before hasAiScore, so an index opens the AI trend screen even if it
        // also has a score. Other stocks open a web page keyed by their symbol, or show a toast
        // when there is no score.
        turnToAiScoreActivityListener = v -> {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_诊股近期市场表现").stockName(listener.getStockName()).symbo(listener.getStockSymbol()));
            if (listener.isIndex()) {
                QuotationHelper.getInstance().getNavigator().turnToAIandTrendNewActivity(listener.getActivity());
            } else if (listener.hasAiScore()) {
                QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(view.getContext(), "http://quotes.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=" + listener.getStockSymbol(),
                        listener.getStockName());
            } else {
                Toast.makeText(view.getContext(), "该股暂无知了评分", Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void setStockWaveBeans(List<DayKSignalModel.StockWaveBean> stockWaveBeans) {
        this.stockWaveBeans = stockWaveBeans;
        // The flipper is stopped before anything else so it never advances over the old list, and
        // an empty list leaves it stopped.
        itemFlipper.stop();
        if (stockWaveBeans == null || stockWaveBeans.isEmpty()) {
            ivAnalyse.setVisibility(View.GONE);
            rvFlipper.setVisibility(View.GONE);
            return;
        }
        rvFlipper.getAdapter().notifyDataSetChanged();
        // Rotation starts only with two or more items; a single item stays on screen without
        // flipping.
        if (stockWaveBeans.size() > 1) {
            itemFlipper.start();
        }
    }

    public void onDestroy() {
        itemFlipper.stop();
    }

    /**
     * Callbacks the host implements; they are queried at tap time, so they report the stock that
     * is current when the user taps.
     */
    public interface HSBriefHandicapViewHolderListener {
        boolean hasAiScore();

        boolean isIndex();

        Activity getActivity();

        String getStockName();

        String getStockSymbol();
    }

}
