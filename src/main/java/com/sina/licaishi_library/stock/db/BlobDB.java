/*
 * Stores rows of id, byte array and text stamp in one table of the shared "Finance_DataBase"
 * SQLite file, named "table_" plus the name given to open. Callers must call open first and close
 * afterwards. open builds a DatabaseHelper for that table, gets a writable handle or else a
 * readable one, and makes sure the table exists. Writes and getData report caught failures as -1
 * or a null cursor, while selectAll lets them reach the caller.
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

public class BlobDB {
	/**
	 * _id is the autoincrement key; id is the caller's key and is not unique, so several rows may
	 * share it.
	 */
	public static final String Rowid = "_id";
	public static final String Id = "id";
	public static final String Blob = "blob";
	public static final String Stamp = "stamp";
	private String DataBase_TableName = null;
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	private class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Every table lives in this one file, whatever table name the helper is built for.
		 */
		private static final String DateBase_Name = "Finance_DataBase";

		private String tableName = null;
		private String createTable = null;

		DatabaseHelper(Context context, String tableName, String createTable) {
			super(context, DateBase_Name, null, DATABASE_VERSION);
			this.tableName = tableName;
			this.createTable = createTable;
		}

		/**
		 * Creates the table only if sqlite_master does not list it and swallows creation errors.
		 * open calls it as well, because SQLiteOpenHelper calls it only for a brand-new file,
		 * which another table may already have created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (!tableIsExists(db, tableName)) {
				try {
					// A non-null handle makes this test false, so statements go through the
					// instrumentation helper.
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(createTable);
					} else {
						NBSSQLiteInstrumentation.execSQL(db, createTable);
					}
				} catch (Exception e) {
					
				}
			}
		}

		/**
		 * Drops only this helper's table and recreates it empty; clear() calls it directly.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

		/**
		 * Left empty so that opening a file with a higher stored version does nothing, where
		 * SQLiteOpenHelper's default would throw.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		/**
		 * Any failure reads as "not existing", which makes onCreate attempt the CREATE and swallow
		 * its error.
		 */
		private boolean tableIsExists(SQLiteDatabase db, String tableName) {

			boolean isExist = false;

			Cursor cursor = null;
			String sql = "select count(*) as c from Sqlite_master "
					+ " where type ='table' " + "and name =? ";
			String[] args = new String[] { tableName.trim() };
			try {
				cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args)
						: NBSSQLiteInstrumentation.rawQuery(db, sql, args);
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						isExist = true;
					}
				}
			} catch (IllegalStateException e) {
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return isExist;

		}
	}

	public BlobDB(Context ctx) {
		this.mCtx = ctx;
	}
	/**
	 * Prefixes the name, so "quotes" becomes "table_quotes", and returns this so it can be chained
	 * as new BlobDB(ctx).open(name).
	 */
	public BlobDB open(String DataBase_TableName) throws SQLException {

		this.DataBase_TableName = getTableName(DataBase_TableName);

		String createTable = getCreateTableSQL(this.DataBase_TableName);
		mDbHelper = new DatabaseHelper(mCtx, this.DataBase_TableName,
				createTable);
		try {
			mDb = mDbHelper.getWritableDatabase();
			mDbHelper.onCreate(mDb);
		} catch (SQLiteException e) {
			e.printStackTrace();
			// Falls back to a read-only handle; if that also fails, mDb keeps its earlier value,
			// null on a first open.
			try {
				mDb = mDbHelper.getReadableDatabase();
			} catch (SQLiteException e1) {
				e1.printStackTrace();
			}

		}

		return this;
	}
	/**
	 * Call beginTransaction, do the writes, call setTransactionSuccessful, then endTransaction;
	 * ending without the success call rolls the writes back. Each call does nothing without an
	 * open handle.
	 */
	public void beginTransaction() {
		if (mDb != null) {
			mDb.beginTransaction();
		}
	}
	public void endTransaction() {
		try {
			if (mDb != null) {
				mDb.endTransaction();
			}
		} catch (Exception e){
			
		}
	}
	public void setTransactionSuccessful() {
		if (mDb != null) {
			mDb.setTransactionSuccessful();
		}
	}
	private String getTableName(String tableName) {
		return "table_" + tableName;
	}
	/**
	 * For "table_quotes" this yields: create table table_quotes(_id integer primary key
	 * autoincrement, id text not null, blob BLOB, stamp text );
	 */
	private String getCreateTableSQL(String tableName) {
		return "create table " + tableName + "(" + Rowid
				+ " integer primary key autoincrement, " + Id
				+ " text not null, " + Blob + " BLOB, " + Stamp + " text );";
	}

	public void close() {
		try {
			mDbHelper.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the new row id, or -1 when blob is null and nothing is written, or when the insert
	 * fails.
	 */
	public long insert(String id, byte[] blob, String stamp) {
		if (blob != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(Id, id);
			initialValues.put(Blob, blob);
			initialValues.put(Stamp, stamp);
			try {
				// instrumented call whenever a database is open
				return !(mDb instanceof SQLiteDatabase) ? mDb.insert(DataBase_TableName, null, initialValues)
						: NBSSQLiteInstrumentation.insert(mDb, DataBase_TableName, null, initialValues);
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;

	}
	/**
	 * Rewrites every row with this id and returns how many changed, 0 when none match or -1 on a
	 * caught failure.
	 */
	public long updateData(String id, byte[] blob, String stamp) {
		ContentValues args = new ContentValues();
		args.put(Id, id);
		args.put(Blob, blob);
		args.put(Stamp, stamp);
		String where = Id + "=?";
		String[] whereArgs = new String[] { id };
		try {
			return !(mDb instanceof SQLiteDatabase) ? mDb.update(DataBase_TableName, args, where, whereArgs)
					: NBSSQLiteInstrumentation.update(mDb, DataBase_TableName, args, where, whereArgs);
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;

	}
	public int deletData(String id) {
		int isOK = -1;
		String where = Id + "=?";
		String[] whereArgs = new String[] { id };

		try {
			if (!(mDb instanceof SQLiteDatabase)) {
				isOK = mDb.delete(DataBase_TableName, where, whereArgs);
			} else {
				isOK = NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, where, whereArgs);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SinaUtils.log(this.getClass(), "delete-id=" + id + " return=" + isOK);
		return isOK;
	}
	/**
	 * A null where clause matches every row, so the rows go and the table stays.
	 */
	public int deleteAll() {
		int isOK = -1;

		try {
			isOK = !(mDb instanceof SQLiteDatabase) ? mDb.delete(DataBase_TableName, null, null)
					: NBSSQLiteInstrumentation.delete(mDb, DataBase_TableName, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOK;
	}
	/**
	 * The returned cursor is already on its first row and is null if the query threw; the caller
	 * must close it.
	 */
	public Cursor getData(String id) {
		String[] columns = new String[] { Id, Blob, Stamp };
		Cursor cursor = null;
		try {
			String where = Id + "=?";
			String[] whereArgs = new String[] { id };
			cursor = !(mDb instanceof SQLiteDatabase)
					? mDb.query(DataBase_TableName, columns, where, whereArgs, null, null, null, null)
					: NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns, where, whereArgs, null, null, null, null);
			cursor.moveToFirst();
		} catch (SQLiteException e) {
			SinaUtils.log(this.getClass(), e.getMessage());
		} catch (IllegalStateException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	public Cursor selectAll() {
		String[] columns = new String[] { Id,  Blob,  Stamp };
		Cursor cursor = !(mDb instanceof SQLiteDatabase)
				? mDb.query(DataBase_TableName, columns, null, null, null, null, null)
				: NBSSQLiteInstrumentation.query(mDb, DataBase_TableName, columns, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Drops and recreates the table through onUpgrade, whereas deleteAll only removes rows.
	 */
	public void clear() {
		mDbHelper.onUpgrade(mDb, 1, 1);
	}
}
