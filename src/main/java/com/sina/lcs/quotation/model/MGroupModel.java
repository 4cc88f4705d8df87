/*
 * Stock group record with an id, a name, a stock count kept as a String, a symbol, and an isselect
 * flag that starts false.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MGroupModel implements Serializable{
	public String group_id;
	public String group_name;
	public String stock_num;
	public String symbol;

	public boolean isselect;
	public MGroupModel(){}
	
	/**
	 * Sets only the id and name; stock_num and symbol stay null.
	 */
	public MGroupModel(String group_id,String group_name) {
		this.group_id =group_id;
		this.group_name = group_name;
	}
	
}
