/*
 * Serializable pair of a plan info record and its list of MDelegateStockModel assets.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MPlanBaseModel;

import java.io.Serializable;
import java.util.List;

public class MTradeWrapper implements Serializable {
    public List<MDelegateStockModel> asset_list;
    public MPlanBaseModel pln_info;
}
