/*
 * Eager singleton that holds one StocksGroupDaoImpl and hands that same DAO to every caller.
 */
package com.sina.lcs.aquote.data;

import com.sina.lcs.quotation.dbhelper.IStocksGroupDao;
import com.sina.lcs.quotation.dbhelper.StocksGroupDaoImpl;

/**
 * Access to the watch-list store of the market pages: its groups and their stocks.
 */
public class DBManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DBManager INSTANCE = new DBManager();

    private final IStocksGroupDao stocksGroupDao = new StocksGroupDaoImpl();

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public IStocksGroupDao getStocksGroupDao() {
        return stocksGroupDao;
    }
}
