/*
 * Defines, creates, opens and checks the SQLite schema behind AppDatabase for Room, with seven
 * tables of stock records, K-line headers and their detail rows, grouped stock selections and
 * browsed stocks. createOpenHelper wraps a RoomOpenHelper delegate at schema version 4 that
 * creates, drops, opens and validates those tables. createInvalidationTracker registers the same
 * seven names so observers hear about writes. clearAllTables empties them in one transaction, and
 * five getters each build one DAO on first use, handing it this database. Each SQL statement takes
 * one of two branches: NBSSQLiteInstrumentation.execSQL when the object is a platform
 * SQLiteDatabase, and plain execSQL otherwise.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MBrowseStockDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that callers reach through the AppDatabase type. Its only state of its own is
 * the five DAO fields below; connection, callbacks and transactions come from RoomDatabase through
 * super and the inherited mDatabase and mCallbacks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until getMStockDao first runs. The field is volatile so a thread that sees it
  // non-null outside the lock also sees the fully constructed object.
  private volatile MStockDao _mStockDao;

  // Cached DAO for getKLineDataDao, volatile for the same lock-free read as the field above.
  private volatile KLineDataDao _kLineDataDao;

  // Cached DAO for getKLineDataDetailDao, set once under the lock and read without it afterwards.
  private volatile KLineDataDetailDao _kLineDataDetailDao;

  // Cached DAO for getMSelectStockDao, null until the first call.
  private volatile MSelectStockDao _mSelectStockDao;

  // Cached DAO for getMBrowseStockDao, null until the first call.
  private volatile MBrowseStockDao _mBrowseStockDao;

  // Builds the open helper Room uses for every connection. Nothing is opened here: the returned
  // helper opens the file when a database is first requested, and only then do the delegate
  // callbacks below run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to the Delegate is the schema version. RoomOpenHelper compares it with the
    // file's stored version to choose between create, migrate or plain open. The two hash strings
    // passed after the delegate are the expected identity hash and a legacy hash that Room also
    // accepts when it checks room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only for a file with no schema yet. Every statement uses IF NOT EXISTS, so a partly
      // built file does not make it fail on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per (market, symbol) pair, so the same symbol in two markets gives two rows, and
        // a second insert of the same pair collides with the existing row. Both key columns are
        // NOT NULL, like status. All other columns allow null.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_fd_stock_new` (`name` TEXT, `enName` TEXT, `symbol` TEXT NOT NULL, `exchange` TEXT, `market` TEXT NOT NULL, `ei` TEXT, `status` INTEGER NOT NULL, `level` TEXT, `loanPercent` TEXT, `static_name` TEXT, `static_exchange` TEXT, `static_exchangeName` TEXT, `static_tradingUnit` INTEGER, `static_minTradingUnit` REAL, `static_maxTradingUnit` REAL, `static_decimalBitNum` INTEGER, `static_timezone` INTEGER, `statis_preTradingDay` INTEGER, `statis_tradingDay` INTEGER, `statis_preSettlementPrice` REAL, `statis_preClosePrice` REAL, `statis_preOpenInterest` REAL, `statis_preDelta` REAL, `statis_openPrice` REAL, `statis_closePrice` REAL, `statis_upperLimitPrice` REAL, `statis_lowerLimitPrice` REAL, `statis_settlementPrice` REAL, `statis_prePrice` REAL, `statis_splitDate` TEXT, `statis_splitFrom` REAL, `statis_splitTo` REAL, `statis_splitDirection` INTEGER, `statis_exDividendsDate` TEXT, `statis_exDividendsValue` REAL, `dyna_tradingDay` INTEGER, `dyna_time` INTEGER, `dyna_highestPrice` REAL, `dyna_lowestPrice` REAL, `dyna_lastPrice` REAL, `dyna_volume` INTEGER, `dyna_amount` REAL, `dyna_tickCount` INTEGER, `dyna_avg` REAL, `dyna_wk52High` REAL, `dyna_wk52Low` REAL, `dyna_peRatio` REAL, `dyna_sharesOut` REAL, `dyna_sharesOutTotalFloat` REAL, PRIMARY KEY(`market`, `symbol`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_fd_stock_new` (`name` TEXT, `enName` TEXT, `symbol` TEXT NOT NULL, `exchange` TEXT, `market` TEXT NOT NULL, `ei` TEXT, `status` INTEGER NOT NULL, `level` TEXT, `loanPercent` TEXT, `static_name` TEXT, `static_exchange` TEXT, `static_exchangeName` TEXT, `static_tradingUnit` INTEGER, `static_minTradingUnit` REAL, `static_maxTradingUnit` REAL, `static_decimalBitNum` INTEGER, `static_timezone` INTEGER, `statis_preTradingDay` INTEGER, `statis_tradingDay` INTEGER, `statis_preSettlementPrice` REAL, `statis_preClosePrice` REAL, `statis_preOpenInterest` REAL, `statis_preDelta` REAL, `statis_openPrice` REAL, `statis_closePrice` REAL, `statis_upperLimitPrice` REAL, `statis_lowerLimitPrice` REAL, `statis_settlementPrice` REAL, `statis_prePrice` REAL, `statis_splitDate` TEXT, `statis_splitFrom` REAL, `statis_splitTo` REAL, `statis_splitDirection` INTEGER, `statis_exDividendsDate` TEXT, `statis_exDividendsValue` REAL, `dyna_tradingDay` INTEGER, `dyna_time` INTEGER, `dyna_highestPrice` REAL, `dyna_lowestPrice` REAL, `dyna_lastPrice` REAL, `dyna_volume` INTEGER, `dyna_amount` REAL, `dyna_tickCount` INTEGER, `dyna_avg` REAL, `dyna_wk52High` REAL, `dyna_wk52Low` REAL, `dyna_peRatio` REAL, `dyna_sharesOut` REAL, `dyna_sharesOutTotalFloat` REAL, PRIMARY KEY(`market`, `symbol`))");}
        // Header rows keyed on the triple (id, lineType, type). The detail table below points at
        // exactly this triple, so these three columns and their order must stay in step with its
        // foreign key.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_kline_info_new` (`id` TEXT NOT NULL, `nickName` TEXT, `name` TEXT, `categoryId` TEXT, `lineType` TEXT NOT NULL, `preClose` REAL NOT NULL, `ei` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `lineType`, `type`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_info_new` (`id` TEXT NOT NULL, `nickName` TEXT, `name` TEXT, `categoryId` TEXT, `lineType` TEXT NOT NULL, `preClose` REAL NOT NULL, `ei` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `lineType`, `type`))");}
        // Detail rows get their own AUTOINCREMENT _id and link to a header by matching categoryId,
        // lineType and type against id, lineType and type. ON DELETE CASCADE means deleting the
        // header ("A", "D", 1) also deletes every detail row holding ("A", "D", 1). SQLite
        // enforces this only while foreign_keys is on (set in onOpen). A detail row with null in
        // any of the three columns is not checked at all.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_kline_detail_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `lineType` TEXT, `type` INTEGER NOT NULL, `open` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `saveDataDate` INTEGER NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `close` REAL NOT NULL, `hfqClose` REAL NOT NULL, `status` INTEGER NOT NULL, `avg` REAL NOT NULL, `volume` REAL NOT NULL, `fqType` INTEGER NOT NULL, `bs` TEXT, FOREIGN KEY(`categoryId`, `lineType`, `type`) REFERENCES `tab_kline_info_new`(`id`, `lineType`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_detail_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `lineType` TEXT, `type` INTEGER NOT NULL, `open` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `saveDataDate` INTEGER NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `close` REAL NOT NULL, `hfqClose` REAL NOT NULL, `status` INTEGER NOT NULL, `avg` REAL NOT NULL, `volume` REAL NOT NULL, `fqType` INTEGER NOT NULL, `bs` TEXT, FOREIGN KEY(`categoryId`, `lineType`, `type`) REFERENCES `tab_kline_info_new`(`id`, `lineType`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");}
        // Non-unique index on the three foreign-key columns. It lets cascade deletes and lookups
        // by header find child rows without a full scan. Its name and columns must match the index
        // expected in onValidateSchema, or validation fails.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE INDEX IF NOT EXISTS `index_tab_kline_detail_new_categoryId_lineType_type` ON `tab_kline_detail_new` (`categoryId`, `lineType`, `type`)");} else {_db.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_kline_detail_new_categoryId_lineType_type` ON `tab_kline_detail_new` (`categoryId`, `lineType`, `type`)");}
        // Key is (stock_code, u_id), so the same stock_code may appear once per u_id. No foreign
        // key ties these rows to the group tables below.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_select_stocks` (`u_id` TEXT NOT NULL, `stock_name` TEXT, `stock_code` TEXT NOT NULL, `exchange` TEXT, `market` TEXT, `type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, `drift_rate` TEXT, `drift_date` TEXT, `all_rate` TEXT, `cur_price` TEXT, `pre_cl_pri` TEXT, `state_code` TEXT, `stock_poptop` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, `stock_browse_time` INTEGER NOT NULL, `stock_score` TEXT, `stock_score_type` TEXT, PRIMARY KEY(`stock_code`, `u_id`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks` (`u_id` TEXT NOT NULL, `stock_name` TEXT, `stock_code` TEXT NOT NULL, `exchange` TEXT, `market` TEXT, `type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, `drift_rate` TEXT, `drift_date` TEXT, `all_rate` TEXT, `cur_price` TEXT, `pre_cl_pri` TEXT, `state_code` TEXT, `stock_poptop` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, `stock_browse_time` INTEGER NOT NULL, `stock_score` TEXT, `stock_score_type` TEXT, PRIMARY KEY(`stock_code`, `u_id`))");}
        // Groups keyed on (group_id, u_id), so group ids only need to be unique within one u_id.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_select_stocks_group` (`group_id` TEXT NOT NULL, `u_id` TEXT NOT NULL, `group_name` TEXT, `group_poptop` INTEGER NOT NULL, `group_select` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `u_id`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group` (`group_id` TEXT NOT NULL, `u_id` TEXT NOT NULL, `group_name` TEXT, `group_poptop` INTEGER NOT NULL, `group_select` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `u_id`))");}
        // Links a stock_code to a group id (gid) for a u_id. The whole triple is the key, so one
        // link can exist only once. With no foreign keys declared, deleting a stock or group row
        // leaves its links in place.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_select_stocks_group_relationship` (`stock_code` TEXT NOT NULL, `gid` TEXT NOT NULL, `u_id` TEXT NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`stock_code`, `gid`, `u_id`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group_relationship` (`stock_code` TEXT NOT NULL, `gid` TEXT NOT NULL, `u_id` TEXT NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`stock_code`, `gid`, `u_id`))");}
        // Keyed only on stock_code with no u_id column, so a code is stored once no matter who
        // browsed it. Unlike tab_select_stocks, stock_browse_time here may be null.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS `tab_user_browse_stock` (`stock_code` TEXT NOT NULL, `stock_name` TEXT, `stock_browse_time` INTEGER, `stock_score` TEXT, `stock_type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, PRIMARY KEY(`stock_code`))");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS `tab_user_browse_stock` (`stock_code` TEXT NOT NULL, `stock_name` TEXT, `stock_browse_time` INTEGER, `stock_score` TEXT, `stock_type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, PRIMARY KEY(`stock_code`))");}
        // Room's bookkeeping table. It is not in the drop, clear or tracker lists, so it survives
        // dropAllTables and clearAllTables.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");} else {_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");}
        // Keeps a single row with id 42 holding the identity hash. INSERT OR REPLACE overwrites
        // that row rather than adding a second. On later opens the stored value is compared with
        // the expected hash, and a mismatch stops the open.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43d0e304a39443c41d132ce0c01bb715')");} else {_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43d0e304a39443c41d132ce0c01bb715')");}
      }

      // Used for destructive migration, when no migration path reaches version 4. It drops the
      // seven data tables but not room_master_table, then tells each registered callback through
      // onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order does not matter here. IF EXISTS makes each statement a no-op for a table that
        // is already missing.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_fd_stock_new`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_fd_stock_new`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_kline_info_new`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_kline_info_new`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_kline_detail_new`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_kline_detail_new`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_select_stocks`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_select_stocks_group`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_select_stocks_group_relationship`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group_relationship`");}
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `tab_user_browse_stock`");} else {_db.execSQL("DROP TABLE IF EXISTS `tab_user_browse_stock`");}
        // mCallbacks stays null when no callbacks were added to the builder, hence the guard. The
        // index loop calls them in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and does nothing but pass the event to registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so RoomDatabase methods called from the tracker init or callbacks below
        // already use this connection.
        mDatabase = _db;
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"PRAGMA foreign_keys = ON");} else {_db.execSQL("PRAGMA foreign_keys = ON");}
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker. It must run before callbacks that may write, so their writes
        // are seen.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they receive a connection with foreign keys and tracking already
        // in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, removes Room's FTS sync triggers. None of the tables created here
      // is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no FTS triggers or other objects need rebuilding after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The checks run table by table, and the first mismatch returns a failed result
      // with both shapes in its text, so tables after it are not checked. Each Column takes name,
      // affinity, not-null flag, position in the primary key (0 means not in the key) and default
      // value (null throughout).
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for the 49 columns put below, one per column in the CREATE TABLE for
        // tab_fd_stock_new.
        final HashMap<String, TableInfo.Column> _columnsTabFdStockNew = new HashMap<String, TableInfo.Column>(49);
        _columnsTabFdStockNew.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2, after market at position 1, matching PRIMARY KEY(`market`, `symbol`) in
        // that order rather than the order the columns are put here.
        _columnsTabFdStockNew.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("market", new TableInfo.Column("market", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("ei", new TableInfo.Column("ei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Flagged not-null with no key position, matching `status` INTEGER NOT NULL in the create
        // statement.
        _columnsTabFdStockNew.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("loanPercent", new TableInfo.Column("loanPercent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_name", new TableInfo.Column("static_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_exchange", new TableInfo.Column("static_exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_exchangeName", new TableInfo.Column("static_exchangeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER. Any change to a column's affinity or nullability must be made both
        // here and in createAllTables.
        _columnsTabFdStockNew.put("static_tradingUnit", new TableInfo.Column("static_tradingUnit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_minTradingUnit", new TableInfo.Column("static_minTradingUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_maxTradingUnit", new TableInfo.Column("static_maxTradingUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_decimalBitNum", new TableInfo.Column("static_decimalBitNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("static_timezone", new TableInfo.Column("static_timezone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_preTradingDay", new TableInfo.Column("statis_preTradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_tradingDay", new TableInfo.Column("statis_tradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_preSettlementPrice", new TableInfo.Column("statis_preSettlementPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_preClosePrice", new TableInfo.Column("statis_preClosePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_preOpenInterest", new TableInfo.Column("statis_preOpenInterest", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_preDelta", new TableInfo.Column("statis_preDelta", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_openPrice", new TableInfo.Column("statis_openPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_closePrice", new TableInfo.Column("statis_closePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_upperLimitPrice", new TableInfo.Column("statis_upperLimitPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_lowerLimitPrice", new TableInfo.Column("statis_lowerLimitPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_settlementPrice", new TableInfo.Column("statis_settlementPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_prePrice", new TableInfo.Column("statis_prePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_splitDate", new TableInfo.Column("statis_splitDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_splitFrom", new TableInfo.Column("statis_splitFrom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_splitTo", new TableInfo.Column("statis_splitTo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_splitDirection", new TableInfo.Column("statis_splitDirection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_exDividendsDate", new TableInfo.Column("statis_exDividendsDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("statis_exDividendsValue", new TableInfo.Column("statis_exDividendsValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_tradingDay", new TableInfo.Column("dyna_tradingDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_time", new TableInfo.Column("dyna_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_highestPrice", new TableInfo.Column("dyna_highestPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_lowestPrice", new TableInfo.Column("dyna_lowestPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_lastPrice", new TableInfo.Column("dyna_lastPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_volume", new TableInfo.Column("dyna_volume", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_amount", new TableInfo.Column("dyna_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_tickCount", new TableInfo.Column("dyna_tickCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_avg", new TableInfo.Column("dyna_avg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_wk52High", new TableInfo.Column("dyna_wk52High", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_wk52Low", new TableInfo.Column("dyna_wk52Low", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_peRatio", new TableInfo.Column("dyna_peRatio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_sharesOut", new TableInfo.Column("dyna_sharesOut", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabFdStockNew.put("dyna_sharesOutTotalFloat", new TableInfo.Column("dyna_sharesOutTotalFloat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabFdStockNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabFdStockNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabFdStockNew = new TableInfo("tab_fd_stock_new", _columnsTabFdStockNew, _foreignKeysTabFdStockNew, _indicesTabFdStockNew);
        // Reads the table's live columns, foreign keys and indices from the open file for
        // comparison.
        final TableInfo _existingTabFdStockNew = TableInfo.read(_db, "tab_fd_stock_new");
        // Any difference, such as a renamed column, a changed affinity or a not-null flag, makes
        // this table fail.
        if (! _infoTabFdStockNew.equals(_existingTabFdStockNew)) {
          // The message names the table and its model class, then prints the expected and found
          // shapes for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "tab_fd_stock_new(com.sina.lcs.lcs_quote_service.db.model.MStock).\n"
                  + " Expected:\n" + _infoTabFdStockNew + "\n"
                  + " Found:\n" + _existingTabFdStockNew);
        }
        // Eight columns. The key positions id 1, lineType 2, type 3 follow PRIMARY KEY(`id`,
        // `lineType`, `type`).
        final HashMap<String, TableInfo.Column> _columnsTabKlineInfoNew = new HashMap<String, TableInfo.Column>(8);
        _columnsTabKlineInfoNew.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("lineType", new TableInfo.Column("lineType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null REAL, matching `preClose` REAL NOT NULL.
        _columnsTabKlineInfoNew.put("preClose", new TableInfo.Column("preClose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("ei", new TableInfo.Column("ei", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineInfoNew.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabKlineInfoNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabKlineInfoNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabKlineInfoNew = new TableInfo("tab_kline_info_new", _columnsTabKlineInfoNew, _foreignKeysTabKlineInfoNew, _indicesTabKlineInfoNew);
        final TableInfo _existingTabKlineInfoNew = TableInfo.read(_db, "tab_kline_info_new");
        if (! _infoTabKlineInfoNew.equals(_existingTabKlineInfoNew)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_kline_info_new(com.sina.lcs.lcs_quote_service.db.model.KLineData).\n"
                  + " Expected:\n" + _infoTabKlineInfoNew + "\n"
                  + " Found:\n" + _existingTabKlineInfoNew);
        }
        // Sixteen columns. _id is the only key column (position 1), matching its INTEGER PRIMARY
        // KEY AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsTabKlineDetailNew = new HashMap<String, TableInfo.Column>(16);
        _columnsTabKlineDetailNew.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // categoryId and lineType are nullable here, while type is not, matching the create
        // statement.
        _columnsTabKlineDetailNew.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("lineType", new TableInfo.Column("lineType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("open", new TableInfo.Column("open", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("tradeDate", new TableInfo.Column("tradeDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("saveDataDate", new TableInfo.Column("saveDataDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("close", new TableInfo.Column("close", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("hfqClose", new TableInfo.Column("hfqClose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("fqType", new TableInfo.Column("fqType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabKlineDetailNew.put("bs", new TableInfo.Column("bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One expected foreign key, to tab_kline_info_new.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabKlineDetailNew = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, on-delete "CASCADE", on-update "NO ACTION", the child
        // columns and the parent columns. The two lists pair by position: categoryId→id,
        // lineType→lineType, type→type.
        _foreignKeysTabKlineDetailNew.add(new TableInfo.ForeignKey("tab_kline_info_new", "CASCADE", "NO ACTION", Arrays.asList("categoryId", "lineType", "type"), Arrays.asList("id", "lineType", "type")));
        // One expected index.
        final HashSet<TableInfo.Index> _indicesTabKlineDetailNew = new HashSet<TableInfo.Index>(1);
        // Non-unique (false) index on the three link columns, with the exact name created in
        // createAllTables.
        _indicesTabKlineDetailNew.add(new TableInfo.Index("index_tab_kline_detail_new_categoryId_lineType_type", false, Arrays.asList("categoryId", "lineType", "type")));
        final TableInfo _infoTabKlineDetailNew = new TableInfo("tab_kline_detail_new", _columnsTabKlineDetailNew, _foreignKeysTabKlineDetailNew, _indicesTabKlineDetailNew);
        final TableInfo _existingTabKlineDetailNew = TableInfo.read(_db, "tab_kline_detail_new");
        if (! _infoTabKlineDetailNew.equals(_existingTabKlineDetailNew)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_kline_detail_new(com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail).\n"
                  + " Expected:\n" + _infoTabKlineDetailNew + "\n"
                  + " Found:\n" + _existingTabKlineDetailNew);
        }
        // Key positions are stock_code 1 and u_id 2, although u_id is put first, because positions
        // follow the PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocks = new HashMap<String, TableInfo.Column>(18);
        _columnsTabSelectStocks.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("stock_name", new TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("drift_rate", new TableInfo.Column("drift_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("drift_date", new TableInfo.Column("drift_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("all_rate", new TableInfo.Column("all_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("cur_price", new TableInfo.Column("cur_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("pre_cl_pri", new TableInfo.Column("pre_cl_pri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("stock_poptop", new TableInfo.Column("stock_poptop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null here, while the same-named column in tab_user_browse_stock is nullable. Each
        // matches its own create statement.
        _columnsTabSelectStocks.put("stock_browse_time", new TableInfo.Column("stock_browse_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("stock_score", new TableInfo.Column("stock_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocks.put("stock_score_type", new TableInfo.Column("stock_score_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocks = new TableInfo("tab_select_stocks", _columnsTabSelectStocks, _foreignKeysTabSelectStocks, _indicesTabSelectStocks);
        final TableInfo _existingTabSelectStocks = TableInfo.read(_db, "tab_select_stocks");
        if (! _infoTabSelectStocks.equals(_existingTabSelectStocks)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks(com.sina.lcs.lcs_quote_service.db.model.MSelectStock).\n"
                  + " Expected:\n" + _infoTabSelectStocks + "\n"
                  + " Found:\n" + _existingTabSelectStocks);
        }
        // Six columns, key (group_id, u_id) at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocksGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsTabSelectStocksGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroup.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroup.put("group_poptop", new TableInfo.Column("group_poptop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroup.put("group_select", new TableInfo.Column("group_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroup.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocksGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocksGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocksGroup = new TableInfo("tab_select_stocks_group", _columnsTabSelectStocksGroup, _foreignKeysTabSelectStocksGroup, _indicesTabSelectStocksGroup);
        final TableInfo _existingTabSelectStocksGroup = TableInfo.read(_db, "tab_select_stocks_group");
        if (! _infoTabSelectStocksGroup.equals(_existingTabSelectStocksGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks_group(com.sina.lcs.lcs_quote_service.db.model.MSelectGroup).\n"
                  + " Expected:\n" + _infoTabSelectStocksGroup + "\n"
                  + " Found:\n" + _existingTabSelectStocksGroup);
        }
        // All three of stock_code, gid and u_id are key columns, at positions 1 to 3. sys_time is
        // the only non-key column.
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocksGroupRelationship = new HashMap<String, TableInfo.Column>(4);
        _columnsTabSelectStocksGroupRelationship.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroupRelationship.put("gid", new TableInfo.Column("gid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroupRelationship.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSelectStocksGroupRelationship.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocksGroupRelationship = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocksGroupRelationship = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocksGroupRelationship = new TableInfo("tab_select_stocks_group_relationship", _columnsTabSelectStocksGroupRelationship, _foreignKeysTabSelectStocksGroupRelationship, _indicesTabSelectStocksGroupRelationship);
        final TableInfo _existingTabSelectStocksGroupRelationship = TableInfo.read(_db, "tab_select_stocks_group_relationship");
        if (! _infoTabSelectStocksGroupRelationship.equals(_existingTabSelectStocksGroupRelationship)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_select_stocks_group_relationship(com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship).\n"
                  + " Expected:\n" + _infoTabSelectStocksGroupRelationship + "\n"
                  + " Found:\n" + _existingTabSelectStocksGroupRelationship);
        }
        // Six columns. stock_code is the sole key column, and stock_browse_time is nullable.
        final HashMap<String, TableInfo.Column> _columnsTabUserBrowseStock = new HashMap<String, TableInfo.Column>(6);
        _columnsTabUserBrowseStock.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabUserBrowseStock.put("stock_name", new TableInfo.Column("stock_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabUserBrowseStock.put("stock_browse_time", new TableInfo.Column("stock_browse_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabUserBrowseStock.put("stock_score", new TableInfo.Column("stock_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabUserBrowseStock.put("stock_type", new TableInfo.Column("stock_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabUserBrowseStock.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabUserBrowseStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabUserBrowseStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabUserBrowseStock = new TableInfo("tab_user_browse_stock", _columnsTabUserBrowseStock, _foreignKeysTabUserBrowseStock, _indicesTabUserBrowseStock);
        final TableInfo _existingTabUserBrowseStock = TableInfo.read(_db, "tab_user_browse_stock");
        if (! _infoTabUserBrowseStock.equals(_existingTabUserBrowseStock)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_user_browse_stock(com.sina.lcs.lcs_quote_service.db.model.MBrowseStock).\n"
                  + " Expected:\n" + _infoTabUserBrowseStock + "\n"
                  + " Found:\n" + _existingTabUserBrowseStock);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43d0e304a39443c41d132ce0c01bb715", "f54aec1ae99788f3eb6f145b9a490ead");
    // The helper configuration carries the context and file name from the builder's
    // DatabaseConfiguration, with the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the configuration creates the concrete helper that will call the
    // delegate methods.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that records which tables were written so observers can be notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to map back to base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables in createAllTables. A table missing from this list would
    // never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_fd_stock_new","tab_kline_info_new","tab_kline_detail_new","tab_select_stocks","tab_select_stocks_group","tab_select_stocks_group_relationship","tab_user_browse_stock");
  }

  // Deletes every row from the seven data tables while keeping the schema and room_master_table.
  // The cleared tables are then checkpointed and vacuumed.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Opens the database if no connection exists yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // Runs before beginTransaction because SQLite ignores changes to foreign_keys inside an open
      // transaction.
      if (!_supportsDeferForeignKeys) {
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"PRAGMA foreign_keys = FALSE");} else {_db.execSQL("PRAGMA foreign_keys = FALSE");}
      }
      // All seven DELETEs share this transaction, so either every table is emptied or none is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones foreign-key checks until commit. By then every row is gone, so the delete
        // order below can never trip a check.
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"PRAGMA defer_foreign_keys = TRUE");} else {_db.execSQL("PRAGMA defer_foreign_keys = TRUE");}
      }
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_fd_stock_new`");} else {_db.execSQL("DELETE FROM `tab_fd_stock_new`");}
      // Deleting headers here already cascades to their detail rows, and the next line then
      // removes any detail rows that are left.
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_kline_info_new`");} else {_db.execSQL("DELETE FROM `tab_kline_info_new`");}
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_kline_detail_new`");} else {_db.execSQL("DELETE FROM `tab_kline_detail_new`");}
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_select_stocks`");} else {_db.execSQL("DELETE FROM `tab_select_stocks`");}
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_select_stocks_group`");} else {_db.execSQL("DELETE FROM `tab_select_stocks_group`");}
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_select_stocks_group_relationship`");} else {_db.execSQL("DELETE FROM `tab_select_stocks_group_relationship`");}
      if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DELETE FROM `tab_user_browse_stock`");} else {_db.execSQL("DELETE FROM `tab_user_browse_stock`");}
      // If any DELETE throws, this is skipped and endTransaction rolls back every deletion.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is never left open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"PRAGMA foreign_keys = TRUE");} else {_db.execSQL("PRAGMA foreign_keys = TRUE");}
      }
      // Moves write-ahead-log content into the main file. The cursor is closed at once because
      // only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open, for example when the caller had begun one.
      if (!_db.inTransaction()) {
        if ((Object) _db instanceof SQLiteDatabase) {NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"VACUUM");} else {_db.execSQL("VACUUM");}
      }
    }
  }

  // Double-checked lazy creation. The first read skips the lock once the DAO exists. Inside
  // synchronized(this) the null check is repeated, so when two threads race, the first creates the
  // DAO and the second returns that same instance instead of building another.
  @Override
  public MStockDao getMStockDao() {
    if (_mStockDao != null) {
      return _mStockDao;
    } else {
      synchronized(this) {
        if(_mStockDao == null) {
          // The DAO is given this database, so it runs its queries through this instance's helper
          // and tracker.
          _mStockDao = new MStockDao_Impl(this);
        }
        return _mStockDao;
      }
    }
  }

  // Same lazy pattern, locking on this like the other getters, so only one DAO getter builds at a
  // time.
  @Override
  public KLineDataDao getKLineDataDao() {
    if (_kLineDataDao != null) {
      return _kLineDataDao;
    } else {
      synchronized(this) {
        if(_kLineDataDao == null) {
          _kLineDataDao = new KLineDataDao_Impl(this);
        }
        return _kLineDataDao;
      }
    }
  }

  // Same lazy pattern for the K-line detail DAO.
  @Override
  public KLineDataDetailDao getKLineDataDetailDao() {
    if (_kLineDataDetailDao != null) {
      return _kLineDataDetailDao;
    } else {
      synchronized(this) {
        if(_kLineDataDetailDao == null) {
          _kLineDataDetailDao = new KLineDataDetailDao_Impl(this);
        }
        return _kLineDataDetailDao;
      }
    }
  }

  // Same lazy pattern for the selected-stock DAO.
  @Override
  public MSelectStockDao getMSelectStockDao() {
    if (_mSelectStockDao != null) {
      return _mSelectStockDao;
    } else {
      synchronized(this) {
        if(_mSelectStockDao == null) {
          _mSelectStockDao = new MSelectStockDao_Impl(this);
        }
        return _mSelectStockDao;
      }
    }
  }

  // Same lazy pattern for the browsed-stock DAO. Once built, the instance is returned on every
  // later call for the life of this database object.
  @Override
  public MBrowseStockDao getMBrowseStockDao() {
    if (_mBrowseStockDao != null) {
      return _mBrowseStockDao;
    } else {
      synchronized(this) {
        if(_mBrowseStockDao == null) {
          _mBrowseStockDao = new MBrowseStockDao_Impl(this);
        }
        return _mBrowseStockDao;
      }
    }
  }
}
