/*
 * Generic response wrapper with an array payload. It counts as successful when either status or
 * code is 0; both default to -1, so a response that sets neither is a failure.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

public class JAResult<T> implements Serializable {
	public int status = -1;
	public int code = -1;
	public String msg;
	public T[] data;
	
	public boolean isSuccess(){
		return status == 0 || code == 0;
	}
}
