/*
 * Keeps one process-wide AppDatabase in a static field that init builds, and hands out a lazily
 * created singleton whose getAppDatabase returns that field. init must run before any
 * getAppDatabase call, or that call throws. The helper classes fetch their DAOs through this path.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库创建类
 */
public class DatabaseCreator {

    public static final String DATABASE_NAME = "lcs-quote-db";
    /**
     * Static, so it is shared by every DatabaseCreator and is replaced each time init runs.
     */
    private static AppDatabase appDatabase;
    private static final Object LOCK = new Object();
    private static DatabaseCreator INSTANCE;

    public static DatabaseCreator getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new DatabaseCreator();
                }
            }
        }
        return INSTANCE;
    }

    private DatabaseCreator() {
    }


    /**
     * Uses the application context so the database does not hold an Activity.
     * allowMainThreadQueries lets DAO calls run on the UI thread, and
     * fallbackToDestructiveMigration wipes data on a version change that no added migration
     * covers.
     */
    public static void init(Context context) {
        // 数据版本升级：在增加version的基础上，在此处增加构建条件：.addMigrations(MIGRATION_1_2)
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase
                .class, DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Moves the schema from version 1 to 2 by creating the browse table keyed by stock_code.
     */
    private static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE tab_user_browse_stock (stock_code TEXT, stock_name TEXT," +
                    " stock_browse_time, stock_score TEXT, stock_type TEXT, state_type INTEGER, PRIMARY KEY(stock_code))");
        }
    };
    /**
     * Moves the schema from version 2 to 3 by adding the stock_score_type column to
     * tab_select_stocks.
     */
    private static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tab_select_stocks ADD COLUMN stock_score_type VARCHAR");
        }
    };

    /**
     * Fails fast with a NullPointerException carrying a message when init has not yet run.
     */
    public AppDatabase getAppDatabase() {
        if (appDatabase == null) {
            throw new NullPointerException("数据库连接未初始化");
        }
        return appDatabase;
    }
}
