/*
 * Holds one quote sample or bar: prices, per-bar and cumulative volume, order-book price and size
 * lists, buy/sell markers and averages. It is filled by Gson or built by convert. copy gives a
 * shallow duplicate, and fixDataOfSum folds a later sample into this bar. convert turns
 * MinProto.Min records carrying cumulative volume into per-minute entries with a running average
 * price.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class QuoteData implements Serializable {
    public long   TradeVol;
    public float  open;
    public float  close;
    /**
     * Gson reads this from the "day" key, or from "date" when the JSON uses that.
     */
    public @SerializedName(alternate = "date", value = "day") DateTime tradeDate;
    public float high;
    public float low;
    /**
     * Separate from the private double PreClose behind getPreClose; copy sets both.
     */
    public float preClose;
    public double volume;
    public double totalVolume;
    public boolean quotePrice;
    public List<Double> BP;
    public List<Long>   BV;
    public List<Double> SP;
    public List<Long>   SV;
    public String bs;
    public BSPointModel bsPoint;

    public enum BsType{
        Buy,
        Sell,
        Normal
    }
    public BsType bsType = BsType.Normal;

    public double NP;
    public double WP;

    public double LsPri;//最新成交价格

    public DateTime saveDataDate;

    public double flowMoney;//流入资金


    // 表明是哪个类型的复权（前复权，还是后复权。。）
    public int fqType;
    // 后复权收盘
    public float  hfqClose;
    public float[] xochl;

    public float avg;

    public boolean status = true;
    private double amount; // 成交额（总额，不是分钟的成交额）
    private double PreClose; // 昨收盘价
    private double PreSettlement; // 昨结算价

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * 成交额（总额，不是分钟的成交额）
     */
    public double getAmount() {
        return amount;
    }

    public void setPreClose(double preClose) {
        PreClose = preClose;
    }

    /**
     * 昨收盘价
     */
    public double getPreClose() {
        return PreClose;
    }

    public void setPreSettlement(double preSettlement) {
        PreSettlement = preSettlement;
    }

    /**
     * 昨结算价
     */
    public double getPreSettlement() {
        return PreSettlement;
    }

    public int kpBs = -1;

    public QuoteData() {

    }

    /**
     * Shallow: the BP, BV, SP and SV lists, tradeDate and bsPoint are shared with the source.
     * bsType, kpBs, xochl, fqType, flowMoney and saveDataDate are not set here and keep their
     * defaults.
     */
    public QuoteData copy() {
        QuoteData copy = new QuoteData();

        copy.open = open;
        copy.tradeDate = tradeDate;
        copy.bs = bs;
        copy.high = high;
        copy.low = low;
        copy.close = close;
        copy.preClose = preClose;
        copy.hfqClose = this.hfqClose;
        copy.status = status;
        copy.avg = avg;
        copy.volume = volume;
        copy.totalVolume = totalVolume;
        copy.quotePrice = quotePrice;
        copy.BP = BP;
        copy.BV = BV;
        copy.SP = SP;
        copy.SV = SV;
        copy.TradeVol = TradeVol;
        copy.NP = NP;
        copy.WP = WP;
        copy.LsPri = LsPri;
        copy.bsPoint = bsPoint;

        copy.amount = amount;
        copy.PreClose = PreClose;
        copy.PreSettlement = PreSettlement;
        return copy;
    }

    // 对给出的最后一分钟数据的合并
    public void fixDataOfSum(QuoteData sour) {

        if (sour.high > high) {
            high = sour.high;
        }

        if (sour.low < low) {
            low = sour.low;
        }

        volume += sour.volume;

        // 这一轮的结束值，应该是最新的
        close = sour.close;

        hfqClose = sour.hfqClose;

        avg = sour.avg;

        tradeDate = sour.tradeDate;

        bs = sour.bs;
        bsPoint = sour.bsPoint;

        amount = sour.amount;
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }

    /**
     * 数据转换
     */
    public static List<QuoteData> convert(String code, List<MinProto.Min> mins) {
        if (mins == null || mins.isEmpty()) {
            return new ArrayList<>();
        }

        // Decides how avg and amount are derived: from each record's own amount, or, for codes
        // Stock.isTD accepts, from a running sum built here.
        boolean isTD = Stock.isTD(code);
        List<QuoteData> newData = new ArrayList<>();
        double priceMulVolume = 0;
        // getVolume is cumulative, so each entry's volume is the difference from the previous
        // record. Cumulative 100, 150, 230 gives 100, 50, 80, and the first entry keeps its full
        // total.
        long prev_tv = 0;
        for (MinProto.Min min : mins) {
            QuoteData data = new QuoteData();
            // getTime is in seconds; Joda expects milliseconds.
            data.tradeDate = new DateTime(min.getTime() * 1000L);
            data.LsPri = min.getPrice();
            data.close = (float) min.getPrice();

            data.NP = min.getInner();
            data.WP = min.getOutter();

            long volume = min.getVolume() - prev_tv;
            prev_tv = min.getVolume();
            data.totalVolume = min.getVolume();
            data.volume = volume;
            data.TradeVol = volume;
            if (!isTD) {
                data.avg = (float) (min.getAmount() / min.getVolume());
                data.amount = min.getAmount();
            } else {
                // Accumulates price × per-minute volume: 10 × 100 then 11 × 50 gives 1550, so avg
                // is 1550 / 150 ≈ 10.33.
                priceMulVolume += min.getPrice() * data.volume;
                data.avg = (float) (priceMulVolume / min.getVolume());
                data.amount = priceMulVolume;
            }

            newData.add(data);
        }
        return newData;
    }
}
