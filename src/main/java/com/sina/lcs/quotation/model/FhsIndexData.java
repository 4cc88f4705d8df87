/*
 * Index quote record holding exchange, market and code together with price, change, previous close
 * and day-range values. It converts itself into the Stock, USIndex and HKIndex types. The
 * converters copy values into new objects; none of them carries preClose, and only toStock carries
 * market and exchange.
 */
package com.sina.lcs.quotation.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.HKIndex;
import com.sina.lcs.lcs_quote_service.model.USIndex;

import java.io.Serializable;

import org.joda.time.DateTime;

public class FhsIndexData implements Serializable{
    public DateTime date;
    //股票代码
    public String code;
    //交易所
    public String exchange;
    //数据市场
    public String market;
    public String name;
    public String instrument;
    public String marketOfInstrument;
    public double price;
    //涨跌额
    public double upDrop;
    //涨跌幅
    public double upDropPercent;
    //昨收
    public double preClose;
    //今开
    public double open;
    //最高
    public double high;
    //最低
    public double low;
    public double volume;

    /**
     * Joins market and code with no separator, so market "sh" and code "000001" give "sh000001"; a
     * null part becomes the text null.
     */
    public String getMarketCode() {
        return market + code;
    }

    /**
     * No converter here copies marketIndexItem; it is set and read only from outside this class.
     */
    public MarketIndexItem marketIndexItem;

    /**
     * Copies code into the Stock symbol field; price values do not pass to the Stock.
     */
    public Stock toStock() {
        Stock stock =  new Stock();
        stock.name = name;
        stock.market = market;
        stock.symbol = code;
        stock.exchange = exchange;
        return stock;
    }

    /**
     * toUsIndex and toHkIndex copy the same ten fields. The DateTime reference is shared, which
     * Joda's immutable DateTime permits.
     */
    public USIndex toUsIndex(){
        USIndex usIndex = new USIndex();
        usIndex.code = this.code;
        usIndex.name = this.name;
        usIndex.price = this.price;
        usIndex.upDrop = this.upDrop;
        usIndex.upDropPercent = this.upDropPercent;
        usIndex.open = this.open;
        usIndex.high = this.high;
        usIndex.low = this.low;
        usIndex.volume = this.volume;
        usIndex.date = this.date;
       return usIndex;
    }

    public HKIndex toHkIndex(){
        HKIndex hkIndex = new HKIndex();
        hkIndex.code = this.code;
        hkIndex.name = this.name;
        hkIndex.price = this.price;
        hkIndex.upDrop = this.upDrop;
        hkIndex.upDropPercent = this.upDropPercent;
        hkIndex.open = this.open;
        hkIndex.high = this.high;
        hkIndex.low = this.low;
        hkIndex.volume = this.volume;
        hkIndex.date = this.date;
        return hkIndex;
    }
}
