package com.pelredex;

/**
 * 访问事件模型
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
 * @see #source(String) 来源
 * @see #symbo(String) 股票代码
 * @see #stockName(String) 股票名称
 * @see #eventName(String) 事件名称            是           静态文本
 * @see #eventType(String) 事件类型    否
 * @see #remain(String) 点击直播间的剩余次数
 * @see #payingUser(String) 是否付费用户
 */

public class LcsEventVisit extends LcsEvent {

    /**
     * Sets the visit type up front; report() still drops the event unless eventName() has been
     * set.
     */
    public LcsEventVisit() {
        super.visit();
    }
}
