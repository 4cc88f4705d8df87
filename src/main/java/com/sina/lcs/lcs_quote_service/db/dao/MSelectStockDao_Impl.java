/*
 * Stores and reads three SQLite tables through Room: stock rows in tab_select_stocks, group rows
 * in tab_select_stocks_group, and rows in tab_select_stocks_group_relationship that link a
 * stock_code to a group id (gid). The constructor builds one insertion, deletion and update
 * adapter per table, plus one shared statement that changes only stock_browse_time. Each write
 * method passes its argument to one of these objects inside its own transaction. Each read method
 * binds its arguments into a pooled query, walks the cursor and copies every column into a new
 * model object by column name. Every delete, update and read filters on u_id.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.ArrayList;
import java.util.List;

/**
 * The class keeps no per-call state. Its only fields are the database handle and the statement
 * objects built once in the constructor, and every call reuses them. The work done per call is
 * therefore only binding values, executing and mapping results.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MSelectStockDao_Impl implements MSelectStockDao {
    // Every write is wrapped in a transaction on this database, and every read takes its cursor
    // from it. The handle is passed in once and never replaced.
    private final RoomDatabase __db;

    // The stock inserter uses INSERT OR REPLACE. Saving a stock whose values collide with a
    // uniqueness constraint on an existing row replaces that row instead of throwing, so save can
    // serve as an upsert.
    private final EntityInsertionAdapter<MSelectStock> __insertionAdapterOfMSelectStock;

    // The group inserter uses the same INSERT OR REPLACE rule, so a colliding group row is
    // replaced by the saved one rather than causing a failure.
    private final EntityInsertionAdapter<MSelectGroup> __insertionAdapterOfMSelectGroup;

    // The relationship inserter also uses INSERT OR REPLACE. Saving a link that collides with an
    // existing one replaces it, which also refreshes its sys_time.
    private final EntityInsertionAdapter<MSelectRelationship> __insertionAdapterOfMSelectRelationship;

    // This adapter matches stock rows only by the stock_code and u_id of the object it is given.
    // Every other field of that object is ignored when deleting.
    private final EntityDeletionOrUpdateAdapter<MSelectStock> __deletionAdapterOfMSelectStock;

    // This adapter matches group rows only by group_id and u_id. A group object with a stale name
    // or flags still deletes the row that has the same key.
    private final EntityDeletionOrUpdateAdapter<MSelectGroup> __deletionAdapterOfMSelectGroup;

    // A relationship row is deleted only when all three of stock_code, gid and u_id match the
    // passed object.
    private final EntityDeletionOrUpdateAdapter<MSelectRelationship> __deletionAdapterOfMSelectRelationship;

    // Rewrites every column of the stock row found by the object's own stock_code and u_id. Those
    // same two values are also written in SET, so an update cannot move a row to a different key.
    private final EntityDeletionOrUpdateAdapter<MSelectStock> __updateAdapterOfMSelectStock;

    // Rewrites group_name, group_poptop, group_select and sys_time of the row matched by group_id
    // and u_id. The key columns are set to the values they are matched on.
    private final EntityDeletionOrUpdateAdapter<MSelectGroup> __updateAdapterOfMSelectGroup;

    // stock_code, gid and u_id all appear in both SET and WHERE, so sys_time is the only column
    // this update can actually change.
    private final EntityDeletionOrUpdateAdapter<MSelectRelationship> __updateAdapterOfMSelectRelationship;

    // Reusable statement that sets only stock_browse_time. It must be acquired before binding and
    // released after use, as update(String, String, long) does in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    // Builds all nine adapters and the shared statement once, for the lifetime of this object. In
    // every adapter, the bind indexes must follow the placeholder order of the SQL that its
    // createQuery returns.
    public MSelectStockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMSelectStock = new EntityInsertionAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes below: u_id is 1, stock_code is 3,
                // type is 6, stock_poptop is 14, stock_browse_time is 16 and stock_score_type is
                // 18. Adding a column means extending this list, adding a placeholder and adding a
                // bind call at the matching index.
                return "INSERT OR REPLACE INTO `tab_select_stocks` (`u_id`,`stock_name`,`stock_code`,`exchange`,`market`,`type`,`state_type`,`drift_rate`,`drift_date`,`all_rate`,`cur_price`,`pre_cl_pri`,`state_code`,`stock_poptop`,`sys_time`,`stock_browse_time`,`stock_score`,`stock_score_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                if (value.u_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.u_id);
                }
                if (value.stock_name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.stock_name);
                }
                if (value.stock_code == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stock_code);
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
                // type and state_type are stored as integers. The read methods use getInt on them,
                // so only values within int range come back unchanged.
                stmt.bindLong(6, value.type);
                stmt.bindLong(7, value.state_type);
                if (value.drift_rate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.drift_rate);
                }
                if (value.drift_date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.drift_date);
                }
                if (value.all_rate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.all_rate);
                }
                if (value.cur_price == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.cur_price);
                }
                if (value.pre_cl_pri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pre_cl_pri);
                }
                if (value.state_code == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.state_code);
                }
                // stock_poptop is read back with getInt, while sys_time and stock_browse_time are
                // read with getLong. The latter two keep full 64-bit values.
                stmt.bindLong(14, value.stock_poptop);
                stmt.bindLong(15, value.sys_time);
                stmt.bindLong(16, value.stockBrowseTime);
                // The score and score type are stored as text. A null here is kept as NULL and
                // read back as null by getString.
                if (value.stockScore == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.stockScore);
                }
                if (value.stockScoreType == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.stockScoreType);
                }
            }
        };
        this.__insertionAdapterOfMSelectGroup = new EntityInsertionAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // Placeholders map to group_id 1, u_id 2, group_name 3, group_poptop 4,
                // group_select 5 and sys_time 6. The bind calls below follow this order.
                return "INSERT OR REPLACE INTO `tab_select_stocks_group` (`group_id`,`u_id`,`group_name`,`group_poptop`,`group_select`,`sys_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
                if (value.group_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.group_name);
                }
                // group_poptop and group_select are bound as integers and read with getLong.
                // getDefaultSelectGroupByUid looks for rows whose group_select equals 1.
                stmt.bindLong(4, value.group_poptop);
                stmt.bindLong(5, value.group_select);
                stmt.bindLong(6, value.sys_time);
            }
        };
        this.__insertionAdapterOfMSelectRelationship = new EntityInsertionAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // Placeholders map to stock_code 1, gid 2, u_id 3 and sys_time 4.
                return "INSERT OR REPLACE INTO `tab_select_stocks_group_relationship` (`stock_code`,`gid`,`u_id`,`sys_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
                // This sys_time is the value getStockByGid sorts on, newest first. Saving a link
                // with a larger sys_time moves its stock toward the front of that list.
                stmt.bindLong(4, value.sys_time);
            }
        };
        this.__deletionAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // A null stock_code or u_id is bound as NULL. In SQL, a comparison with NULL is
                // never true, so such an object deletes no row.
                return "DELETE FROM `tab_select_stocks` WHERE `stock_code` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
            }
        };
        this.__deletionAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // As with stocks, a null group_id or u_id matches nothing, and the delete affects
                // zero rows.
                return "DELETE FROM `tab_select_stocks_group` WHERE `group_id` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
            }
        };
        this.__deletionAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // All three columns must match. For example, a link with stock_code set but gid
                // null removes no row.
                return "DELETE FROM `tab_select_stocks_group_relationship` WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
            @Override
            public String createQuery() {
                // There are 20 placeholders: 1 to 18 are the SET values in insert column order,
                // and 19 and 20 are the WHERE key. With OR REPLACE, if the new values would break
                // a uniqueness constraint held by another row, SQLite deletes that other row and
                // the update goes ahead.
                return "UPDATE OR REPLACE `tab_select_stocks` SET `u_id` = ?,`stock_name` = ?,`stock_code` = ?,`exchange` = ?,`market` = ?,`type` = ?,`state_type` = ?,`drift_rate` = ?,`drift_date` = ?,`all_rate` = ?,`cur_price` = ?,`pre_cl_pri` = ?,`state_code` = ?,`stock_poptop` = ?,`sys_time` = ?,`stock_browse_time` = ?,`stock_score` = ?,`stock_score_type` = ? WHERE `stock_code` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
                // Indexes 1 to 18 are bound exactly as in the stock inserter, so the two bind
                // blocks must be kept in step when a column changes.
                if (value.u_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.u_id);
                }
                if (value.stock_name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.stock_name);
                }
                if (value.stock_code == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.stock_code);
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
                stmt.bindLong(6, value.type);
                stmt.bindLong(7, value.state_type);
                if (value.drift_rate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.drift_rate);
                }
                if (value.drift_date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.drift_date);
                }
                if (value.all_rate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.all_rate);
                }
                if (value.cur_price == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.cur_price);
                }
                if (value.pre_cl_pri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pre_cl_pri);
                }
                if (value.state_code == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.state_code);
                }
                stmt.bindLong(14, value.stock_poptop);
                stmt.bindLong(15, value.sys_time);
                stmt.bindLong(16, value.stockBrowseTime);
                if (value.stockScore == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.stockScore);
                }
                if (value.stockScoreType == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.stockScoreType);
                }
                // Indexes 19 and 20 repeat stock_code and u_id for the WHERE clause. They come
                // from the same object as the SET values, so the row is matched and its key
                // rewritten to itself.
                if (value.stock_code == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.stock_code);
                }
                if (value.u_id == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
            @Override
            public String createQuery() {
                // There are 8 placeholders: 1 to 6 are the SET values, and 7 and 8 are the
                // group_id and u_id used to find the row.
                return "UPDATE OR REPLACE `tab_select_stocks_group` SET `group_id` = ?,`u_id` = ?,`group_name` = ?,`group_poptop` = ?,`group_select` = ?,`sys_time` = ? WHERE `group_id` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
                if (value.group_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.u_id);
                }
                if (value.group_name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.group_name);
                }
                stmt.bindLong(4, value.group_poptop);
                stmt.bindLong(5, value.group_select);
                stmt.bindLong(6, value.sys_time);
                // group_id and u_id are bound a second time for WHERE, taken from the same object
                // as indexes 1 and 2.
                if (value.group_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.group_id);
                }
                if (value.u_id == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.u_id);
                }
            }
        };
        this.__updateAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
            @Override
            public String createQuery() {
                // There are 7 placeholders: 1 to 4 are the SET values, and 5 to 7 are the three
                // key columns. For example, an object with sys_time 500 sets the matching link's
                // sys_time to 500 and leaves everything else as it was.
                return "UPDATE OR REPLACE `tab_select_stocks_group_relationship` SET `stock_code` = ?,`gid` = ?,`u_id` = ?,`sys_time` = ? WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
                if (value.stock_code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.u_id);
                }
                stmt.bindLong(4, value.sys_time);
                // Indexes 5 to 7 rebind stock_code, gid and u_id from the same object. A null in
                // any of them means no row is updated.
                if (value.stock_code == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.stock_code);
                }
                if (value.gid == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.gid);
                }
                if (value.u_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.u_id);
                }
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parameter order is browse time, stock_code, then u_id. update(String,
                // String, long) binds indexes 1, 2 and 3 in exactly that order.
                final String _query = "UPDATE tab_select_stocks SET stock_browse_time = ? WHERE stock_code = ? AND u_id=?";
                return _query;
            }
        };
    }

    @Override
    public void save(MSelectStock stock) {
        // This Room check throws when a blocking DAO call is made from a coroutine context
        // inherited from a suspending transaction. It runs before beginTransaction, so no
        // transaction is left open when it fails.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectStock.insert(stock);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void save(List<MSelectStock> stocks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectStock.insert(stocks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void save(MSelectGroup selectGroup) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectGroup.insert(selectGroup);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void save(MSelectRelationship mSelectRelationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectRelationship.insert(mSelectRelationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void saveRelationships(List<MSelectRelationship> relationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMSelectRelationship.insert(relationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MSelectStock stock) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectStock.handle(stock);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteStocks(List<MSelectStock> stocks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectStock.handleMultiple(stocks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MSelectGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteGroups(List<MSelectGroup> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectGroup.handleMultiple(groups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MSelectRelationship mSelectRelationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectRelationship.handle(mSelectRelationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<MSelectRelationship> mSelectRelationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMSelectRelationship.handleMultiple(mSelectRelationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(MSelectStock selectStock) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _result = __updateAdapterOfMSelectStock.handle(selectStock);
            __db.setTransactionSuccessful();
            // The result is returned from inside try, but finally still runs endTransaction. That
            // commits, because setTransactionSuccessful has already been called.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(List<MSelectStock> selectStocks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = __updateAdapterOfMSelectStock.handleMultiple(selectStocks);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(MSelectGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(MSelectRelationship mSelectRelationship) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectRelationship.handle(mSelectRelationship);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRelationship(List<MSelectRelationship> mSelectRelationships) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMSelectRelationship.handleMultiple(mSelectRelationships);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(String stockCode, String uId, long stockBrowseTime) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must be released in the finally
        // block below; otherwise later calls find it still in use and compile a fresh statement
        // each time.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, stockBrowseTime);
        _argIndex = 2;
        // A null stockCode or uId is bound as NULL, which matches no row, so the update becomes a
        // no-op.
        if (stockCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, stockCode);
        }
        _argIndex = 3;
        if (uId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uId);
        }
        // Binding is done before the transaction begins. Only executeUpdateDelete runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, in finally, so it goes back to the
            // pool even when executeUpdateDelete throws.
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public MSelectStock getSelectStockBySymbol(String stockCode, String uId) {
        final String _sql = "SELECT * FROM tab_select_stocks WHERE stock_code=? AND u_id=?";
        // Takes a pooled query object with 2 argument slots. The count must equal the number of
        // placeholders in _sql, and the object is handed back by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stockCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockCode);
        }
        _argIndex = 2;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as it is rather than a copy, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are found by name once, before any row is read. A missing column
            // throws here, so the table must still contain all 18 names.
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            final MSelectStock _result;
            // Only the first row is mapped. The query has no ORDER BY, so if several rows match,
            // which one is first is left to SQLite.
            if(_cursor.moveToFirst()) {
                _result = new MSelectStock();
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _result.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _result.exchange = _cursor.getString(_cursorIndexOfExchange);
                _result.market = _cursor.getString(_cursorIndexOfMarket);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _result.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _result.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _result.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _result.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _result.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _result.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _result.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _result.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _result.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object returned to the pool whether mapping
            // succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectStock> getSelectStockByDeviceId(String uId) {
        final String _sql = "SELECT * FROM tab_select_stocks WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            // getCount presizes the list to the number of rows, so it does not grow while filling.
            final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and stops after the last.
            while(_cursor.moveToNext()) {
                final MSelectStock _item;
                _item = new MSelectStock();
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.exchange = _cursor.getString(_cursorIndexOfExchange);
                _item.market = _cursor.getString(_cursorIndexOfMarket);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _item.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _item.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MSelectGroup getMSelectGroup(String groupId, String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_id=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final MSelectGroup _result;
            if(_cursor.moveToFirst()) {
                _result = new MSelectGroup();
                _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
                // group_poptop and group_select are read as longs, matching how the inserter binds
                // them.
                _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectGroup> getMSelectGroupByName(String groupName, String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_name=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupName);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MSelectGroup getDefaultSelectGroupByUid(String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE group_select=1 AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final MSelectGroup _result;
            if(_cursor.moveToFirst()) {
                _result = new MSelectGroup();
                _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _result.u_id = _cursor.getString(_cursorIndexOfUId);
                _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectGroup> getGroupByUid(String uId) {
        final String _sql = "SELECT * FROM tab_select_stocks_group WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectRelationship> getMSelectRelationships(String gid, String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE gid=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectRelationship> getMSelectRelationships(String stockCode, String gid,
            String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND gid=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (stockCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockCode);
        }
        _argIndex = 2;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectRelationship> getMSelectRelationshipsByCode(String stockCode, String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stockCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockCode);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectRelationship> getMSelectRelationshipsByUid(String uid) {
        final String _sql = "SELECT * FROM tab_select_stocks_group_relationship WHERE u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectRelationship _item;
                _item = new MSelectRelationship();
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectGroup> getGroupByCode(String stockCode, String uId) {
        // SELECT G.* returns only group columns. The names looked up below are therefore
        // unambiguous, even though the link table also has u_id and sys_time columns.
        final String _sql = "SELECT G.* FROM tab_select_stocks_group G ,tab_select_stocks_group_relationship S WHERE G.group_id = S.gid AND S.stock_code=? AND G.u_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stockCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockCode);
        }
        _argIndex = 2;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "group_poptop");
            final int _cursorIndexOfGroupSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "group_select");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectGroup _item;
                _item = new MSelectGroup();
                _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
                _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
                _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MSelectStock> getStockByGid(String gid, String uid) {
        // T.* restricts the result to stock columns. Without the prefix, the link table's
        // stock_code, u_id and sys_time would add duplicate names to the cursor.
        final String _sql = "SELECT T.* FROM tab_select_stocks T ,tab_select_stocks_group_relationship S WHERE T.stock_code = S.stock_code AND S.gid=? AND T.u_id=? ORDER BY S.sys_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "u_id");
            final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_name");
            final int _cursorIndexOfStockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
            final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state_type");
            final int _cursorIndexOfDriftRate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_rate");
            final int _cursorIndexOfDriftDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drift_date");
            final int _cursorIndexOfAllRate = CursorUtil.getColumnIndexOrThrow(_cursor, "all_rate");
            final int _cursorIndexOfCurPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cur_price");
            final int _cursorIndexOfPreClPri = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_cl_pri");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
            final int _cursorIndexOfStockPoptop = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_poptop");
            final int _cursorIndexOfSysTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sys_time");
            final int _cursorIndexOfStockBrowseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_browse_time");
            final int _cursorIndexOfStockScore = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score");
            final int _cursorIndexOfStockScoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_score_type");
            // The rows arrive already sorted by SQL, and the list keeps that order because items
            // are appended as read.
            final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MSelectStock _item;
                _item = new MSelectStock();
                _item.u_id = _cursor.getString(_cursorIndexOfUId);
                _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
                _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
                _item.exchange = _cursor.getString(_cursorIndexOfExchange);
                _item.market = _cursor.getString(_cursorIndexOfMarket);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
                _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
                _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
                _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
                _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
                _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
                _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
                _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
                _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
                _item.stockBrowseTime = _cursor.getLong(_cursorIndexOfStockBrowseTime);
                _item.stockScore = _cursor.getString(_cursorIndexOfStockScore);
                _item.stockScoreType = _cursor.getString(_cursorIndexOfStockScoreType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
