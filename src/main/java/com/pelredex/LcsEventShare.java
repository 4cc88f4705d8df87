package com.pelredex;

/**
 * 分享事件模型
 *
 * @see #messageId(String)  消息ID
 * @see #messageType(String) 消息类型：积分(0)、动态(1)、视频(2)、新闻(3)、交易(4)、主题(5)、同意书(6)、客体(7)
 * @see #noticeId(String) 公告ID
 * @see #messageTitle(String) 消息名称
 * @see #order(String) 点击次序
 * @see #customParams(String) 自定义字段1
 * @see #lcsName(String) 理财师名称
 * @see #lcsId(String) 理财师ID
 * @see #symbo(String) 股票代码
 * @see #stockName(String) 股票名称
 * @see #customParams2(String) 自定义字段2
 * @see #remain(String) 点击直播间的剩余次数
 * @see #shareChannel(String) 分享渠道：微信好友(0)、微信朋友圈(1)、微博(2)、保存图片(3)、复制链接(4)
 * @see #payingUser(String) 是否付费用户
 * @see #source(String) 来源
 */

public class LcsEventShare extends LcsEvent {

    /**
     * Sets the share type up front; report() still drops the event unless eventName() has been
     * set.
     */
    public LcsEventShare() {
        super.share();
    }
}
