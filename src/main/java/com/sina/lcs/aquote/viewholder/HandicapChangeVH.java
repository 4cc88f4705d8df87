/*
 * Binds a quote page card with three areas: a chart of index movements with plate changes, one
 * stock-change row, and a horizontal strip of market-change items that ends in a footer cell.
 * onBind stores the charts and plates, then bindStockChg and bindMktChg fill the other two areas.
 * go2Handicap later packs those stored values into the Intent for HandicapChangeActivity. Every
 * tap ends in go2Handicap with a tab index. The chart opens tab 0 and the stock row opens tab 1.
 * Strip items pass their tab through the clicked view's tag, which turn2ActivityFlashNewsListener
 * reads back. mDataList is shared by bindMktChg, addFooter and MktChgAdapter.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.chart_views.PlateChartView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.utils.LcsTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HandicapChangeVH extends RecyclerView.ViewHolder {
    private PlateChartView chartView;
    private TextView mTv_title;
    private TextView mTv_time;
    private TextView mTv_tag;
    private TextView tv_update_time;
    private TextView mTv_up_down;
    private TextView mTv_name;
    private LinearLayout mLl_stock_chg;
    private SimpleDateFormat dateFormat;
    /**
     * Held as an ArrayList because putParcelableArrayListExtra needs one. onBind casts the
     * incoming List, so callers must pass an ArrayList or the cast throws ClassCastException.
     */
    private ArrayList<NHSStockModel.PlateChangesBean> plates;
    private NHSStockModel.ChartsBean charts;
    // 股票异动市场异动
    private RecyclerView recyclerView;
    /**
     * Backing list for MktChgAdapter: the market items copied in by bindMktChg, plus one footer
     * marker at the end.
     */
    private List<NHSStockModel.MarketChgItemBean> mDataList;
    private RecyclerView.Adapter mktChgAdapter;
    /**
     * Becomes true on the first onBind and is never reset; hosts read it through isInitialized.
     */
    private boolean initialized = false;
    private View llMarketTuyere;
    private View.OnClickListener turn2ActivityFlashNewsListener;
    /**
     * Last non-null stock change that was bound. A later null bind hides the row but keeps this
     * value for the click report.
     */
    private NHSStockModel.StockChgBean mStockChgModel = null;

    public HandicapChangeVH(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_handicap_change_v2, parent, false));
    }

    public HandicapChangeVH(View itemView) {
        super(itemView);
        mTv_title = itemView.findViewById(R.id.tv_title);
        chartView = itemView.findViewById(R.id.chart);

        mTv_time = itemView.findViewById(R.id.tv_time);
        mTv_up_down = itemView.findViewById(R.id.tv_up_down);
        mTv_name = itemView.findViewById(R.id.tv_name);
        mTv_tag = itemView.findViewById(R.id.tv_tag);
        mLl_stock_chg = itemView.findViewById(R.id.ll_stock_chg);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        // 设置各图的比例: 大盘:1,成交量:0,涨跌点:1
        chartView.setVolumeAxisWeight(0);
        chartView.setPriceAxisWeight(1);
        chartView.setUdAxisWeight(1);

        // Formats both the stock-change time and each strip item's time as 24-hour hours and
        // minutes.
        dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        llMarketTuyere = itemView.findViewById(R.id.ll_market_tuyere);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDataList = new ArrayList<>();

        mktChgAdapter = new MktChgAdapter();
        recyclerView.setAdapter(mktChgAdapter);
        turn2ActivityFlashNewsListener = v -> {
            // A missing tag means tab 0. A non-null tag must be an Integer, as every shown caller
            // sets, or the cast fails.
            int tab_position = v.getTag() != null ? (int) v.getTag() : 0;
            go2Handicap(tab_position);
        };

        // Navigation happens first, then two click events are reported. Name and code fall back to
        // empty strings when no stock change was bound or its fields are empty.
        mLl_stock_chg.setOnClickListener(v -> {
            go2Handicap(1);
            new LcsEventClick().eventName("行情首页沪深tab_点击异动板块描述").report();
            String stockName = "";
            String symbol = "";
            if (mStockChgModel != null) {
                if (!TextUtils.isEmpty(mStockChgModel.getName())) {
                    stockName = mStockChgModel.getName();
                }
                if (!TextUtils.isEmpty(mStockChgModel.getCode())) {
                    symbol = mStockChgModel.getCode();
                }
            }
            new LcsEventClick().eventName("行情_沪深_个股异动").symbo(symbol).stockName(stockName).report();
        });

        chartView.setOnClickListener(v -> {
            go2Handicap(0);
            new LcsEventClick().eventName("行情首页沪深tab_点击大盘异动区域").report();
            new LcsEventClick().eventName("行情_沪深_大盘异动").report();
        });
    }

    /**
     * Uses the charts and plates stored by the last onBind, which are null before the first bind.
     * charts is cast to Parcelable, so the ChartsBean instance must implement it.
     */
    private void go2Handicap(int position) {
        Intent intent = new Intent(itemView.getContext(), HandicapChangeActivity.class);
        intent.putParcelableArrayListExtra("plateChangesBeans", plates);
        intent.putExtra("chartsBean", (Parcelable) charts);
        intent.putExtra("tab_position", position);
        itemView.getContext().startActivity(intent);
    }

    /**
     * The two area binders run after the chart update, and invalidate makes the chart redraw with
     * the new beans. The update-time notice shows only when stockChgOpen is true and
     * LcsTimeUtils.isExceeded reports that 9:30 has not been passed.
     */
    public void onBind(NHSStockModel.ChartsBean charts, List<NHSStockModel.PlateChangesBean> plates, List<NHSStockModel.MarketChgItemBean> marketChgList, NHSStockModel.StockChgBean stockChg, boolean supportStockChg, boolean stockChgOpen) {
        this.charts = charts;
        this.plates = (ArrayList<NHSStockModel.PlateChangesBean>) plates;
        initialized = true;
        chartView.setChartsBeans(charts);
        chartView.setPlateChangesBeans(plates);
        chartView.invalidate();
        bindStockChg(stockChg);
        bindMktChg(marketChgList);
        if (stockChgOpen) {
            if (LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"))) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:30开始更新");
            }
        } else {
            tv_update_time.setVisibility(View.GONE);
        }
    }

    private void bindStockChg(NHSStockModel.StockChgBean stockChg) {
        if (stockChg == null) {
            mLl_stock_chg.setVisibility(View.GONE);
        } else {
            mLl_stock_chg.setVisibility(View.VISIBLE);
            // c_time is in seconds; multiplying by 1000L turns it into milliseconds for Date and
            // keeps the product in long arithmetic.
            mTv_time.setText(dateFormat.format(new Date(stockChg.getC_time() * 1000L)));
            mTv_tag.setText(stockChg.getTag());
            // Colour code 1 maps to rise, -1 maps to fall, and any other value, including 0, maps
            // to the equal colour.
            int colorValue = ColorValue.COLOR_EQUAL;
            if (stockChg.getColor() == 1) {
                colorValue = ColorValue.COLOR_RISE;
            } else if (stockChg.getColor() == -1) {
                colorValue = ColorValue.COLOR_FALL;
            }
            mTv_tag.setTextColor(colorValue);
            mTv_name.setText(stockChg.getName());
            mStockChgModel = stockChg;
        }
    }

    private void bindMktChg(List<NHSStockModel.MarketChgItemBean> marketChgList) {
        if (marketChgList == null || marketChgList.isEmpty()) {
            llMarketTuyere.setVisibility(View.GONE);
        } else {
            llMarketTuyere.setVisibility(View.VISIBLE);
            // The list is replaced, not appended to. The footer is added after the copy, and
            // addFooter skips it if the last copied item is already a footer, so the strip ends
            // with one footer cell.
            mDataList.clear();
            mDataList.addAll(marketChgList);
            addFooter();
            mktChgAdapter.notifyDataSetChanged();
        }
    }

    private void emptyStatus(TextView textview, boolean isBackground) {
        textview.setText("--");
        if (isBackground) {
            textview.setBackgroundResource(R.drawable.corner2_quote_equal);
        }
    }

    /**
     * Picks text and colour from the sign of a change string. An empty value or one containing
     * "--" shows "--" in background mode, with the background left unchanged since false is
     * passed, and blank text otherwise. Any other '-' means fall, e.g. "-1.20%". A leading '+'
     * means rise. Exactly "0.00%" is neutral. Any other value, e.g. "0.50%", is shown as "+0.50%"
     * in the rise colour.
     */
    private void formatUDR(String content, TextView textview, boolean isBackground) {
        if (TextUtils.isEmpty(content) || content.contains("--")) {
            if (isBackground) {
                emptyStatus(textview, false);
            } else {
                textview.setText("");
            }
        } else if (content.contains("-")) {
            textview.setText(content);
            if (isBackground) {
                textview.setBackgroundResource(R.drawable.corner2_quote_fall);
            } else {
                textview.setTextColor(Color.parseColor("#19BD7A"));
            }
        } else if (content.startsWith("+")) {
            textview.setText(content);
            if (isBackground) {
                textview.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                textview.setTextColor(Color.parseColor("#F74143"));
            }
        } else {
            if (content.equals("0.00%")) {
                textview.setText(content);
                if (isBackground) {
                    textview.setBackgroundResource(R.drawable.corner2_quote_equal);
                } else {
                    textview.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                textview.setText("+" + content);
                if (isBackground) {
                    textview.setBackgroundResource(R.drawable.corner2_quote_rise);
                } else {
                    textview.setTextColor(Color.parseColor("#F74143"));
                }
            }
        }
    }

    /**
     * The footer is a bean whose tag holds a marker string; getItemViewType and addFooter both
     * compare against this same string.
     */
    private NHSStockModel.MarketChgItemBean buildFooterObject() {
        NHSStockModel.MarketChgItemBean obj = new NHSStockModel.MarketChgItemBean();
        obj.setTag("TYPE_ITEM_TYPE_FOOTER");
        return obj;
    }

    class MktChgVH extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private TextView tvName;
        private TextView tvUpDown;
        private TextView tvDesc;

        public MktChgVH(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUpDown = itemView.findViewById(R.id.tv_up_down);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }

        /**
         * Skips positions outside mDataList and null items. Name and change come from the nested
         * symbols bean and are blank when it is null.
         */
        public void onBind(MktChgVH viewHolder, int position) {
            if (position < 0 || position >= mDataList.size()) {
                return;
            }
            NHSStockModel.MarketChgItemBean item = mDataList.get(position);
            if (item == null || viewHolder == null) {
                return;
            }
            NHSStockModel.StockChgBean chgSymbols = item.getSymbols();
            viewHolder.tvName.setText(chgSymbols != null ? chgSymbols.getName() : "");
            viewHolder.tvTag.setText(item.getType_text());
            // Text-colour mode: only the colour of the change text is set, never its background.
            formatUDR(chgSymbols != null ? chgSymbols.getChg() : null, tvUpDown, false);
            viewHolder.tvDesc.setText(String.format("%s %s", dateFormat.format(new Date(item.getC_time() * 1000L)),
                    item.getContent()));
            viewHolder.itemView.setOnClickListener(view -> {
                new LcsEventClick().eventName("行情首页沪深tab_点击异动板块描述").report();
                // The item type selects the tab through the view tag: type 2 opens tab 1, 3 opens
                // tab 2, 4 opens tab 3, and any other type opens tab 0. For example, a type 3 item
                // sets tag 2, which the shared listener turns into go2Handicap(2).
                switch (item.getType()) {
                    case 2:
                        view.setTag(1);
                        break;
                    case 3:
                        view.setTag(2);
                        break;
                    case 4:
                        view.setTag(3);
                        break;
                    default:
                        view.setTag(0);
                        break;
                }
                turn2ActivityFlashNewsListener.onClick(view);
                NHSStockModel.StockChgBean symbols = item.getSymbols();
                String stockName = "";
                String symbol = "";
                if (symbols != null ) {
                    if (!TextUtils.isEmpty(item.getSymbols().getName())) {
                        stockName = item.getSymbols().getName();
                    }
                    if (!TextUtils.isEmpty(item.getSymbols().getCode())) {
                        symbol = item.getSymbols().getCode();
                    }
                }
                new LcsEventClick().eventName("行情_沪深_市场风口").messageTitle(item.getContent()).symbo(symbol).stockName(stockName).report();
            });
        }
    }

    class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
            // A footer tap always opens tab 0.
            itemView.setOnClickListener(view -> {
                view.setTag(0); // 直接点击大头下方区域,判断为大盘
                turn2ActivityFlashNewsListener.onClick(view);
            });
        }
    }

    /**
     * View type 1 is the footer, 0 is a market item, and -1 is a position outside mDataList.
     */
    public class MktChgAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                FooterVH footerVH = new FooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_chg_footer, parent, false));
                return footerVH;
            } else {
                if (viewType == 0) {
                    MktChgVH mktChgVH = new MktChgVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_change, parent, false));
                    return mktChgVH;
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only market items are bound; footer cells keep just the click listener set when they
            // were created.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (holder instanceof  MktChgVH) {
                    MktChgVH mktChgVH = (MktChgVH) holder;
                    mktChgVH.onBind(mktChgVH, position);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (mDataList != null && position >= 0 && position < mDataList.size()) {
                if ("TYPE_ITEM_TYPE_FOOTER".equals(mDataList.get(position).getTag())) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return -1;
        }
    }
    /**
     * Does nothing on an empty list or when the last item is already the footer, so repeated calls
     * leave at most one trailing footer.
     */
    public void addFooter() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if ("TYPE_ITEM_TYPE_FOOTER".equals(mDataList.get(mDataList.size() - 1).getTag())) {
            return;
        }
        mDataList.add(buildFooterObject());
    }

    public interface OnItemClickListener<T> {
        void onItemClick(Context context, T model);
    }

    /**
     * Lets the host tell whether onBind has ever run on this holder.
     */
    public boolean isInitialized() {
        return initialized;
    }
}
