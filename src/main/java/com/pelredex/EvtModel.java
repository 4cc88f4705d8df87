package com.pelredex;

import java.io.Serializable;

/**
 * 埋点上报字段
 */
public class EvtModel implements Serializable {
    /**
     * Field names match the EvtProperty keys letter for letter, so a rename here must be made
     * there too or the two views of an event drift apart.
     */
    public String v1_element_content;  //事件名称:静态文本
    public String v1_message_title;    //消息标题
    public String v1_message_id;       //消息ID
    public String v1_message_type;     //消息类型：动态(1)、视频(2)、新闻(3)、交易(4)、主题(5)、同意书(6)、客体(7)、积分(0)
    public String v1_symbol;           //股票代码
    public String v1_stock_name;       //股票名称
    public String v1_lcs_name;         //理财师名称
    public String v1_lcs_id;           //理财师ID
    public String v1_source;           //来源
    public String v1_order;            //位置：点击的次序、直播间榜单名次
    public String v1_remain;           //点击直播间的剩余次数
    public String v1_share_channel;    //分享渠道：微信好友(0)、微信朋友圈(1)、微博(2)、保存图片(3)、复制链接(4)
    public String v1_paying_user;      //是否付费用户
    public String v1_custom_params;    //自定义参数1
    public String v1_custom_params2;   //自定义参数2
    public String v1_ispush;           //是/否点击新消息：0-否； 1-是
    public String v1_isfirst;          //是/否首次触发该事件：0-否； 1-是
    public String v1_ishot;            //是/否是热点快讯：0-否； 1-是
}
