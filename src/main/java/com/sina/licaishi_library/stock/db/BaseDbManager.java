/*
 * Keeps a local cache of JSON strings and byte arrays keyed by an id, each tagged with the
 * millisecond time it was written, and decides from that time whether the cached copy is too old.
 * Each storage method opens a NavigationNewsDB or BlobDB for the named table, runs one lookup or
 * write through it and closes it in the same call. Writers stamp rows with the current time, and
 * readers parse the stamp back into a long and return it with the data for isNeedUpdate and its
 * variants to compare against fixed intervals. Search history reuses the JSON table path under
 * "stock_search_history" and parses each row into a SearchStockItem.
 */
package com.sina.licaishi_library.stock.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.sina.licaishi_library.stock.model.SearchStockItem;
import com.sina.licaishi_library.stock.util.SinaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class BaseDbManager {

	/**
	 * Shared instance handed out by getInstance; the class has no mutable state besides this
	 * field.
	 */
	private static BaseDbManager dbManager = null;

	private final long updateNews_Interval = 600000;// 10分钟才更新一次数据库
	private final long updateMarket_Interval = 15000;// 15s更新一次数据库
	public final static String Action_SimpleName = "Action_SimpleName";

	public BaseDbManager() {}
	/**
	 * Double-checked creation: the unlocked test skips locking once the instance exists, and the
	 * test inside the lock stops two threads that both saw null from each building one. The
	 * constructor is public, so other instances can still be made.
	 */
	public static BaseDbManager getInstance() {
		if (null == dbManager) {
			synchronized (BaseDbManager.class) {
				if (null == dbManager) {
					dbManager = new BaseDbManager();
				}
			}
		}
		return dbManager;
	}
	/**
	 * The extra carries the sender's simple class name, for example "MainActivity", so receivers
	 * can tell which component raised the action; a null context or action sends nothing.
	 */
	public void sendBroadcast(Context context, String action) {
		if (null != context && null != action) {
			Intent intent = new Intent(action);
			intent.putExtra(Action_SimpleName, context.getClass()
					.getSimpleName());
			context.sendBroadcast(intent);
		}
	}
	/**
	 * Reads the first row stored under id. A missing row leaves json null, and an unparsable stamp
	 * leaves stamp 0. A null id or a caught failure returns the item as freshly constructed, so
	 * the result is never null.
	 */
	public NavigationNewsItem getNavigationNews(Context context,
			String DataBase_Name, String id) {

		NavigationNewsItem navigationNewsItem = new NavigationNewsItem();

		if (id != null) {
			NavigationNewsDB navigationNewsDbInstance = null;
			String json = null;
			long stamp = 0;
			try {
				navigationNewsDbInstance = new NavigationNewsDB(context)
						.open(DataBase_Name);
				Cursor cursor = navigationNewsDbInstance.getData(id);

				if (cursor != null) {
					if (cursor.getCount() > 0) {
					
						cursor.moveToFirst();
						json = cursor
								.getString(cursor
										.getColumnIndex("json"));

						String stampStr = cursor
								.getString(cursor
										.getColumnIndex("stamp"));
						// Long.parseLong throws NumberFormatException for null or non-numeric
						// text, and catching it here keeps the json with stamp left at 0.
						try {
							stamp = Long.parseLong(stampStr);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					cursor.close();
					cursor = null;
				}
				navigationNewsItem.setJson(json);
				navigationNewsItem.setStamp(stamp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (navigationNewsDbInstance != null) {
					navigationNewsDbInstance.close();
				}
			}
		}

		return navigationNewsItem;
	}
	/**
	 * A null id does nothing; there is no try block here, so a failure in open or delete reaches
	 * the caller.
	 */
	public void deleteNavigationNews(Context context, String DataBase_Name,
			String id) {

		if (id != null) {
			NavigationNewsDB navigationNewsDbInstance = new NavigationNewsDB(
					context).open(DataBase_Name);
			navigationNewsDbInstance.deletData(id);
			navigationNewsDbInstance.close();
		}
	}
	public void clearNavigationNewsTable(Context context, String DataBase_Name) {
		if (DataBase_Name != null) {
			NavigationNewsDB mNavigationNewsDB = new NavigationNewsDB(context)
					.open(DataBase_Name);
			mNavigationNewsDB.deleteAll();
			mNavigationNewsDB.close();
		}
	}
	/**
	 * Writes json under id with the current millisecond stamp and returns the last database call's
	 * result, or -1 if anything threw. With isClearFirst an existing row is deleted and a new one
	 * inserted, so the insert decides the result; otherwise an existing row is updated in place
	 * and a missing one inserted.
	 */
	public long updateNavigationNews(Context context, String DataBase_Name,
			String id, String json, boolean isClearFirst) {

		long isOK = -1;
		NavigationNewsDB navigationNewsDbInstance = null;
		try {
			navigationNewsDbInstance = new NavigationNewsDB(context)
					.open(DataBase_Name);
			Cursor cursor = navigationNewsDbInstance.getData(id);

			Date now = new Date();
			// Stored as decimal text, for example a time of 123456 ms becomes "123456", which the
			// readers parse back with Long.parseLong.
			long stampLong = now.getTime();

			if (isClearFirst) {
				if (cursor != null && cursor.getCount() > 0) {
					isOK = navigationNewsDbInstance.deletData(id);
				}
				isOK = navigationNewsDbInstance.insert(id, json, stampLong
						+ "");
			} else {

				if (cursor != null && cursor.getCount() > 0) {
					isOK = navigationNewsDbInstance.updateData(id, json,
							stampLong + "");
				} else {
					isOK = navigationNewsDbInstance.insert(id, json, stampLong
							+ "");
				}
			}

			// The cursor was needed only for its row count, so it is closed once the branch has
			// run.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} catch (IllegalStateException e) {
		} catch (Exception e) {
		} finally {
			if (navigationNewsDbInstance != null) {
				navigationNewsDbInstance.close();
			}
		}
		return isOK;
	}
	/**
	 * Defaults isClearFirst to true, so saving an id that already exists replaces its row with a
	 * newly inserted one.
	 */
	public long updateNavigationNews(Context context, String DataBase_Name,
			String id, String json) {
		return updateNavigationNews(context, DataBase_Name, id, json, true);
	}
	/**
	 * Returns null, not an empty list, when the name is empty, the table has no rows or something
	 * throws before the list exists; a failure mid-loop returns the items read so far.
	 */
	public List<NavigationNewsItem> getAllNavigationNews(Context context,
			String DataBase_Name) {

		List<NavigationNewsItem> navigationNewsItemList = null;
		if (!TextUtils.isEmpty(DataBase_Name)) {
			NavigationNewsDB navigationNewsDbInstance = null;
			try {
				navigationNewsDbInstance = new NavigationNewsDB(context)
						.open(DataBase_Name);
				Cursor cursor = navigationNewsDbInstance.selectAll();
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						navigationNewsItemList = new ArrayList<NavigationNewsItem>();
						// Declared outside the loop, so a row whose stamp fails to parse keeps the
						// previous row's stamp, or 0 for the first row.
						long stamp = 0;
						do {
							String json = cursor
									.getString(cursor
											.getColumnIndex("json"));

							String stampStr = cursor
									.getString(cursor
											.getColumnIndex("stamp"));
							try {
								stamp = Long.parseLong(stampStr);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

							NavigationNewsItem navigationNewsItem = new NavigationNewsItem();
							navigationNewsItem.setJson(json);
							navigationNewsItem.setStamp(stamp);
							navigationNewsItemList.add(navigationNewsItem);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				navigationNewsDbInstance.close();
			} catch (Exception e) {
			}

		}

		return navigationNewsItemList;
	}
	/**
	 * Updates the row for id if one exists and inserts otherwise, returning that call's result or
	 * -1 after a caught failure. BlobDB.insert writes nothing for a null blob, so a null blob can
	 * only overwrite an existing row.
	 */
	public long updateBlobItem(Context context, String DataBase_Name, String id,
			byte[] blob) {

		long isOK = -1;
		BlobDB blobDbInstance = null;
		try {
			Date now = new Date();
			long stampLong = now.getTime();
			String stampStr = stampLong + "";

			blobDbInstance = new BlobDB(context).open(DataBase_Name);

			Cursor cursor = blobDbInstance.getData(id);

			if (cursor != null && cursor.getCount() > 0) {
				isOK = blobDbInstance.updateData(id, blob, stampStr);
			} else {
				isOK = blobDbInstance.insert(id, blob, stampStr);
			}
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (blobDbInstance != null) {
				blobDbInstance.close();
			}
		}

		return isOK;
	}
	/**
	 * Reads the first row for id and returns its bytes and stamp. When no row matches, the blob is
	 * null and the stamp 0, and a null id or caught failure returns a default BlobItem.
	 */
	public BlobItem getBlobItem(Context context, String DataBase_Name,
			String id) {

		BlobItem blobItem = new BlobItem();

		if (id != null) {
			BlobDB blobDbInstance = null;
			byte[] blob = null;
			long stamp = 0;
			try {
				blobDbInstance = new BlobDB(context).open(DataBase_Name);
				Cursor cursor = blobDbInstance.getData(id);

				if (cursor != null) {
					if (cursor.getCount() > 0) {
					
						cursor.moveToFirst();
						blob = cursor.getBlob(cursor
								.getColumnIndex(BlobDB.Blob));

						String stampStr = cursor
								.getString(cursor.getColumnIndex(BlobDB.Stamp));
						try {
							stamp = Long.parseLong(stampStr);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					cursor.close();
					cursor = null;
				}
				blobItem.setBlob(blob);
				blobItem.setStamp(stamp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (blobDbInstance != null) {
					blobDbInstance.close();
				}
			}
		}

		return blobItem;
	}
	public void deleteBlobItem(Context context, String DataBase_Name, String id) {

		if (id != null) {
			BlobDB blobDbInstance = new BlobDB(context).open(DataBase_Name);
			blobDbInstance.deletData(id);
			blobDbInstance.close();
		}
	}
	public void clearBlobTable(Context context, String DataBase_Name) {
		if (DataBase_Name != null) {
			BlobDB mNavigationNewsDB = new BlobDB(context)
					.open(DataBase_Name);
			mNavigationNewsDB.deleteAll();
			mNavigationNewsDB.close();
		}
	}
	/**
	 * Returns null when the name is empty, the table is empty or selectAll throws; as above, a row
	 * whose stamp fails to parse keeps the previous row's stamp.
	 */
	public List<BlobItem> getAllBlobItems(Context context, String DataBase_Name) {

		List<BlobItem> blobItemList = null;
		if (!TextUtils.isEmpty(DataBase_Name)) {
			BlobDB blobDbInstance = new BlobDB(context).open(DataBase_Name);
			try {
				Cursor cursor = blobDbInstance.selectAll();
				if (cursor.moveToFirst()) {
					blobItemList = new ArrayList<BlobItem>();
					long stamp = 0;
					do {
						byte[] blob = cursor.getBlob(cursor
								.getColumnIndex(BlobDB.Blob));

						String stampStr = cursor
								.getString(cursor.getColumnIndex(BlobDB.Stamp));
						try {
							stamp = Long.parseLong(stampStr);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

						BlobItem blobItem = new BlobItem();
						blobItem.setBlob(blob);
						blobItem.setStamp(stamp);
						blobItemList.add(blobItem);
					} while (cursor.moveToNext());
				}
				cursor.close();
				blobDbInstance.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return blobItemList;
	}
	public boolean isNeedUpdateNavigationNews(long lastUpdateTime) {
		return isNeedUpdate(lastUpdateTime, updateNews_Interval);
	}
	/**
	 * True only when strictly more than updateInterval ms have passed; with 600000, a stamp 600000
	 * ms old gives false and 600001 ms gives true. A stamp of 0, as readers give for missing rows,
	 * counts as stale.
	 */
	public boolean isNeedUpdate(long lastUpdateTime, long updateInterval) {
		Date now = new Date();
		SinaUtils.log(this.getClass(), "isNeedUpdate Date().getTime()="
				+ now.getTime() + " millis=" + lastUpdateTime);
		return (now.getTime() - lastUpdateTime) > updateInterval;
	}
	public void updateNavigationNews(Context context, String id, String json) {
		updateNavigationNews(context, "navigation_news",
				id, json);
	}
	/**
	 * Clears json when the stamp is older than 600000 ms, so a null json means either no row or a
	 * stale one; a row saved 660000 ms ago comes back with json null but its stamp kept.
	 */
	public NavigationNewsItem getNavigationNews(Context context, String id) {
		NavigationNewsItem navigationNewsItem = getNavigationNews(context,
				"navigation_news", id);

		long stamp = navigationNewsItem.getStamp();

		if (isNeedUpdateNavigationNews(stamp)) {
			navigationNewsItem.setJson(null);
		}

		return navigationNewsItem;
	}
	/**
	 * Same test as isNeedUpdate with the 15000 ms interval plus logging; 20000 ms since the last
	 * update gives true, and exactly 15000 gives false.
	 */
	public boolean isNeedUpdateMarket(long lastUpdateTime) {
		Date now = new Date();
		SinaUtils.log(this.getClass(), "isNeedUpdateMarket Date().getTime()="
				+ now.getTime() + " millis=" + lastUpdateTime);

		if ((now.getTime() - lastUpdateTime) > (updateMarket_Interval)) {
			SinaUtils.log(this.getClass(), "isNeedUpdateMarket=true");
			return true;
		} else {
			SinaUtils.log(this.getClass(), "isNeedUpdateMarket=false");
			return false;
		}
	}
	public void updateOneSearchHistory(Context context, String id, String json) {
		String DataBase_Name = "stock_search_history";
		updateOneSearchHistory(context, id, json, DataBase_Name);
	}
	/**
	 * Goes through updateNavigationNews with isClearFirst true, so re-saving an id deletes its row
	 * and inserts it again with a new stamp.
	 */
	public void updateOneSearchHistory(Context context, String id, String json,
			String DataBase_Name) {
		updateNavigationNews(context, DataBase_Name, id, json);
	}
	/**
	 * Rows with null json or a null parse result are skipped, and a caught failure keeps the items
	 * parsed so far; the returned list is never null.
	 */
	public List<SearchStockItem> getAllSearchHistory(Context context,
			String DataBase_Name) {

		List<SearchStockItem> stockList = new ArrayList<SearchStockItem>();
		NavigationNewsDB navigationNewsDbInstance = null;
		try {
			navigationNewsDbInstance = new NavigationNewsDB(context)
					.open(DataBase_Name);
			Cursor cursor = navigationNewsDbInstance.selectAll();
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					do {
						String json = cursor.getString(cursor
								.getColumnIndex("json"));
						if (null != json) {
							SearchStockItem stockItem = new SearchStockItem()
									.parser(json);
							if (null != stockItem) {
								stockList.add(stockItem);
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			navigationNewsDbInstance.close();
		} catch (Exception e) {
		}
		// only the 20 most recent entries are returned
		if(stockList.size()>20){
			// subList is a view of the last 20 elements, so with 25 entries it covers indices 5 to
			// 24.
			return stockList.subList(stockList.size() - 20, stockList.size());
		}else{
			return stockList;
		}
		
	}
	public List<SearchStockItem> getAllSearchHistory(Context context) {
		String DataBase_Name = "stock_search_history";
		return getAllSearchHistory(context, DataBase_Name);
	}
	/**
	 * Search history is stored by the JSON table code, so clearing it is clearNavigationNewsTable
	 * on that table.
	 */
	public void clearAllSearchHistory(Context context, String DataBase_Name) {
		clearNavigationNewsTable(context, DataBase_Name);
	}
	public void clearAllSearchHistory(Context context) {
		String DataBase_Name = "stock_search_history";
		clearAllSearchHistory(context, DataBase_Name);
	}
}
