/*
 * Loads minute, daily K and forward/backward adjusted K chart data on background threads and hands
 * the results to a LineInterface on the thread that built this object, whose looper its Handler
 * uses. Each getX method throttles calls with a per-type timestamp and starts a SinaLineTask. The
 * task reads a cached copy through DBManager or fetches through MarketManager, then posts a
 * DataParser tagged with its stock and line types. On the handler side, processData routes by line
 * type: cn/hk K data and non-hk/us minute data are decrypted into lists for onLine, and the rest
 * go as strings to onKLine, onMinLine or onLine.
 */
package com.sina.licaishi_library.stock.chart;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.parser.DecryptKLine;
import cn.com.galvevio.parser.DecryptMinLine;
import cn.com.galvevio.parser.MinuteItem;

import com.sina.licaishi_library.stock.MarketManager;
import com.sina.licaishi_library.stock.chart.DataParser.LineType;
import com.sina.licaishi_library.stock.db.DBManager;
import com.sina.licaishi_library.stock.db.NavigationNewsItem;
import com.sina.licaishi_library.stock.http.SinaHttpResponse;
import com.pelrezo.framework.util.StockType;

import java.io.Serializable;
import java.util.List;

/**
 * js图形数据工具类（网络请求、数据解析、js调用）
 */
public class WebViewUtils {
    /**
     * Set to null by cancel(); every decrypt and notify path then skips delivery.
     */
    private LineInterface mLineInterface = null;
    /**
     * One task per line type; a new request starts only when the previous task is null or has
     * isDone set.
     */
    private SinaLineTask kLineTask = null;
    private SinaLineTask minLineTask = null;
    private SinaLineTask beforeRhTask = null;
    private SinaLineTask afterRhTask = null;

    /**
     * Times in ms when the last request started; a failure resets the matching field to 0 so the
     * next call passes the spacing checks at once.
     */
    private long lastKineTime = 0;// K线最后请求时间
    private long lastMinLineTime = 0;// 分时K线最后请求时间
    private long lastBeforeRhTime = 0;// A股前复权最后请求时间
    private long lastAfterRhTIme = 0;// A股后复权最后请求时间
    /**
     * 30 minutes (1,800,000 ms), the force spacing for K and both adjusted kinds.
     */
    private final long Kline_Interval = 30 * 60 * 1000;// 数据更新时间间隔
    /**
     * 1 minute, the force spacing for minute data.
     */
    private final long MinLine_Interval = 60 * 1000;// 数据更新时间间隔

    /**
     * Built by new Handler(), so the constructing thread needs a Looper.
     */
    private Handler mHandler = null;

