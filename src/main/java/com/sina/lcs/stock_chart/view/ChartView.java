/*
 * Abstract CombinedChart that draws what its adapter builds and labels each series' current value.
 * setChartAdapter attaches an observer. Each change calls buildChartData and then rendererUI,
 * which caches the data while the view is detached; otherwise it refreshes the axes and the
 * per-screen bar count and posts one reused runnable that calls setData and invalidate. setData
 * passes the adapter's line type, and hsl data for bar renderers, to the sub-renderers. On each
 * draw, onDrawExtra builds value labels for the highlighted or newest x and either draws them or
 * hands them to OnDrawTopLabelsListener. setData and label drawing read the adapter, so it must be
 * set before data arrives.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.renderer.IndexBarRenderer;
import com.sina.lcs.stock_chart.renderer.IndexLabelRendererBase;
import com.sina.lcs.stock_chart.renderer.IndexLineChartRenderer;
import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;
import com.sina.lcs.stock_chart.view.adapter.BaseChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.ChartAdapter;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图表绘制基类
 */

public abstract class ChartView<T extends BaseChartAdapter> extends CombinedChart {

    /**
     * A single observer instance, so the object registered on an old adapter is the same one later
     * unregistered from it.
     */
    private ChartViewDataObserver observer = new ChartViewDataObserver();
    //MA数据集原始标识
    private final Map<IDataSet, String> maOriginalLabels = new WeakHashMap<>();
    protected Typeface mTf;
    /**
     * Set at field initialisation; the constructor logs the time elapsed since then, after
     * initChartView has run.
     */
    private long startTime = System.currentTimeMillis();
    protected T adapter;
    //设置x轴的顶部文字以及线的颜色
    private OnDrawTopLabelsListener onDrawTopLabelsListener;
    protected abstract void initChartView();

    //通过post到消息队列中延后设置数据并重绘图表
    private UIRunnable runnable = new UIRunnable();

    /**
     * Holds the data for the next posted render. One instance is reused, so removeCallbacks in
     * rendererUI can cancel a pending run and only the latest data gets applied.
     */
    private class UIRunnable implements Runnable{
        public CombinedData combinedData;

        @Override
        public void run() {
            setData(combinedData);
            invalidate();
        }
    }

