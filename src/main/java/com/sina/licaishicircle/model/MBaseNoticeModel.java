/*
 * Notice model whose notice field holds a JSON string; getNoticeContent parses that string on
 * demand into a start time, content and end time.
 */
package com.sina.licaishicircle.model;

import android.text.TextUtils;

import com.pelrezo.framework.jsonutil.FrameJsonParse;

public class MBaseNoticeModel extends MBaseModel {

    /**
     * The string codes "1" and "2" are kept as constants so that callers compare the same values.
     */
    public interface NoticeType {
        String notice_type_normal = "1";
        String notice_type_live = "2";
    }

    public String id;
    public String notice_id;
    public String type;
    public String circle_id;
    public String title;
    public String content;
    public String c_time;
    public String c_time_fmt;
    public String notice;
    public String live_status;

    public MPlannerInfoModel mPlannerInfoModel;
    /**
     * transient keeps this cache out of Java serialization and Gson, so after deserializing it is
     * null and gets rebuilt from notice.
     */
    private transient NoticeContentModel noticeContentModel;

    public class NoticeContentModel {
        public String start_time;
        public String content;
        public String end_time;
    }

    // 解析 notice 字段中的 JSON 并缓存结果
    public NoticeContentModel getNoticeContent() {
        if (noticeContentModel != null) {
            return noticeContentModel;
        }
        // A null or empty notice gives null. If parsing yields null, nothing is stored and the
        // next call parses again.
        if (TextUtils.isEmpty(notice)) {
            return null;
        }
        noticeContentModel = (NoticeContentModel) FrameJsonParse.parserJson2Object(notice, NoticeContentModel.class);
        return noticeContentModel;
    }

}
