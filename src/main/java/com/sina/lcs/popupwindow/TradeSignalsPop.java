/*
 * Builds a focusable bottom sheet that shows a stock's technical trade signals. One constructor
 * fills expandable signal cards and "advanced learning" promo cards from the model. The other
 * shows an empty-state layout. Both size the sheet to 280dp or 522dp depending on isSimulate, and
 * both start a counting request whose subscription is disposed in dismiss(). Each show override
 * reports a visit event tagged with the symbol and stock name. In the admin app, simulated buy and
 * planner-type learning items are hidden.
 */
package com.sina.lcs.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelredex.LcsEvent;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.aquote.viewholder.QuotationBaseViewHolder;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TradeSignalsPop extends PopupWindow {
    /**
     * Kept as fields so the inner view holders' click reports and the visit report can tag events
     * with the stock.
     */
    private String symbol;
    private String stockName;

    /**
     * jsob and jsob.getData() are used without null checks, so both must be non-null.
     * advancedLearning may be null or empty, which hides ivPromote. onClickListener is shared by
     * every clickable promote card.
     */
    public TradeSignalsPop(Context context, String symbol, String stockName, DayKSignalModel.SignalBean jsob,
                           List<DayKSignalModel.AdvancedLearningBean> advancedLearning,
                           boolean isSimulate, View.OnClickListener onClickListener) {
        super(context);
        this.symbol = symbol;
        this.stockName = stockName;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_trade_signals, null, false);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvTime = contentView.findViewById(R.id.tv_date);
        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        ImageView ivPromote = contentView.findViewById(R.id.iv_promote);
        LinearLayout llSignals = contentView.findViewById(R.id.ll_signals);
        LinearLayout llPromotes = contentView.findViewById(R.id.ll_promotes);
        LinearLayout llStudy = contentView.findViewById(R.id.ll_learning);
        LinearLayout llSimuBuy = contentView.findViewById(R.id.ll_simulated_buy);
        //admin环境隐藏模拟买入
        if (TargetAppUtil.INSTANCE.isAdminApp()) {
            llSimuBuy.setVisibility(View.GONE);
        } else {
            llSimuBuy.setVisibility(View.VISIBLE);
            TextView tvSimuBuy = contentView.findViewById(R.id.tv_simulation_buy);
            tvSimuBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before navigating, using the constructor's context
                    // rather than the clicked view's.
                    LcsReporter.reportClick(new LcsEvent().eventName("个股详情页_技术指标_模拟买入").symbo(symbol).stockName(stockName));
                    QuotationHelper.getInstance().getNavigator().turnToSimulateAmongActivity(context, symbol);
                }
            });
        }
        tvTitle.setText(jsob.getTitle());
        tvTime.setText(jsob.getShow_date());
        ivCancel.setOnClickListener(v -> dismiss());
        // Passed to each holder so that only the first signal card (index 0) starts expanded.
        int index = 0;
        for (DayKSignalModel.SignalBean.DataBean bean : jsob.getData()) {
            SignalViewHolder viewHolder = new SignalViewHolder(llSignals, index, isSimulate);
            viewHolder.bind(bean);
            llSignals.addView(viewHolder.itemView);
            index++;
        }
        if (advancedLearning != null && !advancedLearning.isEmpty()) {
            for (DayKSignalModel.AdvancedLearningBean advancedLearn : advancedLearning) {
                //admin环境隐藏planner类型的进阶学习
                if (TargetAppUtil.INSTANCE.isAdminApp() && advancedLearn != null
                        && advancedLearn.getRoute() != null && TextUtils.equals(advancedLearn.getRoute().getType(), "planner")) {
                    continue;
                }
                PromoteViewHolder viewHolder = new PromoteViewHolder(llPromotes);
                // Trend items are always clickable; other types are clickable only outside
                // simulate mode. For example, with isSimulate true a "course" card gets no
                // listener, while a "trend" card does.
                if (advancedLearn.getRoute().getType().equals("trend") || !isSimulate) {
                    viewHolder.itemView.setOnClickListener(onClickListener);
                }
                // bind also stores the bean as the item view's tag, so the shared listener can
                // reach it through the clicked view.
                viewHolder.bind(advancedLearn);
                llPromotes.addView(viewHolder.itemView);
            }
        } else {
            ivPromote.setVisibility(View.GONE);
        }
        // In simulate mode the learning section is hidden along with the reduced height below.
        if (isSimulate) {
            llStudy.setVisibility(View.GONE);
        }
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Converted from dp to px: at density 3, 522dp becomes 1566px and 280dp becomes 840px.
        int height = isSimulate ? 280 : 522;
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics()));
        // Outside taps do not close the sheet; being focusable, it can still be closed with the
        // back key, and that path runs the overridden dismiss().
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        //设置背景图
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
        // The count request fires when the popup is built, not when it is shown, so an unshown
        // instance still sends it.
        realTimeCount(symbol);
    }

    /**
     * Each show variant first lets the framework show the window and then reports one visit event.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        reportVisitEvent();
    }

    /**
     * Only the show methods overridden here report visits; any other show path of the base class
     * would not.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        reportVisitEvent();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        reportVisitEvent();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        reportVisitEvent();
    }

    /**
     * Shared by all show overrides so each visit report carries the same event name and stock
     * tags.
     */
    private void reportVisitEvent() {
        LcsReporter.report(new LcsEventVisit().eventName("技术指标详情页访问").symbo(symbol).stockName(stockName));
    }

    /**
     * Card for one advanced-learning entry, laid out full width with a 15dp top margin between
     * cards.
     */
    class PromoteViewHolder extends QuotationBaseViewHolder {
        TextView tvTag;
        TextView tvDescribe;
        DayKSignalModel.AdvancedLearningBean bean;

        public PromoteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signal_pop_promote, parent, false));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
            itemView.setLayoutParams(params);
            tvTag = itemView.findViewById(R.id.tv_head_title);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
        }

        /**
         * Switching on a null route type would throw, so the type must be non-null. Any type other
         * than course, planner or trend keeps the layout's default background.
         */
        public void bind(DayKSignalModel.AdvancedLearningBean bean) {
            this.bean = bean;
            itemView.setTag(bean);
            tvTag.setText(bean.getTitle());
            tvDescribe.setText(bean.getContent());
            switch (bean.getRoute().getType()) {
                case "course":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_course);
                    break;
                case "planner":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_planner);
                    break;
                case "trend":
                    itemView.setBackgroundResource(R.drawable.bg_signal_pop_dktrend);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collapsible card for one signal. Tapping the header swaps between a collapsed state, where
     * rlSubDetailTitle shows the count and rate, and an expanded state, where tvSubTitle and the
     * rlBottom details are shown.
     */
    class SignalViewHolder extends QuotationBaseViewHolder {
        ConstraintLayout clTop;
        TextView tvName;
        ImageView ivDirection;
        ImageView ivExpand;
        TextView tvSubTitle;

        RelativeLayout rlSubDetailTitle;
        TextView tvTimesText;
        TextView tvTimes;
        TextView tv_top_rate_text;
        TextView tv_top_rate;

        RelativeLayout rlBottom;
        LinearLayout llValues;
        TextView tvRateBottom;
        TextView tvShowTimes;
        TextView tvNextUp;
        TextView tvNextDown;
        TextView textAvgUdr;
        TextView tvAvgUdr;
        TextView tvMaxUr;
        TextView tvMaxDr;
        TextView tvSignalDescribe;
        TextView tv_text_rate;

        DayKSignalModel.SignalBean.DataBean bean;
        /**
         * Only read in the constructor to choose the initial expanded or collapsed state.
         */
        int position;

        public SignalViewHolder(ViewGroup parent, int position, boolean isSimulate) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_signal, parent, false));
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int colorUp = parent.getResources().getColor(R.color.red_rise);
            int colorDown = parent.getResources().getColor(R.color.green_fall);
            int colorEqual = parent.getResources().getColor(R.color.equal_gray);
            // Supplies the rise, fall and flat colours to the base class; bind later reads the
            // inherited txtColorUp and txtColorDown for the title colour.
            initUIParams(colorUp, colorDown, colorEqual);
            this.position = position;
            clTop = itemView.findViewById(R.id.cl_top);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDirection = itemView.findViewById(R.id.iv_direction);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            rlSubDetailTitle = itemView.findViewById(R.id.rl_sub_detail_title);
            tvTimesText = itemView.findViewById(R.id.tv_times_text);
            tvTimes = itemView.findViewById(R.id.tv_times);
            tv_top_rate_text = itemView.findViewById(R.id.tv_top_rate_text);
            tv_top_rate = itemView.findViewById(R.id.tv_top_rate);

            rlBottom = itemView.findViewById(R.id.rl_bottom);
            llValues = itemView.findViewById(R.id.ll_values);
            tvRateBottom = itemView.findViewById(R.id.tv_rate_bottom);
            tvShowTimes = itemView.findViewById(R.id.tv_show_times);
            tvNextUp = itemView.findViewById(R.id.tv_next_up);
            tvNextDown = itemView.findViewById(R.id.tv_next_down);
            textAvgUdr = itemView.findViewById(R.id.text_avg_udr);
            tvAvgUdr = itemView.findViewById(R.id.tv_avg_udr);
            tvMaxUr = itemView.findViewById(R.id.tv_max_ur);
            tvMaxDr = itemView.findViewById(R.id.tv_max_dr);
            tvSignalDescribe = itemView.findViewById(R.id.tv_signal_describe);

            tv_text_rate = itemView.findViewById(R.id.tv_text_rate);
            // Simulate mode gives six value cells a 10dp left padding (30px at density 3) and
            // per-cell gravity.
            if (isSimulate) {
                final float density = itemView.getResources().getDisplayMetrics().density;
                tvShowTimes.setGravity(Gravity.BOTTOM);
                tvShowTimes.setPadding((int) (density * 10), 0, 0, 0);

                tvNextUp.setGravity(Gravity.CENTER_VERTICAL);
                tvNextUp.setPadding((int) (density * 10), 0, 0, 0);

                tvNextDown.setGravity(Gravity.LEFT);
                tvNextDown.setPadding((int) (density * 10), 0, 0, 0);

                tvAvgUdr.setGravity(Gravity.BOTTOM);
                tvAvgUdr.setPadding((int) (density * 10), 0, 0, 0);

                tvMaxUr.setGravity(Gravity.CENTER_VERTICAL);
                tvMaxUr.setPadding((int) (density * 10), 0, 0, 0);

                tvMaxDr.setGravity(Gravity.LEFT);
                tvMaxDr.setPadding((int) (density * 10), 0, 0, 0);
            }

            // A 180° rotation of ivExpand marks the expanded state; the toggle below relies on the
            // same pairing.
            if (position == 0) {
                rlSubDetailTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.VISIBLE);

                rlBottom.setVisibility(View.VISIBLE);
                ivExpand.setRotation(180f);
            } else {
                rlSubDetailTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setVisibility(View.GONE);

                rlBottom.setVisibility(View.GONE);
            }
            // The current state is read from rlSubDetailTitle's visibility, so the initial setup
            // above and this toggle must keep the views paired. Each toggle reports a click with
            // the new state as a custom parameter.
            clTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rlSubDetailTitle.getVisibility() == View.VISIBLE) {
                        rlSubDetailTitle.setVisibility(View.GONE);
                        tvSubTitle.setVisibility(View.VISIBLE);

                        rlBottom.setVisibility(View.VISIBLE);
                        ivExpand.setRotation(180f);
                        LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_指标信号详情").symbo(symbol).stockName(stockName).customParams("展开"));
                    } else {
                        rlSubDetailTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setVisibility(View.GONE);

                        rlBottom.setVisibility(View.GONE);
                        ivExpand.setRotation(0f);
                        LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_指标信号详情").symbo(symbol).stockName(stockName).customParams("收起"));
                    }
                }
            });
        }


        /**
         * Type "1" gets sell styling: fall colours and the down rate. Any other value, including
         * null since "1".equals is null-safe, gets buy styling with the up rate.
         */
        public void bind(DayKSignalModel.SignalBean.DataBean bean) {
            this.bean = bean;
            tvName.setText(bean.getTitle());
            if ("1".equals(bean.getType())) {
                ivDirection.setImageResource(R.drawable.icon_sell);
                tvName.setTextColor(txtColorDown);
                clTop.setBackgroundResource(R.drawable.bg_signal_pop_item_green);
                textAvgUdr.setText("平均跌幅");
                tv_text_rate.setText("下跌概率");
                tv_top_rate_text.setText("下跌概率");
                tvRateBottom.setText(bean.getDw_rate());
                tv_top_rate.setText(bean.getDw_rate());
            } else {
                ivDirection.setImageResource(R.drawable.icon_buy);
                tvName.setTextColor(txtColorUp);
                clTop.setBackgroundResource(R.drawable.bg_signal_pop_item_red);
                textAvgUdr.setText("平均涨幅");
                tv_text_rate.setText("上涨概率");
                tv_top_rate_text.setText("上涨概率");
                tvRateBottom.setText(bean.getUp_rate());
                tv_top_rate.setText(bean.getUp_rate());
            }
            tvShowTimes.setText(bean.getDescribe() + "出现");
            tvTimes.setText(bean.getExist_num());
            tvSubTitle.setText(bean.getTitle() + "-" + bean.getDescribe() + "统计");
            // The base-class formatUDR renders each change value into its target view.
            formatUDR(bean.getAvg_chg(), tvAvgUdr);
            formatUDR(bean.getMax_up_chg(), tvMaxUr);
            formatUDR(bean.getMax_dw_chg(), tvMaxDr);
            // After bind, tvShowTimes shows the occurrence count, replacing the describe-based
            // text set earlier.
            tvShowTimes.setText(bean.getExist_num());
            tvNextUp.setText(bean.getNext_up());
            tvNextDown.setText(bean.getNext_dw());
            tvSignalDescribe.setText(bean.getContent());
        }
    }

    /**
     * Set by realTimeCount from either constructor and released in dismiss().
     */
    private Disposable subscription;

    /**
     * Empty-state variant, used with no signal data; it takes the same isSimulate sizing and sends
     * the same count request.
     */
    public TradeSignalsPop(Context context, String symbol, String stockName, boolean isSimulate) {
        super(context);
        this.symbol = symbol;
        this.stockName = stockName;
        View contentView = LayoutInflater.from(context).inflate(R.layout.empty_popup_window_trade_signals, null, false);
        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        ImageView ivEmpty = contentView.findViewById(R.id.iv_empty);
        // In simulate mode the empty image gets a 15dp top margin and the link button is hidden.
        if (isSimulate) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
            lp.topMargin = (int) (ivEmpty.getResources().getDisplayMetrics().density * 15);
            ivEmpty.setLayoutParams(lp);
        }
        TextView tvToLook = contentView.findViewById(R.id.tv_to_look);
        if (isSimulate) {
            tvToLook.setVisibility(View.GONE);
        } else {
            // Opens the stock-picking page, then closes the sheet, which also disposes the
            // request.
            tvToLook.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://stockpicks.example/FE_vue_wap/pickStock.html#/index", true);
                dismiss();
            });
        }
        ivCancel.setOnClickListener(v -> dismiss());
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        int height = isSimulate ? 280 : 522;
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics()));
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        //设置背景图
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
        realTimeCount(symbol);
    }

    /**
     * The window closes first, then any still-live count request is disposed; the isDisposed check
     * skips a repeat disposal when dismiss() runs more than once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Both result and error are ignored. Supplying an error consumer keeps a failed request from
     * going to RxJava's global error handler.
     */
    private void realTimeCount(String symbol) {
        subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).realTimeCount("买卖信号", symbol)
                .subscribe(new Consumer<FdResult<Object>>() {
                    @Override
                    public void accept(FdResult<Object> stringFdResult) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
