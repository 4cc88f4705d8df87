/*
 * Drives the feature buttons above a K-line chart: a signal button, a trend button, a band button
 * that opens a MiracleBandPop, and a floating notice with a close icon. The constructor looks up
 * the views in parent and wires their clicks. init or refresh then stores the MagicalRangeBean,
 * sets visibility by LineType and styling by the subscription flag, and decides whether the notice
 * may appear. That decision and closeFloating share two SharedPreferences entries: the last seen
 * app version and a comma-separated list of millisecond times the notice was closed or entered.
 */
package com.sina.lcs.quotation.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.MiracleBandPop;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.pelrezo.framework.util.SharedPreferencesUtil;

public class DayKFeaturesPresenter {
    /**
     * Created once in the constructor and reused for every showing. Its dismiss listener is what
     * hides the host's shadow frame.
     */
    private MiracleBandPop miracleBandPop;
    private String symbol;
    private String stockName;
    private TextView tv_miracle_band, tv_miracle_band_notify;
    private View v_miracle_band_notify_bg;
    private ImageView iv_miracle_band_notify_cancel;
    private TextView tvOpenSignalPop, tvOpenTrendPop;
    private DayKFeaturesPresenterListener dayKFeaturesPresenterListener;
    private View parent;
    /**
     * Null until init or refresh supplies it. While null, the band counts as locked in isLock and
     * the notice is never allowed.
     */
    private DayKSignalModel.MagicalRangeBean magicalRangeBean;
    // 是否需要显示提示
    private boolean needShowFloatingNotify = false;


    public DayKFeaturesPresenter(Activity activity, String symbol, String stockName, View parent, boolean isLand) {
        this.symbol = symbol;
        this.stockName = stockName;
        this.parent = parent;
        iv_miracle_band_notify_cancel = parent.findViewById(R.id.iv_miracle_band_notify_cancel);
        tv_miracle_band_notify = parent.findViewById(R.id.tv_miracle_band_notify);
        v_miracle_band_notify_bg = parent.findViewById(R.id.v_miracle_band_notify_bg);
        tv_miracle_band = parent.findViewById(R.id.tv_miracle_band);
        tvOpenSignalPop = parent.findViewById(R.id.tv_open_signal_pop);
        tvOpenTrendPop = parent.findViewById(R.id.tv_open_trend_pop);
        miracleBandPop = new MiracleBandPop(activity, stockName, symbol, isLand);
        // Pairs with showShadowFrame in showMiracleBandPop, so every shadow shown for the pop is
        // removed when the pop closes.
        miracleBandPop.setOnDismissListener(() -> {
            if (dayKFeaturesPresenterListener != null) {
                dayKFeaturesPresenterListener.hideShadowFrame();
            }
        });
        tvOpenSignalPop.setOnClickListener(v -> {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能区_买卖信号"));
            if (dayKFeaturesPresenterListener != null) {
                dayKFeaturesPresenterListener.onClickSignal();
            }
        });
        tvOpenTrendPop.setOnClickListener(v -> {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能区_多空趋势"));
            if (dayKFeaturesPresenterListener != null) {
                dayKFeaturesPresenterListener.onClickTrend();
            }
        });
        // A TextView marquee scrolls only when the view is single-line and selected, so these
        // settings together keep a long notice text moving.
        tv_miracle_band_notify.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_miracle_band_notify.setSingleLine(true);
        tv_miracle_band_notify.setSelected(true);
        tv_miracle_band_notify.setFocusable(true);
        tv_miracle_band_notify.setFocusableInTouchMode(true);
        // Shared by the notice background and the locked band button. It reports the click and
        // records a close time through closeFloating. It then clears needShowFloatingNotify so
        // onLineTypeChange will not show the notice again, and opens the pop.
        View.OnClickListener onClickListener = v -> {
            if (v.getId() == R.id.tv_miracle_band) {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_日k_波段乾坤").symbo(symbol).stockName(stockName).customParams("待解锁"));
            } else if (v.getId() == R.id.v_miracle_band_notify_bg) {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_日k_波段乾坤提示").symbo(symbol).stockName(stockName).customParams("进入"));
            }
            closeFloating(v.getContext());
            needShowFloatingNotify = false;
            showMiracleBandPop();
        };
        v_miracle_band_notify_bg.setOnClickListener(onClickListener);
        tv_miracle_band.setOnClickListener(v -> {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能区_波段乾坤"));
            // Only a bean with is_subscription 0 goes through the shared handler, so opening a
            // locked band also counts as one notice close. An unlocked or missing bean just opens
            // the pop.
            if (magicalRangeBean != null && magicalRangeBean.getIs_subscription() == 0) {
                onClickListener.onClick(v);
            } else {
                showMiracleBandPop();
            }
        });
        // Closing the notice records a close time like entering it does, but does not open the
        // pop.
        iv_miracle_band_notify_cancel.setOnClickListener(v -> {
            closeFloating(v.getContext());
            needShowFloatingNotify = false;
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_日k_波段乾坤提示").symbo(symbol).stockName(stockName).customParams("关闭"));
        });
    }

