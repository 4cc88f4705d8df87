/*
 * Holds a market code and three long counts: zhangCount, dieCount and pingCount.
 */
package com.sina.lcs.lcs_quote_service.model;

/**
 * 【指数】涨跌平统计
 */
public class IndexZdp {
    public String marketCode;

    public long zhangCount;

    public long dieCount;

    public long pingCount;
}
