/*
 * Opens the local database "licaishi" at the version the caller passes. When the database is first
 * created, it builds two search-history tables, each with an autoincrement id and a name column.
 */
package com.sina.licaishicircle.sections.circlesearch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 搜索历史记录数据库
 */

public class CircleSearchSQLiteOpenHelper extends SQLiteOpenHelper {
    private static String name = "licaishi";

    public CircleSearchSQLiteOpenHelper(Context context, int version) {
        // SQLiteOpenHelper calls onCreate only when the database does not exist yet. Later changes
        // to these table definitions therefore never reach databases that are already installed.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("create table ").append("tab_search_home").append(" (");
        buffer.append("id integer primary key autoincrement, ");
        buffer.append("name text");
        buffer.append(")");
        String sql = buffer.toString();
        // A SQLiteDatabase argument sends the statement through NBSSQLiteInstrumentation.execSQL,
        // so the monitoring agent sees it run.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
        String sql2 = "create table records(id integer primary key autoincrement,name varchar(200))";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql2);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql2);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
