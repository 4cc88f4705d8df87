/*
 * Holds a planner's detail page data: a list of EditInfo rows, praise and attention counts as
 * text, an int audit status, a summary extension and the planner info, each behind a getter and
 * setter. EditInfo rows carry a notice message, a status, a name, a time and a TalkTopModel router
 * as public fields.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class PlannerDetailModel {

    private List<EditInfo> column;

    /**
     * Counts are held as text, so a display or a sum needs parsing and a null check.
     */
    private String praise_num;
    private String attention_num;
    /**
     * An int that defaults to 0 when never set, which cannot be told apart from a real status 0.
     */
    private int audit_status;
    private SummaryExtModel summary_ext;
    private PlannerInfoModel planner;

    public List<EditInfo> getColumn() {
        return column;
    }

    public void setColumn(List<EditInfo> column) {
        this.column = column;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public SummaryExtModel getSummary_ext() {
        return summary_ext;
    }

    public void setSummary_ext(SummaryExtModel summary_ext) {
        this.summary_ext = summary_ext;
    }

    public PlannerInfoModel getPlanner() {
        return planner;
    }

    public void setPlanner(PlannerInfoModel planner) {
        this.planner = planner;
    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing PlannerDetailModel
     * instance.
     */
    public class EditInfo {
//        "column": [
//        {
//            "noticeMsg": "信息提示",
//                "status": "状态值",
//                "name": "信息名称",
//                "time": "刷新时间",
//                "router": {
//            "router_url": "跳转地址",
//                    "router": "跳转类型",
//        }
//        }
//    ]
        public String noticeMsg;
        public String status;
        public String name;
        public String time;
        /**
         * The only field that is an object rather than a String; it may be null when a row has no
         * jump target.
         */
        public TalkTopModel router;

    }

}
