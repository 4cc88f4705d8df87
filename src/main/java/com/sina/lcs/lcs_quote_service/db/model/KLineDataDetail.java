/*
 * One stored K-line bar with its price, volume and save date, keyed by category, line type, type
 * and fqType, the same four filters the DAO queries take.
 */
package com.sina.lcs.lcs_quote_service.db.model;

public class KLineDataDetail {

    public int _id;

    public String categoryId;

    public String lineType;

    public int type;

    public int fqType;

    public long tradeDate;

    public float open;

    public float high;

    public float low;

    public float close;

    public double volume;

    public float avg;

    public String bs;

    public float hfqClose;

    public long saveDataDate;

    public boolean status;//用来标记本地是否有数据,false标识本地有有效数据,true代表本地无有效数据

}
