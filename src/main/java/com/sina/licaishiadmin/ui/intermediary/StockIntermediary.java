/*
 * Shows stock symbols as RecyclerView rows, filling each row from a quote map keyed by symbol.
 * setAdapter must run before refreshData or addData, because both notify that adapter after
 * changing the symbol list and the map. Binding writes name, code and price, using "--" for
 * blanks. setQHIndex colours and labels the change button and shows a status text instead of the
 * percentage when the stock is not trading normally. Tapping a row that has a quote opens the
 * search result screen for that stock's code.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.SearchResultActivity;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockIntermediary implements IRecyclerViewIntermediary {

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private List<String> stocksList;
    private Context mContext;
    private LayoutInflater mInflater;
    private Map<String, MStockHqModel> map;

    public StockIntermediary(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        stocksList = new ArrayList<>();
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * The map is replaced even when the list is null; the rows then stay unchanged and show the
     * new map only when they are next bound.
     */
    public void refreshData(List stocksList, Map<String, MStockHqModel> map) {
        this.map = map;
        if (stocksList != null) {
            this.stocksList.clear();
            this.stocksList.addAll(stocksList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the given map while appending symbols, so the map must also hold quotes for earlier
     * symbols, or their rows fall back to placeholders when rebound.
     */
    public void addData(List stocksList, Map<String, MStockHqModel> map) {
        this.map = map;
        if (stocksList != null) {
            this.stocksList.addAll(stocksList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return stocksList.size();
    }

    @Override
    public Object getItem(int position) {
        return stocksList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        StockViewHolder holder = new StockViewHolder(mInflater.inflate(R.layout.item_stocks_recent, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String symbol = stocksList.get(position);
        // A symbol with no quote in the map shows placeholders and has no click target.
        final MStockHqModel modelS = map.get(symbol);
        if (modelS != null) {
            StockViewHolder stockHolder = (StockViewHolder) holder;
            String name = modelS.getName();
            final String code = modelS.getCode();
            String price = modelS.getCur_price();

            //设置股票名称
            stockHolder.tv_stock_item_name.setText(TextUtils.isEmpty(name) ? "--" : name);
            //设置股票代码
            stockHolder.tv_stock_item_code.setText(TextUtils.isEmpty(code) ? "--" : code);
            //设置股票价格
            stockHolder.tv_stock_item_price.setText(TextUtils.isEmpty(price) ? "--" : price);
            setQHIndex(stockHolder.btn_stock_item_rate, modelS);
            stockHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    turn2SearchResultActivity(code);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping the previous stock's
            // click target.
            StockViewHolder stockHolder = (StockViewHolder) holder;
            stockHolder.tv_stock_item_name.setText("--");
            stockHolder.tv_stock_item_code.setText("--");
            stockHolder.tv_stock_item_price.setText("--");
            stockHolder.btn_stock_item_rate.setText("--");
            stockHolder.btn_stock_item_rate.setBackgroundResource(R.drawable.circle_grey_btn);
            stockHolder.rootView.setOnClickListener(null);
        }
    }

    /**
     * 设置指数信息
     */
    private void setQHIndex(Button bt, MStockHqModel model) {
        // The sign of the drift rate picks the colour, e.g. "1.25" becomes "+1.25%" on red, "-0.5"
        // stays "-0.5%" on green and "0" shows "0%" on grey; a blank rate is grey.
        String percent = model.getDrift_rate();;
        float floatNum;
        String stateCode = model.getState_code();
        int stateType = model.getState_type();
        if (!TextUtils.isEmpty(percent)) {
            floatNum = Float.parseFloat(percent);//数字化
            if (floatNum > 0) {
                percent = "+" + percent;
                bt.setBackgroundResource(R.drawable.circle_red_btn);
            } else if (floatNum < 0) {
                bt.setBackgroundResource(R.drawable.circle_green_btn);
            } else {
                bt.setBackgroundResource(R.drawable.circle_grey_btn);
            }
        } else {
            bt.setBackgroundResource(R.drawable.circle_grey_btn);
        }

        // An abnormal stock replaces the percentage with its status text but keeps the colour
        // chosen above.
        if (isStockNormal(stateType, stateCode)) {//正常股票
            bt.setText(TextUtils.isEmpty(percent) ? "--" : percent + "%");
        } else {//异常股票,显示异常状态信息
            bt.setText(getStockInfo(stateType, stateCode));
        }
    }

    /**
     * 判断股票状态是否正常
     *
     * @param type
     * @param code
     * @return
     */
    private boolean isStockNormal(int type, String code) {
        // A negative type counts as normal; among the other types only type 1 with state code "00"
        // is normal, so types 0, 2, 3 and higher are abnormal.
        if (type >= 0) {
            if (type == 1 && code != null && code.equals("00")) {
                return true;
            } else {
                return false;
            }
        } else {// type为负时视为正常
            return true;
        }
    }

    /**
     * 根据type返回股票状态文字
     *
     * @param type
     * @param code
     * @return
     */
    private String getStockInfo(int type, String code) {
        // This runs only for abnormal states, so type 1 always arrives with a code other than
        // "00". Types 0, 2 and 3 map to their labels, and any type from 4 up gets "--".
        String s = "正常";
        switch (type) {
            case 0:
                s = "无记录";
                break;
            case 1: {//停牌
                if (code == null || !code.equals("00")) {
                    s = "停牌";
                }
            }
            break;
            case 2:
                s = "未上市";
                break;
            case 3:
                s = "退市";
                break;
            case -1: {//视为正常
            }
            break;
            default: {
                s = "--";
            }
            break;
        }
        return s;
    }

    /**
     * Passes the stock code as both the search keyword and the symbol extra.
     */
    private void turn2SearchResultActivity(String sy) {

        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("keyword", sy);
        intent.putExtra("symbol", sy);
        mContext.startActivity(intent);
    }


    //股票的内部类
    protected static class StockViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_stock_item_name;
        public TextView tv_stock_item_code;
        public TextView tv_stock_item_price;
        public Button btn_stock_item_rate;

        public StockViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_stock_item_name = (TextView) rootView.findViewById(R.id.tv_stock_item_name);
            tv_stock_item_code = (TextView) rootView.findViewById(R.id.tv_stock_item_code);
            tv_stock_item_price = (TextView) rootView.findViewById(R.id.tv_stock_item_price);
            btn_stock_item_rate = (Button) rootView.findViewById(R.id.btn_stock_item_rate);
        }
    }
}
