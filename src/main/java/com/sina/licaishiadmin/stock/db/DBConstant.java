/*
 * Holds the database file name and the schema version handed to DBOpenHelper, plus table-name
 * constants; raising DB_VERSION makes SQLiteOpenHelper run the upgrade hooks.
 */
package com.sina.licaishiadmin.stock.db;

public class DBConstant {

	public static final String DB_NAME="licaishi.db";
    public static final int DB_VERSION=8;
    public static final String TAB_STOCKS_NAME="tab_stocks";
    public static final String TAB_STOCKS_GROUP_NAME="tab_stocks_group";
    public static final String TAB_STOCKS_GROUP_RELATIONSHIP_NAME="tab_stocks_group_relationship";
    public static final String TAB_SEARCH_NAME="tab_search_home";
    
}
