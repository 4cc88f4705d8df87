/*
 * Saves, updates, deletes and reads KLineDataDetail rows in the tab_kline_detail_new table through
 * Room, mapping each entity field to one of sixteen columns in a fixed order. Writes go through
 * three adapters built once in the constructor: one inserts, one deletes by _id, and one
 * overwrites every column of the row whose _id matches. Each write method wraps its adapter call
 * in its own transaction, so a list is stored all or nothing. Each read method binds its filter
 * values, runs a select and copies every cursor row into a new KLineDataDetail. It then closes the
 * cursor and releases the statement in a finally block. Every method runs synchronously on the
 * calling thread.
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

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the KLineDataDetailDao operations against one RoomDatabase. Besides that database and
 * the three adapters it keeps nothing in fields; every query's statement and cursor are local and
 * freed before the method returns.
 */
public final class KLineDataDetailDao_Impl implements KLineDataDetailDao {
    /**
     * Database used by every method: it opens and ends the transactions around writes and runs the
     * queries for reads.
     */
    private final RoomDatabase __db;

    /**
     * Holds the insert SQL and its bind step, which must fill the sixteen placeholders in exactly
     * the column order of the INSERT, since positions, not names, tie values to columns.
     */
    private final EntityInsertionAdapter<KLineDataDetail> __insertionAdapterOfKLineDataDetail;

    /**
     * Deletes by primary key only: every other field of the passed entity is ignored, so an entity
     * with just _id set is enough to remove its row.
     */
    private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __deletionAdapterOfKLineDataDetail;

    /**
     * Overwrites all sixteen columns of the row found by the entity's _id, so unset fields
     * overwrite stored values too; for example, a null bs clears that column.
     */
    private final EntityDeletionOrUpdateAdapter<KLineDataDetail> __updateAdapterOfKLineDataDetail;

