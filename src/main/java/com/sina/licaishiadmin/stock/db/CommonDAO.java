/*
 * Stores one text payload per integer type in tab_common, with an update-time string, and reads it
 * back by type. onCreate and onUpgrade are static schema hooks that DBOpenHelper calls with the
 * database being opened. Instances wrap an already-open database for the row operations.
 * insertData replaces a type's row by calling delete first, so getCommonData finds at most one
 * match while rows are written only through insertData. Each SQL call goes through
 * NBSSQLiteInstrumentation when the handle is a SQLiteDatabase.
 */
package com.sina.licaishiadmin.stock.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class CommonDAO implements LcsBaseColumns {
    public static final String TAB_NAME="tab_common";
    private final SQLiteDatabase mDatabase;
    
    private static final String[] PROJECTION=new String[]{ID,CONTENT,UTIME,TYPE};

    public CommonDAO(SQLiteDatabase database){
        mDatabase=database;
    }
    
    public static void onCreate(SQLiteDatabase db){
        StringBuilder builder=new StringBuilder();
        // The finished statement reads: create table tab_common (ID integer primary key
        // autoincrement, CONTENT text, UTIME text, TYPE integer ).
        builder.append("create table ").append(TAB_NAME).append(" (");
        builder.append(ID).append(" integer primary key autoincrement, ");
        builder.append(CONTENT).append(" text, ");
        builder.append(UTIME).append(" text, ");
        builder.append(TYPE).append(" integer ");
        builder.append(")");
        String sql=builder.toString();
        // A SQLiteDatabase handle takes the else branch, so the statement runs through the
        // instrumentation wrapper.
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
        }
       
    }
    
    /**
     * Any version change discards every stored row and then rebuilds an empty table; oldVersion
     * and newVersion are not consulted.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("DROP TABLE IF EXISTS " + TAB_NAME);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"DROP TABLE IF EXISTS " + TAB_NAME);
        }
        
        onCreate(db);
    }
    
    
    /**
     * Deleting first keeps one row per type: insertData(2, t1, "a") followed by insertData(2, t2,
     * "b") leaves only the row holding "b". The delete and the insert are separate statements, so
     * if the insert fails the type is left with no row.
     */
    public synchronized void insertData(int type,String utime,String content){
        ContentValues values=new ContentValues();
        values.put(TYPE, type);
        values.put(UTIME, utime);
        values.put(CONTENT, content);
        delete(type);
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.insert(TAB_NAME,null,values);
        }else{
            NBSSQLiteInstrumentation.insert((SQLiteDatabase)mDatabase, TAB_NAME,null,values);
        }
        
    }
    
    /**
     * Returns the CONTENT of the first row whose TYPE matches, or null when there is no cursor or
     * no row. The type is bound as its decimal string (5 becomes "5"), and SQLite's integer
     * affinity on the TYPE column lets it compare equal to the stored 5.
     */
    public  synchronized String getCommonData(int type){
        String result=null;
        Cursor cursor=null; 
        if(!(mDatabase instanceof SQLiteDatabase)){
            cursor=mDatabase.query(TAB_NAME, PROJECTION, "TYPE=?", new String[]{type+""}, null, null, null);
        }else{
            cursor=NBSSQLiteInstrumentation.query((SQLiteDatabase)mDatabase, TAB_NAME, PROJECTION, "TYPE=?", new String[]{type+""}, null, null, null);
        }
        
        
                if (cursor == null) {
                    return result;
                }

                if (cursor.moveToFirst()) {
                    result=cursor.getString(cursor.getColumnIndex(CONTENT));
                    cursor.close();
                    cursor=null;
                }
      return result;
        
    }
    
    /**
     * Removes every row of the given type and does nothing when none exists; insertData calls it
     * before each write.
     */
    public synchronized void delete(int type){
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.delete(TAB_NAME, "TYPE=?", new String[]{type+""});
        }else{
            NBSSQLiteInstrumentation.delete((SQLiteDatabase)mDatabase,TAB_NAME, "TYPE=?",new String[]{type+""});
        }
    }

}