    /**
     * 处理k线的关键点点击事件
     */
    public void handleTheKeyPointClickEvent(DayKSignalModel.MagicalRangeBean.BeatDateBean clickBean) {
        // Any key point opens the same pop; the clicked point is not passed to it.
        showMiracleBandPop();
    }

    public void setDayKFeaturesPresenterListener(DayKFeaturesPresenterListener dayKFeaturesPresenterListener) {
        this.dayKFeaturesPresenterListener = dayKFeaturesPresenterListener;
    }

    public void init(Context context, DayKSignalModel.MagicalRangeBean magicalRangeBean, LineType lineType) {
        this.magicalRangeBean = magicalRangeBean;
        // Only the daily line (k1d) shows the buttons, and the band button stays hidden in the
        // admin app.
        if (lineType == LineType.k1d) {
            tvOpenSignalPop.setVisibility(View.VISIBLE);
            tvOpenTrendPop.setVisibility(View.VISIBLE);
            if (TargetAppUtil.INSTANCE.isAdminApp()) {
                tv_miracle_band.setVisibility(View.GONE);
            } else {
                tv_miracle_band.setVisibility(View.VISIBLE);
            }
        } else {
            tvOpenSignalPop.setVisibility(View.GONE);
            tvOpenTrendPop.setVisibility(View.GONE);
            tv_miracle_band.setVisibility(View.GONE);
        }
        // With no bean, visibility is set but styling, notice text and needShowFloatingNotify are
        // left as they were.
        if (magicalRangeBean == null) {
            return;
        }
        // is_subscription 0 gets the locked style; any other value gets the unlocked style.
        if (magicalRangeBean.getIs_subscription() == 0) {
            Drawable d = tv_miracle_band.getResources().getDrawable(R.drawable.icon_miracle_band_lock);
            float density = tv_miracle_band.getResources().getDisplayMetrics().density;
            // setCompoundDrawables uses the drawable's own bounds, so they are set here in dp. For
            // example, at density 3 the icon is 25 by 30 pixels, since (int) 25.5 is 25.
            d.setBounds(0, 0, (int) (8.5 * density), (int) (10 * density));
            tv_miracle_band.setCompoundDrawables(d, null, null, null);
            tv_miracle_band.setTextColor(Color.parseColor("#333333"));
            tv_miracle_band.setBackgroundResource(R.drawable.miracle_band_locked_bg);
        } else {
            tv_miracle_band.setCompoundDrawables(null, null, null, null);
            tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
            tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
        }
        tv_miracle_band_notify.setText(magicalRangeBean.getExplain());
        // Kept in a field so onLineTypeChange can show the notice again after switching away from
        // and back to the daily line.
        needShowFloatingNotify = showFloatingNotify(context);//是否显示提示
        // init only hides the notice; it never sets these views visible. Showing depends on the
        // layout's initial state or on onLineTypeChange.
        if (!needShowFloatingNotify || TargetAppUtil.INSTANCE.isAdminApp()) {//不显示
            v_miracle_band_notify_bg.setVisibility(View.GONE);
            iv_miracle_band_notify_cancel.setVisibility(View.GONE);
            tv_miracle_band_notify.setVisibility(View.GONE);
        }
    }

