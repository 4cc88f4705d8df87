/*
 * Plain holder of a K-line series' id, line type, source type, names, category, previous close and
 * ei.
 */
package com.sina.lcs.lcs_quote_service.db.model;

public class KLineData {

    public String id;

    public String lineType;

    public int type;//0:本地数据库数据,1:网络数据,-1：盘中添加数据

    public String nickName;

    public String categoryId;

    public String name;

    public float preClose;

    public int ei;

}
