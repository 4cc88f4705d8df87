/*
 * Public-field stock entry: symbol, name, Ei and code, plus drift rate and date, overall rate,
 * current and Pre_cl_pri prices, and two state values. A toString lists every field in declaration
 * order.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MStocksModel implements Serializable{

    /**
     {
         "symbol": "sh600030",
         "name": "中信证券",
         "Ei": "JS",
         "code": "中信证号"
     }
     "symbol": "sz300399",
     "drift_rate": "0.00",
     "name": "天利科",
     "state_type": 22,
     "drift_date": "2017-06-10 12:33:01",
     "all_rate": "-1.81",
     "cur_price": "31.65",
     "code": "000393",
     "Ei": "SZ"
     */
    public String symbol;
    public String name;
    public String Ei;
    public String code;
    /**
     * The only int field; every other value is a String held as sent, such as cur_price "31.65".
     */
    public int state_type;
    public String drift_rate;
    public String drift_date;
    public String all_rate;
    public String cur_price;
    public String Pre_cl_pri;
    public String state_code;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, including the int state_type, so state_type 22
        // prints as state_type='22' and a null string prints as 'null'.
        return "MStocksModel{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", Ei='" + Ei + '\'' +
                ", code='" + code + '\'' +
                ", state_type='" + state_type + '\'' +
                ", drift_rate='" + drift_rate + '\'' +
                ", drift_date='" + drift_date + '\'' +
                ", all_rate='" + all_rate + '\'' +
                ", cur_price='" + cur_price + '\'' +
                ", Pre_cl_pri='" + Pre_cl_pri + '\'' +
                ", state_code='" + state_code + '\'' +
                '}';
    }
}
