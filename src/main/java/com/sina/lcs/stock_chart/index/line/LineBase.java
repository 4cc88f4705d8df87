/*
 * Base for chart indicators. Per key built from category, line type and adjustment type, it keeps
 * the source list last set and the computed IndexLineData lines, and chooses between full and
 * incremental computation. setDatas computes everything unless a partial update is requested and
 * the new list starts with the same first object as the stored one. The incremental path
 * recomputes only from the first trailing realtime quote onward and patches the existing line
 * arrays in place. Subclasses implement computeIndexData for a start-to-end window and must be
 * able to resume from start, as KDJ and MACD do through their caches.
 */
package com.sina.lcs.stock_chart.index.line;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.stock_chart.index.IndexConfig;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.HashMap;
import java.util.List;

/**
 * 指标算法基类
 */
public abstract class LineBase<T> implements IndexLine<T> {

    private static final String TAG = "IndexLine";

    // 所有数据
    private HashMap<String, List<T>> quoteDataArrayMap = new HashMap<>();
    // 指标数据
    protected HashMap<String, List<IndexLineData>> indexArrayMap = new HashMap<>();
    // 指标配置
    protected IndexConfig indexConfig;

    public LineBase(IndexConfig indexConfig) {
        this.indexConfig = indexConfig;
    }

