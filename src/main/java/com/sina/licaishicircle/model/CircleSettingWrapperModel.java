/*
 * Serializable bundle of settings data for a circle: circle info, two notice records, planner info
 * and a notice total.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class CircleSettingWrapperModel implements Serializable {

    public MBaseCircleListModel circle_info;

    public MBaseNoticeModel notice_info;
    public MBaseNoticeModel notice_live_info;

    public MPlannerInfoModel planner_info;

    public int notice_total;

}