    /**
     * Builds the three adapters against the given database once; every later save, delete and
     * update call reuses them.
     */
    public KLineDataDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKLineDataDetail = new EntityInsertionAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an _id of 0, so an entity still holding the
                // default 0 never stores 0 as its key. OR ABORT makes a constraint clash throw
                // instead of replacing the existing row.
                return "INSERT OR ABORT INTO `tab_kline_detail_new` (`_id`,`categoryId`,`lineType`,`type`,`open`,`tradeDate`,`saveDataDate`,`high`,`low`,`close`,`hfqClose`,`status`,`avg`,`volume`,`fqType`,`bs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                stmt.bindLong(1, value._id);
                // Nullable strings need bindNull because bindString rejects null; the same check
                // guards columns 3 and 16.
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lineType);
                }
                stmt.bindLong(4, value.type);
                stmt.bindDouble(5, value.open);
                stmt.bindLong(6, value.tradeDate);
                stmt.bindLong(7, value.saveDataDate);
                stmt.bindDouble(8, value.high);
                stmt.bindDouble(9, value.low);
                stmt.bindDouble(10, value.close);
                stmt.bindDouble(11, value.hfqClose);
                final int _tmp;
                // SQLite has no boolean type, so status is stored as 1 for true and 0 for false;
                // the readers turn any nonzero value back into true.
                _tmp = value.status ? 1 : 0;
                stmt.bindLong(12, _tmp);
                stmt.bindDouble(13, value.avg);
                stmt.bindDouble(14, value.volume);
                stmt.bindLong(15, value.fqType);
                if (value.bs == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.bs);
                }
            }
        };
        this.__deletionAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab_kline_detail_new` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                // Matching on _id alone means that an entity whose _id is 0, or is not in the
                // table, deletes nothing and raises no error; that entity then adds 0 to the
                // returned count.
                stmt.bindLong(1, value._id);
            }
        };
        this.__updateAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // The first sixteen placeholders take the new values and the seventeenth is the
                // key in WHERE; both receive the same _id, so this statement never moves a row to
                // another key.
                return "UPDATE OR ABORT `tab_kline_detail_new` SET `_id` = ?,`categoryId` = ?,`lineType` = ?,`type` = ?,`open` = ?,`tradeDate` = ?,`saveDataDate` = ?,`high` = ?,`low` = ?,`close` = ?,`hfqClose` = ?,`status` = ?,`avg` = ?,`volume` = ?,`fqType` = ?,`bs` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                stmt.bindLong(1, value._id);
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lineType);
                }
                stmt.bindLong(4, value.type);
                stmt.bindDouble(5, value.open);
                stmt.bindLong(6, value.tradeDate);
                stmt.bindLong(7, value.saveDataDate);
                stmt.bindDouble(8, value.high);
                stmt.bindDouble(9, value.low);
                stmt.bindDouble(10, value.close);
                stmt.bindDouble(11, value.hfqClose);
                final int _tmp;
                _tmp = value.status ? 1 : 0;
                stmt.bindLong(12, _tmp);
                stmt.bindDouble(13, value.avg);
                stmt.bindDouble(14, value.volume);
                stmt.bindLong(15, value.fqType);
                if (value.bs == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.bs);
                }
                // Fills the WHERE clause; if no row has this _id, the update changes nothing and
                // does not insert a row.
                stmt.bindLong(17, value._id);
            }
        };
    }

    /**
     * Inserts one entity inside its own transaction. The new row id is not assigned back to
     * entity._id here, so the object keeps whatever _id it had before the call.
     */
    @Override
    public void save(final KLineDataDetail entity) {
        // Room's guard that throws when this blocking call runs inside a suspending transaction;
        // every method here calls it before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKLineDataDetail.insert(entity);
            // Success is marked only after the insert returns; endTransaction in finally then
            // commits, or rolls back when an exception skipped this line.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction. For example, with three entities where the second
     * breaks a constraint, the exception skips setTransactionSuccessful and the first insert is
     * rolled back too, so none of the three is stored. An empty list commits an empty transaction.
     */
    @Override
    public void save(final List<KLineDataDetail> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the insert statement once per element, in list order.
            __insertionAdapterOfKLineDataDetail.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed across all passed entities. For example, three entities
     * of which one has an _id missing from the table give 2. Passing the same entity twice counts
     * it once, because the second delete finds no row.
     */
    @Override
    public int delete(final KLineDataDetail... entities) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity and sums the affected-row counts;
            // adding that sum to 0 makes it the return value.
            _total += __deletionAdapterOfKLineDataDetail.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    /**
     * Works like the varargs delete, but the row count from handleMultiple is discarded, so
     * callers cannot tell whether any row matched.
     */
    @Override
    public void delete(final List<KLineDataDetail> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the one row whose _id equals entity._id; when nothing matches, the table is left
     * unchanged and no error is raised.
     */
    @Override
    public void delete(final KLineDataDetail entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row with the entity's _id in its own transaction. The
     * affected-row count is dropped, so an entity not yet in the table is silently skipped rather
     * than inserted.
     */
    @Override
    public void update(final KLineDataDetail entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineDataDetail.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates all entities in the list in a single transaction, so a constraint failure on any of
     * them also undoes the ones already updated.
     */
    @Override
    public void update(final List<KLineDataDetail> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineDataDetail.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row matching the four filters, newest tradeDate first, so the latest stored
     * bar is at index 0. The list is empty when nothing matches. No LIMIT is applied, so all
     * matching rows are loaded into memory.
     */
    @Override
    public List<KLineDataDetail> findLastDataOrderByTradeDate(String id, String lintType, int type,
            int fqtype) {
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? order by tradeDate DESC";
        // The second argument is the number of arguments and must equal the count of ? marks in
        // _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null id binds NULL, and categoryId = NULL is never true in SQL, so a null id or line
        // type gives an empty result rather than matching rows whose columns are NULL.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (lintType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lintType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fqtype);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as returned rather than a copied one, and null means no
        // cancellation signal; the cursor stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException instead of silently reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
            final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
            // Sized from the cursor's row count, so the list never has to grow while rows are
            // added.
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            // For an empty cursor the loop runs zero times, so the method returns an empty list
            // and never null.
            while(_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                // Mirrors the 1/0 written by the adapters: 0 reads as false and any other value as
                // true, so a stored 2 also gives true.
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor, then releases the statement back to Room's shared pool; the
            // statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same filters as findLastDataOrderByTradeDate but has no ORDER BY, so row order is
     * whatever SQLite yields; callers that need time order must sort the list themselves.
     */
    @Override
    public List<KLineDataDetail> getLists(String id, String lintType, int type, int fqtype) {
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (lintType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lintType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fqtype);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
            final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the whole table with no filter and no limit, so the result size grows with every row
     * ever saved.
     */
    @Override
    public List<KLineDataDetail> getLists() {
        final String _sql = "select * from tab_kline_detail_new";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
            final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Worked example: with stored tradeDates 1 to 10, startTime 8 and needGetCount 3, the inner
     * query yields rows 7, 6, 5 and the outer query returns 5, 6, 7. Row 8 itself is excluded
     * because the test is strictly less than. A count of 0 returns an empty list.
     */
    @Override
    public List<KLineDataDetail> getListsFromStartTime(String id, String lintType, int type,
            int fqtype, final long startTime, int needGetCount) {
        // The caller prepends the result to bars starting at startTime, so only older rows qualify:
        // the needGetCount newest of them (LIMIT 0,?), returned oldest first.
        final String _sql = "select * from (select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? and tradeDate<? order by tradeDate DESC LIMIT 0,?) order by tradeDate";
        // Six arguments: the four filters, then startTime and the row limit, bound at indexes 5
        // and 6 below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (lintType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lintType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fqtype);
        _argIndex = 5;
        // An exclusive upper bound, compared as an integer against each row's stored tradeDate.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 6;
        // A negative count means no upper bound in SQLite, so passing -1 returns every match.
        _statement.bindLong(_argIndex, needGetCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
            final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most needGetCount matching rows. With no ORDER BY, the LIMIT keeps whichever rows
     * SQLite reaches first, not the newest or oldest by tradeDate. A count of 0 returns an empty
     * list.
     */
    @Override
    public List<KLineDataDetail> getLists(String id, String lintType, int type, int fqtype,
            int needGetCount) {
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=? LIMIT 0,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (lintType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lintType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fqtype);
        _argIndex = 5;
        // Bound into LIMIT 0,?, where 0 is the offset, so the rows kept always start from the
        // first one SQLite produces.
        _statement.bindLong(_argIndex, needGetCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfSaveDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDataDate");
            final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
            final int _cursorIndexOfHfqClose = CursorUtil.getColumnIndexOrThrow(_cursor, "hfqClose");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfFqType = CursorUtil.getColumnIndexOrThrow(_cursor, "fqType");
            final int _cursorIndexOfBs = CursorUtil.getColumnIndexOrThrow(_cursor, "bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_cursorIndexOfId);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.open = _cursor.getFloat(_cursorIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.saveDataDate = _cursor.getLong(_cursorIndexOfSaveDataDate);
                _item.high = _cursor.getFloat(_cursorIndexOfHigh);
                _item.low = _cursor.getFloat(_cursorIndexOfLow);
                _item.close = _cursor.getFloat(_cursorIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_cursorIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
                _item.fqType = _cursor.getInt(_cursorIndexOfFqType);
                _item.bs = _cursor.getString(_cursorIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the matching rows in SQL instead of loading them. As with the readers, a null
     * categoryId or line type yields 0, because = NULL never matches.
     */
    @Override
    public int getCount(String categoryId, String lintType, int type, int fqtype) {
        final String _sql = "select count(*) from tab_kline_detail_new where categoryId= ? and lineType=? and type=? and fqType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        _argIndex = 2;
        if (lintType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lintType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, fqtype);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) without GROUP BY always yields exactly one row, so this branch is the one
            // taken; the else branch falls back to 0.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
