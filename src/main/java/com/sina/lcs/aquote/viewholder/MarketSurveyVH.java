/*
 * Binds a market summary model into one home-list row: a limit-up versus limit-down count pair, a
 * yesterday figure, a net inflow figure, a limit chart, a rise/flat/fall bar, an opening-time hint
 * and two symbol labels. The constructor looks up every child view once and wires the clicks.
 * onBind then fills those views on each bind, colouring signed values red for up, green for down
 * and #333333 for flat or missing. Clicks on the fund-inflow area go to the caller's listenerIn.
 * The yesterday block, the distribution block and the bar are handled by onClick, which logs the
 * click or opens a detail screen.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.aquote.home.YesterdaySurveyActivity;
import com.sina.lcs.aquote.home.view.RiseFallBar;
import com.sina.lcs.aquote.home.view.SimpleUDLimitChart;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.LcsTimeUtils;

/**
 * 首页市场概况ViewHolder
 */
public class MarketSurveyVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Child views are found once in the constructor and reused on every onBind, because a
     * ViewHolder is recycled across positions.
     */
    private TextView tv_limit_up;
    private TextView tv_limit_down;
    private SimpleUDLimitChart chart;
    private TextView tv_pre_ud_limit;
    private TextView tv_net_capital_inflow;
    private TextView tv_update_time;

    private TextView tv_limit_up_stock;
    private TextView tv_inflow_stock;
    /**
     * Bar for the rise, fall and flat counts; tapping it opens the handicap screen.
     */
    private RiseFallBar bar;


    /**
     * The fund-inflow block goes to the caller's listenerIn, while the bar, the distribution block
     * and the yesterday block go to this holder's onClick. The layout must contain every id looked
     * up here, because setOnClickListener is called straight on each lookup result.
     */
    public MarketSurveyVH(View itemView, View.OnClickListener listenerIn, View.OnClickListener listenerOut) {
        super(itemView);
        tv_limit_up = (TextView) itemView.findViewById(R.id.tv_limit_up);
        tv_limit_down = (TextView) itemView.findViewById(R.id.tv_limit_down);
        chart = (SimpleUDLimitChart) itemView.findViewById(R.id.chart);
        tv_pre_ud_limit = (TextView) itemView.findViewById(R.id.tv_pre_ud_limit);
        tv_net_capital_inflow = (TextView) itemView.findViewById(R.id.tv_net_capital_inflow);
        tv_update_time = (TextView) itemView.findViewById(R.id.tv_update_time);
        tv_limit_up_stock = (TextView) itemView.findViewById(R.id.tv_limit_up_stock);
        tv_inflow_stock = (TextView) itemView.findViewById(R.id.tv_inflow_stock);
        bar = (RiseFallBar) itemView.findViewById(R.id.bar);
        bar.setOnClickListener(this);
        itemView.findViewById(R.id.ll_fund_inflow).setOnClickListener(listenerIn);
        itemView.findViewById(R.id.ll_rise_fall_dist).setOnClickListener(this);
        itemView.findViewById(R.id.ll_limit_up_yesterday).setOnClickListener(this);
    }

    /**
     * Inflates item_market_survey with no parent, so the row is not attached here; the
     * RecyclerView attaches it when the holder is used.
     */
    public MarketSurveyVH(Context context, View.OnClickListener listenerIn, View.OnClickListener listenerOut) {
        this(LayoutInflater.from(context).inflate(R.layout.item_market_survey, null), listenerIn, listenerOut);
    }

    /**
     * Shared placeholder for missing values: shows "--" in the same neutral grey used for a zero
     * change.
     */
    private void emptyStatus(TextView tv) {
        tv.setText("--");
        tv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Fills the views from one model snapshot; isOpenMarket only decides whether the 9:30 hint may
     * show. Each text value passes the same guard first: null, empty, or anything containing "--"
     * falls back to the placeholder.
     */
    public void onBind(NHSStockModel.MarketBean marketBean, boolean isOpenMarket) {
        // A null model resets only the four text views and the chart; the bar, the update hint and
        // the symbol labels keep whatever an earlier bind put there.
        if (marketBean == null) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
            emptyStatus(tv_pre_ud_limit);
            emptyStatus(tv_net_capital_inflow);
            chart.setDataList(null);
            return;
        }

        String limit_up_down_compare = marketBean.getLimit_up_down_compare();
        // A value without ':' passes this guard but matches neither branch below, so both views
        // keep their earlier text and colour.
        if (!TextUtils.isEmpty(limit_up_down_compare) && !limit_up_down_compare.contains("--")) {
            if (limit_up_down_compare.contains(":")) {
                // String.split drops trailing empty parts, so "52:" yields one element and takes
                // the placeholder branch, while "52:8" shows 52 in red and 8 in green.
                String[] split = limit_up_down_compare.split(":");
                if (split.length > 1) {
                    tv_limit_up.setText(split[0]);
                    tv_limit_down.setText(split[1]);
                    tv_limit_up.setTextColor(Color.parseColor("#F74143"));
                    tv_limit_down.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    emptyStatus(tv_limit_up);
                    emptyStatus(tv_limit_down);
                }
            }
        } else {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
        }

        String yesterday_limit_down = marketBean.getYesterday_limit_down();
        // The sign decides the colour: a '-' anywhere means green, a leading '+' means red and
        // exactly "0.00%" means grey. Any other value, e.g. "3.25%", is shown as "+3.25%" in red.
        if (!TextUtils.isEmpty(yesterday_limit_down) && !yesterday_limit_down.contains("--")) {
            if (yesterday_limit_down.contains("-")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#19BD7A"));
            } else if (yesterday_limit_down.startsWith("+")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
            } else if (yesterday_limit_down.equals("0.00%")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_pre_ud_limit.setText("+" + yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
            }
        } else {
            emptyStatus(tv_pre_ud_limit);
        }

        String net_inflow = marketBean.getNet_inflow();
        if (!TextUtils.isEmpty(net_inflow) && !net_inflow.contains("--")) {
            if (net_inflow.contains("-")) {
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                tv_net_capital_inflow.setTextColor(Color.parseColor("#19BD7A"));
            } else if (net_inflow.startsWith("+")) {
                tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
            } else {
                // For an unsigned value, everything but the last character is parsed. So "0.00"
                // plus one trailing character counts as zero and stays grey, while "1.5" plus one
                // character gets a '+' and red. If parsing fails, the trace is printed and the
                // view keeps its previous text and colour.
                try {
                    double net = Double.parseDouble(net_inflow.substring(0, net_inflow.length() - 1));
                    if (net == 0) {
                        tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                        tv_net_capital_inflow.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tv_net_capital_inflow.setText("+" + marketBean.getNet_inflow());
                        tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            emptyStatus(tv_net_capital_inflow);
        }

        // Hands the two series from the model to the chart and forces a redraw.
        chart.setDataList(marketBean.getLimit_up(), marketBean.getLimit_down());
        chart.invalidate();
        // Counts default to 0 and are parsed in order, so a bad down_num keeps the parsed upNum
        // but leaves downNum and flatNum at 0. A null string also raises NumberFormatException
        // here.
        int upNum = 0;
        int downNum = 0;
        int flatNum = 0;
        try {
            upNum = Integer.parseInt(marketBean.getUp_num());
            downNum = Integer.parseInt(marketBean.getDown_num());
            flatNum = Integer.parseInt(marketBean.getFlat_num());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // When all three counts are zero, including when every parse failed, the bar is cleared
        // instead of being given a Data object.
        if (upNum == 0 && downNum == 0 && flatNum == 0) {
            bar.setData(null);
            bar.invalidate();
        } else {
            RiseFallBar.Data data = new RiseFallBar.Data(upNum, downNum, flatNum);
            bar.setData(data);
            bar.invalidate();
        }

        // In an open market the hint "9:30开始更新" shows only until LcsTimeUtils reports the 9:30
        // point as passed; outside an open market it is hidden.
        if (isOpenMarket) {
            if (LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"))) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:30开始更新");
            }
        }
        else
            tv_update_time.setVisibility(View.GONE);

        // Symbol labels take the raw strings with no placeholder handling.
        tv_limit_up_stock.setText(marketBean.getYesterday_symbol());
        tv_inflow_stock.setText(marketBean.getNet_inflow_symbol());
    }

    /**
     * Each branch runs between the NBS enter and exit calls, which bracket the whole click. The
     * fund-inflow block never reaches here because it uses listenerIn.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The yesterday block records a click event before opening YesterdaySurveyActivity.
        if (v.getId() == R.id.ll_limit_up_yesterday) {
            LcsReporter.report(new LcsEventClick().eventName("行情首页沪深tab_昨日涨停表现"));
            v.getContext().startActivity(new Intent(v.getContext(), YesterdaySurveyActivity.class));
        } else if (v.getId() == R.id.ll_rise_fall_dist) {
            gotoHandicap();
        } else if (v.getId() == R.id.bar) {
            gotoHandicap();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens HandicapChangeActivity with tab_position 2; both the distribution block and the bar
     * land here.
     */
    private void gotoHandicap() {
        Intent intent = new Intent(itemView.getContext(), HandicapChangeActivity.class);
        intent.putExtra("tab_position", 2);
        itemView.getContext().startActivity(intent);
    }
}
