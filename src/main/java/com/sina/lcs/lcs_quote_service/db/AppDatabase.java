/*
 * Declares the Room schema for the quote service: eleven entity tables in one database at schema
 * version 5, reached through five abstract DAO getters. Room supplies the implementations, and
 * DatabaseCreator builds the single instance, so every DAO used by the helpers comes from here.
 */
package com.sina.lcs.lcs_quote_service.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;
import com.sina.lcs.lcs_quote_service.db.model.MBrowseTimes;
import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;

/**
 * Raise version whenever an entity changes; because DatabaseCreator enables destructive fallback,
 * a bump with no registered migration drops and recreates every table. exportSchema=false means no
 * schema file is written.
 */
@Database(entities = {MStock.class, MStatistics.class, MStatic.class, MDynaQuotation.class,
        MBrowseStock.class, MBrowseTimes.class, MSelectStock.class, MSelectRelationship.class, MSelectGroup.class,
        KLineData.class,KLineDataDetail.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MStockDao getMStockDao();

    public abstract MBrowseStockDao getMBrowseStockDao();

    public abstract MSelectStockDao getMSelectStockDao();

    public abstract KLineDataDao getKLineDataDao();

    public abstract KLineDataDetailDao getKLineDataDetailDao();
}
