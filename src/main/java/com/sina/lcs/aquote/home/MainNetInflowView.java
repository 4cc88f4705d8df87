/*
 * A vertical card of a title, a "more" link and a single-series bar chart of main-fund net inflow
 * per plate. setData turns Finance records into BarChartData off the main thread and hands the
 * finished list to the chart on the main thread, but only while the chart holds no data. Tapping a
 * bar notifies the optional OnMainNetFlowClickedListener and then opens InPlateRankActivity for
 * that bar's plate code. The title and the "more" listener are kept in fields, and their setters
 * re-apply them to the views.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.widget.BarChartView;
import com.pelrezo.framework.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主力净流入控件
 */

public class MainNetInflowView extends LinearLayout {
    private String title = "";
    private BarChartView barchart;
    private View rootView;
    private TextView tvTitle;
    private TextView tvMore;
    public View.OnClickListener moreClickListener = null;
    /**
     * Always two decimals and at least one integer digit: 1.5 becomes "1.50" and 0.3 becomes
     * "0.30".
     */
    private DecimalFormat mFormat = new DecimalFormat("######0.00");


    public MainNetInflowView(Context context) {
        this(context, null);
    }

    public MainNetInflowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-null root, inflate attaches the layout as children of this view and returns
        // this view, so rootView is the card itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.quote_fragment_main_net_inflow, this);
        setOrientation(VERTICAL);
        // 10dp of bottom padding, converted to pixels for the current screen density.
        int bottom = (int) DensityUtil.convertDpToPixels(context, 10);
        setPadding(0, 0, 0, bottom);
        intiView(rootView);
    }

    private void intiView(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        barchart = (BarChartView) rootView.findViewById(R.id.barchart);
        barchart.setChartMode(BarChartView.MODE_SINGLE);
        // The listener runs before navigation, and the plate code read here is the one setData
        // stored on each BarChartData.
        barchart.setItemClickLister(data -> {
            if (listener != null) {
                listener.onPlateClicked();
            }
            Intent intent = new Intent(getContext(), InPlateRankActivity.class);
            intent.putExtra("plate_key", data.plateCode);
            getContext().startActivity(intent);
        });

        // Bar labels show the yValue of the BarChartData attached to the entry when there is one,
        // and otherwise the entry's raw value, both through mFormat.
        barchart.setDefaultFormater((value, entry, dataSetIndex, viewPortHandler) -> {
            if(entry.getData() instanceof BarChartData){
                return mFormat.format(((BarChartData)entry.getData()).yValue);
            }else{
                return mFormat.format(value);
            }
        });
        tvMore = (TextView) rootView.findViewById(R.id.tv_more);
        // Field initialisers run before the constructor body, so moreClickListener is still null
        // here; a real listener is attached later through setClickMoreListener.
        tvMore.setOnClickListener(moreClickListener);
        tvTitle.setText(title);

    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setData(List<Finance> mFinanceList) {
        // A null or empty list returns early and leaves the chart as it is.
        if (mFinanceList == null || mFinanceList.size() == 0) {
            return;
        }
        // scan with a seed emits the seed first and then the same list after each record is
        // appended, so last() receives the complete list; its empty-list default would apply only
        // to an empty source, which the guard above rules out.
        Observable.fromIterable(mFinanceList)
                .scan(new ArrayList<BarChartData>(), new BiFunction<List<BarChartData>, Finance, List<BarChartData>>() {
                    @Override
                    public List<BarChartData> apply(List<BarChartData> l, Finance finance) throws Exception {
                        // net inflow in units of 100 million
                        float v = (float) finance.getNetMainIn().doubleValue() / 1E08F;
                        StringBuilder date = new StringBuilder();
                        // Labels keep only the first four characters of longer names plus "...",
                        // so a six-character name shows four characters and the ellipsis.
                        // plateName keeps the full name.
                        if(finance.getSecurityName().length() > 4){
                            date.append(finance.getSecurityName(), 0, 4).append("...");
                        }else{
                            date.append(finance.getSecurityName());
                        }
                        // The value is the net inflow in units of 100 million, so 250,000,000
                        // becomes 2.5. The x index is the list's current size, so bars are
                        // numbered 0, 1, 2 in input order.
                        BarChartData barChartData = new BarChartData(l.size(),
                                v, date.toString());
                        barChartData.plateCode = finance.getSecurityCode();
                        barChartData.plateName = finance.getSecurityName();
                        l.add(barChartData);
                        return l;
                    }
                }).subscribeOn(Schedulers.io())
                .last(new ArrayList<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BarChartData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<BarChartData> barChartData) {
                        // Data is set only when the chart's list exists and is empty, so a second
                        // setData call after bars are shown changes nothing.
                        if (barchart != null && barchart.getDataList() != null && barchart.getDataList().size() == 0) {
                            barchart.setData(barChartData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The listener is stored and attached to tvMore right away, because the constructor has
     * already wired tvMore with the null field.
     */
    public void setClickMoreListener(View.OnClickListener onClickListener){
        this.moreClickListener = onClickListener;
        if (tvMore != null) {
            tvMore.setOnClickListener(moreClickListener);
        }
    }

    /**
     * Optional; when it is null, a bar tap still opens the plate page.
     */
    private OnMainNetFlowClickedListener listener;

    public void setOnMainNetFlowClickedListener(OnMainNetFlowClickedListener listener) {
        this.listener = listener;
    }

    public interface OnMainNetFlowClickedListener {
        void onPlateClicked();
    }


}
