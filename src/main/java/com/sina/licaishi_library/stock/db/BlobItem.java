/*
 * Plain holder for one cached byte array and its millisecond stamp; the no-argument form starts
 * with blob null and stamp 0.
 */
package com.sina.licaishi_library.stock.db;

@SuppressWarnings("unused")
public class BlobItem {

	private byte[] blob = null;
	private long stamp = 0;
	
	public BlobItem() {
	}
	public BlobItem(byte[] blob, long stamp) {
		this.blob = blob;
		this.stamp = stamp;
	}
	
	public byte[] getBlob() {
		return blob;
	}
	public void setBlob(byte[] blob) {
		this.blob = blob;
	}
	public long getStamp() {
		return stamp;
	}
	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
}
