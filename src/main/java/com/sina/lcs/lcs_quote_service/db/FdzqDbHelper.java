/*
 * Stores a quote Stock as an MStock row with its statistics, static and dynamic-quotation parts
 * attached. The four write methods queue their work on a one-thread executor and also take the
 * lock, so writes run one at a time in the order they were submitted. Each write checks market and
 * symbol, converts with the models' from* factories and then saves a new row or updates the one
 * already found. getStock and delete run at once on the calling thread. The DAO comes from
 * DatabaseCreator, so init must have run before the first getInstance.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 股票数据录入工具类
 */
public class FdzqDbHelper {

    private MStockDao mStockDao;
    private ExecutorService executor;
    private final String TAG = "FdzqDbHelper";
    private volatile static FdzqDbHelper instance;
    private Object lock;

    public static FdzqDbHelper getInstance() {
        if (instance == null) {
            instance = new FdzqDbHelper();
        }
        return instance;
    }

    /**
     * Each helper built here owns its own executor and lock, so write ordering holds only between
     * calls made on the same object.
     */
    public FdzqDbHelper() {
        lock = new Object();
        // One thread drains the queue in FIFO order; a later saveOrUpdate for a stock cannot
        // overtake an earlier one.
        executor = Executors.newFixedThreadPool(1);
        mStockDao = DatabaseCreator.getInstance().getAppDatabase().getMStockDao();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null stock, market or symbol all give false and
     * one log line.
     */
    private boolean checkValid(Stock stock) {
        boolean valid = true;
        if (stock == null || TextUtils.isEmpty(stock.market) || TextUtils.isEmpty(stock.symbol)) {
            valid = false;
        }
        if (!valid) {
            Log.i(TAG, "stock is not valid, market or symbol is null or empty");
        }
        return valid;
    }

    /**
     * 更新或保存股票信息
     */
    public void saveOrUpdate(final Stock stock) {
        // Builds a whole new MStock from the Stock and passes it to save without reading the
        // stored row first; any part whose conversion returns null keeps what fromStock gave.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (checkValid(stock)) {
                        MStock mStock = MStock.fromStock(stock);
                        // A null from fromStock ends the task without writing anything.
                        if (mStock == null) return;
                        if (stock.statistics != null) {
                            MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                            if (mStatistics != null) {
                                mStock.mStatistics = mStatistics;
                            }
                        }
                        if (stock.astatic != null) {
                            MStatic mStatic = MStatic.fromStatic(stock.astatic);
                            if (mStatic != null) {
                                mStock.mStatic = mStatic;
                            }
                        }
                        if (stock.dynaQuotation != null) {
                            MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                            if (mDynaQuotation != null) {
                                mStock.mDynaQuotation = mDynaQuotation;
                            }
                        }
                        mStockDao.save(mStock);
                    }
                }
            }
        });
    }


    public void saveOrUpdateStatistics(final Stock stock) {
        // Checked on the calling thread, so a null stock or missing statistics queues no task at
        // all.
        if (stock == null || stock.statistics == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (checkValid(stock)) {
                        // Looking up by market and symbol decides between inserting a new row and
                        // updating the found one.
                        MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                        if (mStock == null) {
                            mStock = MStock.fromStock(stock);
                            // On the insert path the converted statistics are stored even if null,
                            // while on the update path a null conversion skips the write entirely.
                            mStock.mStatistics = MStatistics.fromStatistics(stock.statistics);
                            mStockDao.save(mStock);
                        } else {
                            MStatistics mStatistics = MStatistics.fromStatistics(stock.statistics);
                            if (mStatistics != null) {
                                mStock.mStatistics = mStatistics;
                                mStockDao.update(mStock);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Same flow as saveOrUpdateStatistics, applied to the static part.
     */
    public void saveOrUpdateStatic(final Stock stock) {
        if (stock == null || stock.astatic == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (checkValid(stock)) {
                        MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                        if (mStock == null) {
                            mStock = MStock.fromStock(stock);
                            // fromStock returning null ends the task, so nothing is saved for this
                            // stock.
                            if (mStock == null) return;
                            mStock.mStatic = MStatic.fromStatic(stock.astatic);
                            mStockDao.save(mStock);
                        } else {
                            MStatic mStatic = MStatic.fromStatic(stock.astatic);
                            if (mStatic != null) {
                                mStock.mStatic = mStatic;
                                mStockDao.update(mStock);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Same flow as saveOrUpdateStatistics, applied to the dynamic quotation.
     */
    public void saveOrUpdateDynaQuotation(final Stock stock) {
        if (stock == null || stock.dynaQuotation == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (checkValid(stock)) {
                        MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
                        if (mStock == null) {
                            mStock = MStock.fromStock(stock);
                            if (mStock == null) return;
                            mStock.mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                            mStockDao.save(mStock);
                        } else {
                            MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(stock.dynaQuotation);
                            if (mDynaQuotation != null) {
                                mStock.mDynaQuotation = mDynaQuotation;
                                mStockDao.update(mStock);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Queries right away on the caller's thread, so it may not yet see a write still waiting in
     * the executor queue. It returns null when no row matches, and otherwise rebuilds the Stock
     * and attaches each stored part that is present.
     */
    public Stock getStock(String market, String symbol) {
        MStock mStock = mStockDao.getMStock(market, symbol);
        if (mStock == null) return null;
        Stock stock = mStock.toStock();
        if (mStock.mStatistics != null) stock.statistics = mStock.mStatistics.toStatistics();
        if (mStock.mStatic != null) stock.astatic = mStock.mStatic.toStatic();
        if (mStock.mDynaQuotation != null) stock.dynaQuotation = mStock.mDynaQuotation.toDynaQuotation();
        return stock;
    }

    /**
     * Runs right away on the caller's thread, outside the executor and the lock. A save queued
     * earlier for the same stock can therefore run after this delete and write the row again.
     */
    public void delete(Stock stock) {
        if (!checkValid(stock)) return;
        MStock mStock = mStockDao.getMStock(stock.market, stock.symbol);
        if (mStock != null) {
            mStockDao.delete(mStock);
        }
    }
}
