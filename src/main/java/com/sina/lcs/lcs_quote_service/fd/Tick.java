package com.sina.lcs.lcs_quote_service.fd;

/**
 * 逐笔数据
 */
public class Tick {

    /**
     * Plain holder with no parceling; each field's note follows it.
     */
    public long id;/**< 交易ID*/

    public long time;/**< 交易时间*/

    public double price;/**< 成交价格*/

    public long volume;/**< 成交量*/

    public long property;/**< 交易属性*/
}
