package com.pelredex;

/**
 * 埋点上报属性 reporter properties
 */

public final class EvtProperty {

    //事件名称:静态文本
    public static final String EVT_NAME = "v1_element_content";
    //消息标题
    public static final String EVT_MSG_TITLE = "v1_message_title";
    //消息ID
    public static final String EVT_MSG_ID = "v1_message_id";
    //消息类型：动态(1)、视频(2)、新闻(3)、交易(4)、主题(5)、同意书(6)、客体(7)、积分(0)
    public static final String EVT_MSG_TYPE = "v1_message_type";
    //股票代码
    public static final String EVT_SYMBO = "v1_symbol";
    //股票名称
    public static final String EVT_STOCK_NAME = "v1_stock_name";
    //理财师名称
    public static final String EVT_LCS_NAME = "v1_lcs_name";
    //理财师ID
    public static final String EVT_LCS_ID = "v1_lcs_id";
    //来源
    public static final String EVT_SOURCE = "v1_source";
    //位置：点击的次序、直播间榜单名次
    public static final String EVT_ORDER = "v1_order";
    //点击直播间的剩余次数
    public static final String EVT_REMAIN = "v1_remain";
    //分享渠道：微信好友(0)、微信朋友圈(1)、微博(2)、保存图片(3)、复制链接(4)
    public static final String EVT_SHARE_CHL = "v1_share_channel";
    //是否付费用户
    public static final String EVT_PAY_USER = "v1_paying_user";
    //自定义参数1
    public static final String EVT_CUSTOM_PARAM = "v1_custom_params";
    //自定义参数2
    public static final String EVT_CUSTOM_PARAM2 = "v1_custom_params2";
    //v1_ispush 是/否点击新消息：0-否； 1-是
    public static final String EVT_IS_PUSH = "v1_ispush";
    //v1_isfirst    是/否首次触发该事件：0-否； 1-是
    public static final String EVT_IS_FIRST = "v1_isfirst";
    //v1_ishot    是/否是新闻热点快讯：0-否； 1-是
    public static final String EVT_IS_HOT = "v1_ishot";
    //v1_notice_id 公告ID
    public static final String EVT_NOTICE_ID = "v1_notice_id";
}
