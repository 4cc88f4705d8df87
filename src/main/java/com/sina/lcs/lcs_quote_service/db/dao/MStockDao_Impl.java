/*
 * Stores and loads MStock records in the SQLite table tab_fd_stock_new through Room. Each stock is
 * one flat row: its own columns plus three nested objects (MStatic, MStatistics, MDynaQuotation),
 * whose fields sit in columns prefixed static_, statis_ and dyna_. The constructor builds one
 * insert, one delete and one update adapter, and all of them share the RoomDatabase. Each write
 * method runs its adapter inside a begin/success/end transaction on that database. getMStock reads
 * the row for a market and symbol pair and rebuilds the nested objects, turning an all-NULL column
 * group back into a null object.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;

/**
 * Implements MStockDao. The market and symbol pair is the row key for the delete, update and
 * lookup paths. The insert path relies only on the INSERT OR REPLACE conflict rule.
 */
public final class MStockDao_Impl implements MStockDao {
  /**
   * Database shared by the three adapters and by getMStock. Every transaction in this class is
   * begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Backs save. With INSERT OR REPLACE, an insert that collides with an existing row on a unique
   * or primary key removes that row first, so save acts as an upsert.
   */
  private final EntityInsertionAdapter<MStock> __insertionAdapterOfMStock;

  /**
   * Backs delete. It matches rows only by market and symbol, so the other fields of the entity
   * passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MStock> __deletionAdapterOfMStock;

  /**
   * Backs update. Its SET list rewrites all 49 columns of the row found by market and symbol.
   */
  private final EntityDeletionOrUpdateAdapter<MStock> __updateAdapterOfMStock;

