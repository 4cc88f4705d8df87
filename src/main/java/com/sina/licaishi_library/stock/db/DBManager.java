/*
 * Central access point for a small key-value cache stored in SQLite. Each kind of cache is a table
 * name handed to NavigationNewsDB. Each read, write or delete opens a fresh NavigationNewsDB for
 * that table, works on rows keyed by an id string that hold JSON text and a millisecond stamp,
 * then closes it. The typed wrappers (search history, alert settings, plate stocks, HGT/AH data,
 * K-line charts) mostly fix the table name, build the key and check for nulls. Stamps written here
 * feed isNeedUpdate, which decides whether cached JSON is old enough to fetch again.
 */
package com.sina.licaishi_library.stock.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sina.licaishi_library.stock.model.SearchStockItem;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends BaseDbManager{
	
	/**
	 * Lazily created single instance handed out by getInstance.
	 */
	private static DBManager dbManager = null;
	
	/**
	 * Each action is prefixed with the fully qualified class name, for example
	 * "com.sina.licaishi_library.stock.db.DBManager.StockAlert_Changed".
	 */
	public final static String Action_StockAlert_Changed = DBManager.class.getName()+".StockAlert_Changed";
	public final static String Action_HeadLine_Changed = DBManager.class.getName()+".HeadLine_Changed";
	public final static String Action_Account_Changed = DBManager.class.getName()+".Account_Changed";
	public final static String Action_OptionalStocks_Changed = DBManager.class.getName()+".OptionalStocks_Changed";
	/**
	 * Extra key under which sendBroadcast stores the sender's simple class name.
	 */
	public static final String Action_SimpleName = "Action_SimpleName";
	public final static String Action_Lcs_Sub_Changed = DBManager.class.getName()+".Lcs_Sub_Changed";
	
	/**
	 * 10*60000 = 600000 ms, so navigation news counts as stale after ten minutes.
	 */
	private final long updateNews_Interval = 10*60000;
	private final long updateMarket_Interval = 15*1000;
	
	private final String Table_Tabs;
	
	private final String Table_Sina_Finance_Ids;
	
	
	private final String Table_Readed_Ids;
	
	private final String Table_AllOptional;
	private final String Table_LocalOptional;
	
	private final String Table_MyOptional;
	
	private final String Table_HangQing;
	
	private final String Table_Lcs_HotWord_History;
	
	private final String Table_LocalZiXunTabs;
	
	/**
	 * These names are passed as navType, and NavigationNewsDB prefixes "table_", so
	 * "table_hangqing" ends up as the SQL table "table_table_hangqing". Max_K_Day caps each K-line
	 * table at 20 rows before it is wiped.
	 */
	public DBManager(){

		Table_Tabs = "Table_Tabs";
		Table_Sina_Finance_Ids = "sina_finance_ids";
		Table_Readed_Ids = "table_readed_ids";
		Table_AllOptional = "table_all_optional";
		Table_LocalOptional = "table_local_optional";
		Table_MyOptional = "table_my_optional";
		Table_HangQing = "table_hangqing";
		Table_Lcs_HotWord_History = "table_lcs_hotWord_history";
		Table_Chart_K_Day	= "table_line_k";
		Table_Chart_BeforeK_Day = "table_line_before_k";
		Table_Chart_AfterK_Day = "table_line_after_k";
		Table_HgtAndAH = "table_hgtandah";
		Table_LocalZiXunTabs = "table_zixuntabs_";
		Max_K_Day = 20;
	}
	
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both passed the outer check from each creating one.
	 */
	public static DBManager getInstance() {

		if(dbManager==null)
			synchronized(DBManager.class){
				if(dbManager==null)
					dbManager = new DBManager();
			}

		return dbManager;

	}

	@Override
	public void sendBroadcast(Context context,String action) {
		// A null context or action sends nothing.
		if(context==null||action==null)return;
		Intent intent = new Intent(action);
		intent.putExtra(Action_SimpleName,context.getClass().getSimpleName());
		context.sendBroadcast(intent);
	}

	public static final String Table_WeiboUsers = "table_weobousers";
	public static final String Table_HotStocks = "table_hot_stocks";
	public static final String Table_HotStocks_Src = "table_hot_stocks_src";
	public static final String Table_ViewPont_TempDraft = "viewpoint_tdraft_";
	public static final String Table_ViewPont_FormDraft = "viewpoint_fdraft_";
	
	@Override
	public NavigationNewsItem getNavigationNews(Context context,String navType,String id){
		
		NavigationNewsItem item = new NavigationNewsItem();
		if(id==null){
			return item;
		}
		NavigationNewsDB mDbHelper = new NavigationNewsDB(context);
		Cursor cursor = null;
		try{
			NavigationNewsDB db = mDbHelper.open(navType);
			
			cursor = db.getData(id);

			if(cursor!=null){
				
				if(cursor.getCount()>0){
					
					cursor.moveToFirst();
					
					String json = cursor.getString(cursor
							.getColumnIndex(NavigationNewsDB.Json));
					String stampStr = cursor.getString(cursor
							.getColumnIndex(NavigationNewsDB.Stamp));
					
					// The stamp stays 0 when the stored text is not a number, which makes
					// isNeedUpdate report the entry as stale.
					long stamp = 0;
					
					try{
					
						stamp = Long.parseLong(stampStr);
						
					}catch(NumberFormatException e){
						
					}
					
					item.setJson(json);
					item.setStamp(stamp);						
				}
				cursor.close();
			}
		}catch(IllegalStateException e){
			
		}catch(OutOfMemoryError e){
			
		}catch(Exception e){
			
		}finally{
			// Runs even after a swallowed exception, so the cursor and the database helper are
			// released on every path.
			if(cursor!=null){
				cursor.close();
			}
			if(mDbHelper!=null){
				mDbHelper.close();
				mDbHelper = null;
				cursor = null;
			}
		}
		return item;
	}
	
	@Override
	public void deleteNavigationNews(Context context,String navType,String id){

		if (id == null) {
			return;
		}
		NavigationNewsDB mDbHelper = new NavigationNewsDB(context);
		try {
			NavigationNewsDB db = mDbHelper.open(navType);
			db.deletData(id);
		} finally {
			if (mDbHelper != null) {
				mDbHelper.close();
				mDbHelper = null;
			}
		}
	}
	
	@Override
	public void clearNavigationNewsTable(Context context,String navType){
		
		if(navType==null){
			return;
		}
		NavigationNewsDB mDbHelper = new NavigationNewsDB(context);
		
		try{
			NavigationNewsDB db = mDbHelper.open(navType);
			db.deleteAll();
		}finally{
			if(mDbHelper!=null){
				mDbHelper.close();
				mDbHelper = null;
			}			
		}		
	}
	
	public void updatePlateStock(Context context,String id,String json){
		if(id!=null&&json!=null){
			updateNavigationNews(context, "plate_stock", id, json);
		}
	}
	
	/**
	 * Unlike getNavigationNews, this returns null rather than an empty item when id is null.
	 */
	public NavigationNewsItem getPlateStock(Context context,String id){
		if(id!=null){
			return getNavigationNews(context, "plate_stock", id);
		}else{
			return null;
		}
	}
	
	@Override
	public long updateNavigationNews(Context context,String navType,
			String id,String json){
		long result = -1; 
		NavigationNewsDB mDbHelper = new NavigationNewsDB(context);
		Cursor cursor  =null;
		NavigationNewsDB db= null;
		try{
			db =  mDbHelper.open(navType);

			cursor = db.getData(id);

			if(cursor!=null){

				int count = cursor.getCount();

				if(count>0){

					result = db.deletData(id);
				}

			}

			// The stamp is stored as the decimal text of the current millisecond time, which
			// getNavigationNews parses back with Long.parseLong.
			result  =  db.insert(id, json, new Date().getTime()+"");

	
		}catch(IllegalStateException e){
			
		}catch(Exception e){
		
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
				db = null;
				cursor = null;
			}
		}	
		return result;
	}
	
	@Override
	public boolean isNeedUpdateNavigationNews(long stamp){
		
		return isNeedUpdate(stamp, updateNews_Interval);
	}
	
	@Override
	public boolean isNeedUpdate(long stamp,long interval){
		SinaUtils.log(getClass(), "isNeedUpdate Date().getTime()="+(new Date().getTime())+" millis="+stamp);
		return (new Date().getTime()-stamp) > interval;
	}
	
	@Override
	public List<SearchStockItem> getAllSearchHistory(Context context){
		List<SearchStockItem> list = new ArrayList<SearchStockItem>();
		String json;
		SearchStockItem item;
		NavigationNewsDB dbHelper;
		NavigationNewsDB db;
		Cursor cursor;
		try{
			dbHelper =  new NavigationNewsDB(context);
			db = dbHelper.open("stock_search_history");
			cursor = db.selectAll();
			if(cursor.moveToFirst()){
				do{
					json = cursor.getString(cursor.getColumnIndex(NavigationNewsDB.Json));
					if(json!=null){
						item = new SearchStockItem().parser(json);
						if(item!=null){
							list.add(item);
						}
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
			db.close();
		}catch(Exception e){
			
		}
		// With 25 rows this returns subList(5, 25), the last 20 in cursor order, as a view backed
		// by the list.
		if(list.size()>20){
			return list.subList(list.size()-20, list.size());
		}
		return list;
	}

	@Override
	public void clearAllSearchHistory(Context context){
		clearNavigationNewsTable(context, "stock_search_history");
	}
	
	/**
	 * Gives null when nothing is stored for that key, because the empty item's JSON is null.
	 */
	public String getOneSearchHistory(Context context,String hq_str){
		return getNavigationNews(context, 
				"stock_search_history",
				hq_str).getJson();
	}
	
	@Override
	public void updateOneSearchHistory(Context context,String hq_str,String json){
		updateNavigationNews(context, "stock_search_history", 
				hq_str,json);
	}
	
	public void deleteOneSearchHistory(Context context,String hq_str){
		deleteNavigationNews(context, "stock_search_history", 
				hq_str);
	}

	public String getAlertSetList(Context context,String key){
		return getNavigationNews(context, "alert_set_list", key).getJson();
	}
	
	public void updateAlertSetList(Context context,String key,String json){
		updateNavigationNews(context, "alert_set_list", key, json);
	}
	
	public void deleteAlertSetList(Context context,String key){
		deleteNavigationNews(context, "alert_set_list", key);
	}
	
	private final String Table_Chart_K_Day;
	
	
	private final String Table_Chart_BeforeK_Day;
	private final String Table_Chart_AfterK_Day;
	
	private final String Table_HgtAndAH;
	
	public void updateHgtAndAH(Context context,String key,String json){
		if(json!=null&&key!=null){
			updateNavigationNews(context, Table_HgtAndAH, key, json);
		}
		
	}
	
	public String getHgtAndAH(Context context,String key){
		if(key!=null){
			return getNavigationNews(context, Table_HgtAndAH, key).getJson();
		}else{
			return null;
		}
	}
	
	private int Max_K_Day;
	
	/**
	 * Runs inside one transaction. It first trims the table, then updates the row for the key if
	 * one exists, otherwise inserts one, stamping it with the current time.
	 */
	private void updateSinaKLine(Context context,
			String key,String les_K,String tableName){
		
		NavigationNewsDB navigationDB = new NavigationNewsDB(context);
		
		// open returns the same instance, so dbHelper and navigationDB are one object, and the
		// close at the end releases both.
		NavigationNewsDB dbHelper = navigationDB.open(tableName);
		
		try{
			dbHelper.beginTransaction();
			
			Cursor cursor = dbHelper.selectAll();
			
			// keep the cache small: wipe the table once it holds Max_K_Day entries
			if(cursor!=null){
				
				// Example: with 20 rows stored, the table is wiped first. A new key is then
				// inserted, leaving 1 row. An existing key is also inserted fresh, since it was
				// wiped too.
				if(cursor.getCount()>=Max_K_Day){
					dbHelper.deleteAll();
				}
				
				cursor.close();
			}
			
			cursor = dbHelper.getData(key);
			
			if(cursor!=null&&cursor.getCount()>0){
				
				dbHelper.updateData(key, les_K,new Date().getTime()+"");
				
			}else{
				dbHelper.insert(key, les_K,new Date().getTime()+"");
			}
			
			if(cursor!=null){
				
				cursor.close();
				
			}
			
			// If an earlier step threw, this is skipped and endTransaction rolls back every change
			// made in the transaction.
			dbHelper.setTransactionSuccessful();
			
		}catch(Exception e){
			
		}finally{
			dbHelper.endTransaction();
		}
		navigationDB.close();
	}
	
	
	
	public void updateSinaKLine(Context context,
			StockType stockType,String symbol,String les_K){
		if(stockType!=null&&symbol!=null&&les_K!=null){
			// Key is the stock type's string, an underscore, then the symbol. getSinaKLine builds
			// the same key to read it back.
			String id = stockType.toString()+"_"+symbol;
			updateSinaKLine(context, id, les_K, Table_Chart_K_Day);
		}
	}
	
	public NavigationNewsItem getSinaKLine(Context context,
			StockType stockType,String symbol){
		if(stockType!=null&&symbol!=null){
			String id = stockType.toString()+"_"+symbol;
			return getNavigationNews(context, Table_Chart_K_Day, id);
		}else{
			return null;
		}
	}
	
	/**
	 * Before and after K-lines are keyed by the bare symbol or key with no type prefix, so callers
	 * must pass the same string on read and write.
	 */
	public NavigationNewsItem getSinaBeforeKLine(Context context,String symbol){
		if(symbol!=null){
			return getNavigationNews(context, Table_Chart_BeforeK_Day, symbol);
		}else{
			return null;
		}
	}
	
	public void updateSinaBeforeKLine(Context context,String key,String les_K){
		if(key!=null&&les_K!=null){
			updateSinaKLine(context, key, les_K, Table_Chart_BeforeK_Day);
		}
	}
	
	
	public NavigationNewsItem getSinaAfterKLine(Context context,String symbol){
		if(symbol!=null){
			return getNavigationNews(context, Table_Chart_AfterK_Day, symbol);
		}else{
			return null;
		}
	}
	
	public void updateSinaAfterKLine(Context context,String key,String les_K){
		if(key!=null&&les_K!=null){
			updateSinaKLine(context, key, les_K, Table_Chart_AfterK_Day);
		}
	}

}
