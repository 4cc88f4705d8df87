/*
 * Implements MBrowseStockDao over a RoomDatabase. The constructor builds insert, delete and update
 * adapters that bind MBrowseStock fields to SQL parameters, with stockBrowseTime converted to a
 * Long through DateConverter. Each write runs one adapter call inside its own transaction.
 * selectAllBrowse reads every row back and turns the stored Long into a date again through
 * DateConverter.toDate. Rows are identified by stock_code alone.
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

import com.sina.lcs.lcs_quote_service.db.DateConverter;
import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MBrowseStockDao_Impl implements MBrowseStockDao {
  /**
   * Database behind every transaction, adapter and cursor in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MBrowseStock> __insertionAdapterOfMBrowseStock;

  private final EntityDeletionOrUpdateAdapter<MBrowseStock> __deletionAdapterOfMBrowseStock;

  private final EntityDeletionOrUpdateAdapter<MBrowseStock> __updateAdapterOfMBrowseStock;

  public MBrowseStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Aborting insert: a stock_code already in the table makes the insert throw rather than
    // overwrite the row, so changes to an existing code have to go through updateStock.
    this.__insertionAdapterOfMBrowseStock = new EntityInsertionAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tab_user_browse_stock` (`stock_code`,`stock_name`,`stock_browse_time`,`stock_score`,`stock_type`,`state_type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
        if (value.stockName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stockName);
        }
        final Long _tmp;
        // The date is stored as the Long from DateConverter.fromDate; a null result binds SQL
        // NULL, and such rows sort last in selectAllBrowse's descending order.
        _tmp = DateConverter.fromDate(value.stockBrowseTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.stockScore == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.stockScore);
        }
        // stockType and stateType are bound with no null check.
        stmt.bindLong(5, value.stockType);
        stmt.bindLong(6, value.stateType);
      }
    };
    // Deletes by stock_code only, ignoring the other fields of the passed object; a null code
    // matches no row because NULL = NULL is not true in SQL.
    this.__deletionAdapterOfMBrowseStock = new EntityDeletionOrUpdateAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_user_browse_stock` WHERE `stock_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
      }
    };
    // Overwrites all six columns of the row with the same stock_code. Position 7 repeats that
    // code, so stock_code itself never changes through this update, and a code that is not in the
    // table updates nothing.
    this.__updateAdapterOfMBrowseStock = new EntityDeletionOrUpdateAdapter<MBrowseStock>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_user_browse_stock` SET `stock_code` = ?,`stock_name` = ?,`stock_browse_time` = ?,`stock_score` = ?,`stock_type` = ?,`state_type` = ? WHERE `stock_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MBrowseStock value) {
        if (value.stockCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stockCode);
        }
        if (value.stockName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stockName);
        }
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.stockBrowseTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.stockScore == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.stockScore);
        }
        stmt.bindLong(5, value.stockType);
        stmt.bindLong(6, value.stateType);
        if (value.stockCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.stockCode);
        }
      }
    };
  }

  @Override
  public void saveStock(MBrowseStock stock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An aborted insert throws before setTransactionSuccessful, so endTransaction rolls back and
      // the exception reaches the caller.
      __insertionAdapterOfMBrowseStock.insert(stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStock(MBrowseStock stock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMBrowseStock.handle(stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStock(MBrowseStock stock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMBrowseStock.handle(stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MBrowseStock> selectAllBrowse() {
    final String _sql = "SELECT * FROM tab_user_browse_stock ORDER BY stock_browse_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This read opens no explicit transaction; the query is released to the pool in finally on
    // every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
      final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
      final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
      final int _cursorIndexOfStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_type");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
      // An empty table yields an empty list, not null.
      final List<MBrowseStock> _result = new ArrayList<MBrowseStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MBrowseStock _item;
        _item = new MBrowseStock();
        _item.stockCode = _cursor.getString(_cursorIndexOfStockCode);
        _item.stockName = _cursor.getString(_cursorIndexOfStockName);
        final Long _tmp;
        // getLong cannot report SQL NULL, so isNull is checked first and toDate receives null
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfStockBrowseTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStockBrowseTime);
        }
        _item.stockBrowseTime = DateConverter.toDate(_tmp);
        _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
        _item.stockType = _cursor.getInt(_cursorIndexOfStockType);
        _item.stateType = _cursor.getInt(_cursorIndexOfStateType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
