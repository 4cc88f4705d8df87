package com.pelredex;

/**
 * APP 启动事件模型
 *
 * @see #noticeId(String) 公告ID
 * @see #remain(String) 点击直播间的剩余次数
 * @see #messageTitle(String) 消息标题
 * @see #symbo(String) 股票代码
 * @see #stockName(String) 股票名称
 * @see #source(String) 来源
 * @see #lcsId(String) 理财师id
 */

public class LcsEventAppStart extends LcsEvent {

    /**
     * Type is fixed at construction; calling eventType() later still replaces it.
     */
    public LcsEventAppStart() {
        super.appStart();
    }
}
