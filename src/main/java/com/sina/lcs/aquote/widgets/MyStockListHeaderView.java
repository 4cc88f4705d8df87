/*
 * Header for a stock list. It inflates a tab row showing one instrument's name, price and change,
 * plus a card that opens a daily briefing. The status passed to refreshAnimNewView is stored and
 * then read by the card's click handler. That handler opens a page chosen by hour of day, or opens
 * stock search when the list is marked empty. An unread badge appears at most once per calendar
 * day, tracked in shared preferences. Taps on the arrow area go to an outside callback, and
 * checkArrow swaps the arrow icon.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;

public class MyStockListHeaderView extends LinearLayout {
    private TextView tv_stock_tab_name;
    private TextView tv_stock_tab_price;
    private TextView tv_stock_tab_applies;
    private ImageView img_tab_arrow;
    /**
     * Set in init; true only when the quotation service reports target app 1.
     */
    private boolean isVip = false;
    private View rlMyStock;
    private TextView tvStockStatusDes;
    private TextView tv_eight;
    private View animNew;
    private OnIndexClick onIndexClick;
    /**
     * Holds the last status given to refreshAnimNewView. Until one arrives, taps on the card do
     * nothing.
     */
    private ResponseStockStauts stockStauts;
    /**
     * Starts true, so the card opens stock search until the owner calls setEmpty(false).
     */
    private boolean isEmpty = true;

    public MyStockListHeaderView(Context context) {
        this(context, null);
    }

    public MyStockListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStockListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        isVip = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1 ? true : false;
        // The layout is attached to this view, so the lookups below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_stock_tab_group, this, true);

        tv_stock_tab_name = (TextView) this.findViewById(R.id.tv_stock_tab_name);
        tv_stock_tab_price = (TextView) this.findViewById(R.id.tv_stock_tab_price);
        tv_stock_tab_applies = (TextView) this.findViewById(R.id.tv_stock_tab_applies);
        img_tab_arrow = (ImageView) this.findViewById(R.id.img_tab_arrow);
        rlMyStock = (View) this.findViewById(R.id.rl_mystock);
        tvStockStatusDes = (TextView) this.findViewById(R.id.tv_stock_status_des);
        tv_eight = (TextView) this.findViewById(R.id.tv_eight);
        animNew = (View) this.findViewById(R.id.anim_new);

        // This only installs the card's click listener. It can run before any status exists,
        // because the handler reads the status at click time.
        refreshNewToday();

        this.findViewById(R.id.layout_arrow).setOnClickListener(onClickListener);

    }

    public TextView getStatusTv() {
        return tvStockStatusDes;
    }

    /*自选早八点*/
    public void refreshNewToday() {
        rlMyStock.setOnClickListener(v -> {
            if (stockStauts == null) {
                return;
            }
            String url = "";
            // Hours 6 to 19 pick the morning url and report the morning event. Hours 20 to 23 and
            // 0 to 5 pick the evening url instead.
            int hourOfDay = DateUtil.getHourOfDay(null);
            if (isEmpty) {
                StockDetailNavHelper.startStockSearchFromEmpty(getContext());
                LcsEvent event = new LcsEvent().eventName("自选_自选早八点").customParams("无自选");
                LcsReporter.reportClick(event);
            } else {
                // The read or unread event is chosen from the badge's visibility, before the badge
                // is hidden below.
                if (animNew.getVisibility() == VISIBLE) {
                    LcsEvent event = new LcsEvent().eventName("自选_自选早八点有更新未读状态");
                    LcsReporter.reportClick(event);
                } else {
                    LcsEvent event = new LcsEvent().eventName("自选_自选早八点已读状态");
                    LcsReporter.reportClick(event);
                }
                if (hourOfDay >= 6 && hourOfDay < 20) {
                    url = stockStauts.getUrl();
                    LcsEvent event = new LcsEvent().eventName("自选_自选早八点").customParams("早8点");
                    LcsReporter.reportClick(event);
                } else {
                    url = stockStauts.getUrl_nine();
                    LcsEvent event = new LcsEvent().eventName("自选_自选早八点").customParams("晚9点");
                    LcsReporter.reportClick(event);
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", stockStauts.getType());
                bundle.putString("url", url);
                bundle.putString("title", "今日必读");
                QuotationHelper.getInstance().getNavigator().turnToBannerClick(getContext(), bundle, 0, "");
                // Hides the badge once the page has been opened, and also refreshes both card
                // labels.
                hideAnimNewView();
            }
        });
    }


    /**
     * Only the arrow layout uses this listener, and it forwards a click only when a callback has
     * been set.
     */
    private OnClickListener onClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.layout_arrow && onIndexClick != null) {
                onIndexClick.onIndexClick(v);
            }
        }
    };

    public void setOnIndexClick(OnIndexClick onIndexClick) {
        this.onIndexClick = onIndexClick;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void checkArrow(boolean isUp) {
        if (img_tab_arrow != null) {
            img_tab_arrow.setImageResource(isUp ? R.mipmap.lcs_quotation_ic_arrow_up : R.mipmap.lcs_quotation_ic_arrow_down);
        }
    }

    public void setCurrentPrice(MCommonStockInfo commonStockInfo) {
        if (commonStockInfo == null) {
            return;
        }
        if (tv_stock_tab_name != null) {
            // A blank name keeps whatever text was there before rather than clearing it.
            if (!TextUtils.isEmpty(commonStockInfo.getInstrumentName())) {
                tv_stock_tab_name.setText(commonStockInfo.getInstrumentName());
            }
            double lastPrice = commonStockInfo.getLastPrice();
            GlobalCommonStockCache globalCommonStockCache = GlobalCommonStockCache.getInstance();
            // The reference price comes from the shared cache, keyed by the request market and
            // instrument, not from the passed info.
            double prePrice = globalCommonStockCache.getPrePrice(commonStockInfo.getReqParamMarket(), commonStockInfo.getReqParamInstrument());

            DataHelper.setNum(tv_stock_tab_price, lastPrice, prePrice, true);
            double rangeNum = lastPrice - prePrice;
            // Shows dashes when the reference price is zero or the percent helper returns empty.
            // For example, last 10.5 against reference 10 gives a change of 0.5 and a ratio of
            // 0.05, which is then formatted.
            if (TextUtils.isEmpty(DataHelper.calculatePercent(rangeNum, prePrice)) || prePrice == 0) {
                DataHelper.setText(tv_stock_tab_applies, "--");
            } else {
                double per = rangeNum / prePrice;
                tv_stock_tab_applies.setText(DataHelper.formatPercent(per));
                // The colour is chosen from the change amount.
                tv_stock_tab_applies.setTextColor(DataHelper.getTextColor(rangeNum));
            }

        }
    }


    /**
     * Sets the card title by the same 6-to-19 hour window as the click handler, and sets the
     * description from the empty flag.
     */
    private void setNewsStatus() {
        int hourOfDay = DateUtil.getHourOfDay(null);
        if (hourOfDay >= 6 && hourOfDay < 20) {
            tv_eight.setText("自选早8点");
        } else {
            tv_eight.setText("自选晚9点");
        }
        if (isEmpty) {
            tvStockStatusDes.setText("加自选，自动生成专属情报");
        } else {
            tvStockStatusDes.setText("今日情报已更新，点击查看");
        }
    }

    /*自选早八点 显示new、隐藏*/
    public void refreshAnimNewView(ResponseStockStauts status) {
        stockStauts = status;
        // The status must be non-null. A status string of "1" shows the badge, and any other
        // value, including null, hides it.
        if (TextUtils.equals(status.getStatus(), "1")) {
            showAnimNewView();
        } else {
            hideAnimNewView();
        }
    }

    public void showAnimNewView() {
        // The labels are refreshed even on a day when the badge stays as it was.
        setNewsStatus();
        String newDate = (String) SharedPreferencesUtil.getParam(getContext(), "QUOTATION_MYSTOCK_NEW_TIME", "");
        String currentDate = DateUtil.format_yyyy_MM_dd();
        // The first call on a new day saves today's date and shows the badge. Later calls on the
        // same day return early and leave the badge as it is.
        if (TextUtils.equals(currentDate, newDate)) {
            return;
        } else {
            SharedPreferencesUtil.setParam(getContext(), "QUOTATION_MYSTOCK_NEW_TIME", currentDate);
        }
        animNew.setVisibility(VISIBLE);
    }

    public void hideAnimNewView() {
        setNewsStatus();
        animNew.setVisibility(GONE);
    }

    public interface OnIndexClick {
        void onIndexClick(View v);
    }

}
