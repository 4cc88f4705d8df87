/*
 * Stores received push messages and a small key/value preference table in one SQLite database,
 * reached through a single lazily created instance. A private SQLiteOpenHelper creates both
 * tables, seeds the preference keys with defaults, and on any version increase drops and rebuilds
 * them. Message methods insert a packet stamped with the current time, check whether an id is
 * already stored, and trim the table toward a cap of 100 rows by deleting the oldest entry.
 * Preference methods only read or update rows that already exist, so a key holds a value only if
 * it was seeded at creation. Most methods print and swallow exceptions, returning a default such
 * as false, an empty string or -1.
 */
package com.sina.push.spns.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.push.spns.response.PushMsgPacket;

public class SinaPushDB {

    // aidinfo
    public static final String KEY_AID = "key.aid";
    /**
     * Preference keys seeded by onCreate; since updateValueByKey never inserts, only these keys
     * can be given values later.
     */
    public static final String KEY_NEED_REPORT_AID = "key.need.report.aid";
    public static final String KEY_CONNECTION_TYPE = "key.connection.type";

    public static final String KEY_IS_PUSHSERVICE_ENABLE = "key.is.pushservice.enable";
    public static final String KEY_GSID = "key.gsid";
    public static final String KEY_UID = "key.uid";
    public static final String KEY_GDID = "key.gdid";

    private static final String DATABASE_NAME = "sinapush.db";
    /**
     * Any increase here makes onUpgrade drop both tables, so cached messages and stored preference
     * values such as the aid are lost on upgrade.
     */
    private static final int VERSION = 3;
    /**
     * Created once by getInstance and shared by every caller for the life of the process.
     */
    private static SinaPushDB instance;
    private static final String TABLENAME_PUSHDATA = "pushdata";

    private static final String TABLENAME_PREFERENCE = "sinapush_preference";
    private DataBaseHelper dbHelper;
    /**
     * Column names of the preference table, used both when seeding and when querying or updating.
     */
    private static final String KEY = "key";

    private static final String VALUE = "value";

    // limit for msg number
    private static final int MAX_MSG_NUM = 100;

    private class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        public void onCreate(SQLiteDatabase db) {
            // create table
            String sqlCreateTable = "create table if not exists "
                    + TABLENAME_PUSHDATA
                    + " (msgid text,msgdata text,cachetime text)";
            // db is declared as SQLiteDatabase, so this test succeeds for any non-null db and the
            // statement goes through NBSSQLiteInstrumentation; the same pattern repeats in every
            // method below.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlCreateTable);
            } else {
                NBSSQLiteInstrumentation.execSQL(db,sqlCreateTable);
            }

