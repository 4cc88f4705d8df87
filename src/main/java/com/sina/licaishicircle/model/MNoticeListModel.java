/*
 * Page of notices with paging counters plus planner info.
 */
package com.sina.licaishicircle.model;

import java.util.List;

public class MNoticeListModel extends MBaseModel {
    public int total;
    public int pages;
    public int page;
    public int num;
    public List< MBaseNoticeModel> data;
    public MPlannerInfoModel planner_info;
}
