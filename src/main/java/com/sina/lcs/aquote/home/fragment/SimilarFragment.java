/*
 * Shows a screen that compares one stock's recent candlestick trend with similar trends found for
 * other securities, and lets the user share that screen as one image. The stock symbol comes in
 * through setArguments; onCreateView inflates the layout, has initView look up and wire every
 * widget, and then calls loadData. loadData makes one request, converts each returned k-line list
 * into CandleData, and fills the current-stock section plus six comparison sections (HY, GN, DY
 * and three from getData()). A section with no data is hidden. The progress layout switches
 * between progress, empty, error and content states, and its retry hooks call loadData again.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.aquote.home.SimilarActivity;
import com.sina.lcs.aquote.widgets.CandleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.CandleResponseBean;
import com.sina.lcs.quotation.model.SimilarKLineRequestBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.android.uilib.view.ProgressLayout;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the similar-trend page; the lifecycle overrides at the end wrap each super call
 * with tracing-session begin and end calls.
 */
public class SimilarFragment extends Fragment {

    /**
     * Root view of the inflated layout. The subscriber callbacks in loadData check it for null
     * before they touch any widget.
     */
    private ViewGroup content;
    /**
     * Symbol sent with the similar-k-line request; only setArguments writes it, and loadData reads
     * it.
     */
    private String mSymbol;
    /**
     * Switches the page between progress, empty, error and content states. initView assigns it, so
     * initView must run before loadData uses it.
     */
    private ProgressLayout progressWidget;
    /**
     * Title views for the current stock and for each comparison section; a comparison title shows
     * that section's similar security name.
     */
    private TextView tvTitleCurrent;
    private TextView tvTitleHY;
    private TextView tvTitleGN;
    private TextView tvTitleDY;
    private TextView tvTitleOther1;
    private TextView tvTitleOther2;
    private TextView tvTitleOther3;
    /**
     * Date-range views: "分析周期" for the current stock and "相似周期" for each comparison section.
     */
    private TextView tvDateCurrent;
    private TextView tvDateHY;
    private TextView tvDateGN;
    private TextView tvDateDY;
    private TextView tvDateOther1;
    private TextView tvDateOther2;
    private TextView tvDateOther3;
    /**
     * Similarity-percentage views, one per comparison section; the current stock has none.
     */
    private TextView tvSimilarHY;
    private TextView tvSimilarGN;
    private TextView tvSimilarDY;
    private TextView tvSimilarOther1;
    private TextView tvSimilarOther2;
    private TextView tvSimilarOther3;
    /**
     * Chart views: one for the current stock and one per comparison section, each filled by
     * setData with a mode and a click listener.
     */
    private CandleView candleCurrent;
    private CandleView candleHY;
    private CandleView candleGN;
    private CandleView candleDY;
    private CandleView candleOther1;
    private CandleView candleOther2;
    private CandleView candleOther3;

