/*
 * Holds one page of live notices together with the planner's circles from the same answer.
 * DataBean rows carry the notice's title, kind, create, start and end times, a live_status number
 * and a ready-made start text; the planner's short summary is nested in PlannerInfoBean.
 * CircleModel rows are not Serializable. They carry a checked flag that exists only on the device,
 * so a circle picker can mark choices without touching the server data.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 直播预告列表（admin2/apic1/circleLiveNotice）的一页，附理财师的圈子列表
 */
public class VMLiveNoticeViewModel {
    private int page;
    private int pages;
    /** 服务器当前时间 */
    private String nowTime;
    private List<DataBean> circle_live_notice;
    private List<CircleModel> circle_list;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public String getNowTime() {
        return nowTime;
    }

    public List<DataBean> getCircle_live_notice() {
        return circle_live_notice;
    }

    public List<CircleModel> getCircle_list() {
        return circle_list;
    }

    /**
     * 一条直播预告
     */
    public static class DataBean implements java.io.Serializable {
        private String notice_id;
        private String title;
        /** "2" 文字直播，"3"/"4" 视频直播 */
        private String type;
        private String c_time;
        private String start_time;
        private String end_time;
        /**
         * live_status is an int but type is a string, so check type as text such as "2", not as a
         * number.
         */
        private int live_status;
        /**
         * live_begin_string is shown as sent; start_time and end_time are raw strings that are not
         * parsed here.
         */
        private String live_begin_string;
        private PlannerInfoBean planner_info;

        public String getNotice_id() {
            return notice_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getC_time() {
            return c_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getLive_status() {
            return live_status;
        }

        public String getLive_begin_string() {
            return live_begin_string;
        }

        public PlannerInfoBean getPlanner_info() {
            return planner_info;
        }

        public static class PlannerInfoBean implements java.io.Serializable {
            private String short_summary;

            public String getShort_summary() {
                return short_summary;
            }
        }
    }

    /**
     * 理财师的一个圈子
     */
    public static class CircleModel {
        private String id;
        private String title;
        private String image;
        /**
         * unread_num is counted per circle and is 0 when the answer leaves it out.
         */
        private int unread_num;
        /** 选圈子对话框里是否选中，只在本地用 */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            // Flipped by the picker; circles from a freshly parsed page all start unchecked, the
            // boolean default.
            this.checked = checked;
        }
    }
}
