/*
 * Defines tab_httplog, which holds CONTENT text keyed by a NAME string, with the same static
 * create and upgrade hooks as the other DAOs. Instances wrap an open database: getCommonData reads
 * the first matching entry and delete empties the whole table.
 */
package com.sina.licaishiadmin.stock.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class HttpLogDAO implements LcsBaseColumns {

    public static final String TAB_NAME="tab_httplog";
    private final SQLiteDatabase mDatabase;
    
    /**
     * The table has no TYPE column; reads filter on NAME.
     */
    private static final String[] PROJECTION=new String[]{ID,CONTENT,NAME};

    public HttpLogDAO(SQLiteDatabase database){
        mDatabase=database;
    }
    
    public static void onCreate(SQLiteDatabase db){
        StringBuilder builder=new StringBuilder();
        // The finished statement reads: create table tab_httplog (ID integer primary key
        // autoincrement, CONTENT text, NAME text ).
        builder.append("create table ").append(TAB_NAME).append(" (");
        builder.append(ID).append(" integer primary key autoincrement, ");
        builder.append(CONTENT).append(" text, ");
        builder.append(NAME).append(" text ");
        builder.append(")");
        String sql=builder.toString();
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
        }
       
    }
    
    /**
     * Drops the table and its rows on any version change, then recreates it empty through
     * onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("DROP TABLE IF EXISTS " + TAB_NAME);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"DROP TABLE IF EXISTS " + TAB_NAME);
        }
        onCreate(db);
    }
    
    
    public synchronized void insertData(String name,String content){
    }
    
    /**
     * Returns the CONTENT of the first entry whose NAME is the type's decimal form, or null.
     */
    public  synchronized String getCommonData(int type){
        String result=null;
        Cursor cursor=null; 
        if(!(mDatabase instanceof SQLiteDatabase)){
            // NAME is a text column, so the type is matched as its string, e.g. 12 matches only a
            // NAME of exactly "12".
            cursor=mDatabase.query(TAB_NAME, PROJECTION, NAME+"=?", new String[]{type+""}, null, null, null);
        }else{
            cursor=NBSSQLiteInstrumentation.query((SQLiteDatabase)mDatabase, TAB_NAME, PROJECTION, NAME+"=?", new String[]{type+""}, null, null, null);
        }
        
        
                if (cursor == null) {
                    return result;
                }

                // Only the first row is read; the query has no ORDER BY, so when several rows
                // share a NAME, which one is returned is not fixed.
                if (cursor.moveToFirst()) {
                    result=cursor.getString(cursor.getColumnIndex(CONTENT));
                    cursor.close();
                    cursor=null;
                }
      return result;
        
    }
    
    /**
     * A null where clause deletes every row; the table, and its AUTOINCREMENT counter, stay in
     * place.
     */
    public synchronized void delete(){
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.delete(TAB_NAME, null, null);
        }else{
            NBSSQLiteInstrumentation.delete((SQLiteDatabase)mDatabase,TAB_NAME, null,null);
        }
    }
}
