/*
 * Holds one cached row's JSON text and its save time in milliseconds. A default item has null JSON
 * and stamp 0, meaning nothing is cached.
 */
package com.sina.licaishi_library.stock.db;

public class NavigationNewsItem {
	
	private String json = null;
	private long stamp = 0;
	
	public NavigationNewsItem(){
		
	}
	
	public NavigationNewsItem(String json,long stamp){
		this.json = json;
		this.stamp = stamp;
	}
	
	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
}
