/*
 * Holds the quotes, main-fund data, category, line type, index name and adjustment type behind one
 * chart, and passes the data to the index line that IndexFactory returns for the current category
 * and index. setData replaces everything and always notifies. addOrUpdateLastedData replaces the
 * quotes only when the category id, line type and index name match the current ones, then notifies
 * if needNotifyChanged agrees. isGkpLine and isGkpSubLine decide which list getData returns, which
 * list the index line receives, and whether it receives any list at all.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartAdapter extends ChartAdapter {


    /**
     * 当前表现的指标
     */
    protected String indexName = "EMPTY";
    /**
     * 图的类型
     */
    protected LineType lineType;
    /**
     * 分类信息
     */
    protected CategoryInfo categoryInfo;
    /**
     * 原始数据list
     */
    protected List<QuoteData> quoteDatas = new ArrayList<>();
    /**
     * 主力资金数据list
     */
    protected List<GkpResponse.DataBean> gkpDatas;
    /**
     * 复权类型
     */
    private FQType fqType = FQType.BFQ;

    //每屏多少位置
    private int perScreenNumber = 50;

    public int getPerScreenNumber() {
        return perScreenNumber;
    }

    public void setPerScreenNumber(int perScreenNumber) {
        this.perScreenNumber = perScreenNumber;
    }

    /**
     * The choice follows isGkpLine on the current fields: k1d with "CBX" returns gkpDatas, while
     * k1w with "CBX" returns quoteDatas.
     */
    public List getData() {

        if (isGkpLine(lineType, indexName)) {
            return gkpDatas;
        } else {
            return quoteDatas;
        }

    }

    /**
     * 设置新数据
     *
     * @param datas        原始数据
     * @param categoryInfo 分类信息
     * @param type         图的类型
     * @param indexName    指标名称
     * @param fqType       复权参数
     */
    public void setData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType) {
        // Passes an empty main-fund list, so on a k1d main-fund index both the index line and
        // getData see no points.
        setData(datas, categoryInfo, type, indexName, fqType, new ArrayList<GkpResponse.DataBean>(), false);
    }

    public void setData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType, List<GkpResponse.DataBean> gkpDates, boolean isGkp) {
        // quoteDatas is refilled rather than reassigned, so the adapter's list object never
        // changes and later edits to the caller's list do not reach it, whereas gkpDatas keeps the
        // caller's reference.
        quoteDatas.clear();
        quoteDatas.addAll(datas);
        gkpDatas = gkpDates;
        // The setters run before the IndexFactory call because that call reads the category id,
        // line type and index name back through the getters.
        setCategoryInfo(categoryInfo);
        setLineType(type);
        setIndexName(indexName);
        setFqType(fqType);

        // ZJLX and GKPGZ on k1d leave the index line unfed; CBX and TDX on k1d feed it the
        // main-fund list instead of the quotes.
        if (!isGkpSubLine(type, indexName)) {
            IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex())
                    .setDatas(getCurrentCategoryId(), getCurrentLineType(), !isGkpLine(type, indexName) ? quoteDatas : gkpDates, fqType);
        }

        notifyDataSetChanged();
    }

    /**
     * 增加最新的报价
     *
     * @param datas        原始数据
     * @param categoryInfo 分类信息
     * @param type         图类型
     * @param indexName    指标名称
     * @param fqType       复权参数
     */
    public void addOrUpdateLastedData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType) {
        addOrUpdateLastedData(datas, categoryInfo, type, indexName, fqType, new ArrayList<GkpResponse.DataBean>());
    }

    public void addOrUpdateLastedData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType, List<GkpResponse.DataBean> gkpData) {
        // Null or empty quotes leave all state unchanged; categoryInfo must not be null, since its
        // id is read.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Checked against the state from the previous call, before any setter runs, so data for
        // another category, line type or index is ignored.
        if (!checkIsValid(categoryInfo.id, type, indexName)) {
            return;
        }
        quoteDatas.clear();
        quoteDatas.addAll(datas);
        // gkpDatas is not updated here; the main-fund list given to this method only goes to the
        // index line.
        setCategoryInfo(categoryInfo);
        setLineType(type);
        setIndexName(indexName);
        setFqType(fqType);
        if (!isGkpSubLine(type, indexName)) {
            IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex())
                    .addOrUpdateLastedDatas(getCurrentCategoryId(), getCurrentLineType(), !isGkpLine(type, indexName) ? quoteDatas : gkpData, fqType);
        }
        if (needNotifyChanged()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 当前是否有聪明钱和二八杠
     */
    protected boolean isGkpLine(LineType lineType, String indexName) {
        // True only for k1d together with CBX, TDX, ZJLX or GKPGZ; for example TDX on k1w gives
        // false.
        boolean isGkpIndexName = "CBX".equals(indexName) || "TDX".equals(indexName) || "ZJLX".equals(indexName) || "GKPGZ".equals(indexName);
        boolean isGkpLineType = LineType.k1d == lineType;
        return isGkpIndexName && isGkpLineType;
    }

    /**
     * 当前是否有主力资金折线和轮动共振折线
     */
    protected boolean isGkpSubLine(LineType lineType, String indexName) {
        // A narrower version of isGkpLine covering only ZJLX and GKPGZ on k1d, the cases where the
        // index line is not fed.
        boolean isGkpIndexName = "ZJLX".equals(indexName) || "GKPGZ".equals(indexName);
        boolean isGkpLineType = LineType.k1d == lineType;
        return isGkpIndexName && isGkpLineType;

    }

    private boolean checkIsValid(String cid, LineType type, String indexName) {

        // A null id or index name gives false, and so does any mismatch with the current category
        // id, line type or index.
        return cid != null && cid.equals(getCurrentCategoryId()) && getCurrentLineType() == type && indexName != null && indexName.equals(getCurrentIndex());
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setLineType(LineType type) {
        this.lineType = type;
    }

    public void setCategoryInfo(CategoryInfo category) {
        this.categoryInfo = category;
    }

    private TimerAxis timerAxis;

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    @Override
    public TimerAxis getCurrentTimerAxis() {
        return timerAxis;
    }

    @Override
    public String getCurrentCategoryId() {
        // With no category set, an empty id is returned, which no non-null category id in
        // checkIsValid can match unless that id is also empty.
        if (categoryInfo != null) {
            return categoryInfo.id;
        } else {
            return "";
        }
    }

    @Override
    public LineType getCurrentLineType() {
        return lineType;
    }

    @Override
    public String getCurrentIndex() {
        return indexName;
    }

    @Override
    public int getDecimalDigits() {
        return categoryInfo.getDecimalDigits();
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public FQType getFqType() {
        return fqType;
    }

    public void setFqType(FQType fqType) {
        this.fqType = fqType;
    }

    public boolean isValid() {
        if (categoryInfo == null || categoryInfo.id == null || lineType == null || indexName == null) {
            return false;
        }
        return true;
    }

    /**
     * Counts the quotes only, even when getData returns the main-fund list.
     */
    public int getDataSize() {
        if (quoteDatas == null) {
            return 0;
        }
        return quoteDatas.size();
    }

    /**
     * 新的数据一定得刷新， 其他的由子类指定
     *
     * @return 是否需要刷新界面，子类可以修改
     */
    protected boolean needNotifyChanged() {
        // The base class always refreshes; both subclasses replace this with a check against the
        // visible range.
        return true;
    }
}
