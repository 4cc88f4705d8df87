/*
 * Stores a user's stock watchlist in three SQLite tables: tab_stocks holds one row per stock keyed
 * by a numeric id, tab_stocks_group holds named groups with a selected flag, and
 * tab_stocks_group_relationship links a stock code to a group for a u_id with a millisecond
 * timestamp. The timestamps set display order, so writers that rewrite them reorder what the
 * joined queries return. Most user-scoped methods key rows through getUserid, which picks the
 * device id for visitors and the account id otherwise. A few methods take the id as a parameter or
 * read the device id directly. Multi-row writers wrap their loops in transactions on the shared
 * mDatabase, and queries and writes on a non-null database are passed to NBSSQLiteInstrumentation.
 */
package com.sina.licaishiadmin.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishiadmin.stock.module.MGroupModel;
import com.sina.licaishiadmin.stock.module.MGroupStocksModel;
import com.sina.licaishiadmin.model.MStocksModel;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StocksGroupDao over one SQLiteDatabase supplied by the caller and holds no other
 * state. Every method therefore uses the same connection, and a transaction a method opens is
 * visible to the helper queries it calls.
 */
public class StocksGroupDaoImpl implements StocksGroupDao {
    /**
     * Integer primary key of tab_stocks. addStock and addStocks fill it from the model's Ei, and
     * updateStock, isHasInStocksForEi and getstockFromEi look rows up by it.
     */
    public static final String TAB_STOCK_ID = "id";
    public static final String TAB_STOCK_CODE = "stock_code";// 股票代码
    public static final String TAB_STOCK_NAME = "stock_name";// 股票名字
    public static final String TAB_STOCK_CUR_PRICE = "cur_price";
    public static final String TAB_STOCK_DRIFT_RATE = "drift_rate";
    public static final String TAB_STOCK_DRIFT_DATE = "drift_date";
    public static final String TAB_STOCK_ALL_RATE = "all_rate";
    public static final String TAB_STOCK_PRE_CL_PRI = "pre_cl_pri";// 上次收盘价
    public static final String TAB_STOCK_STATE_CODE = "state_code";
    public static final String TAB_STOCK_STATE_TYPE = "state_type";
    public static final String TAB_STOCK_POPTOP = "stock_poptop";// 置顶
    /**
     * Shares the string sys_time with TAB_GROUP_SYSTIME, but the two name separate columns in
     * separate tables.
     */
    public static final String TAB_STOCK_SYSTIME = "sys_time";// 插入时间

    /**
     * g_id alone is the primary key of tab_stocks_group, so a replace with an existing g_id
     * overwrites that row whatever its u_id holds.
     */
    public static final String TAB_GROUP_ID = "g_id";// 股票分组id
    /**
     * Holds the value produced by getUserid, by DeviceId or by a caller-supplied id. Groups and
     * links are scoped by it, while tab_stocks has no such column and is shared by all ids.
     */
    public static final String TAB_USER_ID = "u_id";// 用户id
    public static final String TAB_GROUP_NAME = "g_name";// 分组名字
    public static final String TAB_GROUP_POPTOP = "g_poptop";// 置顶
    /**
     * Stored as 1 for the selected group and 0 otherwise; getStockGroupList maps only the value 1
     * to true.
     */
    public static final String TAB_GROUP_SELECT = "group_select";// 分组选中项
    public static final String TAB_GROUP_SYSTIME = "sys_time";

    /**
     * AUTOINCREMENT key and the only key on the link table, so a replace that leaves it out always
     * inserts a new row.
     */
    public static final String TAB_STOCK_GROUP_ID = "sgid";// 自增id
    public static final String TAB_STOCK_GROUP_SID = "stock_sid";// 股票代码
    public static final String TAB_STOCK_GROUP_GID = "group_gid";// 分组id
    /**
     * Epoch milliseconds. Both stock-list queries sort by it ascending, so the oldest link or
     * stamp is listed first.
     */
    public static final String TAB_STOCK_GROUP_TIME = "curr_time";// 当前时间戳(毫秒)

    /**
     * Shared by every method; begin, setTransactionSuccessful and endTransaction are issued on it
     * directly.
     */
    private final SQLiteDatabase mDatabase;

    public StocksGroupDaoImpl(SQLiteDatabase db) {
        mDatabase = db;
    }

