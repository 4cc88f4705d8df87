/*
 * Persists VMMsgModel objects as JSON text in tab_vmmsg, together with each model's time string,
 * and rebuilds them from that JSON on read. FrameJsonParse both serializes and parses, so the
 * stored CONTENT is whatever that library writes for a VMMsgModel. insertItem writes one row,
 * insertItems writes a batch inside one transaction, getVMMsgModelList returns every row, and
 * delete empties the table. The instance methods are synchronized on the DAO, so calls on a single
 * instance never interleave; separate instances over the same database do not share that lock.
 */
package com.sina.licaishiadmin.stock.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.pelrezo.framework.jsonutil.FrameJsonParse;

import java.util.ArrayList;
import java.util.List;

public class VMMsgModelDAO implements LcsBaseColumns {

    public static final String TAB_NAME="tab_vmmsg";
    private final SQLiteDatabase mDatabase;

    /**
     * UTIME is projected, but reads rebuild each model from CONTENT alone.
     */
    private static final String[] PROJECTION=new String[]{ID,CONTENT,UTIME};
    
    public VMMsgModelDAO(SQLiteDatabase database){
        mDatabase=database;
    }
    
    public static void onCreate(SQLiteDatabase db){
        StringBuilder builder=new StringBuilder();
        builder.append("create table ").append(TAB_NAME).append(" (");
        builder.append(ID).append(" integer primary key autoincrement, ");
        builder.append(CONTENT).append(" text, ");
        builder.append(UTIME).append(" text ");
        builder.append(")");
        String sql=builder.toString();
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
        }
       
    }
    
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL("DROP TABLE IF EXISTS " + TAB_NAME);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"DROP TABLE IF EXISTS " + TAB_NAME);
        }
        onCreate(db);
    }
    
    
    /**
     * Returns null, not an empty list, when the query gives no cursor or the table has no rows.
     * Otherwise it returns one parsed model per row, in whatever order the query yields, since no
     * ORDER BY is given.
     */
    public synchronized ArrayList<VMMsgModel> getVMMsgModelList(){
        ArrayList<VMMsgModel> list=null;
        Cursor cursor=null;
        if(!(mDatabase instanceof SQLiteDatabase)){
            cursor=mDatabase.query(TAB_NAME,PROJECTION,null,null,null,null,null);
        }else{
            cursor=NBSSQLiteInstrumentation.query((SQLiteDatabase)mDatabase,TAB_NAME,PROJECTION,null,null,null,null,null);
        }
        
                if(cursor==null){
                    return list;
                }
                
                try{
                if(cursor.moveToFirst()){
                    list=new ArrayList<VMMsgModel>();
                do{
                    String content=cursor.getString(cursor.getColumnIndex(CONTENT));
                    VMMsgModel model=FrameJsonParse.parserJson2Object(content,VMMsgModel.class);
                    list.add(model);
                }while(cursor.moveToNext());
                }
                }finally{
                // Closed whether or not rows exist.
                cursor.close();
                }
        return list;
    }
    
    public synchronized void insertItem(VMMsgModel model){
        
        // A null model returns silently; nothing is written and no error is raised.
        if(model==null){
            return;
        }
        ContentValues values=new ContentValues();
        values.put(CONTENT,FrameJsonParse.objectToJsonString(model));
        // The model's time is stored in its own column as well as inside the JSON in CONTENT.
        values.put(UTIME, model.getTime());
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.insert(TAB_NAME,null,values);
        }else{
            NBSSQLiteInstrumentation.insert((SQLiteDatabase)mDatabase,TAB_NAME,null,values);
        }
    }
    
    public synchronized void insertItems(List<VMMsgModel> models){
        
        // Null or empty input returns before any transaction is opened.
        if(models==null||models.isEmpty()){
            return;
        }
        
        // One transaction around the loop gives a single commit; if any statement throws,
        // the transaction is ended without being marked successful and is rolled back.
        mDatabase.beginTransaction();
        try{
        for(VMMsgModel model:models){
            // The column list is UTIME then CONTENT, so index 1 takes the time and index 2 the
            // JSON. This batch path calls the database directly rather than through
            // NBSSQLiteInstrumentation.
            SQLiteStatement stmt = mDatabase.compileStatement("INSERT INTO "+TAB_NAME+" (UTIME, CONTENT) VALUES (?,?)");
            // bindString throws IllegalArgumentException on a null value, so a model with no time
            // stops the loop and the whole batch is rolled back.
            stmt.bindString(1, model.getTime());
            stmt.bindString(2, FrameJsonParse.objectToJsonString(model));
            stmt.executeInsert();
        }
        mDatabase.setTransactionSuccessful();
        }finally{
        mDatabase.endTransaction();
        }
    }

    /**
     * Deletes every row in tab_vmmsg and leaves the table in place.
     */
    public synchronized void delete(){
        if(!(mDatabase instanceof SQLiteDatabase)){
            mDatabase.delete(TAB_NAME, null,null);
        }else{
            NBSSQLiteInstrumentation.delete((SQLiteDatabase)mDatabase,TAB_NAME,null, null);
        }
    }
}
