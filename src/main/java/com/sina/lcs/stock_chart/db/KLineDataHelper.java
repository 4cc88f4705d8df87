/*
 * Caches K-line quote series in a local database through two DAOs: a header table with one
 * KLineData row per category id and line type, and a detail table of KLineDataDetail rows keyed by
 * id, line type, stock type and FQ value. The writes in saveOrUpdate, both add methods, addHistory
 * and clear are queued on one background thread, while count, delete and the query methods run on
 * the caller's thread. Most detail reads and writes first look up the header row and return
 * nothing or skip the write when it is absent. A header stored by saveOrUpdate is therefore needed
 * before add or the queries yield data. ConvertDataHelper maps between QuoteData and the stored
 * rows in both directions.
 */
package com.sina.lcs.stock_chart.db;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KLineDataHelper {
    private static final String TAG = "DBKLineDataHelper";
    /**
     * A single worker thread, so queued write tasks run one after another in submission order and
     * never overlap; the delete and inserts inside one task are not interleaved with another
     * queued task.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both DAOs are fetched once in the constructor from the shared database instance and reused
     * by every method.
     */
    private KLineDataDao klineInfoDao;
    private KLineDataDetailDao kLineDataDetailDao;
    private static volatile KLineDataHelper instance;

    private KLineDataHelper() {
        klineInfoDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDao();
        kLineDataDetailDao = DatabaseCreator.getInstance().getAppDatabase().getKLineDataDetailDao();
    }

    /**
     * Creates the helper on the first call, which also resolves both DAOs, and returns the stored
     * instance afterwards.
     */
    public static KLineDataHelper getInstance() {
        if (instance == null) {
            instance = new KLineDataHelper();
        }
        return instance;
    }

    public int count(String id, LineType lineType, FQType fqType) {
        // Returns 0 when no header row exists for this id and line type; otherwise the count uses
        // the stock type stored in the header, since the caller passes none.
        KLineData lineData = klineInfoDao.getKLineData(id, lineType.value);
        if (lineData != null) {
            return kLineDataDetailDao.getCount(id, lineType.value, lineData.type, fqType.getValue());
        } else {
            return 0;
        }
   }

    public void saveOrUpdate(final List<QuoteData> quotedatas, final String categoryId, final int type, final LineType lineType) {
        // Wraps the plain list with a CategoryInfo built from the arguments and always stores it
        // with FQType.BFQ.
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = categoryId;
        categoryInfo.type = type;
        categoryInfo.lineType = lineType;
        saveOrUpdate(new QuoteDataList(quotedatas, categoryInfo), categoryId, lineType, type, FQType.BFQ);
    }

    public void saveOrUpdate(final QuoteDataList quoteDataList, final String categoryId, final LineType lineType, final int type, final FQType fqType) {
        // A null list is ignored. Otherwise the work runs asynchronously, so the caller cannot
        // tell when or whether it finished, and any exception is only printed.
        if (quoteDataList == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    KLineData data = ConvertDataHelper.fromCategoryInfo(quoteDataList.info);
                    // 是否更新KLineData表
                    boolean update = false;
                    // The flag only chooses between DAO update and save for the header row; it is
                    // true when a header already exists for this id and line type.
                    KLineData lineData = klineInfoDao.getKLineData(categoryId, lineType.value);
                    if (lineData != null) {
                        update = true;
                    }
                    saveKLineData(data, categoryId, lineType, type, fqType, update);
                    // Existing detail rows for this id, line type, stock type and FQ value are
                    // removed first, so the new list replaces the stored series rather than
                    // merging into it.
                    delete(categoryId, lineType, type, fqType);
                    List<KLineDataDetail> list = new ArrayList<>();
                    for (QuoteData quoteData : quoteDataList.data) {
                        // Quotes flagged quotePrice are skipped; a list of three quotes whose last
                        // one has quotePrice set stores two rows, while the log below still
                        // reports size 3.
                        if (!quoteData.quotePrice) {
                            KLineDataDetail d = ConvertDataHelper.toKLineDataDetail(quoteData);
                            d.type = type;
                            d.categoryId = categoryId;
                            d.lineType = lineType.value;
                            list.add(d);
                        }
                    }
                    // The batch insert is skipped when every quote was filtered out, which leaves
                    // the series empty after the delete above.
                    if (!list.isEmpty()) {
                        kLineDataDetailDao.save(list);
                    }
                    long endTime = System.currentTimeMillis();
                    Log.d(TAG, "缓存K线saveOrUpdate, size: "+ quoteDataList.data.size() + ", usetime:"+ (endTime - startTime) + ", fqType:" + String.valueOf(fqType));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveKLineData(KLineData data, String categoryId, LineType lineType, int type, FQType fqType,
                               boolean update) {
        // A null header is not written, but the caller still goes on to replace the detail rows.
        if (data == null) {
            return;
        }
        // An empty id or an id of "0" falls back to categoryId, so the header is stored under the
        // same key the lookups use.
        if (TextUtils.isEmpty(data.id) || TextUtils.equals("0", data.id)) {
            data.id = categoryId;
        }
        // A missing line type is filled from the lineType argument.
        if (TextUtils.isEmpty(data.lineType)) {
            data.lineType = lineType.value;
        }
        if (type == 0) {
            data.type = type;
        }
        // Header write failures are printed and swallowed here, so saveOrUpdate continues with the
        // detail rows either way.
        try {
            if (update) {
                klineInfoDao.update(data);
            } else {
                klineInfoDao.save(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored series of an existing header: when no header row exists for this id and
     * line type, the task returns without writing.
     */
    public void add(final List<QuoteData> quoteDatas, final String categoryId, final LineType lineType, final FQType fqType, final QueryType queryType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dates are logged only for a non-empty list, taking the first and last
                    // quote's tradeDate as the range.
                    if (quoteDatas.size() > 0) {
                        Log.d("K线数据数据库存储","周期："+ lineType.name +"开始时间："
                                + quoteDatas.get(0).tradeDate.toString() +"-结束时间："
                                + quoteDatas.get(quoteDatas.size() - 1).tradeDate.toString());
                    }
                    long startTime = System.currentTimeMillis();
                    KLineData lineData = klineInfoDao.getKLineData(categoryId, lineType.value);
                    if (lineData == null) {
                        return;
                    }
                    // The stock type comes from the stored header rather than from the caller,
                    // both for the delete and for the new rows, so they match what count and
                    // getKlineData read.
                    delete(categoryId, lineType, lineData.type, fqType);
                    for (QuoteData quoteData : quoteDatas) {
                        if (!quoteData.quotePrice) {
                            KLineDataDetail d = ConvertDataHelper.toKLineDataDetail(quoteData);
                            d.type = lineData.type;
                            d.categoryId = categoryId;
                            d.lineType = lineType.value;
                            // Each row is saved with its own DAO call, unlike the single batch
                            // save in saveOrUpdate.
                            kLineDataDetailDao.save(d);
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    Log.d(TAG, "=====add, size: "+ quoteDatas.size() + ", lineType; "+ String.valueOf(lineType) + ", usetime:"+ (endTime - startTime) + ", fqType:" + String.valueOf(fqType));
                } catch (Exception e) {
                    Log.e("K线写库异常", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends rows without looking up a header and without deleting stored rows; the caller's
     * stockType becomes each row's type.
     */
    public void addHistory(final List<QuoteData> quoteDatas, final String categoryId, final LineType lineType, final int stockType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (quoteDatas.size() > 0) {
                        Log.d("K线数据数据库存储","周期："+ lineType.name +"开始时间："
                                + quoteDatas.get(0).tradeDate.toString() +"-结束时间："
                                + quoteDatas.get(quoteDatas.size() - 1).tradeDate.toString());
                    }

                    long startTime = System.currentTimeMillis();
                    for (QuoteData quoteData : quoteDatas) {
                        if (!quoteData.quotePrice) {
                            KLineDataDetail d = ConvertDataHelper.toKLineDataDetail(quoteData);
                            d.type = stockType;
                            d.categoryId = categoryId;
                            d.lineType = lineType.value;
                            kLineDataDetailDao.save(d);
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    Log.d(TAG, "=====add, size: "+ quoteDatas.size() + ", lineType; "+ String.valueOf(lineType) + ", usetime:"+ (endTime - startTime) );
                } catch (Exception e) {
                    Log.e("K线写库异常", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread, or on the worker thread when a queued task calls it. Failures
     * are logged and swallowed, so callers go on to insert even when nothing was removed.
     */
    public void delete(final String id, final LineType lineType, final int type, final FQType fqType) {
        try {
            List<KLineDataDetail> list = kLineDataDetailDao.getLists(id, lineType.value, type, fqType.getValue());
            if (list != null) {
                kLineDataDetailDao.delete(list);
            }
        } catch (Exception e) {
            Log.e("K线删库异常", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 从指定时间点查询K线
     *
     * @param id 股票id
     * @param lineType K线周期
     * @param stockType 股票类型
     * @param startTime 开始时间
     * @param addBeforeCount 查询数量
     * @return 查询到的K线，未写入时为空列表
     */
    public List<QuoteData> getListsFromStartTime(String id, LineType lineType, int stockType, long startTime, int addBeforeCount) {
        Log.d("准备查询K线数据库", "dataBaseStockId:" + id + ",lineType:" + lineType.name + ",stockType:" + stockType + ",startTime:" + startTime + ",size:" + addBeforeCount);
        // The header row gates the query. Reads always use BFQ with the caller's stockType, and
        // startTime and addBeforeCount go to the DAO unchanged.
        KLineData klineData = klineInfoDao.getKLineData(id, lineType.value);
        if (klineData != null) {
            List<KLineDataDetail> kLineDataDetails = kLineDataDetailDao.getListsFromStartTime(id, lineType.value, stockType, FQType.BFQ.getValue(), startTime, addBeforeCount);
            List<QuoteData> quoteDatas = ConvertDataHelper.toQuoteDatas(kLineDataDetails);
            // The converted list is used without a null check, and its first and last trade dates
            // are logged as the range found.
            Log.d("K线数据库查询完毕", "startTime:" + (quoteDatas.isEmpty()? "null":quoteDatas.get(0).tradeDate.toString()) + ",endTime:" + (!quoteDatas.isEmpty()? quoteDatas.get(quoteDatas.size()-1).tradeDate.toString() : "null"));
            return quoteDatas;
        } else {
            Log.e("K线读库异常", "tab_kline_info_new表未写入数据");
            // A fresh empty list is returned rather than null when no header exists.
            return new ArrayList<>();
        }
    }

    /**
     * 根据数据量查询K线
     */
    public List<QuoteData> getKlineWithLimit(String id, LineType lineType, int stockType, int size) {
        Log.d("准备查询K线数据库", "dataBaseStockId:" + id + ",lineType:" + lineType.name + ",stockType:" + stockType + ",size:" + size);

        // Same header gate as getListsFromStartTime, but the DAO limits the result by size instead
        // of starting from a time.
        KLineData klineData = klineInfoDao.getKLineData(id, lineType.value);
        if (klineData != null) {
            List<KLineDataDetail> kLineDataDetails = kLineDataDetailDao.getLists(id, lineType.value, stockType, FQType.BFQ.getValue(), size);
            List<QuoteData> quoteDatas = ConvertDataHelper.toQuoteDatas(kLineDataDetails);
            Log.d("K线数据库查询完毕", "startTime:" + (quoteDatas.isEmpty() ? "null" : quoteDatas.get(0).tradeDate.toString()) + ",endTime:" + (!quoteDatas.isEmpty() ? quoteDatas.get(quoteDatas.size() - 1).tradeDate.toString() : "null"));
            return quoteDatas;
        } else {
            Log.e("K线读库异常", "tab_kline_info_new表未写入数据");
            return new ArrayList<>();
        }


    }

    public QuoteDataList getKlineData(final String id, LineType lineType, FQType fqType) {
        final QuoteDataList result;
        long startTime = System.currentTimeMillis();
        // Unlike the two list queries, this returns null rather than an empty list when no header
        // exists, so callers must check for null.
        KLineData lineData = klineInfoDao.getKLineData(id, lineType.value);
        if (lineData != null) {
            result = new QuoteDataList();
            // The category info is rebuilt from the header, and the detail rows are read with the
            // header's stock type and the given fqType.
            result.info = ConvertDataHelper.toCategoryInfo(lineData);
            List<KLineDataDetail> kLineDataDetails = kLineDataDetailDao.getLists(id, lineType.value, lineData.type, fqType.getValue());
            List<QuoteData> quoteDatas = ConvertDataHelper.toQuoteDatas(kLineDataDetails);
            result.data = quoteDatas;
        } else {
            result = null;
        }
        long endTime = System.currentTimeMillis();
        // Timing is logged only when a result was found, since result.data is read in the message.
        if (result != null) {
            Log.d(TAG, "=====getKlineData, size: "+ result.data.size() + ", usetime:"+ (endTime - startTime) + ", thread: " + Thread.currentThread() + ", fqType:" + fqType);
        }
        return result;
    }

    // 查询表中最新一条数据
    public QuoteData getLastedData(final String id, LineType lineType, FQType fqType) {
        QuoteData quoteData = null;
        // Returns null when the header is missing or the DAO finds no detail rows; otherwise only
        // element 0 of the DAO's list is converted.
        KLineData lineData = klineInfoDao.getKLineData(id, lineType.value);
        if (lineData == null) {
            return null;
        }
        List<KLineDataDetail> details = kLineDataDetailDao.findLastDataOrderByTradeDate(id, lineType.value, lineData.type, fqType.getValue());
        if (details != null && details.size() > 0) {
            quoteData = ConvertDataHelper.toQuoteData(details.get(0));
        }
        return quoteData;
    }

    public void clear() {
        // Deletes every header row the DAO lists, on the worker thread. No detail-table call is
        // made here, but the header-gated reads return empty or null afterwards.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<KLineData> list = klineInfoDao.getKLineDatas();
                    if (list != null) {
                        klineInfoDao.delete(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates a single bar of an existing BFQ series on the worker thread, without deleting the
     * rest of the stored history.
     */
    public void add(final QuoteData quoteData, final String categoryId, final LineType lineType) {
        executor.execute(() -> {
            // Always BFQ; there is no parameter to choose another FQ value.
            FQType fqType = FQType.BFQ;
            try {
                KLineData lineData = klineInfoDao.getKLineData(categoryId, lineType.value);
                if (lineData == null) {
                    return;
                }
                // Only stored BFQ rows with the same trade date as the quote are replaced. The
                // rest of the stored history is kept, and a quotePrice quote changes nothing.
                if (!quoteData.quotePrice) {
                    List<KLineDataDetail> existing = kLineDataDetailDao.getLists(categoryId, lineType.value, lineData.type, fqType.getValue());
                    if (existing != null) {
                        List<KLineDataDetail> sameDate = new ArrayList<>();
                        for (KLineDataDetail old : existing) {
                            // Stored dates are longs compared with the quote's trade date in
                            // milliseconds. A null tradeDate matches nothing, so the new row is
                            // added and no row is removed. With stored dates D1, D2 and D3, a
                            // quote dated D3 deletes the D3 row and saves the new one, leaving
                            // three rows. A quote dated D4 deletes nothing and leaves four rows.
                            if (quoteData.tradeDate != null && old.tradeDate == quoteData.tradeDate.getMillis()) {
                                sameDate.add(old);
                            }
                        }
                        if (!sameDate.isEmpty()) {
                            kLineDataDetailDao.delete(sameDate);
                        }
                    }
                    KLineDataDetail d = ConvertDataHelper.toKLineDataDetail(quoteData);
                    // The row takes the header's stock type, like the list version of add, so it
                    // joins the series that count and getKlineData read.
                    d.type = lineData.type;
                    d.categoryId = categoryId;
                    d.lineType = lineType.value;
                    kLineDataDetailDao.save(d);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
