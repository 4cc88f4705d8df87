package com.sina.lcs.lcs_quote_service.quotevmmodels;

import com.sina.lcs.lcs_quote_service.quotemodels.UniqueKeyStock;

/**
 * Quote board snapshot for one security, keyed by the inherited stock key. Prices, rates and
 * amounts are doubles, while volumes, lot size and open interest are longs. Callers read the
 * values only through these getters, so implementations decide how missing fields are represented.
 * The Chinese labels on each getter give the market meaning of the value, and those labels are the
 * reference when mapping server fields onto an implementation.
 */
public interface IHandicap extends UniqueKeyStock {
    /**
     * 昨日收盘价
     */
    double getPreClose();

    /**
     * 今日开盘价
     */
    double getTodayOpen();

    /**
     * 最高价
     */
    double getHighest();

    /**
     * 52周最高价
     */
    double getHighestIn52Weeks();

    /**
     * 最低价
     */
    double getLowest();

    /**
     * 52周最低价
     */
    double getLowestIn52Weeks();

    /**
     * 总成交量
     */
    long getVolume();

    /**
     * 总成交额
     */
    double getAmount();

    /**
     * 最新价格
     */
    double getPrice();

    /**
     * 平盘 0-上涨或下跌
     */
    double getFlatPlate();

    /**
     * 涨停价
     */
    double getUpLimit();

    /**
     * 跌停价
     */
    double getDownLimit();

    /**
     * 涨跌额  平盘-负数或0  上涨-正数
     */
    double getUp();

    /**
     * 涨跌幅
     */
    double getDown();

    /**
     * 升跌额
     */
    double getUD();

    /**
     * 升跌幅
     */
    double getUDR();

    /**
     * 委买指数
     */
    double getWP();

    /**
     * 委卖指数
     */
    double getQRR();

    /**
     * 换手率
     */
    double getTurnoverRate();

    /**
     * 振幅
     */
    double getAmplitude();

    /**
     * 买一价
     */
    double getBidPrice();

    /**
     * 买一量
     */
    long getBidVolume();

    /**
     * 卖一价
     */
    double getSellPrice();

    /**
     * 卖一量
     */
    long getSellVolume();

    /**
     * 本手
     */
    long getVolunit();

    /**
     * 平均价
     */
    double getAverage();

    /**
     * 委比
     */
    double getCommittee();

    /**
     * 持仓量
     */
    long getPosition();

    /**
     * 昨结算
     */
    double getPreSettlement();

    /**
     * 股息
     */
    double getDividend();

    /**
     * 股息率
     */
    double getDividendRate();

    /**
     * 每股收益
     */
    double getEPS();

    /**
     * NetProfit 净利润
     */
    double getNP();

    /**
     * 每股净资产
     */
    double getNAPS();

    /**
     * 动态市盈率
     */
    double getPE_TTM();

    /**
     * PE_LYR 静态市盈率
     */
    double getPE_LYR();

    /**
     * PB 市净率
     */
    double getPB();

    /**
     * 总股本
     */
    double getTotalEquity();

    /**
     * 流通股本
     */
    double getCirculationEquity();

    /**
     * 总市值
     */
    double getTotalValue();

    /**
     * 流通市值
     */
    double getCirculationValue();

    /**
     * 每股金额
     */
    double getAmountPerShare();
}
