/*
 * Turns a list of GkpResponse.DataBean records into two chart lines: a capital-flow series, drawn
 * with the first color and flagged true in IndexLineData, and an HSL series scaled to 60 percent.
 * The overriding computeIndexData converts the whole list through the two private helpers, so its
 * start and end arguments do not narrow the result.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPZJLXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股资金流向
 */
public class GKPZJLX extends LineBase<GkpResponse.DataBean> {

    private static final int[] LINE_COLORS = {Color.parseColor("#ffff484a"), Color.parseColor("#00ffffff")};
    private static final String[] LINE_NAMES = {"资金流量", "HSL"};

    public GKPZJLX() {
        super(GKPZJLXConfig.getInstance());
    }

    /**
     * Builds one array per line over datas[start, end). A null record puts NaN in both arrays at
     * its position, so the arrays keep the same length and alignment as the input.
     */
    private List<float[]> computeIndexData(int start, int end, List<GkpResponse.DataBean> datas) {
        if (datas == null) {
            return new ArrayList<>(4);
        }
        List<GkpResponse.DataBean> dataBeanList = datas.subList(start, end);
        float[] zjlx = new float[dataBeanList.size()];
        float[] hsl = new float[dataBeanList.size()];
        for (int i = 0; i < dataBeanList.size(); i++) {
            GkpResponse.DataBean item = dataBeanList.get(i);
            if (item == null) {
                zjlx[i] = Float.NaN;
                hsl[i] = Float.NaN;
            } else {
                zjlx[i] = (float) item.getCapitalFlow();
                // Example: an hsl of 5.0 is stored as 3.0.
                hsl[i] = (float) ((float) item.getHsl() * 0.6);
            }
        }
        List<float[]> indexDatas = new ArrayList<>();
        indexDatas.add(zjlx);
        indexDatas.add(hsl);
        return indexDatas;
    }

    private List<float[]> computeIndexData(List<GkpResponse.DataBean> datas) {
        if (datas == null) {
            return new ArrayList<>();
        }
        return computeIndexData(0, datas.size(), datas);
    }

    @Override
    protected List<IndexLineData> computeIndexData(String key, List<GkpResponse.DataBean> datas, int start, int end) {
        List<IndexLineData> indexLineDatas = new ArrayList<>(4);
        // The instanceof check looks only at the first element, and a null or empty list gives an
        // empty result. Names and colors are taken by position, so computed array 0 pairs with the
        // capital-flow name and color.
        if (datas != null && !datas.isEmpty() && datas.get(0) instanceof GkpResponse.DataBean) {
            List<float[]> indexDatas = computeIndexData(datas);
            for (int i = 0; i < indexDatas.size(); i++) {
                if (indexDatas.get(i) != null) {
                    indexLineDatas.add(new IndexLineData(LINE_NAMES[i], indexDatas.get(i), LINE_COLORS[i], i == 0));
                }
            }
        }
        return indexLineDatas;
    }

    // 指标名称，请勿修改
    @Override
    public String getName() {
        return "ZJLX";
    }
}
