/*
 * Opens licaishi.db at DBConstant's version, with the application instance as the Context, and
 * hands table creation and upgrade to each DAO's static hooks. SQLiteOpenHelper calls onCreate for
 * a new file and onUpgrade when the stored version is lower.
 */
package com.sina.licaishiadmin.stock.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishiadmin.LCSApp;

public class DBOpenHelper extends SQLiteOpenHelper{

    
	public DBOpenHelper(){
		super(LCSApp.getInstance(),DBConstant.DB_NAME,null,DBConstant.DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		VMMsgModelDAO.onCreate(db);
		CommonDAO.onCreate(db);
		HttpLogDAO.onCreate(db);
		StocksGroupDaoImpl.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// VMMsgModelDAO, CommonDAO and HttpLogDAO each drop their table and recreate it here, so
		// their stored rows are lost on every version bump.
		VMMsgModelDAO.onUpgrade(db, oldVersion, newVersion);
		CommonDAO.onUpgrade(db, oldVersion, newVersion);
		HttpLogDAO.onUpgrade(db, oldVersion, newVersion);
		StocksGroupDaoImpl.onUpgrade(db, oldVersion, newVersion);
	}
	
	  private void dropTable(SQLiteDatabase db, String tableName) {
	        final String sql = "drop table if exists " + tableName;
	        if(!(db instanceof SQLiteDatabase)){
	            db.execSQL(sql);
	        }else{
	            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
	        }
	       
	    }

}