    /**
     * Joins the three parts with underscores. If any part is empty, the key is empty.
     */
    private String getKey(String categoryId, LineType lineType, FQType fqType) {
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(lineType.value) || TextUtils.isEmpty(fqType.name())) {
            return "";
        }
        return String.format("%s_%s_%s", categoryId, lineType.value, fqType.name());
    }

    /**
     * 获取所有数据
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param fqType     复权类型
     */
    @Override
    public List<T> getData(String categoryId, LineType lineType, FQType fqType) {
        return quoteDataArrayMap.get(getKey(categoryId, lineType, fqType));
    }

    /**
     * 获取指标数据
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param fqType     复权类型
     */
    @Override
    public List<IndexLineData> getLines(String categoryId, LineType lineType, FQType fqType) {
        return indexArrayMap.get(getKey(categoryId, lineType, fqType));
    }

    /**
     * 设置所有数据
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param datas      所有数据
     * @param fqType     复权类型
     */
    @Override
    public void setDatas(String categoryId, LineType lineType, List<T> datas, FQType fqType) {
        setDatas(categoryId, lineType, datas, fqType, false);  // 不局部更新
    }

    /**
     * 设置所有数据
     *
     * @param categoryId      标识
     * @param lineType        线型
     * @param datas           所有数据
     * @param fqType          复权类型
     * @param isPartialUpdate 是否局部更新
     */
    @Override
    public void setDatas(String categoryId, LineType lineType, List<T> datas, FQType fqType, boolean isPartialUpdate) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        boolean isAddOrUpdate = false; // 是否执行更新的计算逻辑
        List<IndexLineData> lines = null;
        if (isPartialUpdate) {
            // Existing lines are fetched only in partial mode. With lines left null, the check
            // below always takes the full branch.
            lines = getLines(categoryId, lineType, fqType);    // 非局部更新模式下，跳过获取
        }
        List<T> oldDatas = getData(categoryId, lineType, fqType);
        // Sameness is object identity of the first element, so a reloaded list of equal but new
        // objects is recomputed in full.
        boolean isSameSource = oldDatas != null && !oldDatas.isEmpty() && oldDatas.get(0) == datas.get(0);
        isAddOrUpdate = isSameSource;
        //均价线首个值为0时视为未初始化，需要全量计算
        if (lineType == LineType.avg) {
            // For the average line, the stored line must also have a nonzero first value.
            // Otherwise it is treated as not yet initialised and fully recomputed.
            boolean isAvgInited = isSameSource && lines != null && !lines.isEmpty() && lines.get(0).data.length > 0 && lines.get(0).data[0] != 0;
            isAddOrUpdate = isAvgInited;
        }

        //需要addOrUpdate的处理
        if (lines != null && !lines.isEmpty() && isAddOrUpdate) {
            Log.d(TAG, String.format("=====set data of addOrUpdateLastedDatas for categoryId: %s, lineType: %s, indexName: %s, FQType: ", categoryId, lineType.name, getName(), fqType));
            addOrUpdateLastedDatas(categoryId, lineType, datas, fqType);
        } else {
            long start1 = System.currentTimeMillis();
            String key = getKey(categoryId, lineType, fqType);
            // The full branch replaces the stored source list, and all lines for this key, with a
            // fresh computation over the whole list.
            quoteDataArrayMap.put(key, datas);
            if (datas != null && !datas.isEmpty()) {
                indexArrayMap.put(key, computeIndexData(key, datas, 0, datas.size()));
            } else {
                clear(categoryId, lineType, fqType);
            }
            Log.d(TAG, "=====set data use Time: " + (System.currentTimeMillis() - start1)
                    + " for key: " + getKey(categoryId, lineType, fqType) + ", indexName: " + getName());
        }

    }

    /**
     * 预定义所有数据
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param datas      所有数据
     * @param fqType     复权类型
     */
    @Override
    public void preDatas(String categoryId, LineType lineType, List<T> datas, FQType fqType) {
        setDatas(categoryId, lineType, datas, fqType);
    }

    /**
     * 新增或更新最新数据
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param datas      所有数据
     * @param fqType     复权类型
     */
    @Override
    public void addOrUpdateLastedDatas(String categoryId, LineType lineType, List<T> datas, FQType fqType) {
        List<IndexLineData> indexLineDatas = getLines(categoryId, lineType, fqType);
        // ZJLX、GKPGZ指标不做增量更新
        if (indexConfig.getName().equals("ZJLX") || indexConfig.getName().equals("GKPGZ")) {
            return;
        }
        int removeNum = 0;
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            //caculate all if line is empty
            setDatas(categoryId, lineType, datas, fqType);
            return;
        } else {
            long start1 = System.currentTimeMillis();
            List<T> oData = getData(categoryId, lineType, fqType);
            //计算上一条成交价后的实时行情个数（实时行情模式下）
            for (int i = oData.size() - 1; i >= 0; i--) {
                if (oData.get(i) instanceof QuoteData) {
                    QuoteData quoteData = (QuoteData) oData.get(i);
                    if (quoteData.quotePrice) {
                        removeNum++;
                    } else {
                        break;
                    }
                }
            }
            // Recomputation restarts at the first of those trailing quotes. Example: stored lines
            // of length 100 whose last 2 source bars were quotes, plus a new list of 101 bars,
            // give start 98 and end 101. Three values are recomputed and written from index 98.
            int start = indexLineDatas.get(0).data.length - removeNum;
            if (start < 0) {
                start = 0;
            }
            int end = datas.size();
            // Nothing is done when the new list is no longer than the retained part of the lines.
            if (start >= end) {
                return;
            }

            String key = getKey(categoryId, lineType, fqType);
            List<IndexLineData> addOrUpdateIndexLineDatas = computeIndexData(key, datas, start, end);
            // The new list is stored only when the window produced lines. Each result array is
            // matched to the existing line at the same position, so computeIndexData must return
            // lines in the same order as a full pass, and no more of them.
            if (addOrUpdateIndexLineDatas != null && !addOrUpdateIndexLineDatas.isEmpty()) {
                quoteDataArrayMap.put(getKey(categoryId, lineType, fqType), datas);
                for (int i = 0; i < addOrUpdateIndexLineDatas.size(); i++) {
                    indexLineDatas.get(i).updateOrAddData(addOrUpdateIndexLineDatas.get(i).data, start);
                }
            }
            Log.d(TAG, "=====addOrUpdateLastedDatas use Time: " + (System.currentTimeMillis() - start1)
                    + " for key: " + getKey(categoryId, lineType, fqType) + ", indexName: " + getName());
        }

    }

    /**
     * 计算指标
     *
     * @param key    标识
     * @param datas  所有数据
     * @param start  开始位置
     * @param totalSize 结束位置
     */
    protected abstract List<IndexLineData> computeIndexData(String key, List<T> datas, int start, int totalSize);

    /**
     * 获取指标配置
     */
    @Override
    public IndexConfig getIndexConfig() {
        return indexConfig;
    }

    /**
     * 清理所有数据，回收空间
     */
    @Override
    public void clear() {
        // Only the index lines are cleared. The stored source lists stay, so getData still returns
        // them.
        indexArrayMap.clear();
    }

    /**
     * 清理key对应的指标数据，回收空间
     *
     * @param categoryId 标识
     * @param lineType   线型
     * @param fqType     复权类型
     */
    private void clear(String categoryId, LineType lineType, FQType fqType) {
        indexArrayMap.remove(getKey(categoryId, lineType, fqType));
    }

}