    public T getAdapter() {
        return adapter;
    }

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * initChartView runs after the number typeface is loaded, so subclasses can use mTf while
     * configuring the chart; adapter is still null at this point.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTf = FontUtils.getInstance(context).getNumberTf();
        initChartView();
        Log.i("TAG","display ChartView: "+(System.currentTimeMillis()-startTime));
    }


    /**
     * 设置图形数据适配器
     *
     * @param adapter
     */
    public void setChartAdapter(T adapter) {
        // Removing the observer from the previous adapter stops that adapter's changes from
        // redrawing this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must be non-null, since it is dereferenced at once.
        this.adapter.registerAdapterDataObserver(observer);
        //当适配器变动,重新刷新UI
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 更新图表轴坐标
     *
     * @param combinedData
     */
    protected abstract void updateAxis(CombinedData combinedData);


    /**
     * The draw order is set before super.init so that it is already in place when the superclass
     * sets itself up.
     */
    @Override
    protected void init() {
        setDrawOrder(initDrawOrder());
        super.init();
    }

    /**
     * 初始化图表绘制及层级
     *
     * @return DrawOrder[]
     */
    protected DrawOrder[] initDrawOrder() {
        return null;
    }

    /**
     * After the base class stores the data, each sub-renderer of the combined renderer receives
     * the adapter's current line type; only IndexBarRenderer also receives the data's hsl values.
     * The cast assumes the chart renderer is a CombinedChartRenderer, and adapter must already be
     * set.
     */
    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        CombinedChartRenderer mRenderer = (CombinedChartRenderer) this.mRenderer;
        LineType lineType = adapter.getCurrentLineType();
        for (DataRenderer renderer : mRenderer.getSubRenderers()) {
            if (renderer instanceof IndexBarRenderer) {
                IndexBarRenderer rendererr = (IndexBarRenderer) renderer;
                rendererr.setHslData(data.getHslData());
                rendererr.setLineType(lineType);
            } else if (renderer instanceof IndexLineChartRenderer) {
                IndexLineChartRenderer rendererr = (IndexLineChartRenderer) renderer;
                rendererr.setLineType(lineType);
            } else if (renderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender rendererr = (KlineCandleStickRender) renderer;
                rendererr.setLineType(lineType);
            }
        }
    }

    @Override
    protected void onDrawExtra(Canvas canvas) {
        super.onDrawExtra(canvas);
        // Series value labels are skipped for the "KP" and "多空" indexes; every other index goes
        // through drawLineLabel.
        if (!getAdapter().getCurrentIndex().equals("KP") && !getAdapter().getCurrentIndex().equals("多空")) {
            drawLineLabel(canvas);
        }
    }

    /**
     * Picks the label renderer for the current index, laid out against the left axis and viewport.
     * A null result makes drawLineLabel draw nothing.
     */
    protected IndexLabelRendererBase getIndexLabelRendererBase() {
        return IndexLabelRendererBase.getIndexLabelRenderer(adapter.getCurrentIndex(), mAxisLeft, mViewPortHandler);
    }

    //绘制各线的标识
    protected void drawLineLabel(Canvas canvas) {

        // Builds one "name:value" label per series at a single x position, then draws them or
        // passes them on. It returns early when there is no valid adapter, no label renderer or no
        // data sets.
        if (adapter == null || !adapter.isValid()) {
            return;
        }
        String indexName = getAdapter().getCurrentIndex();
        IndexLabelRendererBase indexLabelRendererBase = getIndexLabelRendererBase();
        if (indexLabelRendererBase == null) {
            return;
        }

        // Line sets go first and bar sets after. The position i in this list is the series number
        // passed to the arrow lookups below, so the order matters.
        List<IDataSet> label = new ArrayList<>();

        if (getLineData() != null) {
            List<ILineDataSet> labels = getLineData().getDataSets();
            if (labels != null) {
                for (ILineDataSet set : labels) {
                    // For MA, the default labels MA5/MA10/MA20 are renamed to the configured
                    // periods, e.g. config {5, 10, 30} turns "MA20" into "MA30". The rename
                    // changes the data set itself, so the original label is kept per data set.
                    if ("MA".equals(getAdapter().getCurrentIndex())) {
                        // The index config must supply at least three periods, read in order for
                        // MA5, MA10 and MA20.
                        int[] indexValues = IndexFactory.getIndexLine(getAdapter().getCategoryInfo().id, indexName).getIndexConfig().getIndexValues();
                        String originalLabel = maOriginalLabels.containsKey(set) ? maOriginalLabels.get(set) : set.getLabel();
                        maOriginalLabels.put(set, originalLabel);
                        if ("MA5".equals(originalLabel)) {
                            set.setLabel("MA" + indexValues[0]);
                        } else if ("MA10".equals(originalLabel)) {
                            set.setLabel("MA" + indexValues[1]);
                        } else if ("MA20".equals(originalLabel)) {
                            set.setLabel("MA" + indexValues[2]);
                        }
                    }
                }
                label.addAll(labels);
            }
        }

        if (getBarData() != null) {
            List<IBarDataSet> labels = getBarData().getDataSets();
            if (labels != null) {
                label.addAll(labels);
            }
        }
        if (label.isEmpty()) {
            return;
        }

        //查询当前显示区域最后一个目标
        int startIndex = 0;
        // startIndex is the offset of the first visible bar within the adapter's full data. It
        // comes from a KlineChartGestureListener and is 0 otherwise. Adding it to entryIndex gives
        // a position in getData().
        if (getOnChartGestureListener() instanceof KlineChartGestureListener) {
            startIndex = ((KlineChartGestureListener) getOnChartGestureListener()).getStartIndex();
        }
        // The default target is the largest last-entry x among all series, with entryIndex set to
        // that series' last entry; e.g. sets ending at x 59 and x 60 give xIndex 60. If every last
        // x is 0 or below, both values stay 0.
        float xIndex = 0;
        int entryIndex = 0;
        for (IDataSet<?> set : label) {
            int entryCount = set.getEntryCount();
            if (entryCount != 0) {
                Entry entry = set.getEntryForIndex(entryCount - 1);
                float index = entry.getX();
                if (index > xIndex) {
                    xIndex = index;
                    entryIndex = entryCount - 1;
                }
            }
        }

        // A highlight overrides that target only when its x is within the per-screen bar count,
        // and with several highlights the last qualifying one wins. E.g. a per-screen count of 60
        // and a highlight at x 12 select x 12 and that highlight's data index.
        for (int i = 0; mIndicesToHighlight != null && i < mIndicesToHighlight.length; i++) {
            float xIndexa = mIndicesToHighlight[i].getX();
            //越过右侧内可显示区域时着干掉计算
            if (xIndexa <= getRendererXAxis().getTransformer().getPerScreenNumber()) {
                xIndex = xIndexa;
                entryIndex = mIndicesToHighlight[i].getDataIndex();
            }
        }

        // labelList holds the "name:" keys already emitted, so series sharing a label produce a
        // single entry.
        List<IndexLabel> labels = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        for (int i = 0; i < label.size(); i++) {
            IDataSet data = label.get(i);
            String name = data.getLabel();
            String count = null;
            boolean priceLabel = false;
            // The series labelled "价格" never gets a text label.
            if ("价格".equals(data.getLabel())) {
                priceLabel = true;
            }
            name += ":";
            if (!priceLabel) {
                IAxisValueFormatter valueFormatter = getAxisLeft().getValueFormatter();
                List<Entry> entries = data.getEntriesForXValue(xIndex);
                if (entries != null && !entries.isEmpty()) {
                    // entryIndex is reset to this series' index of the entry at xIndex. The last
                    // series that matched leaves its value for the ZJLX extras after the loop.
                    entryIndex = data.getEntryIndex(entries.get(0));
                }
                Entry entry = null;
                if (entries != null && !entries.isEmpty()) {
                    entry = entries.get(0);
                }
                if (entry != null && !labelList.contains(name)) {
                    labelList.add(name);
                    //主图指标红绿箭头
                    if (entry != null) {
                        // For CBX, ZJLX and TDX, the entry's arrow flag comes from the bean at
                        // entryIndex + startIndex, with i as the series number; a missing bean or
                        // an unknown series gives false.
                        if (this.adapter.getCurrentIndex().equals("CBX")) {
                            entry.arrwoUp = getGKPCBXArrow(i, entryIndex + startIndex);
                        } else if (this.adapter.getCurrentIndex().equals("ZJLX")) {
                            entry.arrwoUp = getGKPZJLLArrow(i, entryIndex + startIndex);
                        } else if (this.adapter.getCurrentIndex().equals("TDX")) {
                            entry.arrwoUp = getGKPTDXArrow(i, entryIndex + startIndex);
                        }
                    }
                    // A NaN value shows "--". Otherwise the left-axis formatter is used and, for
                    // CBX, ZJLX and TDX, an arrow is appended; e.g. arrwoUp false gives the
                    // formatted value followed by "↓".
                    if (Float.isNaN(entry == null ? Float.NaN : entry.getY())) {
                        count = "--";
                    } else {
                        count = valueFormatter.getFormattedValue(entry == null ? Float.NaN : entry.getY(), mAxisLeft);
                        if ("CBX".equals(indexName) || "ZJLX".equals(indexName) || "TDX".equals(indexName)) {
                            count += entry == null || entry.arrwoUp ? "↑" : "↓";
                        }
                    }
                    name += count;
                    // ZJLX labels use a fixed dark grey instead of the series colour.
                    if (this.adapter.getCurrentIndex().equals("ZJLX")) {
                        labels.add(new IndexLabel(name, Color.parseColor("#333333")));
                    } else {
                        labels.add(new IndexLabel(name, data.getColor()));
                    }
                }
            }
        }

        // ZJLX adds flow-increase and strength labels from the bean's flowPer and strength at
        // dataIndex. A value of 0, which includes an out-of-range index, shows "--" with no arrow;
        // otherwise the arrow comes from series 1 and 2 of the flow directions.
        if (indexName.equals("ZJLX")) {
            int dataIndex = entryIndex + startIndex;
            labels.add(new IndexLabel(
                    "流量增幅" + ((getGKPZJLXValue(0, dataIndex) == 0) ? "--" : getGKPZJLXValue(0, dataIndex)) + ((getGKPZJLXValue(0, dataIndex) == 0) ? "" : (getGKPZJLLArrow(1, dataIndex) ? "↑" : "↓")),
                    Color.parseColor("#D3427D")
            ));
            labels.add(new IndexLabel(
                    "力度" + ((getGKPZJLXValue(1, dataIndex) == 0) ? "--" : getGKPZJLXValue(1, dataIndex)) + ((getGKPZJLXValue(1, dataIndex) == 0) ? "" : (getGKPZJLLArrow(2, dataIndex) ? "↑" : "↓")),
                    Color.parseColor("#EFBF3D")
            ));
        }

        // CBX and TDX each get a grey or black title label inserted before all value labels.
        if ("CBX".equals(getAdapter().getCurrentIndex())) {
            labels.add(0, new IndexLabel(
                    "成本线",
                    Color.parseColor("#B3B3B3")
            ));
        }
        if ("TDX".equals(getAdapter().getCurrentIndex())) {
            labels.add(0, new IndexLabel(
                    "通道线",
                    Color.parseColor("#000000")
            ));
        }
        // The width is passed before drawing so the renderer can lay the labels out across the
        // view.
        indexLabelRendererBase.setmViewWidth(getWidth());
        // Only the AVG index on an avg or avg5d line type draws onto this canvas. Every other case
        // hands the labels to the listener, and without a listener no label is shown.
        if ((getAdapter().getCurrentLineType() == LineType.avg || getAdapter().getCurrentLineType() == LineType.avg5d)
                && getAdapter().getCurrentIndex() == "AVG") {
            indexLabelRendererBase.drawData(canvas, labels, getAdapter().getCurrentIndex());
        } else {
            if (onDrawTopLabelsListener != null) {
                onDrawTopLabelsListener.onDrawTopLabel(labels, getAdapter().getCurrentIndex());
            }
        }
    }

    /**
     * Reads the adapter data as GkpResponse.DataBean items. Returns 0 when the data is null, i is
     * past the end or the bean is null; index 0 gives flowPer and any other index gives strength.
     */
    private float getGKPZJLXValue(int index, int i) {
        List<GkpResponse.DataBean> data1 = (List<GkpResponse.DataBean>) (List<?>) getAdapter().getData();
        if (data1 == null || data1.size() <= i) {
            return 0;
        }
        GkpResponse.DataBean bean = data1.get(i);
        if (bean == null) return 0;
        if (index == 0) {
            return (float) bean.getFlowPer();
        }
        return (float) bean.getStrength();
    }

    /**
     * Series 0 to 3 map to dirCost1 to dirCost4 and are true when positive. Any other series,
     * missing data or a null bean gives false, which shows as "↓".
     */
    private boolean getGKPCBXArrow(int index, int i) {
        List<GkpResponse.DataBean> data1 = (List<GkpResponse.DataBean>) (List<?>) getAdapter().getData();
        if (data1 == null || data1.size() <= i) {
            return false;
        }
        GkpResponse.DataBean bean = data1.get(i);
        if (bean == null) return false;
        if (index == 0) {
            return bean.getDirCost1() > 0;
        } else if (index == 1) {
            return bean.getDirCost2() > 0;
        } else if (index == 2) {
            return bean.getDirCost3() > 0;
        } else if (index == 3) {
            return bean.getDirCost4() > 0;
        }
        return false;
    }

    /**
     * Series 0 to 4 map to dirCh1 to dirCh5 and are true when positive. Any other series, or an
     * index past the data end, gives false.
     */
    private boolean getGKPTDXArrow(int index, int i) {
        List<GkpResponse.DataBean> data1 = (List<GkpResponse.DataBean>) (List<?>) getAdapter().getData();
        if (data1 == null || data1.size() <= i) {
            return false;
        }
        GkpResponse.DataBean bean = data1.get(i);
        if (index == 0) {
            return bean.getDirCh1() > 0;
        } else if (index == 1) {
            return bean.getDirCh2() > 0;
        } else if (index == 2) {
            return bean.getDirCh3() > 0;
        } else if (index == 3) {
            return bean.getDirCh4() > 0;
        } else if (index == 4) {
            return bean.getDirCh5() > 0;
        }
        return false;
    }

    /**
     * Series 0 to 2 map to dirFlow1 to dirFlow3 and are true when positive. Any other series, or
     * an index past the data end, gives false.
     */
    private boolean getGKPZJLLArrow(int index, int i) {
        List<GkpResponse.DataBean> data1 = (List<GkpResponse.DataBean>) (List<?>) getAdapter().getData();
        if (data1 == null || data1.size() <= i) {
            return false;
        }
        GkpResponse.DataBean bean = data1.get(i);
        if (index == 0) {
            return bean.getDirFlow1() > 0;
        } else if (index == 1) {
            return bean.getDirFlow2() > 0;
        } else if (index == 2) {
            return bean.getDirFlow3() > 0;
        }
        return false;
    }

    /**
     * Holds data that arrived while the view was detached. It is replayed when the view is
     * attached or becomes visible, and cleared once rendered.
     */
    private CombinedData tempCombinedData;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tempCombinedData != null) {
            rendererUI(tempCombinedData);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Replays only data that is still pending. rendererUI clears the cache after an attached
        // render, so a later visibility change does not redraw it again.
        if (visibility == View.VISIBLE) {
            if (tempCombinedData != null) {
                rendererUI(tempCombinedData);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void rendererUI(CombinedData combinedData) {
        //界面未依附于window 临时缓存起来
        if (!isAttachedToWindow()) {
            tempCombinedData = combinedData;
            return;
        }
        // Clearing the cache here stops onAttachedToWindow and onVisibilityChanged from replaying
        // data that has already been applied.
        tempCombinedData = null;
        //刷新坐标
        if (combinedData != null) {
            updateAxis(combinedData);
        }
        //平移缩放
        int perScreenNumber = adapter.getPerScreenNumber();
        // A count of 0 or less leaves the per-screen setting of both transformers unchanged.
        if (perScreenNumber > 0) {
            mLeftAxisTransformer.setPerScreenNumber(perScreenNumber);
            mRightAxisTransformer.setPerScreenNumber(perScreenNumber);
        }
        //刷新画图表
        removeCallbacks(runnable);
        // Any pending run was cancelled just above, so rapid updates lead to a single setData call
        // with the newest data.
        runnable.combinedData = combinedData;
        //容错处理
        if (combinedData == null) {
            // For null data the pending render is cancelled and nothing is posted, so the chart
            // keeps its previous data; the per-screen count above is still applied.
            return;
        }
        post(runnable);
    }
    /**
     * Rebuilds the whole chart data from the adapter on every change notification.
     */
    private class ChartViewDataObserver extends ChartAdapter.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (adapter != null) {
                CombinedData data = adapter.buildChartData();
                rendererUI(data);
            }
        }
    }

    /**
     * Receives the finished labels and the current index name whenever they are not drawn on the
     * chart canvas.
     */
    public interface OnDrawTopLabelsListener {
        void onDrawTopLabel(List<IndexLabel> labels, String indexName);
    }

    public void setOnDrawTopLabelsListener(OnDrawTopLabelsListener onDrawTopLabelsListener) {
        this.onDrawTopLabelsListener = onDrawTopLabelsListener;
    }
}