    /**
     * 创建表
     */
    public static void onCreate(SQLiteDatabase db) {
        // Prices and rates are declared varchar, so they are stored as text and read back with
        // getString.
        StringBuilder TabStocksSql = new StringBuilder();
        TabStocksSql.append("create table ").append("tab_stocks").append(" (")
                .append(TAB_STOCK_ID).append(" integer primary key, ")
                .append(TAB_STOCK_CODE).append(" varchar, ")
                .append(TAB_STOCK_NAME).append(" varchar, ")
                .append(TAB_STOCK_CUR_PRICE).append(" varchar, ")
                .append(TAB_STOCK_DRIFT_RATE).append(" varchar, ")
                .append(TAB_STOCK_DRIFT_DATE).append(" varchar, ")
                .append(TAB_STOCK_ALL_RATE).append(" varchar, ")
                .append(TAB_STOCK_PRE_CL_PRI).append(" varchar, ")
                .append(TAB_STOCK_STATE_CODE).append(" varchar, ")
                .append(TAB_STOCK_STATE_TYPE).append(" int, ")
                .append(TAB_STOCK_POPTOP).append(" int, ")
                .append(TAB_STOCK_SYSTIME).append(" timestamp ")
                .append(")");

        StringBuilder TabStocksGroupSql = new StringBuilder();
        TabStocksGroupSql.append("create table ").append("tab_stocks_group").append(" (")
                .append(TAB_GROUP_ID).append(" integer primary key, ")
                .append(TAB_GROUP_NAME).append(" varchar, ")
                .append(TAB_GROUP_POPTOP).append(" int, ")
                .append(TAB_GROUP_SELECT).append(" int, ")
                .append(TAB_USER_ID).append(" varchar, ")
                .append(TAB_GROUP_SYSTIME).append(" timestamp ")
                .append(")");

        // No unique constraint covers stock_sid, group_gid and u_id together, which is why
        // addStocks checks isHasInStocksGroup before inserting a link.
        StringBuilder TabStocksGroupReSql = new StringBuilder();
        TabStocksGroupReSql.append("create table ").append("tab_stocks_group_relationship").append(" (")
                .append(TAB_STOCK_GROUP_ID).append(" integer primary key autoincrement, ")
                .append(TAB_STOCK_GROUP_SID).append(" varchar, ")
                .append(TAB_USER_ID).append(" varchar, ")
                .append(TAB_STOCK_GROUP_GID).append(" integer,")
                .append(TAB_STOCK_GROUP_TIME).append(" timestamp ")
                .append(")");
        // For any non-null db the instanceof test holds, so the statement goes to
        // NBSSQLiteInstrumentation.execSQL, and the plain db.execSQL branch is reached only with a
        // null reference. The same pattern wraps every query and write below.
        String TabStocksSql1 = TabStocksSql.toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(TabStocksSql1);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, TabStocksSql1);
        }
        String TabStocksGroupSql1 = TabStocksGroupSql.toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(TabStocksGroupSql1);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, TabStocksGroupSql1);
        }
        // The three tables are created without a transaction. The link table refers to the others
        // only by value, with no foreign keys, so creation order does not matter.
        String TabStocksGroupReSql1 = TabStocksGroupReSql.toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(TabStocksGroupReSql1);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, TabStocksGroupReSql1);
        }
    }

    /**
     * Ignores both version numbers: every upgrade drops the three tables and recreates them empty
     * through onCreate, so all stored groups, stocks and links are lost.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS tab_stocks");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tab_stocks");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS tab_stocks_group");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tab_stocks_group");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS tab_stocks_group_relationship");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tab_stocks_group_relationship");
        }
        onCreate(db);
    }


    //查询当前用户某分组下的自选股数据
    @Override
    public List<MStocksModel> getStockListByGroupId(String group_id, Context context) {
        // Starts from the group row, left-joins its links and then the stocks. Because the WHERE
        // clause tests sg.u_id, a group with no link for this user produces no rows. The ascending
        // curr_time sort yields insertion order, or the order set by updateStockSortByCode.
        String user_id = getUserid(context);
        String sql = "SELECT g." + TAB_GROUP_ID + ", g." + TAB_GROUP_NAME + ", s." + TAB_STOCK_CODE + ", s." + TAB_STOCK_CUR_PRICE + ", s." + TAB_STOCK_DRIFT_RATE + ", s." + TAB_STOCK_DRIFT_DATE
                + ", s." + TAB_STOCK_ALL_RATE + ", s." + TAB_STOCK_STATE_CODE + ", s." + TAB_STOCK_PRE_CL_PRI + ", s." + TAB_STOCK_STATE_TYPE + ", s." + TAB_STOCK_NAME + ", s." + TAB_STOCK_POPTOP
                + ", s." + TAB_STOCK_SYSTIME + ", s." + TAB_STOCK_ID + ", sg." + TAB_STOCK_GROUP_TIME
                + " FROM " + "tab_stocks_group" + " g"
                + " LEFT JOIN " + "tab_stocks_group_relationship" + " sg"
                + " ON g." + TAB_GROUP_ID + " = sg." + TAB_STOCK_GROUP_GID
                + " LEFT JOIN " + "tab_stocks" + " s"
                + " ON s." + TAB_STOCK_CODE + " = sg." + TAB_STOCK_GROUP_SID
                + " WHERE g." + TAB_GROUP_ID + "=? and sg." + TAB_USER_ID + "=?"
                + " ORDER BY sg." + TAB_STOCK_GROUP_TIME + " ASC";
        // The arguments follow the placeholder order: group id first, then user id.
        String[] k = {
                group_id, user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.rawQuery(sql, k);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, k);
        }
        List<MStocksModel> sl = new ArrayList<MStocksModel>();
        MStocksModel stocks = null;
        while (cursor.moveToNext()) {
            stocks = new MStocksModel();
            stocks.name = cursor.getString(cursor.getColumnIndex(TAB_STOCK_NAME));
            stocks.symbol = cursor.getString(cursor.getColumnIndex(TAB_STOCK_CODE));
            stocks.cur_price = cursor.getString(cursor.getColumnIndex(TAB_STOCK_CUR_PRICE));
            stocks.drift_rate = cursor.getString(cursor.getColumnIndex(TAB_STOCK_DRIFT_RATE));
            stocks.drift_date = cursor.getString(cursor.getColumnIndex(TAB_STOCK_DRIFT_DATE));
            stocks.all_rate = cursor.getString(cursor.getColumnIndex(TAB_STOCK_ALL_RATE));
            stocks.Pre_cl_pri = cursor.getString(cursor.getColumnIndex(TAB_STOCK_PRE_CL_PRI));
            stocks.state_code = cursor.getString(cursor.getColumnIndex(TAB_STOCK_STATE_CODE));
            stocks.state_type = cursor.getInt(cursor.getColumnIndex(TAB_STOCK_STATE_TYPE));
            // Ei is rebuilt as the decimal text of the integer id; for example, id 12 gives "12".
            stocks.Ei = cursor.getInt(cursor.getColumnIndex(TAB_STOCK_ID)) + "";
            // A link whose stock_sid has no tab_stocks row comes back with a null stock_code from
            // the second LEFT JOIN. Such rows are dropped here, after their fields were already
            // read.
            if (TextUtils.isEmpty(stocks.symbol)) continue;
            sl.add(stocks);
        }
        cursor.close();
        return sl;
    }

    /**
     * 根据code从数据库中删除stock_group_relationship
     */
    @Override
    public void deleteStocksByCodes(String group_id, Context context, String... stockcodes) {
        // Null or empty stockcodes does nothing and opens no transaction. Otherwise each code
        // removes only its link in this group for the current user, leaving the tab_stocks row in
        // place for other groups.
        String user_id = getUserid(context);
        if (stockcodes != null && stockcodes.length > 0) {
            // The per-code deletes commit together when the loop ends.
            mDatabase.beginTransaction();
            for (String symbol : stockcodes) {
                String[] k = {
                        symbol, group_id, user_id
                };
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.delete("tab_stocks_group_relationship", TAB_STOCK_GROUP_SID + "=? and " + TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=?", k);
                } else {
                    NBSSQLiteInstrumentation.delete(mDatabase, "tab_stocks_group_relationship", TAB_STOCK_GROUP_SID + "=? and " + TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=?", k);
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * 根据分组id从数据库中删除设备对应的stock_group_relationship
     */
    @Override
    public void deleteStocks(String group_id, Context context) {
        // Uses DeviceId.getDeviceId directly rather than getUserid, so it matches only link rows
        // written under the device id. It opens no transaction of its own.
        String user_id = DeviceId.getDeviceId(context);
        String[] k = {
                group_id, user_id
        };
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.delete("tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k);
        } else {
            NBSSQLiteInstrumentation.delete(mDatabase, "tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k);
        }
    }


    /**
     * Takes the user id as an argument instead of calling getUserid, and orders groups by sys_time
     * ascending; updateStockGroupByGroupId rewrites that column to set this order.
     */
    @Override
    public List<MGroupModel> getStockGroupList(String user_id) {
        String[] k = {
                user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks_group", null, TAB_USER_ID + "=?", k, null, null, TAB_GROUP_SYSTIME + " ASC");
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks_group", null, TAB_USER_ID + "=?", k, null, null, TAB_GROUP_SYSTIME + " ASC");
        }
        List<MGroupModel> sl = new ArrayList<MGroupModel>();
        MGroupModel stocks = null;
        while (cursor.moveToNext()) {
            stocks = new MGroupModel();
            stocks.group_name = cursor.getString(cursor.getColumnIndex(TAB_GROUP_NAME));
            stocks.group_id = cursor.getString(cursor.getColumnIndex(TAB_GROUP_ID));
            // Any stored value other than 1 gives false.
            stocks.isselect = cursor.getInt(cursor.getColumnIndex(TAB_GROUP_SELECT)) == 1;
            sl.add(stocks);
        }
        cursor.close();
        return sl;
    }

    /**
     * Rewrites curr_time for the given codes in array order, adding the loop index to the clock so
     * no two codes share a timestamp even within one millisecond. Example: codes [A, B, C] at 1000
     * ms get 1000, 1001 and 1002, so getStockListByGroupId then returns A, B, C. Codes not passed
     * keep their old timestamps, and a code with no link in this group updates nothing.
     */
    @Override
    public void updateStockSortByCode(String group_id, Context context, String... stockcodes) {

        //处理时间相同的记录
        mDatabase.beginTransaction();
        for (int i = 0; i < stockcodes.length; i++) {
            ContentValues values = new ContentValues();
            values.put(TAB_STOCK_GROUP_TIME, System.currentTimeMillis() + i);
            String[] k = {group_id, getUserid(context), stockcodes[i]};
            if (!(mDatabase instanceof SQLiteDatabase)) {
                mDatabase.update("tab_stocks_group_relationship", values, TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + " =? and " + TAB_STOCK_GROUP_SID + "=?", k);
            } else {
                NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group_relationship", values, TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + " =? and " + TAB_STOCK_GROUP_SID + "=?", k);
            }
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    /**
     * Applies the updateStockSortByCode scheme to groups: each sys_time becomes now plus its
     * index, so getStockGroupList returns the passed ids in array order. Groups not passed keep
     * their sys_time and sort relative to these new values.
     */
    @Override
    public void updateStockGroupByGroupId(Context context, String... group_ids) {
        mDatabase.beginTransaction();
        for (int i = 0; i < group_ids.length; i++) {
            ContentValues values = new ContentValues();
            values.put(TAB_GROUP_SYSTIME, System.currentTimeMillis() + i);
            String[] k = {group_ids[i], getUserid(context)};
            if (!(mDatabase instanceof SQLiteDatabase)) {
                mDatabase.update("tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k);
            } else {
                NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k);
            }
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }


    /**
     * Writes each model's name into the row matching its id and the given userid. g_id is set to
     * the value it was matched by, so only g_name changes. A group not yet stored is not inserted,
     * and a null or empty list opens no transaction.
     */
    @Override
    public void updataStockGroup(List<MGroupModel> groups, String userid) {

        if (groups != null && groups.size() > 0) {
            mDatabase.beginTransaction();
            for (MGroupModel model : groups) {
                ContentValues values = new ContentValues();
                values.put(TAB_GROUP_ID, model.group_id);
                values.put(TAB_GROUP_NAME, model.group_name);
                String[] k = {model.group_id, userid};
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.update("tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=?", k);
                } else {
                    NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=?", k);
                }

            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * Refreshes the quote fields on tab_stocks rows matched by getInnerId. Name, code and sys_time
     * are untouched, and a model whose id has no row changes nothing. No user filter applies,
     * because tab_stocks is shared.
     */
    @Override
    public void updateStock(List<MOptionalModel> stocksmodels) {
        if (stocksmodels != null && stocksmodels.size() > 0) {
            mDatabase.beginTransaction();
            for (MOptionalModel model : stocksmodels) {
                ContentValues values = new ContentValues();
                values.put(TAB_STOCK_CUR_PRICE, model.getCur_price());
                values.put(TAB_STOCK_DRIFT_RATE, model.getDrift_rate());
                values.put(TAB_STOCK_DRIFT_DATE, model.getDrift_date());
                values.put(TAB_STOCK_ALL_RATE, model.getAll_rate());
                values.put(TAB_STOCK_PRE_CL_PRI, model.getPre_cl_pri());
                values.put(TAB_STOCK_STATE_CODE, model.getState_code());
                values.put(TAB_STOCK_STATE_TYPE, model.getState_type());
                // Appending "" turns the id into its decimal text for the id=? placeholder.
                String[] k = {
                        model.getInnerId() + ""
                };
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.update("tab_stocks", values, TAB_STOCK_ID + "=?", k);
                } else {
                    NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks", values, TAB_STOCK_ID + "=?", k);
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }

    }

    /**
     * Inserts only groups whose id is not yet stored for this user, and picks a select flag for
     * each. A one-element list marks its group selected. In a longer list, the group named 我的自选 is
     * selected only if no selected group exists yet, and all others get 0.
     */
    @Override
    public void addGroups(final List<MGroupModel> groups, final Context context) {
        mDatabase.beginTransaction();
        try {
            if (groups != null) {
                if (groups.size() > 0) {
                    for (MGroupModel model : groups) {
                        if (getGroupById(model.group_id, context) == null) {
                            // groups.size() counts the whole list, not the new groups, so a new
                            // group in a one-element list gets 1 even when another group of this
                            // user is already selected.
                            if (groups.size() == 1) {
                                addGroup(model, 1, context);
                            } else {
                                // isSelectGroup runs on the same connection inside this
                                // transaction, so it sees groups inserted earlier in this loop.
                                // Once 我的自选 has been added with 1, no later group in the list is
                                // selected.
                                if (isSelectGroup(context) == null) {
                                    if ("我的自选".equals(model.group_name)) {
                                        addGroup(model, 1, context);
                                    } else {
                                        addGroup(model, 0, context);
                                    }
                                } else {
                                    addGroup(model, 0, context);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // setTransactionSuccessful sits in finally, so inserts made before an exception are
            // committed rather than rolled back.
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * Works in three steps: store unknown stocks, link each to model.group_id for the current
     * user, then create the group row if it is missing. The first two steps run in separate
     * transactions, so a failure in the second leaves the stocks stored. The group insert runs
     * outside any transaction, and it also runs when model.list is null or empty.
     */
    @Override
    public void addStocks(MGroupStocksModel model, Context context) {

        if (model != null) {
            if (model.list != null && model.list.size() > 0) {

                mDatabase.beginTransaction();
                for (MStocksModel stocks : model.list) {
                    // The check is by stock code, while replace keys on id (Ei). A new code whose
                    // Ei equals an existing row's id therefore replaces that row.
                    if (isHasInStocks(stocks.symbol)) continue;
                    ContentValues values = new ContentValues();
                    values.put(TAB_STOCK_ID, stocks.Ei);
                    values.put(TAB_STOCK_CODE, stocks.symbol);
                    values.put(TAB_STOCK_NAME, stocks.name);
                    values.put(TAB_STOCK_POPTOP, 0);
                    values.put(TAB_STOCK_SYSTIME, System.currentTimeMillis());
                    if (!(mDatabase instanceof SQLiteDatabase)) {
                        mDatabase.replace("tab_stocks", null, values);
                    } else {
                        NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks", null, values);
                    }
                }
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();

                mDatabase.beginTransaction();
                for (MStocksModel stocks : model.list) {
                    // Skips codes already linked to this group for this user. Since the link table
                    // has no unique key, this check is what keeps duplicate links out.
                    if (isHasInStocksGroup(stocks.symbol, model.group_id, context)) continue;
                    ContentValues values = new ContentValues();
                    values.put(TAB_STOCK_GROUP_SID, stocks.symbol);
                    values.put(TAB_STOCK_GROUP_GID, model.group_id);
                    // Links added in one call can share the same millisecond, so their relative
                    // order under ORDER BY curr_time stays unset until updateStockSortByCode
                    // spreads them out.
                    values.put(TAB_STOCK_GROUP_TIME, System.currentTimeMillis());
                    values.put(TAB_USER_ID, getUserid(context));
                    if (!(mDatabase instanceof SQLiteDatabase)) {
                        mDatabase.replace("tab_stocks_group_relationship", null, values);
                    } else {
                        NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks_group_relationship", null, values);
                    }
                }
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();
            }

            // No group_select value is written here, so a group created this way never matches the
            // select=1 test in isSelectGroup.
            if (getGroupById(model.group_id, context) == null) {
                ContentValues values = new ContentValues();
                values.put(TAB_GROUP_ID, model.group_id);
                values.put(TAB_GROUP_NAME, model.group_name);
                values.put(TAB_GROUP_POPTOP, 0);
                values.put(TAB_GROUP_SYSTIME, System.currentTimeMillis());
                values.put(TAB_USER_ID, getUserid(context));
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.replace("tab_stocks_group", null, values);
                } else {
                    NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks_group", null, values);
                }
            }
        }
    }

    /**
     * Returns null when no row has this id for the current user; g_id is the primary key, so at
     * most one row can match. Only id and name are filled in. addGroups and addStocks use a null
     * result as their test for a new group.
     */
    @Override
    public MGroupModel getGroupById(String group_id, Context context) {
        String user_id = getUserid(context);
        String[] k = {
                group_id, user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks_group", null, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks_group", null, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k, null, null, null);
        }
        MGroupModel model = null;
        while (cursor.moveToNext()) {
            model = new MGroupModel();
            model.group_id = cursor.getString(cursor.getColumnIndex(TAB_GROUP_ID));
            model.group_name = cursor.getString(cursor.getColumnIndex(TAB_GROUP_NAME));
        }
        cursor.close();
        return model;
    }

    /**
     * Returns the current user's group with group_select 1, or null if none. If several match, the
     * last one read wins; right after setSelectGroup runs, at most one can match.
     */
    @Override
    public MGroupModel isSelectGroup(Context context) {
        String user_id = getUserid(context);
        String[] k = {
                "1", user_id
        };

        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks_group", null, TAB_GROUP_SELECT + "=? and " + TAB_USER_ID + "=?", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks_group", null, TAB_GROUP_SELECT + "=? and " + TAB_USER_ID + "=?", k, null, null, null);
        }
        MGroupModel model = null;
        while (cursor.moveToNext()) {
            model = new MGroupModel();
            model.group_id = cursor.getString(cursor.getColumnIndex(TAB_GROUP_ID));
            model.group_name = cursor.getString(cursor.getColumnIndex(TAB_GROUP_NAME));
        }
        cursor.close();
        return model;
    }

    /**
     * Sets the given group to 1 and every other group of the user to 0 in one transaction.
     * Example: groups 5, 7 and 9 with 7 chosen end as 0, 1, 0. If the id matches no row, all of
     * the user's groups end at 0.
     */
    @Override
    public void setSelectGroup(String group_id, Context context) {
        String user_id = getUserid(context);
        mDatabase.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(TAB_GROUP_SELECT, 1);
        String[] k = {group_id, user_id};
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.update("tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k);
        } else {
            NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=? ", k);
        }

        // The <> test uses the same id, so the two updates together cover each of the user's rows
        // exactly once.
        ContentValues values1 = new ContentValues();
        values1.put(TAB_GROUP_SELECT, 0);
        String[] k1 = {group_id, user_id};
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.update("tab_stocks_group", values1, TAB_GROUP_ID + "<>? and " + TAB_USER_ID + "=? ", k1);
        } else {
            NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group", values1, TAB_GROUP_ID + "<>? and " + TAB_USER_ID + "=? ", k1);
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    /**
     * Lists the groups that hold the code for the given user id. The join starts at tab_stocks, so
     * a link whose code has no tab_stocks row is not returned. A link whose group row is missing
     * yields a model with null id and name.
     */
    @Override
    public List<MGroupModel> getGroupsByStockCode(String stockcode, String user_id) {
        String sql = "SELECT g." + TAB_GROUP_ID + ", g." + TAB_GROUP_NAME
                + " FROM " + "tab_stocks" + " s"
                + " LEFT JOIN " + "tab_stocks_group_relationship" + " sg"
                + " ON s." + TAB_STOCK_CODE + " = sg." + TAB_STOCK_GROUP_SID
                + " LEFT JOIN " + "tab_stocks_group" + " g"
                + " ON g." + TAB_GROUP_ID + " = sg." + TAB_STOCK_GROUP_GID
                + " WHERE sg." + TAB_STOCK_GROUP_SID + "=? and sg." + TAB_USER_ID + "=?";

        String[] k = {
                stockcode, user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.rawQuery(sql, k);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, k);
        }
        List<MGroupModel> sl = new ArrayList<MGroupModel>();
        MGroupModel stocks = null;
        while (cursor.moveToNext()) {
            stocks = new MGroupModel();
            stocks.group_name = cursor.getString(cursor.getColumnIndex(TAB_GROUP_NAME));
            stocks.group_id = cursor.getString(cursor.getColumnIndex(TAB_GROUP_ID));
            sl.add(stocks);
        }
        cursor.close();
        return sl;
    }

    /**
     * True when any tab_stocks row has this code, whatever its id; addStock and addStocks use it
     * as their existence test before inserting.
     */
    @Override
    public boolean isHasInStocks(String symbol) {
        String[] k = {
                symbol
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks", null, TAB_STOCK_CODE + "=?", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks", null, TAB_STOCK_CODE + "=?", k, null, null, null);
        }
        // On a fresh cursor, moveToNext is true exactly when the query returned at least one row.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * Looks up tab_stocks by id instead of by code, and reports whether at least one row came
     * back.
     */
    @Override
    public boolean isHasInStocksForEi(String exchangeId) {
        String[] k = {
                exchangeId
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks", null, TAB_STOCK_ID + "=?", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks", null, TAB_STOCK_ID + "=?", k, null, null, null);
        }
        return cursor.moveToNext();
    }

    /**
     * True if the link for this code, group and current user exists; addStocks uses it to skip
     * existing links.
     */
    @Override
    public boolean isHasInStocksGroup(String symbol, String gid, Context context) {
        String user_id = getUserid(context);
        String[] k = {
                symbol, gid, user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks_group_relationship", null, TAB_STOCK_GROUP_SID + "=? and " + TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks_group_relationship", null, TAB_STOCK_GROUP_SID + "=? and " + TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k, null, null, null);
        }
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }


    /**
     * Writes one group row with the given select flag and the current time as sys_time, so a new
     * group sorts last in getStockGroupList. It opens no transaction itself and runs inside the
     * addGroups transaction. Replace on g_id overwrites any row with this id, resetting its name,
     * flag and time.
     */
    @Override
    public void addGroup(MGroupModel model, int select, Context context) {

        ContentValues values1 = new ContentValues();
        String user_id = getUserid(context);
        Log.i("user_id---", user_id);
        values1.put(TAB_USER_ID, user_id);
        values1.put(TAB_GROUP_ID, model.group_id);
        values1.put(TAB_GROUP_NAME, model.group_name);
        values1.put(TAB_GROUP_POPTOP, 0);
        values1.put(TAB_GROUP_SELECT, select);
        values1.put(TAB_GROUP_SYSTIME, System.currentTimeMillis());
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.replace("tab_stocks_group", null, values1);
        } else {
            NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks_group", null, values1);
        }
    }

    /**
     * Inserts the stock only if its code is unknown, then always inserts a link for the group and
     * current user. With no unique key on links, calling it twice for the same stock and group
     * leaves two link rows, and getStockListByGroupId returns both.
     */
    @Override
    public void addStock(MStocksModel stocksmodel, String group_id, Context context) {

        if (!isHasInStocks(stocksmodel.symbol)) {
            ContentValues values = new ContentValues();
            values.put(TAB_STOCK_CODE, stocksmodel.symbol);
            values.put(TAB_STOCK_NAME, stocksmodel.name);
            values.put(TAB_STOCK_ID, stocksmodel.Ei);
            values.put(TAB_STOCK_POPTOP, 0);
            values.put(TAB_STOCK_SYSTIME, System.currentTimeMillis());
            if (!(mDatabase instanceof SQLiteDatabase)) {
                mDatabase.replace("tab_stocks", null, values);
            } else {
                NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks", null, values);
            }
        }

        ContentValues values1 = new ContentValues();
        values1.put(TAB_STOCK_GROUP_SID, stocksmodel.symbol);
        values1.put(TAB_STOCK_GROUP_GID, group_id);
        values1.put(TAB_STOCK_GROUP_TIME, System.currentTimeMillis());
        values1.put(TAB_USER_ID, getUserid(context));
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.replace("tab_stocks_group_relationship", null, values1);
        } else {
            NBSSQLiteInstrumentation.replace(mDatabase, "tab_stocks_group_relationship", null, values1);
        }
    }

    /**
     * Visitors are keyed by the device id and signed-in users by the UserUtil id. Rows written as
     * a visitor are therefore reached after sign-in only through methods that read DeviceId
     * directly, such as getStockListByGroupIdAndDevId and getGroupUnlogin.
     */
    private String getUserid(Context context) {
        return UserUtil.isVisitor() ? DeviceId.getDeviceId(context) : UserUtil.getUId(context);
    }

    /**
     * Takes no group id: it returns the links of every group stored under the device id, ordered
     * by curr_time, with only name, code and Ei filled in. Rows are not filtered for empty codes,
     * so a link with no tab_stocks row yields a model with null name and symbol.
     */
    @Override
    public List<MStocksModel> getStockListByGroupIdAndDevId(Context context) {
        String user_id = DeviceId.getDeviceId(context);
        String sql = "SELECT g." + TAB_GROUP_ID + ", g." + TAB_GROUP_NAME + ", s." + TAB_STOCK_CODE + ", s." + TAB_STOCK_NAME + ", s." + TAB_STOCK_POPTOP
                + ", s." + TAB_STOCK_SYSTIME + ", s." + TAB_STOCK_ID + ", sg." + TAB_STOCK_GROUP_TIME
                + " FROM " + "tab_stocks_group" + " g"
                + " LEFT JOIN " + "tab_stocks_group_relationship" + " sg"
                + " ON g." + TAB_GROUP_ID + " = sg." + TAB_STOCK_GROUP_GID
                + " LEFT JOIN " + "tab_stocks" + " s"
                + " ON s." + TAB_STOCK_CODE + " = sg." + TAB_STOCK_GROUP_SID
                + " WHERE sg." + TAB_USER_ID + "=?"
                + " ORDER BY sg." + TAB_STOCK_GROUP_TIME + " ASC";
        String[] k = {
                user_id
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.rawQuery(sql, k);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(mDatabase, sql, k);
        }
        List<MStocksModel> sl = new ArrayList<MStocksModel>();
        MStocksModel stocks = null;
        while (cursor.moveToNext()) {
            stocks = new MStocksModel();
            stocks.name = cursor.getString(cursor.getColumnIndex(TAB_STOCK_NAME));
            stocks.symbol = cursor.getString(cursor.getColumnIndex(TAB_STOCK_CODE));
            stocks.Ei = cursor.getInt(cursor.getColumnIndex(TAB_STOCK_ID)) + "";
            sl.add(stocks);
        }
        cursor.close();
        return sl;
    }


    /**
     * Performs the same deletion as deleteStocksByCodes, with placeholders in group, user, code
     * order, but with no null or empty check. symbols must be non-null, and an empty array still
     * opens and commits an empty transaction.
     */
    @Override
    public void deleteStocksBycode(String group_id, Context context, String... symbols) {
        mDatabase.beginTransaction();
        for (String symbol : symbols) {
            String[] k = {
                    group_id, getUserid(context), symbol
            };
            if (!(mDatabase instanceof SQLiteDatabase)) {
                mDatabase.delete("tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + " =? and " + TAB_STOCK_GROUP_SID + " =?", k);
            } else {
                NBSSQLiteInstrumentation.delete(mDatabase, "tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + " =? and " + TAB_STOCK_GROUP_SID + " =?", k);
            }
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }


    /**
     * Removes each group row and its links for the current user in one transaction, while stock
     * rows in tab_stocks are kept. A null argument does nothing.
     */
    @Override
    public void deleteGroupsBygid(Context context, MGroupModel... mGroupModels) {
        if (mGroupModels != null) {
            mDatabase.beginTransaction();
            for (MGroupModel model : mGroupModels) {
                // This nests inside the open transaction. deleteStocks removes links under the
                // device id, while the deletes below use getUserid.
                deleteStocks(model.group_id, context);
                // k holds the group id and then the user id, matching the placeholder order of
                // both deletes below, so one array serves the group table and the link table.
                String[] k = {
                        model.group_id, getUserid(context)
                };
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.delete("tab_stocks_group", TAB_GROUP_ID + "=? and " + TAB_USER_ID + " =?", k);
                } else {
                    NBSSQLiteInstrumentation.delete(mDatabase, "tab_stocks_group", TAB_GROUP_ID + "=? and " + TAB_USER_ID + " =?", k);
                }
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.delete("tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k);
                } else {
                    NBSSQLiteInstrumentation.delete(mDatabase, "tab_stocks_group_relationship", TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? ", k);
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * Renames one group of the current user with a single update and no transaction; an unknown id
     * changes nothing.
     */
    @Override
    public void updateGroupNameById(Context context, String group_id, String group_name) {
        ContentValues values = new ContentValues();
        values.put(TAB_GROUP_NAME, group_name);
        String[] k = {group_id, getUserid(context)};
        if (!(mDatabase instanceof SQLiteDatabase)) {
            mDatabase.update("tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=?", k);
        } else {
            NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group", values, TAB_GROUP_ID + "=? and " + TAB_USER_ID + "=?", k);
        }
    }

    /**
     * Repoints each code's link from old_gid to new_gid for the current user and stamps it with
     * the current time. This places moved stocks at the end of the ascending curr_time order
     * unless other links carry later times. A code already linked in new_gid ends with two link
     * rows there, and a null multCode does nothing.
     */
    @Override
    public void updateGroupMove(Context context, String old_gid, String new_gid, String... multCode) {
        if (multCode != null) {
            mDatabase.beginTransaction();
            for (String symbol : multCode) {
                ContentValues values = new ContentValues();
                values.put(TAB_STOCK_GROUP_GID, new_gid);
                values.put(TAB_STOCK_GROUP_TIME, System.currentTimeMillis());
                String[] k = {old_gid, getUserid(context), symbol};
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.update("tab_stocks_group_relationship", values, TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? and " + TAB_STOCK_GROUP_SID + "=? ", k);
                } else {
                    NBSSQLiteInstrumentation.update(mDatabase, "tab_stocks_group_relationship", values, TAB_STOCK_GROUP_GID + "=? and " + TAB_USER_ID + "=? and " + TAB_STOCK_GROUP_SID + "=? ", k);
                }
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * Runs the same query as isSelectGroup but always keyed by the device id, so it finds the
     * selected group stored under the device id even while a user is signed in.
     */
    @Override
    public MGroupModel getGroupUnlogin(Context context) {
        String user_id = DeviceId.getDeviceId(context);
        String[] k = {
                "1", user_id
        };

        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks_group", null, TAB_GROUP_SELECT + "=? and " + TAB_USER_ID + "=?", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks_group", null, TAB_GROUP_SELECT + "=? and " + TAB_USER_ID + "=?", k, null, null, null);
        }
        MGroupModel model = null;
        while (cursor.moveToNext()) {
            model = new MGroupModel();
            model.group_id = cursor.getString(cursor.getColumnIndex(TAB_GROUP_ID));
            model.group_name = cursor.getString(cursor.getColumnIndex(TAB_GROUP_NAME));
        }
        return model;
    }

    /**
     * Maps a tab_stocks id back to its code, or returns null when no row has that id; id is the
     * primary key, so at most one row matches.
     */
    @Override
    public String getstockFromEi(String exchangeid) {
        String[] k = {
                exchangeid
        };
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query("tab_stocks", null, TAB_STOCK_ID + "=?", k, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, "tab_stocks", null, TAB_STOCK_ID + "=?", k, null, null, null);
        }
        String model = null;
        while (cursor.moveToNext()) {
            model = cursor.getString(cursor.getColumnIndex(TAB_STOCK_CODE));
        }
        cursor.close();
        return model;
    }

}
