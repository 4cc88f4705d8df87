/*
 * Wraps one table of the shared SQLite database "Finance_DataBase" as a cache of (id, json, stamp)
 * rows. open(name) binds the instance to table "table_" + name and creates that table if absent.
 * The row methods then work on that table until close(). Every table has the same schema and file,
 * so the per-open DatabaseHelper only creates or drops its own table. Calls made on a non-null
 * database go through NBSSQLiteInstrumentation, because a non-null SQLiteDatabase always passes
 * the instanceof test. The insert, update and delete methods return -1 instead of throwing on
 * failure.
 */
package com.sina.licaishi_library.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishi_library.stock.util.SinaUtils;

public class NavigationNewsDB {


	public static final String Rowid = "_id";
	public static final String Id = "id";
	public static final String Json = "json";
	public static final String Stamp = "stamp";

	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase mDb;
	private String DataBase_TableName = null;
	private Context mCtx = null;
	private DatabaseHelper mDbHelper;

	/**
	 * Helper bound to a single table name and its CREATE statement.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DateBase_Name = "Finance_DataBase";
		private String tableName = null;
		private String createTable = null;

		DatabaseHelper(Context context, String tableName, String createTable) {
			// Every helper uses the same file name and version 1, so all tables live in one
			// database.
			super(context, DateBase_Name, null, DATABASE_VERSION);
			this.tableName = tableName;
			this.createTable = createTable;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Also called from open on every opening, so this existence check turns repeat calls
			// into no-ops. Creation errors are swallowed.
			if (tableIsExists(db, tableName) == false) {
				try {
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(createTable);
					} else {
						NBSSQLiteInstrumentation.execSQL(db, createTable);
					}

				} catch (Exception e) {

				}
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			try {
				String sql = "DROP TABLE IF EXISTS " + tableName;
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL(db, sql);
				}
				onCreate(db);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int arg1, int arg2) {
			try {
				String sql = "DROP TABLE IF EXISTS " + tableName;
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL(db, sql);
				}
				onCreate(db);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

		}

		private boolean tableIsExists(SQLiteDatabase db, String tableName) {
			// Counts sqlite_master entries of type table with the trimmed name. A count above zero
			// means the table exists.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='" + tableName.trim() + "' ";
			Cursor cursor = null;
			try {
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(sql, null);
				} else {
					cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
				}

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) > 0) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}

			} catch (IllegalStateException e) {
				// Any query failure is reported as "not present", so onCreate then attempts the
				// CREATE.
				return false;
			} catch (Exception e) {
				return false;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

	}

	public NavigationNewsDB(Context context) {

		// Keeps the application context rather than the caller's. A null context leaves mCtx null.
		if (context != null) {
			this.mCtx = context.getApplicationContext();
		}
	}

	public NavigationNewsDB open(String tableName) throws SQLException {

		DataBase_TableName = getTableName(tableName);
		mDbHelper = new DatabaseHelper(mCtx, DataBase_TableName, getCreateTableSQL(DataBase_TableName));
		try {
			mDb = mDbHelper.getWritableDatabase();
			// SQLiteOpenHelper runs onCreate only when the database file is first created, so
			// without this explicit call a table for a new name in an existing file would never be
			// made.
			mDbHelper.onCreate(mDb);
		} catch (SQLiteException e) {
			try {
				// Falls back to read-only. If that fails too, mDb keeps its previous value, null
				// on a fresh instance.
				mDb = mDbHelper.getReadableDatabase();
			} catch (Exception e1) {

			}
		}

		return this;
	}

	public void beginTransaction() {
		// All three transaction methods do nothing when no database was opened.
		if (mDb != null)
			mDb.beginTransaction();
	}

	public void endTransaction() {
		try {
			if (mDb != null)
				mDb.endTransaction();
		} catch (Exception e) {

		}
	}

	public void setTransactionSuccessful() {
		if (mDb != null)
			mDb.setTransactionSuccessful();
	}

	private String getTableName(String tableName) {

		return "table_" + tableName;
	}

	private String getCreateTableSQL(String tableName) {

		// For name "table_x" this gives "create table table_x(_id integer primary key
		// autoincrement, id text not null, json text not null, stamp text );". The id column is
		// not unique.
		String createString = "create table " + tableName + "(" + Rowid + " integer primary key autoincrement, " + Id + " text" + " not null, " + Json + " text "
				+ "not null, " + Stamp + " text );";

		return createString;
	}

	public void close() {
		try {
			// Calling this before open throws NullPointerException, which the general catch
			// absorbs.
			mDbHelper.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long insert(String id, String json, String stamp) {

		// Null JSON returns -1 without touching the database, since the json column is NOT NULL.
		if (json == null)
			return -1;
		ContentValues initialValues = new ContentValues();
		initialValues.put(Id, id);
		initialValues.put(Json, json);
		initialValues.put(Stamp, stamp);
		java.lang.String tableName = DataBase_TableName;
		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				return mDb.insert(tableName, null, initialValues);
			} else {
				return NBSSQLiteInstrumentation.insert(mDb, tableName, null, initialValues);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the number of rows changed, or -1 on error. All rows with this id are updated.
	 */
	public long updateData(String id, String json, String stamp) {

		ContentValues values = new ContentValues();
		values.put(Id, id);
		values.put(Json, json);
		values.put(Stamp, stamp);
		java.lang.String tableName = DataBase_TableName;
		java.lang.String whereClause = Id + "=?";
		java.lang.String[] whereArgs = { String.valueOf(id) };
		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				return mDb.update(tableName, values, whereClause, whereArgs);
			} else {
				return NBSSQLiteInstrumentation.update(mDb, tableName, values, whereClause, whereArgs);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the number of rows deleted, or -1 on error, and logs the outcome.
	 */
	public int deletData(String id) {

		int result = -1;
		java.lang.String tableName = DataBase_TableName;
		java.lang.String whereClause = Id + "=?";
		java.lang.String[] whereArgs = { String.valueOf(id) };
		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				result = mDb.delete(tableName, whereClause, whereArgs);
			} else {
				result = NBSSQLiteInstrumentation.delete(mDb, tableName, whereClause, whereArgs);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		SinaUtils.log(this.getClass(), "delete" + "-id=" + id + " return=" + result);

		return result;

	}

	public int deleteAll() {

		int result = -1;
		java.lang.String tableName = DataBase_TableName;
		// A null where clause deletes every row of the table.
		java.lang.String whereClause = null;
		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				result = mDb.delete(tableName, whereClause, null);
			} else {
				result = NBSSQLiteInstrumentation.delete(mDb, tableName, whereClause, null);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public Cursor getData(String id) {

		Cursor mCursor = null;
		java.lang.String[] columns = { Id, Json, Stamp };
		java.lang.String tableName = DataBase_TableName;
		java.lang.String selection = Id + "=?";
		java.lang.String[] selectionArgs = { String.valueOf(id) };
		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				mCursor = mDb.query(tableName, columns, selection, selectionArgs, null, null, null, null);
			} else {
				mCursor = NBSSQLiteInstrumentation.query(mDb, tableName, columns, selection, selectionArgs, null, null, null, null);
			}

			mCursor.moveToFirst();
		} catch (Exception e) {

		}
		return mCursor;
	}

	public Cursor selectAll() {

		java.lang.String[] columns = { Id, Json, Stamp };
		java.lang.String tableName = DataBase_TableName;
		if (!(mDb instanceof SQLiteDatabase)) {
			return mDb.query(tableName, columns, null, null, null, null, null);
		} else {
			return NBSSQLiteInstrumentation.query(mDb, tableName, columns, null, null, null, null, null);
		}
	}

	public void clear() {
		// Drops and recreates the table through onUpgrade, discarding all its rows. The version
		// numbers are ignored.
		mDbHelper.onUpgrade(mDb, 1, 1);
	}
}
