package com.pelredex;

/**
 * 曝光事件模型
 *
 * @see #messageId(String)  消息ID
 * @see #messageTitle(String) 消息标题
 * @see #messageType(String) 消息类型：动态(1)、视频(2)、新闻(3)、交易(4)、主题(5)、同意书(6)、客体(7)、积分(0)
 * @see #noticeId(String) 公告ID
 * @see #order(String)  位置
 * @see #lcsName(String) 理财师名称
 * @see #lcsId(String) 理财师ID
 * @see #customParams(String) 自定义参数1
 * @see #customParams2(String) 自定义参数2
 * @see #shareChannel(String) 分享渠道：微信好友(0)、微信朋友圈(1)、微博(2)、保存图片(3)、复制链接(4)
 * @see #source(String) 来源
 * @see #symbo(String) 股票代码
 * @see #stockName(String) 股票名称
 * @see #eventName(String) 事件名称            是           静态文本
 * @see #eventType(String) 事件类型    否
 */

public class LcsEventExposure extends LcsEvent {
    /**
     * Sets the exposure type up front; report() still drops the event unless eventName() has been
     * set.
     */
    public LcsEventExposure() {
        super.exposure();
    }
}
