/*
 * Bridges danmu open/close to a ChartFragment's avg chart: opening disables the animated circle,
 * and closing re-enables it and forces a redraw.
 */
package com.sina.lcs.stock_chart;

class ChartFragmentDanmuListener implements DanmuPresenter.DanmuPresenterListener {
    final ChartFragment chartFragment;

    ChartFragmentDanmuListener(ChartFragment fragment) {
        chartFragment = fragment;
    }

    @Override
    public void onOpenDanmu() {
        chartFragment. avgChartView.setCanDrawAnimCircle(false);
    }

    @Override
    public void onCloseDanmu() {
        chartFragment. avgChartView.setCanDrawAnimCircle(true);
        chartFragment. avgChartView.invalidate();
    }

}