  /**
   * Adapters are created once per DAO, and each compiles the SQL returned by its createQuery.
   * Their bind methods fill the placeholders by position, so every bind index must match the
   * column order of its query.
   */
  public MStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMStock = new EntityInsertionAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // Column list of 49 placeholders in fixed order: 1-9 for the MStock fields, 10-17 for
        // MStatic, 18-35 for MStatistics and 36-49 for MDynaQuotation. Adding or moving a column
        // means renumbering every later bindX call in both bind methods below.
        return "INSERT OR REPLACE INTO `tab_fd_stock_new` (`name`,`enName`,`symbol`,`exchange`,`market`,`ei`,`status`,`level`,`loanPercent`,`static_name`,`static_exchange`,`static_exchangeName`,`static_tradingUnit`,`static_minTradingUnit`,`static_maxTradingUnit`,`static_decimalBitNum`,`static_timezone`,`statis_preTradingDay`,`statis_tradingDay`,`statis_preSettlementPrice`,`statis_preClosePrice`,`statis_preOpenInterest`,`statis_preDelta`,`statis_openPrice`,`statis_closePrice`,`statis_upperLimitPrice`,`statis_lowerLimitPrice`,`statis_settlementPrice`,`statis_prePrice`,`statis_splitDate`,`statis_splitFrom`,`statis_splitTo`,`statis_splitDirection`,`statis_exDividendsDate`,`statis_exDividendsValue`,`dyna_tradingDay`,`dyna_time`,`dyna_highestPrice`,`dyna_lowestPrice`,`dyna_lastPrice`,`dyna_volume`,`dyna_amount`,`dyna_tickCount`,`dyna_avg`,`dyna_wk52High`,`dyna_wk52Low`,`dyna_peRatio`,`dyna_sharesOut`,`dyna_sharesOutTotalFloat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        // status is a primitive, so column 7 is never NULL for an inserted row.
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        // The nested object is read once into a local. When it is null, all eight static_ columns
        // are written as NULL, and that all-NULL group is exactly what getMStock treats as "no
        // MStatic".
        final MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          // When MStatic is present its numeric fields are always written as numbers, even when
          // they are 0. So a present MStatic never produces an all-NULL group and reads back as a
          // non-null object.
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // MStatistics fills columns 18 to 35. Only splitDate and exDividendsDate can be NULL when
        // the object exists; the other 16 are primitives.
        final MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // MDynaQuotation fills columns 36 to 49. All 14 of its fields are primitives, so a present
        // object never leaves a NULL there.
        final MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // Deletion keys on market and symbol. A null market or symbol is bound as NULL, and in SQL
    // `market = NULL` is never true, so such an entity deletes nothing.
    this.__deletionAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_fd_stock_new` WHERE `market` = ? AND `symbol` = ?";
      }

      // Binds only the two key placeholders: market at 1 and symbol at 2, in the order they appear
      // in the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.market == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.market);
        }
        if (value.symbol == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.symbol);
        }
      }
    };
    // The update statement has 51 placeholders: 1-49 for the SET list in the same order as the
    // insert columns, then 50 and 51 for the WHERE key.
    this.__updateAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values collide with another row on a unique constraint,
        // the colliding row is removed so the update can go through.
        return "UPDATE OR REPLACE `tab_fd_stock_new` SET `name` = ?,`enName` = ?,`symbol` = ?,`exchange` = ?,`market` = ?,`ei` = ?,`status` = ?,`level` = ?,`loanPercent` = ?,`static_name` = ?,`static_exchange` = ?,`static_exchangeName` = ?,`static_tradingUnit` = ?,`static_minTradingUnit` = ?,`static_maxTradingUnit` = ?,`static_decimalBitNum` = ?,`static_timezone` = ?,`statis_preTradingDay` = ?,`statis_tradingDay` = ?,`statis_preSettlementPrice` = ?,`statis_preClosePrice` = ?,`statis_preOpenInterest` = ?,`statis_preDelta` = ?,`statis_openPrice` = ?,`statis_closePrice` = ?,`statis_upperLimitPrice` = ?,`statis_lowerLimitPrice` = ?,`statis_settlementPrice` = ?,`statis_prePrice` = ?,`statis_splitDate` = ?,`statis_splitFrom` = ?,`statis_splitTo` = ?,`statis_splitDirection` = ?,`statis_exDividendsDate` = ?,`statis_exDividendsValue` = ?,`dyna_tradingDay` = ?,`dyna_time` = ?,`dyna_highestPrice` = ?,`dyna_lowestPrice` = ?,`dyna_lastPrice` = ?,`dyna_volume` = ?,`dyna_amount` = ?,`dyna_tickCount` = ?,`dyna_avg` = ?,`dyna_wk52High` = ?,`dyna_wk52Low` = ?,`dyna_peRatio` = ?,`dyna_sharesOut` = ?,`dyna_sharesOutTotalFloat` = ? WHERE `market` = ? AND `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        // Same null-group rule as the insert path: a null MStatic clears all eight static_ columns
        // of the updated row.
        final MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // A null MStatistics clears columns 18 to 35 of the updated row, so reloading gives a null
        // mStatistics.
        final MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // A null MDynaQuotation clears columns 36 to 49 of the updated row.
        final MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // The WHERE key uses the entity's current market and symbol, the same values written to
        // SET positions 5 and 3. So an update cannot move a row to a new key. For example, if a
        // row is stored under market A, symbol X and the object's market is changed to B, the
        // statement targets the row (B, X) and leaves (A, X) untouched.
        if (value.market == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.market);
        }
        if (value.symbol == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.symbol);
        }
      }
    };
  }

  @Override
  public void save(MStock mStock) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMStock.insert(mStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MStock... mStocks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entity and returns the number of rows
      // removed; that count is dropped here.
      __deletionAdapterOfMStock.handleMultiple(mStocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MStock mStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMStock.handle(mStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MStock getMStock(String market, String symbol) {
    final String _sql = "select * from tab_fd_stock_new where market = ? and symbol = ?";
    // Takes a query object from Room's shared pool, sized for two arguments. It must be released
    // in the finally block below so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and `market = NULL` never matches, so a null market or
    // symbol always yields a null result.
    if (market == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, market);
    }
    _argIndex = 2;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor (false) and without a cancellation signal (null).
    // The cursor is read here and closed before returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because the query is select *, column positions are resolved by name.
      // getColumnIndexOrThrow throws when a column is missing, for example if the table schema
      // lacks a column this class expects.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLoanPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "loanPercent");
      // The _1 suffix separates the index of static_name from that of the top-level name.
      // Likewise, exchange_1 is static_exchange and tradingDay_1 is dyna_tradingDay.
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "static_name");
      final int _cursorIndexOfExchange_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "static_exchange");
      final int _cursorIndexOfExchangeName = CursorUtil.getColumnIndexOrThrow(_cursor, "static_exchangeName");
      final int _cursorIndexOfTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_tradingUnit");
      final int _cursorIndexOfMinTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_minTradingUnit");
      final int _cursorIndexOfMaxTradingUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "static_maxTradingUnit");
      final int _cursorIndexOfDecimalBitNum = CursorUtil.getColumnIndexOrThrow(_cursor, "static_decimalBitNum");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "static_timezone");
      final int _cursorIndexOfPreTradingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preTradingDay");
      final int _cursorIndexOfTradingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_tradingDay");
      final int _cursorIndexOfPreSettlementPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preSettlementPrice");
      final int _cursorIndexOfPreClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preClosePrice");
      final int _cursorIndexOfPreOpenInterest = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preOpenInterest");
      final int _cursorIndexOfPreDelta = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_preDelta");
      final int _cursorIndexOfOpenPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_openPrice");
      final int _cursorIndexOfClosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_closePrice");
      final int _cursorIndexOfUpperLimitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_upperLimitPrice");
      final int _cursorIndexOfLowerLimitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_lowerLimitPrice");
      final int _cursorIndexOfSettlementPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_settlementPrice");
      final int _cursorIndexOfPrePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_prePrice");
      final int _cursorIndexOfSplitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitDate");
      final int _cursorIndexOfSplitFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitFrom");
      final int _cursorIndexOfSplitTo = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitTo");
      final int _cursorIndexOfSplitDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_splitDirection");
      final int _cursorIndexOfExDividendsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_exDividendsDate");
      final int _cursorIndexOfExDividendsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "statis_exDividendsValue");
      final int _cursorIndexOfTradingDay_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_tradingDay");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_time");
      final int _cursorIndexOfHighestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_highestPrice");
      final int _cursorIndexOfLowestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_lowestPrice");
      final int _cursorIndexOfLastPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_lastPrice");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_volume");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_amount");
      final int _cursorIndexOfTickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_tickCount");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_avg");
      final int _cursorIndexOfWk52High = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_wk52High");
      final int _cursorIndexOfWk52Low = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_wk52Low");
      final int _cursorIndexOfPeRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_peRatio");
      final int _cursorIndexOfSharesOut = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_sharesOut");
      final int _cursorIndexOfSharesOutTotalFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "dyna_sharesOutTotalFloat");
      final MStock _result;
      // Only the first row is read. Any further matching rows are ignored, and an empty result
      // leaves _result null.
      if(_cursor.moveToFirst()) {
        final MStatic _tmpMStatic;
        // MStatic is rebuilt only when at least one of its eight columns is non-NULL. This mirrors
        // the insert and update binds, which write all eight as NULL for a missing MStatic. One
        // non-NULL static_ column is enough to create the object.
        if (! (_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfExchange_1) && _cursor.isNull(_cursorIndexOfExchangeName) && _cursor.isNull(_cursorIndexOfTradingUnit) && _cursor.isNull(_cursorIndexOfMinTradingUnit) && _cursor.isNull(_cursorIndexOfMaxTradingUnit) && _cursor.isNull(_cursorIndexOfDecimalBitNum) && _cursor.isNull(_cursorIndexOfTimezone))) {
          _tmpMStatic = new MStatic();
          _tmpMStatic.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpMStatic.exchange = _cursor.getString(_cursorIndexOfExchange_1);
          _tmpMStatic.exchangeName = _cursor.getString(_cursorIndexOfExchangeName);
          // tradingUnit, decimalBitNum and timezone were written with bindLong and are read back
          // with getInt into the entity's fields.
          _tmpMStatic.tradingUnit = _cursor.getInt(_cursorIndexOfTradingUnit);
          _tmpMStatic.minTradingUnit = _cursor.getDouble(_cursorIndexOfMinTradingUnit);
          _tmpMStatic.maxTradingUnit = _cursor.getDouble(_cursorIndexOfMaxTradingUnit);
          _tmpMStatic.decimalBitNum = _cursor.getInt(_cursorIndexOfDecimalBitNum);
          _tmpMStatic.timezone = _cursor.getInt(_cursorIndexOfTimezone);
        }  else  {
          _tmpMStatic = null;
        }
        final MStatistics _tmpMStatistics;
        // MStatistics is rebuilt by the same rule over its 18 statis_ columns. The group counts as
        // missing only when every one of them is NULL.
        if (! (_cursor.isNull(_cursorIndexOfPreTradingDay) && _cursor.isNull(_cursorIndexOfTradingDay) && _cursor.isNull(_cursorIndexOfPreSettlementPrice) && _cursor.isNull(_cursorIndexOfPreClosePrice) && _cursor.isNull(_cursorIndexOfPreOpenInterest) && _cursor.isNull(_cursorIndexOfPreDelta) && _cursor.isNull(_cursorIndexOfOpenPrice) && _cursor.isNull(_cursorIndexOfClosePrice) && _cursor.isNull(_cursorIndexOfUpperLimitPrice) && _cursor.isNull(_cursorIndexOfLowerLimitPrice) && _cursor.isNull(_cursorIndexOfSettlementPrice) && _cursor.isNull(_cursorIndexOfPrePrice) && _cursor.isNull(_cursorIndexOfSplitDate) && _cursor.isNull(_cursorIndexOfSplitFrom) && _cursor.isNull(_cursorIndexOfSplitTo) && _cursor.isNull(_cursorIndexOfSplitDirection) && _cursor.isNull(_cursorIndexOfExDividendsDate) && _cursor.isNull(_cursorIndexOfExDividendsValue))) {
          _tmpMStatistics = new MStatistics();
          _tmpMStatistics.preTradingDay = _cursor.getLong(_cursorIndexOfPreTradingDay);
          _tmpMStatistics.tradingDay = _cursor.getLong(_cursorIndexOfTradingDay);
          _tmpMStatistics.preSettlementPrice = _cursor.getDouble(_cursorIndexOfPreSettlementPrice);
          _tmpMStatistics.preClosePrice = _cursor.getDouble(_cursorIndexOfPreClosePrice);
          _tmpMStatistics.preOpenInterest = _cursor.getDouble(_cursorIndexOfPreOpenInterest);
          _tmpMStatistics.preDelta = _cursor.getDouble(_cursorIndexOfPreDelta);
          _tmpMStatistics.openPrice = _cursor.getDouble(_cursorIndexOfOpenPrice);
          _tmpMStatistics.closePrice = _cursor.getDouble(_cursorIndexOfClosePrice);
          _tmpMStatistics.upperLimitPrice = _cursor.getDouble(_cursorIndexOfUpperLimitPrice);
          _tmpMStatistics.lowerLimitPrice = _cursor.getDouble(_cursorIndexOfLowerLimitPrice);
          _tmpMStatistics.settlementPrice = _cursor.getDouble(_cursorIndexOfSettlementPrice);
          _tmpMStatistics.prePrice = _cursor.getDouble(_cursorIndexOfPrePrice);
          // splitDate and exDividendsDate are the only string columns in this group. getString
          // returns null for them when they were stored as NULL.
          _tmpMStatistics.splitDate = _cursor.getString(_cursorIndexOfSplitDate);
          _tmpMStatistics.splitFrom = _cursor.getDouble(_cursorIndexOfSplitFrom);
          _tmpMStatistics.splitTo = _cursor.getDouble(_cursorIndexOfSplitTo);
          _tmpMStatistics.splitDirection = _cursor.getInt(_cursorIndexOfSplitDirection);
          _tmpMStatistics.exDividendsDate = _cursor.getString(_cursorIndexOfExDividendsDate);
          _tmpMStatistics.exDividendsValue = _cursor.getDouble(_cursorIndexOfExDividendsValue);
        }  else  {
          _tmpMStatistics = null;
        }
        final MDynaQuotation _tmpMDynaQuotation;
        // MDynaQuotation is rebuilt by the same rule over its 14 dyna_ columns. It is set to null
        // only when all of them are NULL.
        if (! (_cursor.isNull(_cursorIndexOfTradingDay_1) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfHighestPrice) && _cursor.isNull(_cursorIndexOfLowestPrice) && _cursor.isNull(_cursorIndexOfLastPrice) && _cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfTickCount) && _cursor.isNull(_cursorIndexOfAvg) && _cursor.isNull(_cursorIndexOfWk52High) && _cursor.isNull(_cursorIndexOfWk52Low) && _cursor.isNull(_cursorIndexOfPeRatio) && _cursor.isNull(_cursorIndexOfSharesOut) && _cursor.isNull(_cursorIndexOfSharesOutTotalFloat))) {
          _tmpMDynaQuotation = new MDynaQuotation();
          _tmpMDynaQuotation.tradingDay = _cursor.getLong(_cursorIndexOfTradingDay_1);
          _tmpMDynaQuotation.time = _cursor.getLong(_cursorIndexOfTime);
          _tmpMDynaQuotation.highestPrice = _cursor.getDouble(_cursorIndexOfHighestPrice);
          _tmpMDynaQuotation.lowestPrice = _cursor.getDouble(_cursorIndexOfLowestPrice);
          _tmpMDynaQuotation.lastPrice = _cursor.getDouble(_cursorIndexOfLastPrice);
          _tmpMDynaQuotation.volume = _cursor.getLong(_cursorIndexOfVolume);
          _tmpMDynaQuotation.amount = _cursor.getDouble(_cursorIndexOfAmount);
          _tmpMDynaQuotation.tickCount = _cursor.getLong(_cursorIndexOfTickCount);
          _tmpMDynaQuotation.avg = _cursor.getDouble(_cursorIndexOfAvg);
          _tmpMDynaQuotation.wk52High = _cursor.getDouble(_cursorIndexOfWk52High);
          _tmpMDynaQuotation.wk52Low = _cursor.getDouble(_cursorIndexOfWk52Low);
          _tmpMDynaQuotation.peRatio = _cursor.getDouble(_cursorIndexOfPeRatio);
          _tmpMDynaQuotation.sharesOut = _cursor.getDouble(_cursorIndexOfSharesOut);
          _tmpMDynaQuotation.sharesOutTotalFloat = _cursor.getDouble(_cursorIndexOfSharesOutTotalFloat);
        }  else  {
          _tmpMDynaQuotation = null;
        }
        // Top-level fields are always copied. Nullable string columns come back as null, and
        // status is read with getInt although it was written with bindLong.
        _result = new MStock();
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.enName = _cursor.getString(_cursorIndexOfEnName);
        _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.exchange = _cursor.getString(_cursorIndexOfExchange);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.ei = _cursor.getString(_cursorIndexOfEi);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
        _result.loanPercent = _cursor.getString(_cursorIndexOfLoanPercent);
        // The nested objects built above are attached last. Each is either a fully filled object
        // or null, depending on its column group.
        _result.mStatic = _tmpMStatic;
        _result.mStatistics = _tmpMStatistics;
        _result.mDynaQuotation = _tmpMDynaQuotation;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the finally block, so both happen
      // even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
