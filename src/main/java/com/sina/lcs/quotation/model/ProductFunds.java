package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * The doubles default to 0.0; the net fields are stored as received, not computed from the in and
 * out values here.
 */
public class ProductFunds implements Serializable {
    /**
     * 成交额
     */
    public double Turnover;

    /**
     * 成交量
     */
    public String Trad;

    // 大单流入/流出
    public double BigFundIn; //大单流入
    public double BigFundOut; //大单流出

    // 中单流入/流出
    public double MidFundIn; //中单流入
    public double MidFundOut; //中单流出

    // 小单流入/流出
    public double MinFundIn; //小单流入
    public double MinFundOut;//小单流出

    // 超大单流入/流出
    public double MaxFundIn; //超大单流入
    public double MaxFundOut;//超大单流出

    //主力流入/流出
    public double MainIn;  //主力流入
    public double MainOut;

    // 大单净量(元)
    public double NetBigFund;

    // 中单净量
    public double NetMidFund;

    // 小单净量
    public double NetMinFund;

    // 超大单净量
    public double NetMaxFund;

    //主力净量
    public double NetMainIn;
}