    /**
     * The shadow is requested before the pop appears. The web cache is cleared and the URL loaded
     * on every showing, so each opening fetches fresh content.
     */
    private void showMiracleBandPop() {
        if (dayKFeaturesPresenterListener != null) {
            dayKFeaturesPresenterListener.showShadowFrame();
        }
        if (miracleBandPop != null) {
            miracleBandPop.clearWebCache();
            miracleBandPop.loadUrl();
            miracleBandPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Re-applies all of init with the new bean and line type, then reloads the pop's content even
     * if the pop is not showing.
     */
    public void refresh(Context context, DayKSignalModel.MagicalRangeBean magicalRangeBean, LineType lineType) {
        init(context, magicalRangeBean, lineType);
        if (miracleBandPop != null) {
            miracleBandPop.reload();
        }
    }

    public interface DayKFeaturesPresenterListener {
        void showShadowFrame();

        void hideShadowFrame();

        void onClickSignal();

        void onClickTrend();
    }

    /**
     * 是否需要显示提示
     */
    private boolean showFloatingNotify(Context context) {
        String currentVersion = QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(context);
        String lastVersion = (String) SharedPreferencesUtil.getParam(context, "miracle_band_last_version", "");
        // When the stored version differs from the running one, or none is stored yet, the running
        // version is stored and the show history is reset so the notice can appear again.
        if (!lastVersion.equals(currentVersion)) {
            SharedPreferencesUtil.setParam(context, "miracle_band_last_version", currentVersion);
            SharedPreferencesUtil.setParam(context, "show_miracle_band_floating_notify_time", "");
        }
        // The version check runs before this, so a new app version resets the history even when no
        // bean is present.
        if (magicalRangeBean == null) return false;
        // Only is_subscription exactly 1 suppresses the notice; 0 or any other value continues to
        // the history check.
        if (magicalRangeBean.getIs_subscription() == 1) return false;
        String showTime = (String) SharedPreferencesUtil.getParam(context, "show_miracle_band_floating_notify_time", "");
        if (showTime.isEmpty()) {
            return true;
        } else {
            String[] showTimes = showTime.split(",");
            if (showTimes.length >= 4) {
                return false;
            } else {
                try {
                    long currentDate = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
                    long lastDate = Long.parseLong(showTimes[showTimes.length - 1]) / (1000 * 60 * 60 * 24);
                    if (showTimes.length >= 2) {
                        return lastDate != currentDate;
                    } else {
                        return lastDate == currentDate;
                    }

                } catch (NumberFormatException e) {
                    return true;
                }
            }
        }
    }

    /**
     * Locked means anything other than a present bean with is_subscription exactly 1.
     */
    public boolean isLock(Context context) {
        return magicalRangeBean == null || magicalRangeBean.getIs_subscription() != 1;
    }

    /**
     * Appends the current time to the stored list, for example "" becomes "t1" and "t1" becomes
     * "t1,t2", then hides all three notice views. Each append moves showFloatingNotify toward its
     * four-entry limit.
     */
    private void closeFloating(Context context) {
        String showTime = (String) SharedPreferencesUtil.getParam(context, "show_miracle_band_floating_notify_time", "");
        if (showTime.isEmpty()) {
            SharedPreferencesUtil.setParam(context, "show_miracle_band_floating_notify_time", Long.toString(System.currentTimeMillis()));
        } else {
            SharedPreferencesUtil.setParam(context, "show_miracle_band_floating_notify_time", showTime + "," + System.currentTimeMillis());
        }
        tv_miracle_band_notify.setVisibility(View.GONE);
        v_miracle_band_notify_bg.setVisibility(View.GONE);
        iv_miracle_band_notify_cancel.setVisibility(View.GONE);
    }

    /**
     * Unlike init, this can make the notice visible again. needShowFloatingNotify is left
     * unchanged here, so leaving and returning to k1d restores a notice that was never closed.
     */
    public void onLineTypeChange(LineType lineType) {
        if (lineType == LineType.k1d) {
            if (TargetAppUtil.INSTANCE.isAdminApp()) {
                tv_miracle_band.setVisibility(View.GONE);
            } else {
                tv_miracle_band.setVisibility(View.VISIBLE);
            }
            tvOpenSignalPop.setVisibility(View.VISIBLE);
            tvOpenTrendPop.setVisibility(View.VISIBLE);
            if (needShowFloatingNotify && !TargetAppUtil.INSTANCE.isAdminApp()) {
                v_miracle_band_notify_bg.setVisibility(View.VISIBLE);
                iv_miracle_band_notify_cancel.setVisibility(View.VISIBLE);
                tv_miracle_band_notify.setVisibility(View.VISIBLE);
            }
            if (magicalRangeBean != null) {
                if (magicalRangeBean.getIs_subscription() == 0) {
                    Drawable d = tv_miracle_band.getResources().getDrawable(R.drawable.icon_miracle_band_lock);
                    float density = tv_miracle_band.getResources().getDisplayMetrics().density;
                    d.setBounds(0, 0, (int) (8.5 * density), (int) (10 * density));
                    tv_miracle_band.setCompoundDrawables(d, null, null, null);
                    tv_miracle_band.setTextColor(Color.parseColor("#333333"));
                    tv_miracle_band.setBackgroundResource(R.drawable.miracle_band_locked_bg);
                } else {
                    tv_miracle_band.setCompoundDrawables(null, null, null, null);
                    tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
                    tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
                }
            }
        } else {
            // Every other line type hides the buttons and the notice views.
            tv_miracle_band.setVisibility(View.GONE);
            tvOpenSignalPop.setVisibility(View.GONE);
            tvOpenTrendPop.setVisibility(View.GONE);
            v_miracle_band_notify_bg.setVisibility(View.GONE);
            iv_miracle_band_notify_cancel.setVisibility(View.GONE);
            tv_miracle_band_notify.setVisibility(View.GONE);
        }
    }

    public DayKSignalModel.MagicalRangeBean getMagicalRangeBean() {
        return magicalRangeBean;
    }

    /**
     * Switches the band button to the unlocked style without touching magicalRangeBean. isLock and
     * the band click branch still follow the stored flag until the next init or refresh.
     */
    public void gotPermission() {
        tv_miracle_band.setCompoundDrawables(null, null, null, null);
        tv_miracle_band.setBackgroundResource(R.drawable.day_k_features_bg);
        tv_miracle_band.setTextColor(Color.parseColor("#3076FF"));
    }
}
