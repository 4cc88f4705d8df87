/*
 * Serializable record of one live item, with int constants for its type, status and video type and
 * two EnumUtils tables built from string resources. The type and status tables are ordered so that
 * each constant's value equals its position, starting with tv_default at position 0.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.EnumUtils;

import java.io.Serializable;

public class MLiveVideoModel implements Serializable {

    private static final long serialVersionUID = 786327368238292L;

    public static final int LIVE_VIDEO_TYPE_VIDEO = 1;
    public static final int LIVE_VIDEO_TYPE_GRAPHIC = 2;

    public static final int LIVE_VIDEO_STATUS_NONE = 0;
    public static final int LIVE_VIDEO_STATUS_WAIT = 1;
    public static final int LIVE_VIDEO_STATUS_ING = 2;
    public static final int LIVE_VIDEO_STATUS_END = 3;

    public static final int LIVE_VIDEO_VIDEO_TYPE_NONE = 0;
    public static final int LIVE_VIDEO_VIDEO_TYPE_ONE = 1;
    public static final int LIVE_VIDEO_VIDEO_TYPE_HUOSHA = 2;

    public static final EnumUtils LIVE_VIDEO_TYPE = new EnumUtils(
            new int[]{R.string.tv_default, R.string.tv_live_type_video,
                    R.string.tv_live_type_graphic});

    /**
     * Position 3 holds tv_live_video_status_playback, matching LIVE_VIDEO_STATUS_END = 3.
     */
    public static final EnumUtils LIVE_VIDEO_STATUS = new EnumUtils(
            new int[]{R.string.tv_default, R.string.tv_live_video_status_wait,
                    R.string.tv_live_video_status_ing, R.string.tv_live_video_status_playback});

    public String title;
    public int ind_id;
    public int livehot;
    public String c_time;
    public String picture;
    public String u_time;
    public String rtmp_url;
    public String id;
    public int program_id;
    public int type;
    public String end_time;
    public String start_time;
    public int status;
    /**
     * A long here, unlike the string s_uid in the other models, so values must be converted before
     * they are compared.
     */
    public long s_uid;
    public int video_type;// 中视频或火沙
}
