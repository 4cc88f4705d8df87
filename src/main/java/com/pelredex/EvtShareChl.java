package com.pelredex;

/**
 * 埋点分享渠道 reporter shareChannel
 */

public final class EvtShareChl {
    //微信好友
    public static final String WX_FRD = "0";
    //微信朋友圈
    public static final String WX_CIRCLE = "1";
    //微博
    public static final String WEIBO = "2";
    //保存图片到手机本地
    public static final String IMG_SAVE = "3";
    //复制链接
    public static final String CHANNEL_CLIP = "4";
}
