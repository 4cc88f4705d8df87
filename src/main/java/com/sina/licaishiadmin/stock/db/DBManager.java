package com.sina.licaishiadmin.stock.db;

/**
 * The app's own database (DBConstant.DB_NAME, opened through DBOpenHelper) and the stock-group
 * DAO on it; one for the whole app, opened on first use.
 */
public class DBManager {

    private static DBManager instance;

    private final StocksGroupDao stocksGroupDao;

    private DBManager() {
        stocksGroupDao = new StocksGroupDaoImpl(new DBOpenHelper().getWritableDatabase());
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public StocksGroupDao getStocksGroupDao() {
        return stocksGroupDao;
    }
}
