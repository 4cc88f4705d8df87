/*
 * Holds the read-only answer to a request for an upload address; the three strings are kept as
 * sent and stay null when absent.
 */
package com.sina.licaishiadmin.model;

/**
 * 视频上传地址（getVideoUploadUrl）：分片上传的地址、视频 id 和上传后的播放地址
 */
public class VideoModel {
    private String video_id;
    private String upload_url;
    private String video_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