            // The key column has no unique constraint, so seeding relies on onCreate running only
            // for a fresh or freshly dropped database.
            String createSQL = "create table if not exists "
                    + TABLENAME_PREFERENCE + "(" + "key text," + "value text)"
                    + ";";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createSQL);
            } else {
                NBSSQLiteInstrumentation.execSQL(db,createSQL);
            }

            // take some default value
            insertPreference(db, KEY_AID, "");
            insertPreference(db, KEY_NEED_REPORT_AID, "1");
            insertPreference(db, KEY_CONNECTION_TYPE,
                    String.valueOf(1));
            insertPreference(db, KEY_IS_PUSHSERVICE_ENABLE, "");
            insertPreference(db, KEY_GSID, "");
            insertPreference(db, KEY_UID, "");
            insertPreference(db, KEY_GDID, "");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an increase rebuilds the schema; an equal or lower version leaves both tables
            // untouched.
            if (newVersion > oldVersion) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_PUSHDATA);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS " + TABLENAME_PUSHDATA);
                }

                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS "
                            + TABLENAME_PREFERENCE);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db,
                            "DROP TABLE IF EXISTS "
                                    + TABLENAME_PREFERENCE);
                }

                // Recreates both tables and reseeds the default preferences after the drops.
                onCreate(db);
            }
        }
    }

    private SinaPushDB(Context context) {
        this.dbHelper = new DataBaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls build one instance; the Context from the first call
     * is kept and later arguments are ignored.
     */
    public static synchronized SinaPushDB getInstance(Context context) {
        if (instance == null)
            instance = new SinaPushDB(context);
        return instance;
    }

    /*
     * Push Data
     */
    public void insertPushData(PushMsgPacket pushPacket) {
        SQLiteDatabase db = null;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("msgid", pushPacket.getMsgID());
            initialValues.put("msgdata", pushPacket.getMsgData());
            // cachetime holds epoch milliseconds in a text column and is the sort key
            // insertPushDataWithLimit uses to find the oldest message.
            initialValues.put("cachetime", Long.valueOf(System.currentTimeMillis()));
            db = dbHelper.getWritableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                db.insert(TABLENAME_PUSHDATA, null, initialValues);
            } else {
                NBSSQLiteInstrumentation.insert(db,
                        TABLENAME_PUSHDATA, null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    /**
     * Counts rows with a matching msgid; count starts at -1, so an empty cursor or a caught
     * exception yields false, and a null id is matched as the string "null".
     */
    public boolean isMsgExist(String msgID) {
        boolean isExist = false;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            String sqlQueryCount = "select count(*) from "+ TABLENAME_PUSHDATA +  "  where msgid = ?";
            String[] selectionArgs = { String.valueOf(msgID) };
            db = dbHelper.getWritableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sqlQueryCount, selectionArgs);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        (SQLiteDatabase) db, sqlQueryCount, selectionArgs);
            }
            int count = -1;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            if(count >0){
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDB(db);
        }
        return isExist;
    }

    /**
     * Inserts first, then trims. For example, 100 stored rows plus one insert gives 101, which
     * exceeds 100, so the oldest row is deleted and 100 remain. Only one row is removed per call,
     * so a table already above the cap keeps its excess.
     */
    public void insertPushDataWithLimit(PushMsgPacket pushPacket) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            insertPushData(pushPacket);
            // getCount returns -1 on an SQL error, which never exceeds the cap, so no trimming
            // happens then.
            int count = getCount(TABLENAME_PUSHDATA);
            if (count > MAX_MSG_NUM) {
                db = dbHelper.getReadableDatabase();

                if (!(db instanceof SQLiteDatabase)) {
                    // Sorts by cachetime ascending with limit "0,1" to fetch just the oldest row;
                    // all columns are selected in creation order, so column 0 is msgid.
                    cursor = db.query(TABLENAME_PUSHDATA, null, null, null,
                            null, null, "cachetime asc", "0,1");
                } else {
                    cursor = NBSSQLiteInstrumentation.query(
                            (SQLiteDatabase) db, TABLENAME_PUSHDATA, null,
                            null, null, null, null, "cachetime asc", "0,1");
                }

                String minidString = "";
                if (cursor.moveToFirst()) {
                    minidString = cursor.getString(0);
                }
                LogUtil.debug("insertPushDataWithLimit");
                // Deletes by msgid, so every row sharing the oldest row's id is removed, not only
                // that single row.
                if (!TextUtils.isEmpty(minidString)) {
                    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
                    String whereClause = "msgid=?";
                    String[] whereArgs = { minidString };
                    if (!(writableDb instanceof SQLiteDatabase)) {
                        writableDb.delete(TABLENAME_PUSHDATA, whereClause, whereArgs);
                    } else {
                        NBSSQLiteInstrumentation.delete(writableDb,
                                TABLENAME_PUSHDATA, whereClause,
                                whereArgs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDB(db);
        }

    }

    /**
     * Returns the row count, 0 if the query yields no row, or -1 after an SQLException; other
     * exception types propagate to the caller. tableName is concatenated into the SQL, so it must
     * be a plain table name.
     */
    public int getCount(String tableName) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            String sqlQueryCount = "select count(*) from " + tableName;
            db = dbHelper.getWritableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sqlQueryCount, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(
                        (SQLiteDatabase) db, sqlQueryCount, null);
            }
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDB(db);
        }
        return -1;
    }

    /**
     * Deletes every row but keeps the table and its schema; failures are printed and ignored.
     */
    public void clearTable(String tableName) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                db.delete(tableName, null, null);
            } else {
                NBSSQLiteInstrumentation.delete(db, tableName,
                        null, null);
            }
            LogUtil.debug("SinaPushDB.clearTable: clear table successful");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }

    }

    /*
     * Preference
     */
    private void insertPreference(SQLiteDatabase db, String key, String value) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY, key);
            initialValues.put(VALUE, value);
            if (!(db instanceof SQLiteDatabase)) {
                db.insert(TABLENAME_PREFERENCE, null, initialValues);
            } else {
                NBSSQLiteInstrumentation.insert(db,
                        TABLENAME_PREFERENCE, null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the value of rows matching the key; if no row has that key, nothing is changed and
     * nothing is added. A null key is matched as the string "null".
     */
    public void updateValueByKey(String key, String newValue) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put(VALUE, newValue);
            String whereClause = KEY + "=?";

            String[] whereArgs = { "" + key };

            if (!(db instanceof SQLiteDatabase)) {
                db.update(TABLENAME_PREFERENCE, args, whereClause, whereArgs);
            } else {
                NBSSQLiteInstrumentation.update(db,
                        TABLENAME_PREFERENCE, args, whereClause,
                        whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
    }

    /**
     * Returns the first matching row's value, or "" when no row matches or an exception occurs; a
     * stored SQL NULL comes back as null.
     */
    public String getValueByKey(String key) {
        LogUtil.debug("SinaPushDB -> getValueByKey" + key);
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String selection = "key=?";
            String[] selectionArgs = { "" + key };
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(TABLENAME_PREFERENCE, null, selection,
                        selectionArgs, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(
                        (SQLiteDatabase) db, TABLENAME_PREFERENCE, null,
                        selection, selectionArgs, null, null, null);
            }

            // The getCount check makes a missing key fall through to the final empty-string return
            // rather than reading from an empty cursor.
            if (cursor.getCount() != 0) {
                String value = "";
                if(cursor.moveToFirst()){
                    value = cursor.getString(cursor.getColumnIndex(VALUE));
                }
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDB(db);
        }
        return "";
    }

    /**
     * Closes only a non-null, open cursor and swallows any exception, so the finally blocks that
     * call it always run through to closeDB.
     */
    private void closeCurosr(Cursor curosr){
        try {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // The database is intentionally left open; the helper keeps it for reuse.
    private void closeDB(SQLiteDatabase db){
    }

}
