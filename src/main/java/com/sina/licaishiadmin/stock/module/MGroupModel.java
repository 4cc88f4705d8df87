/*
 * Serializable stock group: id, name, a stock count held as text, and a selection flag.
 */
package com.sina.licaishiadmin.stock.module;

import java.io.Serializable;

public class MGroupModel implements Serializable {
    public String group_id;
    public String group_name;
    public String stock_num;
    public boolean isselect;
}
