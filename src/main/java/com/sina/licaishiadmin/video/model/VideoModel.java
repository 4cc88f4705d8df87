/*
 * Serializable model of a video list: a list of items plus a last_unique_value string, where each
 * item wraps a detail record with a type string and a from code.
 */
package com.sina.licaishiadmin.video.model;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {

    public List<VideoBean> data;
    public String last_unique_value;

    public static class VideoBean implements Serializable {
        public VideoBeanDetail data;
        public String type;

        /**
         * VideoListIntermediary returns this as the item's view type, so 0 binds the item with
         * LcsPageVideoHolder.
         */
        public int from;

        public static class VideoBeanDetail implements Serializable {
            public String id;
            public String content;//"文章内容",
            public String summary;//"摘要",
            public String cover_images;//"封面图",
            /**
             * LcsPageVideoHolder shows the top badge only when this is exactly "1".
             */
            public String is_top;
            public String imgurl;//"理财师头像",
            public String lcs_name;//"理财师名称",
            public String lcs_img;//"理财师头像",
            public String praisenums;//"点赞数",
            /**
             * Shown as a time label relative to now, and passed as the time when building the
             * share view.
             */
            public String c_time;
            public String p_time;//"分享时间",
            public String video_img;//"视频预览图",
            /**
             * Parsed as a float and rounded to whole seconds before display, so a value such as
             * "12.4" is accepted.
             */
            public String video_duration;//"视频时长",
            /**
             * Defaults to empty rather than null; it is the id sent to VideoUtils.getVideoUrl to
             * fetch the play address.
             */
            public String video_id = "";//"视频id",
            public String video_title;//"视频标题"
            public String title;
            public String type;
            public String p_uid;//"理财师UID"
            public int comment_num;
            public int is_vip;

            public int is_vip_service;


        }

    }


}