    /**
     * Order matters: content is set first because initView returns early when it is null. initView
     * runs before loadData because loadData calls progressWidget right away when the symbol is
     * empty.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracing begin and end calls wrap the whole view creation, so the inflate and the first
        // data request fall inside the traced span.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SimilarFragment", container);
        View view = inflater.inflate(R.layout.quote_fragment_similar, container, false);
        content = (ViewGroup) view;
        initView();
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SimilarFragment");
        return view;
    }

    /**
     * Only a non-empty symbol replaces mSymbol; null args or an empty value leave the earlier
     * symbol in place. Arguments must be set before onCreateView for the first request to carry a
     * symbol.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null && !TextUtils.isEmpty(args.getString(SimilarActivity.SYMBOL_EXTRA))) {
            mSymbol = args.getString(SimilarActivity.SYMBOL_EXTRA);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no symbol, no request is made and the empty state is shown. The empty-view click
        // calls back in here, so it stays empty until a symbol arrives.
        if (TextUtils.isEmpty(mSymbol)) {
            progressWidget.showEmpty();
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are updated. AutoDispose ties the subscription to this fragment's lifecycle,
        // so the result is dropped once that scope ends.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.siasys_caixun99)
                .querySimilayKLines(new SimilarKLineRequestBean(mSymbol))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(bean -> {
                    // The view may already be gone when the response arrives; in that case the
                    // result is ignored.
                    if (content == null) {
                        return;
                    }
                    // A null body counts as a failure, the same as the error callback below.
                    if (bean == null) {
                        progressWidget.showError();
                        return;
                    }
                    // Converts the original security's k-lines one to one into CandleData; prices
                    // and kline time are copied field by field.
                    List<CandleResponseBean.OriKlineBean> oriKline = bean.getOriKline();
                    if (oriKline != null && !oriKline.isEmpty()) {
                        List<CandleData> currentCandles = new ArrayList<>();
                        for (CandleResponseBean.OriKlineBean kline : oriKline) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            // Turns an eight-character yyyyMMdd day into yyyy/MM/dd: characters
                            // 0–3, 4–5, then everything from index 6. Strings shorter than six
                            // characters cannot be split this way.
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            currentCandles.add(candleData);
                        }
                        tvTitleCurrent.setText(bean.getOriSecurityName() + "最近30个交易日走势分析");

                        // The range needs at least two candles. The end date appears only when
                        // there are 30 or more. With 20 candles the text is "分析周期：" plus the first
                        // day and a trailing "-". With 30 it shows first-last, and with 1 it shows
                        // "分析周期：-".
                        if (currentCandles.size() > 1) {
                            tvDateCurrent.setText("分析周期："
                                    + currentCandles.get(0).getTradingDay()
                                    + "-"
                                    + (currentCandles.size() > 29 ? currentCandles.get(currentCandles.size() - 1).getTradingDay() : ""));
                        } else {
                            tvDateCurrent.setText("分析周期：-");
                        }
                        // Tapping the current chart opens stock detail for the original security
                        // code taken from the response.
                        candleCurrent.setData(currentCandles, CandleView.MODE_CURRENT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getOriSecurityCode());
                            }
                        });
                    } else {
                        // With no original k-lines, the title is still set and the chart gets an
                        // empty list plus the same click target, so it is cleared rather than left
                        // with old data.
                        String securityName = bean.getOriSecurityName();
                        tvTitleCurrent.setText(securityName + "最近30个交易日走势分析");

                        tvDateCurrent.setText("分析周期：-");
                        candleCurrent.setData(new ArrayList<>(), CandleView.MODE_CURRENT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getOriSecurityCode());
                            }
                        });
                    }

                    // HY section: only the first entry of getHySimInst is used, and its k-lines
                    // decide whether the section is shown at all.
                    List<CandleResponseBean.SimKlineBean> simKlineHY = null;
                    if (bean.getHySimInst() != null && !bean.getHySimInst().isEmpty()) {
                        simKlineHY = bean.getHySimInst().get(0).getSimKline();
                    }
                    // Either the whole section is filled (chart, title, similarity, date range),
                    // or layout_hy is hidden.
                    if (simKlineHY != null && !simKlineHY.isEmpty()) {
                        List<CandleData> candlesHY = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineHY) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesHY.add(candleData);
                        }
                        // HY, GN and the three getData() sections use MODE_DEFAULT; the current
                        // chart and DY use MODE_CURRENT.
                        candleHY.setData(candlesHY, CandleView.MODE_DEFAULT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                // The listener reads the code from the bean when it is tapped, not
                                // when the section is built; the bean is the one captured by this
                                // response callback.
                                stockDetail(bean.getHySimInst().get(0).getSimSecurityCode());
                            }
                        });
                        // Concatenating with "" gives a String even for a null name, which then
                        // shows as the text "null".
                        tvTitleHY.setText(bean.getHySimInst().get(0).getSimSecurityName() + "");
                        // The ratio is scaled to a percent with two decimals. 0.8734 gives
                        // "87.34%" and 0.05 gives "5.00%". Because "#" allows no integer digit,
                        // 0.005 gives ".50%".
                        tvSimilarHY.setText("相似度 " + new DecimalFormat("#.00").format(bean.getHySimInst().get(0).getSimRatio() * 100.0) + "%");
                        // The range uses the first and last converted candles; the non-empty check
                        // above guarantees both exist, and a single candle gives the same day on
                        // both sides.
                        tvDateHY.setText("相似周期 " + candlesHY.get(0).getTradingDay() + "-" + candlesHY.get(candlesHY.size() - 1).getTradingDay());
                    } else {
                        // Hides the whole HY block, chart and text together, when it has no
                        // k-lines.
                        content.findViewById(R.id.layout_hy).setVisibility(View.GONE);
                    }

                    // GN section: same pattern as HY, using the first entry of getGnSimInst.
                    List<CandleResponseBean.SimKlineBean> simKlineGN = null;
                    if (bean.getGnSimInst() != null && !bean.getGnSimInst().isEmpty()) {
                        simKlineGN = bean.getGnSimInst().get(0).getSimKline();
                    }
                    if (simKlineGN != null && !simKlineGN.isEmpty()) {
                        List<CandleData> candlesGN = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineGN) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesGN.add(candleData);
                        }
                        candleGN.setData(candlesGN, CandleView.MODE_DEFAULT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getGnSimInst().get(0).getSimSecurityCode());
                            }
                        });
                        tvTitleGN.setText(bean.getGnSimInst().get(0).getSimSecurityName() + "");
                        tvSimilarGN.setText("相似度 " + new DecimalFormat("#.00").format(bean.getGnSimInst().get(0).getSimRatio() * 100.0) + "%");
                        tvDateGN.setText("相似周期 " + candlesGN.get(0).getTradingDay() + "-" + candlesGN.get(candlesGN.size() - 1).getTradingDay());
                    } else {
                        content.findViewById(R.id.layout_gn).setVisibility(View.GONE);
                    }

                    // DY section: same pattern, using the first entry of getDySimInst, but its
                    // chart is drawn in MODE_CURRENT.
                    List<CandleResponseBean.SimKlineBean> simKlineDY = null;
                    if (bean.getDySimInst() != null && !bean.getDySimInst().isEmpty()) {
                        simKlineDY = bean.getDySimInst().get(0).getSimKline();
                    }
                    if (simKlineDY != null && !simKlineDY.isEmpty()) {
                        List<CandleData> candlesDY = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineDY) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesDY.add(candleData);
                        }
                        candleDY.setData(candlesDY, CandleView.MODE_CURRENT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getDySimInst().get(0).getSimSecurityCode());
                            }
                        });
                        tvTitleDY.setText(bean.getDySimInst().get(0).getSimSecurityName() + "");
                        tvSimilarDY.setText("相似度 " + new DecimalFormat("#.00").format(bean.getDySimInst().get(0).getSimRatio() * 100.0) + "%");
                        tvDateDY.setText("相似周期 " + candlesDY.get(0).getTradingDay() + "-" + candlesDY.get(candlesDY.size() - 1).getTradingDay());
                    } else {
                        content.findViewById(R.id.layout_dy).setVisibility(View.GONE);
                    }

                    // First of up to three general matches from getData(), at index 0.
                    List<CandleResponseBean.SimKlineBean> simKlineOther1 = null;
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        simKlineOther1 = bean.getData().get(0).getSimKline();
                    }
                    // If there are no k-lines here, besides hiding this block, the "none" layout
                    // is shown with a hint naming the original security.
                    if (simKlineOther1 != null && !simKlineOther1.isEmpty()) {
                        List<CandleData> candlesOther1 = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineOther1) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesOther1.add(candleData);
                        }
                        candleOther1.setData(candlesOther1, CandleView.MODE_DEFAULT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getData().get(0).getSimSecurityCode());
                            }
                        });
                        tvTitleOther1.setText(bean.getData().get(0).getSimSecurityName() + "");
                        tvSimilarOther1.setText("相似度 " + new DecimalFormat("#.00").format(bean.getData().get(0).getSimRatio() * 100.0) + "%");
                        tvDateOther1.setText("相似周期 " + candlesOther1.get(0).getTradingDay() + "-" + candlesOther1.get(candlesOther1.size() - 1).getTradingDay());
                    } else {
                        // Only this first general slot shows the no-similar-stocks hint. The
                        // Other2 and Other3 slots just hide themselves.
                        content.findViewById(R.id.layout_other1).setVisibility(View.GONE);
                        content.findViewById(R.id.layout_similar_none).setVisibility(View.VISIBLE);
                        String securityName = bean.getOriSecurityName();
                        ((TextView)content.findViewById(R.id.tv_similar_none_hint)).setText("暂无与" + securityName +"相似走势股票");
                    }

                    // Second general match: read only when getData() has at least two entries.
                    List<CandleResponseBean.SimKlineBean> simKlineOther2 = null;
                    if (bean.getData() != null && !bean.getData().isEmpty() && bean.getData().size() >= 2) {
                        simKlineOther2 = bean.getData().get(1).getSimKline();
                    }
                    if (simKlineOther2 != null && !simKlineOther2.isEmpty()) {
                        List<CandleData> candlesOther2 = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineOther2) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesOther2.add(candleData);
                        }
                        candleOther2.setData(candlesOther2, CandleView.MODE_DEFAULT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getData().get(1).getSimSecurityCode());
                            }
                        });
                        tvTitleOther2.setText(bean.getData().get(1).getSimSecurityName() + "");
                        tvSimilarOther2.setText("相似度 " + new DecimalFormat("#.00").format(bean.getData().get(1).getSimRatio() * 100.0) + "%");
                        tvDateOther2.setText("相似周期 " + candlesOther2.get(0).getTradingDay() + "-" + candlesOther2.get(candlesOther2.size() - 1).getTradingDay());
                    } else {
                        content.findViewById(R.id.layout_other2).setVisibility(View.GONE);
                    }

                    // Third general match: read only when getData() has at least three entries;
                    // anything past index 2 is never shown.
                    List<CandleResponseBean.SimKlineBean> simKlineOther3 = null;
                    if (bean.getData() != null && !bean.getData().isEmpty() && bean.getData().size() >= 3) {
                        simKlineOther3 = bean.getData().get(2).getSimKline();
                    }
                    if (simKlineOther3 != null && !simKlineOther3.isEmpty()) {
                        List<CandleData> candlesOther3 = new ArrayList<>();

                        for (CandleResponseBean.SimKlineBean kline : simKlineOther3) {
                            CandleData candleData = new CandleData();
                            String tradingDay = kline.getTradingDay();
                            candleData.setTradingDay(tradingDay.substring(0, 4) +
                                    "/" + tradingDay.substring(4, 6) +
                                    "/" + tradingDay.substring(6));
                            candleData.setKlineTime(kline.getKlineTime());
                            candleData.setOpPri(kline.getOpPri());
                            candleData.setHiPri(kline.getHiPri());
                            candleData.setLoPri(kline.getLoPri());
                            candleData.setClPri(kline.getClPri());
                            candleData.setPreClPri(kline.getPreClPri());
                            candlesOther3.add(candleData);
                        }
                        candleOther3.setData(candlesOther3, CandleView.MODE_DEFAULT, new CandleView.OnCandleClickListener() {
                            @Override
                            public void onClick() {
                                stockDetail(bean.getData().get(2).getSimSecurityCode());
                            }
                        });
                        tvTitleOther3.setText(bean.getData().get(2).getSimSecurityName() + "");
                        tvSimilarOther3.setText("相似度 " + new DecimalFormat("#.00").format(bean.getData().get(2).getSimRatio() * 100.0) + "%");
                        tvDateOther3.setText("相似周期 " + candlesOther3.get(0).getTradingDay() + "-" + candlesOther3.get(candlesOther3.size() - 1).getTradingDay());
                    } else {
                        content.findViewById(R.id.layout_other3).setVisibility(View.GONE);
                    }

                    // The content state is shown only after every section has been filled or
                    // hidden, so progress stays up during the UI work.
                    progressWidget.showContent();
                }, throwable -> {
                    // On a request failure the error state is shown, unless the view has already
                    // been released.
                    if (content == null) {
                        return;
                    }
                    progressWidget.showError();
                });
    }

    /**
     * Opens stock detail for a code; an empty or null code does nothing, so a tap on a chart whose
     * code is missing is ignored.
     */
    final void stockDetail(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol);
    }

    /**
     * Opens the similar-trend search screen through the shared navigator, passing 0 as its second
     * argument.
     */
    private void toStockSearch() {
        QuotationHelper.getInstance().getNavigator().showSimilarSearch(getActivity(), 0);
    }

    /**
     * Wires the toolbar, share button, search entry and progress retry hooks, then caches every
     * view used by loadData. If content is null, nothing is wired and the fields stay null.
     */
    private void initView() {
        if (content == null) {
            return;
        }
        // The back arrow finishes the host activity rather than popping this fragment.
        final Toolbar toolbar = content.findViewById(R.id.common_toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            getActivity().finish();
        });
        ((TextView) content.findViewById(R.id.common_toolbar_title)).setText("走势预测");
        // The right-hand action area is hidden, and the toolbar's search-icon slot is reused as
        // the share button with the share drawable.
        content.findViewById(R.id.common_toolbar_right_action_container).setVisibility(View.GONE);
        final ImageView imageView = (ImageView) content.findViewById(R.id.iv_circle_toolbar_search);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.similar_share_icon);
        // Share: builds one tall bitmap from the toolbar, the full scroll content and a footer
        // image, then passes it to the navigator's share call.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // If the scroll view is missing or not laid out yet (zero width or height),
                // nothing is captured and the instrumentation exit still runs before returning.
                ScrollView scrollView = (ScrollView) content.findViewById(R.id.scroll_similar);
                if (scrollView == null || scrollView.getWidth() <= 0
                        || scrollView.getHeight() <= 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // hide toolbar controls while capturing the screenshot
                toolbar.setNavigationIcon(null);
                imageView.setVisibility(View.GONE);

                // Drawing caches are turned on so getDrawingCache can return the toolbar as a
                // bitmap in its current state, with the icons hidden.
                toolbar.setDrawingCacheEnabled(true);
                content.setDrawingCacheEnabled(true);
                scrollView.setDrawingCacheEnabled(true);
                // The first child gets a white background so areas without their own background
                // are not transparent in the shared image.
                scrollView.getChildAt(0).setBackgroundColor(Color.WHITE);
                // The scroll position is reset to the top before the content is drawn into the
                // bitmap.
                content.findViewById(R.id.scroll_similar).scrollTo(0, 0);
                // The toolbar bitmap is taken while the back icon and share icon are hidden. They
                // are restored right after, so the toolbar image does not show them.
                Bitmap bitmapToolbar = toolbar.getDrawingCache();

                toolbar.setNavigationIcon(R.drawable.icon_back);
                imageView.setVisibility(View.VISIBLE);

                // The height comes from the scroll view's child, not the scroll view, so the
                // bitmap holds the whole content, not just the visible part. For example, 1080
                // wide by a 3000-pixel-tall child.
                Bitmap bitmapContent = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
                // Footer image drawn below the content; it is scaled to fit the strip reserved for
                // it.
                Bitmap bitmapPro = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.share_similar_bottom);
                scrollView.draw(new Canvas(bitmapContent));
                // toolbar on top, scroll content below, footer image at the bottom
                Bitmap bitmap = Bitmap.createBitmap(bitmapToolbar.getWidth(),
                        bitmapToolbar.getHeight() + bitmapContent.getHeight() + (int)(bitmapToolbar.getWidth()/2.6f), Bitmap.Config.ARGB_8888);
                // Canvas over the combined bitmap. With a 1080×150 toolbar and 3000 px of content,
                // the footer strip is (int)(1080/2.6) = 415 px, so the result is 1080×3565.
                Canvas canvas = new Canvas(bitmap);


                // The toolbar goes at the top-left with no paint.
                canvas.drawBitmap(bitmapToolbar, 0, 0, null);
                // The content is drawn right under the toolbar, offset by the toolbar's height.
                canvas.drawBitmap(bitmapContent, 0, bitmapToolbar.getHeight(), null);
                // The whole footer image is stretched into the strip from the end of the content
                // to the bitmap's bottom and across the toolbar's width, whatever its own aspect
                // ratio.
                canvas.drawBitmap(bitmapPro, new Rect(0, 0, bitmapPro.getWidth(), bitmapPro.getHeight()),
                        new RectF(0, bitmapToolbar.getHeight() + bitmapContent.getHeight(),
                                bitmapToolbar.getWidth(), bitmap.getHeight()), null);

                // The finished bitmap goes to the navigator's share call along with the host
                // activity.
                QuotationHelper.getInstance().getNavigator().shareBitmap(getActivity(), bitmap);
                // Closes the click instrumentation opened on entry; both the early return and this
                // normal path call it.
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The search entry uses OnSingleClickListener and opens the similar-search screen.
        content.findViewById(R.id.lcs_quote_search).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toStockSearch();
            }
        });

        // The widget starts in the progress state; loadData later switches it to empty, error or
        // content.
        progressWidget = content.findViewById(R.id.progress_widget);
        progressWidget.showProgress();
        // Both the empty-view click and the refresh hook call loadData again with the current
        // mSymbol.
        progressWidget.setOnEmptyViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Cached lookups used by loadData's subscriber; each id is looked up in this fragment's
        // inflated layout.
        tvTitleCurrent = content.findViewById(R.id.tv_current_title);
        tvDateCurrent = content.findViewById(R.id.tv_current_data);

        tvTitleHY = content.findViewById(R.id.tv_hy_title);
        tvDateHY = content.findViewById(R.id.tv_hy_data);

        tvTitleGN = content.findViewById(R.id.tv_gn_title);
        tvDateGN = content.findViewById(R.id.tv_gn_data);

        tvTitleDY = content.findViewById(R.id.tv_dy_title);
        tvDateDY = content.findViewById(R.id.tv_dy_data);

        tvTitleOther1 = content.findViewById(R.id.tv_other1_title);
        tvDateOther1 = content.findViewById(R.id.tv_other1_data);

        tvTitleOther2 = content.findViewById(R.id.tv_other2_title);
        tvDateOther2 = content.findViewById(R.id.tv_other2_data);

        tvTitleOther3 = content.findViewById(R.id.tv_other3_title);
        tvDateOther3 = content.findViewById(R.id.tv_other3_data);

        tvSimilarHY = content.findViewById(R.id.tv_hy_similar);
        tvSimilarGN = content.findViewById(R.id.tv_gn_similar);
        tvSimilarDY = content.findViewById(R.id.tv_dy_similar);
        tvSimilarOther1 = content.findViewById(R.id.tv_other1_similar);
        tvSimilarOther2 = content.findViewById(R.id.tv_other2_similar);
        tvSimilarOther3 = content.findViewById(R.id.tv_other3_similar);

        candleCurrent = content.findViewById(R.id.candle_current);
        candleHY = content.findViewById(R.id.candle_hy);
        candleGN = content.findViewById(R.id.candle_gn);
        candleDY = content.findViewById(R.id.candle_dy);
        candleOther1 = content.findViewById(R.id.candle_other1);
        candleOther2 = content.findViewById(R.id.candle_other2);
        candleOther3 = content.findViewById(R.id.candle_other3);
    }
    public NBSTraceUnit _nbs_trace;
    /**
     * Tracing starts before super.onCreate, and the create-end mark follows it, so the traced span
     * covers the base fragment's creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * The session pause is recorded before super.onPause and passes whether the fragment is
     * currently visible.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    /**
     * Resume begin and end marks wrap super.onResume so its work falls inside the traced span.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.SimilarFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.SimilarFragment");
    }

    /**
     * Start begin and end marks wrap super.onStart in the same way as resume.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.aquote.home.fragment.SimilarFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.SimilarFragment");
    }

    /**
     * The visibility change is passed to the tracing session before the base fragment handles it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
