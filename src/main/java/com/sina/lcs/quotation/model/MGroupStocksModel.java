/*
 * Group id and name with a version string and the group's list of MStocksModel entries.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class MGroupStocksModel implements Serializable{
	public  String version;
	public String group_id;
	public String group_name;
	public List<MStocksModel> list;
}
