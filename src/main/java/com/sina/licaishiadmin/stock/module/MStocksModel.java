/*
 * Serializable quote record for one stock; every field is public, the prices and rates are held as
 * strings, and state_type is an int.
 */
package com.sina.licaishiadmin.stock.module;

import java.io.Serializable;

public class MStocksModel implements Serializable {
    public String symbol;
    public String name;
    public String Ei;
    public String code;
    public int state_type;
    public String drift_rate;
    public String drift_date;
    public String all_rate;
    public String cur_price;
    public String Pre_cl_pri;
    public String state_code;

    /**
     * Builds a debug string of every field with each value in single quotes; state_type is quoted
     * too although it is an int, and null fields print as null.
     */
    public  @Override
    String toString() {
      return("MStocksModel{"+"symbol='"+symbol+'\''+", name='"+name+'\''+", Ei='"+Ei+'\''+", code='"+code+'\''+", state_type='"+state_type+'\''+", drift_rate='"+drift_rate+'\''+", drift_date='"+drift_date+'\''+", all_rate='"+all_rate+'\''+", cur_price='"+cur_price+'\''+", Pre_cl_pri='"+Pre_cl_pri+'\''+", state_code='"+state_code+"\'"+'}');
}

}
