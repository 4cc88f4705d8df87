/*
 * Serializable result of adding stocks: a message, an int all_success value and the group list.
 */
package com.sina.licaishiadmin.stock.module;

import java.io.Serializable;
import java.util.List;

public class StockAddModel implements Serializable {
    public String message;
    public int all_success;
    public List<MGroupModel> group_list;
}
