/*
 * Holds a stock's name, code, score, type and state codes, plus a Joda-Time DateTime for when it
 * was browsed.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import org.joda.time.DateTime;

public class MBrowseStock {

    public String stockName;

    public String stockCode;

    public String stockScore;

    public int stockType;//股票类型,1:沪深,2:港股,3:美股

    public int stateType;//股票状态,true:正常,false：停牌

    public DateTime stockBrowseTime;


}
