/*
 * Serializable group of stocks: entries of the MStocksModel imported from
 * com.sina.licaishiadmin.model rather than the one in this package, plus group id, name and
 * version.
 */
package com.sina.licaishiadmin.stock.module;

import com.sina.licaishiadmin.model.MStocksModel;

import java.io.Serializable;
import java.util.List;

public class MGroupStocksModel implements Serializable {
   public List<MStocksModel> list;
   public String group_id;
   public String group_name;
   public String version;
}
