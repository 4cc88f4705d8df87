/*
 * Group row keyed by u_id and group_id, with a name, 0/1 pin and selected flags and an update
 * time.
 */
package com.sina.lcs.lcs_quote_service.db.model;

public class MSelectGroup {

    public String u_id;
    public String group_id;
    public String group_name;
    public long group_poptop;//组合是否置顶,0代表未置顶,1代表置顶,注意: 只有正常的组合才能置顶.
    public long group_select;//组合是否被选中,0代表未选中,1代表选中;目前一个用户只能选中一个组合
    public long sys_time;//数据更新的时间

}
