/*
 * Describes one share request, either a link with url, title and summary or a single bitmap, plus
 * the share targets to offer as a bit mask in mShare_position.
 */
package com.sina.licaishilibrary.protocol;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareModel implements Serializable {
    public String mShare_url = "";
    public String mShare_title = "";
    public String mShare_summary = "";
    public Bitmap mShareBitmap;            //分享图片
    public int mShare_position;
    public String mShare_weibo_description;
    public String mShareAdditionInfo;         //分享的附加信息

    public int mAppIconResId;
    public String mWechat_app_id;
    public String mWeibo_app_id;

    //分享完成之后刷新数据
    public RefreshListener mRefreshListener;


    /**
     * mShare_position stays 0 here, so no target bits are set, and mShareBitmap stays null.
     */
    public ShareModel(String share_url, String share_title, String share_summary) {
        this.mShare_url = share_url;
        this.mShare_title = share_title;
        this.mShare_summary = share_summary;
    }

    public ShareModel(Bitmap bitmap) {
        this.mShareBitmap = bitmap;
        mShare_position = SharePosition.SHARE_POSITION_SHARE_ONLY;
    }


    public interface SharePosition {
        /**
         * One bit per target, combined with | and tested with &: BASE sets bits 0 to 4, giving 31,
         * while SHARE_ONLY is 1|2|4 = 7, leaving out copy (8) and refresh (16).
         */
        int SHARE_POSITION_BASE = 0x01 << 0 | 0x01 << 1 | 0x01 << 2 | 0x01 << 3 | 0x01 << 4;//全部
        int SHARE_POSITION_WECHAT = 0x01 << 0;//微信好友
        int SHARE_POSITION_WECHAT_FRIENDS = 0x01 << 1;//微信朋友圈
        int SHARE_POSITION_WEIBO = 0x01 << 2;//微博
        int SHARE_POSITION_COPY = 0x01 << 3;//复制
        int SHARE_POSITION_REFRESH = 0x01 << 4;//刷新
        int SHARE_POSITION_SHARE_ONLY = 0x01 << 0 | 0x01 << 1 | 0x01 << 2;//微信好友 | 微信朋友圈|微博
    }


}
