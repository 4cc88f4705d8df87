/*
 * Column names shared by the DAO tables, each of which uses a subset.
 */
package com.sina.licaishiadmin.stock.db;

import android.provider.BaseColumns;

public interface LcsBaseColumns extends BaseColumns {

    String ID="ID";
    String NAME="NAME";
    String CONTENT="CONTENT";
    String UTIME="UTIME";
    String TYPE="TYPE";
}
