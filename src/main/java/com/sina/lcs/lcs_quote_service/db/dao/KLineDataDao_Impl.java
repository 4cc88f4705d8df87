/*
 * Implements KLineDataDao over a RoomDatabase by pairing three statement adapters with
 * cursor-reading queries. The constructor builds an insert, a delete and an update adapter whose
 * bind methods copy KLineData fields into SQL positional parameters. Each write method wraps one
 * adapter call in its own transaction, and each read method binds its arguments, walks a cursor
 * and maps every column back onto a fresh KLineData. The delete and update WHERE clauses show that
 * rows are identified by the triple id, lineType, type.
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

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class KLineDataDao_Impl implements KLineDataDao {
  /**
   * Database that supplies every transaction and cursor used here; all three adapters are built on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KLineData> __insertionAdapterOfKLineData;

  private final EntityDeletionOrUpdateAdapter<KLineData> __deletionAdapterOfKLineData;

  private final EntityDeletionOrUpdateAdapter<KLineData> __updateAdapterOfKLineData;

  public KLineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert with all eight columns; OR ABORT makes a duplicate key fail the statement and throw
    // instead of replacing the existing row. Null strings are bound as SQL NULL.
    this.__insertionAdapterOfKLineData = new EntityInsertionAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tab_kline_info_new` (`id`,`nickName`,`name`,`categoryId`,`lineType`,`preClose`,`ei`,`type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.categoryId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lineType);
        }
        // preClose, ei and type are bound with no null check, at positions 6 to 8 to match the
        // column order in the INSERT list.
        stmt.bindDouble(6, value.preClose);
        stmt.bindLong(7, value.ei);
        stmt.bindLong(8, value.type);
      }
    };
    // Deletes by the full key id, lineType, type. In SQL, NULL = NULL is not true, so an entity
    // whose id or lineType is null matches no row and nothing is removed.
    this.__deletionAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_kline_info_new` WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.lineType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lineType);
        }
        stmt.bindLong(3, value.type);
      }
    };
    // Rewrites all eight columns of the row whose key equals the entity's key. Positions 9 to 11
    // repeat id, lineType and type from the same object, so the key columns in SET are written
    // back with the values they were matched on and this update can never move a row to a
    // different key.
    this.__updateAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tab_kline_info_new` SET `id` = ?,`nickName` = ?,`name` = ?,`categoryId` = ?,`lineType` = ?,`preClose` = ?,`ei` = ?,`type` = ? WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLineData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.categoryId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.categoryId);
        }
        if (value.lineType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lineType);
        }
        stmt.bindDouble(6, value.preClose);
        stmt.bindLong(7, value.ei);
        stmt.bindLong(8, value.type);
        // The WHERE parameters start here and must stay aligned with positions 9 to 11 in the
        // UPDATE text above.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id);
        }
        if (value.lineType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.lineType);
        }
        stmt.bindLong(11, value.type);
      }
    };
  }

  @Override
  public void save(KLineData m) {
    // Room's check that this blocking call is not made while a suspending transaction owns the
    // connection; it runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back, so the exception reaches the caller with the table unchanged.
      __insertionAdapterOfKLineData.insert(m);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<KLineData> mList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction. Take three items where the second hits a key
      // conflict: the abort throws, the transaction ends unmarked and the first item is rolled
      // back too, so none of the three is saved.
      __insertionAdapterOfKLineData.insert(mList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(KLineData... mList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the summed count of rows each delete affected; deleting two
      // existing entities and one absent one gives 2.
      int _total = 0;
      _total += __deletionAdapterOfKLineData.handleMultiple(mList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<KLineData> mList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded here, unlike in the varargs overload.
      __deletionAdapterOfKLineData.handleMultiple(mList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(KLineData m) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfKLineData.handle(m);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(KLineData m) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose key matches no row updates nothing and raises no error.
      __updateAdapterOfKLineData.handle(m);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<KLineData> mList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the list: an abort on any item rolls back the updates already applied
      // to earlier items.
      __updateAdapterOfKLineData.handleMultiple(mList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KLineData getKLineData(String code, String lineType) {
    // The key column type is not part of this lookup.
    final String _sql = "select * from tab_kline_info_new where id= ? and lineType=?";
    // Acquires a pooled query with two bind slots; the release in finally returns it to the pool,
    // so every path must reach that finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    if (lineType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineType);
    }
    __db.assertNotSuspendingTransaction();
    // The read opens no explicit transaction; false leaves the cursor uncopied and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read; a missing column
      // throws rather than yielding -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfPreClose = CursorUtil.getColumnIndexOrThrow(_cursor, "preClose");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final KLineData _result;
      // Only the first row is read, and an empty result yields null, so callers must check for
      // null.
      if(_cursor.moveToFirst()) {
        _result = new KLineData();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.lineType = _cursor.getString(_cursorIndexOfLineType);
        // preClose is read through getFloat, so it comes back at float precision even though it
        // was written with bindDouble.
        _result.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
        _result.ei = _cursor.getInt(_cursorIndexOfEi);
        _result.type = _cursor.getInt(_cursorIndexOfType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KLineData> getKLineDatas() {
    final String _sql = "select * from tab_kline_info_new";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfPreClose = CursorUtil.getColumnIndexOrThrow(_cursor, "preClose");
      final int _cursorIndexOfEi = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Capacity is preset to the row count; an empty table gives an empty list, never null.
      final List<KLineData> _result = new ArrayList<KLineData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final KLineData _item;
        _item = new KLineData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.lineType = _cursor.getString(_cursorIndexOfLineType);
        _item.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
        _item.ei = _cursor.getInt(_cursorIndexOfEi);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
