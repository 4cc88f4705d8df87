package com.sina.licaishiadmin.model;

import com.sina.licaishiadmin.R;
import com.pelrezo.framework.util.EnumUtils;

import java.io.Serializable;

public class MLiveVideoModel implements Serializable {

    private static final long serialVersionUID = 786327368238292L;

    public static final int LIVE_VIDEO_TYPE_VIDEO = 1;
    public static final int LIVE_VIDEO_TYPE_GRAPHIC = 2;
    public static final int LIVE_VIDEO_VIDEO_TYPE_NONE = 0;
    public static final int LIVE_VIDEO_VIDEO_TYPE_ONE = 1;
    public static final int LIVE_VIDEO_VIDEO_TYPE_HUOSHA = 2;
    /**
     * Indexed by type, with 0 as the default label, 1 video and 2 graphic, matching the
     * LIVE_VIDEO_TYPE constants.
     */
    public static final EnumUtils LIVE_VIDEO_TYPE = new EnumUtils(new int[]{R.string.tv_default, R.string.tv_live_type_video, R.string.tv_live_type_graphic});
    public static final int LIVE_VIDEO_STATUS_NONE = 0;
    public static final int LIVE_VIDEO_STATUS_WAIT = 1;
    public static final int LIVE_VIDEO_STATUS_ING = 2;
    public static final int LIVE_VIDEO_STATUS_END = 3;
    /**
     * Indexed by status 0 to 3; index 3 uses the playback label, so an ended live shows as a
     * replay.
     */
    public static final EnumUtils LIVE_VIDEO_STATUS = new EnumUtils(new int[]{R.string.tv_default, R.string.tv_live_video_status_wait, R.string.tv_live_video_status_ing, R.string.tv_live_video_status_playback});

    /**
     * id": "1",//直播视频ID
     * "program_id": "1",//节目ID
     * "picture": 直播视频封面配图
     * "video_type": "1",//直播视频类型 1视频直播 2火纱直播
     * "ind_id": "1",//行业ID
     * "type": "1",//直播视频类型 1视频部分 2 图文部分
     * "title": "title", 标题
     * "s_uid": "1",
     * "start_time": "2017-06-14 14:30:38",//开始时间
     * "end_time": "2017-06-14 16:40:38",//结束时间
     * "c_time": "2017-06-26 15:30:38",//创建时间
     * "u_time": "2017-06-26 15:35:38"//更新时间
     * "rtmp_url": 直播 rtmp 地址
     * "livehot": "1", 热度
     * "status": "1"      状态：0无直播; 1预告; 2直播中; 3 回放
     */

    public String id;
    public int program_id;
    public String picture;
    public int video_type;
    public int ind_id;
    public int type;
    public String title;
    /**
     * Long because user ids may exceed the int range.
     */
    public long s_uid;
    public String start_time;
    public String end_time;
    public String c_time;
    public String u_time;
    public String rtmp_url;
    public int livehot;
    public int status;

}
