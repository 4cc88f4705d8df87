/*
 * Links a stock_code to a gid under a u_id, with an update time.
 */
package com.sina.lcs.lcs_quote_service.db.model;

public class MSelectRelationship {

    public String u_id;
    public String gid;
    public String stock_code;
    public long sys_time;//数据更新的时间

}
