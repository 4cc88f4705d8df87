/*
 * A serializable record of one media item: ids, summary, creation time, comment id, type code, URL
 * and duration, all in public fields.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * wb_media_info
 */
public class MediaModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String media_id;

    public String summary;

    public String crc32_id;

    public String c_time; // 创建时间

    public String cmn_id; // 评论id

    public int type; // 1图片/2视频

    public String url;

    public String duration;
}