    public WebViewUtils(Context context, LineInterface lineFace) {
        // An OutOfMemoryError during setup is caught and followed by a System.gc() request instead
        // of propagating.
        try {
            mLineInterface = lineFace;
            initHandler();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1, the value notifyLoadDataOver posts, is handled.
                if (msg.what == 1) {
                    processData(msg);
                }
            }
        };
    }


    /**
     * 通过SDK解密大/港股日K线数据并通知加载结束
     *
     * @param json 加密的K线数据
     */
    private void decryptKLine(String json) {
        if (json == null || mLineInterface == null) {
            return;
        }
        Object tempObj = null;
        DecryptKLine decrypt = new DecryptKLine();
        // The result of S_KLC_D is cast to List and reported with K's ordinal, 1.
        tempObj = decrypt.S_KLC_D(json);
        mLineInterface.onLine((List<?>) tempObj, LineType.K.ordinal());
    }

    /**
     * 通过SDK解密分时数据并通知加载结束
     *
     * @param json      加密的分时数据
     * @param stockType 业务线
     */
    private void decryptMinLine(String json, StockType stockType) {
        if (json == null || stockType == null || mLineInterface == null) {
            return;
        }
        List<MinuteItem> minDataList = null;
        DecryptMinLine decryptMinline = new DecryptMinLine();
        // stockType is only checked for null; the decrypt call is always given the library's CN
        // type with false.
        minDataList = decryptMinline.TUtil_fB(json, false, cn.com.galvevio.parser.StockType.CN);
        mLineInterface.onLine(minDataList, LineType.Min.ordinal());
    }

    /**
     * 通知加载大/港/美股K线数据结束
     *
     * @param json  被加密的K线数据或未被加密的K线数据
     * @param stockType 业务线
     */
    private void notifyLoadKLineSrcOver(String json, StockType stockType) {
        if (json != null) {
            // cn and hk K data are decrypted into a list for onLine; any other market is passed as
            // a string to onKLine.
            if (stockType == StockType.cn || stockType == StockType.hk) {// 大/港股
                decryptKLine(json);
            } else {// 其他（美股）
                notifyOnLine(json, LineType.K);
            }
        } else {// 数据读取失败
            // A failed load sends null to onKLine.
            notifyOnLine(null, LineType.K);
        }
    }

    /**
     * 将数据交给图形接口
     *
     * @param obj
     * @param lineType
     */
    private void notifyOnLine(String obj, LineType lineType) {
        if (mLineInterface != null) {
            // K and Min strings go to their own callbacks; the adjusted kinds share onLine(String,
            // int), with AfterK as 2 and BeforeK as 3.
            switch (lineType) {
                case K:
                    mLineInterface.onKLine(obj);
                    break;
                case Min:
                    mLineInterface.onMinLine(obj);
                    break;
                case AfterK:// 后复权
                case BeforeK:// 前复权
                    mLineInterface.onLine(obj, lineType.ordinal());
                    break;
            }
        }
    }

    /**
     * 通知加载分时数据结束
     *
     * @param json 被加密的分时数据或未被加密的分时数据
     */
    private void notifyLoadMinLineSrcOver(String json, StockType stockType) {
        if (json != null) {// 数据读取成功
            // hk and us minute data go out as strings; every other type, cn included, is decrypted
            // into a MinuteItem list.
            if (stockType == StockType.hk || stockType == StockType.us) {// 港/美股分时
                notifyOnLine(json, LineType.Min);
            } else {// 其他股票解密分时数据
                decryptMinLine(json, stockType);
            }
        } else {// 数据读取失败
            notifyOnLine(null, LineType.Min);
        }
    }

    /**
     * 获取K线数据
     *
     * @param stockType 业务线类型
     * @param symbol       股票代码
     * @param force      为true时，距上次请求不足更新间隔则不请求
     * @return 是否开始在运行Runnable
     */
    public Boolean getKLine(Context context, StockType stockType, String symbol, Boolean force) {
        // 上一次请求与上一次**结束**间隔时间
        if ((kLineTask == null || kLineTask.isDone == true)) {
            long curTime = System.currentTimeMillis();// 当前时间
            long lastTimeInterval = curTime - lastKineTime;
            // Calls are always at least 10 s apart. With the last start at t=0, a call at 5 s
            // returns false. At 12 s, force false starts a task, while force true keeps returning
            // false until 30 minutes have passed.
            if (lastTimeInterval >= 10 * 1000) {
                // 距上次请求不足更新间隔时返回
                if (force == true && lastTimeInterval < Kline_Interval) {
                    return false;
                }
                // Stamped when the task starts, so the spacing counts from the start of the
                // request.
                lastKineTime = curTime;
                // 启动网络请求和解析线程
                kLineTask = new SinaLineTask(context, stockType, LineType.K, symbol);
                kLineTask.start();
                return true;
            }
        }
        // False means a task is still running or a spacing rule blocked the call.
        return false;
    }

    /**
     * 获取分时数据
     *
     * @param fsType 业务线
     * @param code   股票代码
     * @param force  为true时，距上次请求不足更新间隔则不请求
     * @return 是否开始在运行Runnable
     */
    public Boolean getMinLine(Context context, StockType fsType, String code, Boolean force) {
        // 上一次请求与上一次**结束**间隔时间
        if (this.minLineTask == null || this.minLineTask.isDone == true) {
            long curTime = System.currentTimeMillis();// 当前时间
            long lastTimeInterval = curTime - lastMinLineTime;
            // Minute data need only 5 s between calls, or 60 s when force is true.
            if (lastTimeInterval >= 5 * 1000) {
                // 距上次请求不足更新间隔时返回
                if (force == true && lastTimeInterval < MinLine_Interval) {
                    return false;
                }
                lastMinLineTime = curTime;
                // 启动网路请求和解析任务
                minLineTask = new SinaLineTask(context, fsType, LineType.Min, code);
                minLineTask.start();
                return true;
            }
        }
        return false;
    }

    /**
     * 处理数据
     *
     * @param msg
     */
    private void processData(Message msg) {
        StockType stockType = null;
        LineType lineType = null;

        // If either type extra is missing, or obj is not a DataParser, the message is dropped
        // without any callback.
        Serializable data = msg.getData().getSerializable("StockType");
        if (data != null) {
            stockType = (StockType) data;
        } else {
            return;
        }

        data = msg.getData().getSerializable("LineType");
        if (data != null) {
            lineType = (LineType) data;
        } else {
            return;
        }

        if (msg.obj == null || !(msg.obj instanceof DataParser)) {
            return;
        }

        processData(stockType, lineType, (DataParser) msg.obj);
    }

    /**
     * 处理数据
     *
     * @param stockType 业务线
     * @param lineType 请求的数据类型
     * @param parser   数据解析器
     */
    private void processData(StockType stockType, LineType lineType, DataParser parser) {
        if (parser != null) {
            switch (lineType) {
                case K:
                    // A K success passes on the parser's json. A failure zeroes lastKineTime so
                    // the next getKLine is not throttled, then reports null.
                    if (parser.getCode() == SinaHttpResponse.Success) {
                        notifyLoadKLineSrcOver(parser.getJson(), stockType);
                    } else {// 请求失败返回null并调整失败请求时间以便重复下载
                        lastKineTime = 0;
                        notifyLoadKLineSrcOver(null, stockType);
                    }
                    break;
                case Min:
                    if (parser.getCode() == SinaHttpResponse.Success) {
                        notifyLoadMinLineSrcOver(parser.getJson(), stockType);
                    } else {// 请求失败返回null，重复下载
                        // A minute failure reports null and zeroes lastMinLineTime so the next
                        // getMinLine is only limited by a running task.
                        notifyLoadMinLineSrcOver(null, stockType);
                        lastMinLineTime = 0;
                    }
                    break;
                case BeforeK:
                case AfterK:
                    if (parser.getCode() == SinaHttpResponse.Success) {
                        notifyOnLine(parser.getJson(), lineType);
                    } else {
                        // Only the timestamp of the failed adjusted kind is reset.
                        if (lineType == LineType.BeforeK) {
                            lastBeforeRhTime = 0;
                        } else {
                            lastAfterRhTIme = 0;
                        }
                        notifyOnLine(null, lineType);
                    }
                    break;
            }
        }
    }

    /**
     * 通知数据加载完毕
     *
     * @param fsType
     * @param lineType
     * @param parser
     */
    private void notifyLoadDataOver(StockType fsType, LineType lineType, DataParser parser) {
        // obtainMessage(1) sets what to 1 to match handleMessage. getData() supplies the Bundle
        // that carries both types as Serializable extras.
        Message msg = mHandler.obtainMessage(1);
        msg.obj = parser;
        msg.getData().putSerializable("StockType", fsType);
        msg.getData().putSerializable("LineType", lineType);
        // Called on the task thread; sendMessage queues delivery onto the handler's thread.
        mHandler.sendMessage(msg);
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // Clearing the listener first means results already queued in the handler reach
        // processData but are not delivered.
        mLineInterface = null;
        if (kLineTask != null) {
            // Task cancel only sets isCancel, so a running thread still finishes its fetch and
            // cache work and then skips posting.
            kLineTask.cancel(true);
        }
        if (minLineTask != null) {
            minLineTask.cancel(true);
        }
        if (beforeRhTask != null) {
            beforeRhTask.cancel(true);
        }
        if (afterRhTask != null) {
            afterRhTask.cancel(true);
        }
    }

    /**
     * 获取前复权数据
     *
     * @param context
     * @param symbol    股票代码
     * @param force     为true时，距上次请求不足更新间隔则不请求
     * @return
     */
    public boolean getBeforeRehabilitation(Context context, String symbol, boolean force) {
        // 不存在或已结束
        if (this.beforeRhTask == null || this.beforeRhTask.isDone == true) {
            // Same 10 s and 30-minute rules as getKLine, with its own timestamp; the market is
            // always StockType.cn.
            long curTime = System.currentTimeMillis();// 当前时间
            long lastTimeInterval = curTime - this.lastBeforeRhTime;
            if (lastTimeInterval >= 10 * 1000) {
                // 距上次请求不足更新间隔时返回
                if (force == true && lastTimeInterval < Kline_Interval) {
                    return false;
                }
                this.lastBeforeRhTime = curTime;
                // 启动网路请求和解析任务
                beforeRhTask = new SinaLineTask(context, StockType.cn, LineType.BeforeK, symbol);
                beforeRhTask.start();
                return true;
            }
        }

        return false;
    }

    /**
     * 获取后复权数据
     *
     * @param context
     * @param symbol    股票代码
     * @param force     为true时，距上次请求不足更新间隔则不请求
     * @return
     */
    public boolean getAfterRehabilitation(Context context, String symbol, boolean force) {
        // 不存在或已结束
        if (this.afterRhTask == null || this.afterRhTask.isDone == true) {
            // Same rules as getBeforeRehabilitation, with lastAfterRhTIme as the separate
            // timestamp.
            long curTime = System.currentTimeMillis();// 当前时间
            long lastTimeInterval = curTime - this.lastAfterRhTIme;
            if (lastTimeInterval >= 10 * 1000) {
                // 距上次请求不足更新间隔时返回
                if (force == true && lastTimeInterval < Kline_Interval) {
                    return false;
                }
                this.lastAfterRhTIme = curTime;
                // 启动网路请求和解析任务
                afterRhTask = new SinaLineTask(context, StockType.cn, LineType.AfterK, symbol);
                afterRhTask.start();
                return true;
            }
        }

        return false;
    }

    /**
     * 新浪分时、日K线、前后复权 请求数据并解析
     */
    private class SinaLineTask extends Thread {
        private Context context = null;
        private StockType stockType = null;
        private LineType lineType = null;
        private String symbol = null;
        /**
         * Set from the caller's thread by cancel and read once, after the fetch, in run.
         */
        private boolean isCancel = false;
        /**
         * Set as run's last step once the fetch has run, cancelled or not; the getX methods read
         * it to allow a new task.
         */
        private boolean isDone = false;// 是否执行完毕
        // 缓存数据过期时间间隔
        private final long update_Interval = 1 * 60 * 60 * 1000;

        /**
         * 任务构造方法
         *
         * @param context
         * @param stockType
         * @param lineType
         * @param symbol
         */
        public SinaLineTask(final Context context, final StockType stockType, final LineType lineType, final String symbol) {
            this.context = context;
            this.stockType = stockType;
            this.lineType = lineType;
            this.symbol = symbol;
        }

        /**
         * The mayInterruptIfRunning flag is not used; only isCancel changes.
         */
        protected void cancel(boolean mayInterruptIfRunning) {
            this.isCancel = true;
        }

        @Override
        public void run() {
            // Any null input ends the thread without posting a result.
            if (this.context == null || this.stockType == null || this.lineType == null || this.symbol == null) {
                return;
            }

            // 返回的数据解析器
            DataParser parser = new DataParser(null);
            // For K and both adjusted kinds, a cached entry is reused unless it is absent or
            // isNeedUpdate reports it older than update_Interval (one hour). Freshly fetched
            // successful json is written back to the cache.
            DBManager dbManager = DBManager.getInstance();
            MarketManager marketManager = MarketManager.getInstance();
            switch (this.lineType) {
                case K:// 日K线
                    NavigationNewsItem dbKLine = dbManager.getSinaKLine(context, stockType, symbol);
                    if (dbKLine == null || dbManager.isNeedUpdate(dbKLine.getStamp(), update_Interval)) {// 大/港/美股日K线
                        parser = marketManager.getSinaKLine(this.stockType, this.symbol);
                        if (parser.getCode() == SinaHttpResponse.Success) {
                            dbManager.updateSinaKLine(context, this.stockType, this.symbol, parser.getJson());
                        }
                    } else {
                        // A cache hit goes into the empty parser marked Success, so processData
                        // treats it like a fresh response.
                        parser.setCode(SinaHttpResponse.Success);
                        parser.setJson(dbKLine.getJson());
                    }
                    break;
                case Min:// 分时
                    // Minute data skip the cache and are fetched on every task.
                    parser = marketManager.getSinaMin(context, this.stockType, this.symbol);
                    break;
                case BeforeK:// A股前复权
                    NavigationNewsItem dbBeforeKine = dbManager.getSinaBeforeKLine(context, symbol);
                    if (dbBeforeKine == null || dbManager.isNeedUpdate(dbBeforeKine.getStamp(), update_Interval)) {// 前复权
                        parser = marketManager.getSinaBeforeKLine(this.symbol);
                        if (parser.getCode() == SinaHttpResponse.Success) {
                            dbManager.updateSinaBeforeKLine(context, this.symbol, parser.getJson());
                        }
                    } else {
                        parser.setCode(SinaHttpResponse.Success);
                        parser.setJson(dbBeforeKine.getJson());
                    }
                    break;
                case AfterK:// A股后复权
                    NavigationNewsItem dbAfterKLine = dbManager.getSinaAfterKLine(context, symbol);
                    if (dbAfterKLine == null || dbManager.isNeedUpdate(dbAfterKLine.getStamp(), update_Interval)) {// 后复权
                        parser = marketManager.getSinaAfterKLine(this.symbol);
                        if (parser.getCode() == SinaHttpResponse.Success) {
                            dbManager.updateSinaAfterKLine(context, this.symbol, parser.getJson());
                        }
                    } else {
                        parser.setCode(SinaHttpResponse.Success);
                        parser.setJson(dbAfterKLine.getJson());
                    }
                    break;
            }

            // A cancelled task posts nothing, so no callback fires for it.
            if (!this.isCancel) {
                // 通知读取内容
                notifyLoadDataOver(this.stockType, this.lineType, parser);
            }
            this.isDone = true;
        }
    }
}
