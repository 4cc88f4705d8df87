/*
 * Parcelable snapshot of one instrument's static and per-session quote data: request keys,
 * exchange and instrument identity, tick size, decimals, trading days, and previous, open, close,
 * settlement and limit prices. It also holds a VMDyna value. writeToParcel and the Parcel
 * constructor must move fields in the same order. Last and previous prices are not stored here;
 * they are looked up in GlobalCommonStockCache. The static helpers check prices and build the
 * market^instrument key used across quote lookups.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.List;

public class MCommonStockInfo implements Parcelable {
    /**
     * The market and instrument used when requesting this quote; they are kept apart from the
     * exchange and instrument IDs in the response.
     */
    private String reqParamMarket;
    private String reqParamInstrument;

    private StockStatus status;
    private long timezone;
    private String exchangeID;
    private String exchangeName;
    private String instrumentID;
    private String instrumentName;
    private double minPriceChange;
    private int tradingUnit;
    private int priceDecimalBitNum;
    private com.sina.lcs.viewmodels.VMDyna dyna;

    private long tradingDay;

    private long preTradingDay;

    private double preSettlementPrice;   // 前结算价

    private double preClosePrice;   // 前收盘，并不是收盘价

    private double preOpenInterest;

    private double openPrice;   // 开盘

    private double closePrice;   // 收盘，并不是前收盘

    private double settlementPrice;   // 结算价

    private double upperLimitPrice;   // 涨停板价

    private double lowerLimitPrice;  // 跌停板价

    /**
     * duration is not parcelled, so an instance read back from a Parcel has a null duration list.
     */
    private List<Long> duration;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reqParamMarket);
        dest.writeString(this.reqParamInstrument);
        dest.writeParcelable(this.status, flags);
        dest.writeLong(this.timezone);
        dest.writeString(this.exchangeID);
        dest.writeString(this.exchangeName);
        dest.writeString(this.instrumentID);
        dest.writeString(this.instrumentName);
        dest.writeDouble(this.minPriceChange);
        dest.writeInt(this.tradingUnit);
        dest.writeInt(this.priceDecimalBitNum);
        dest.writeParcelable(this.dyna, flags);
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.preTradingDay);
        dest.writeDouble(this.preSettlementPrice);
        dest.writeDouble(this.preClosePrice);
        dest.writeDouble(this.preOpenInterest);
        dest.writeDouble(this.openPrice);
        dest.writeDouble(this.closePrice);
        dest.writeDouble(this.settlementPrice);
        dest.writeDouble(this.upperLimitPrice);
        dest.writeDouble(this.lowerLimitPrice);
    }

    public MCommonStockInfo() {
    }

    /**
     * Each read mirrors a write in writeToParcel. A mismatch in order or type would shift every
     * later value.
     */
    protected MCommonStockInfo(Parcel in) {
        this.reqParamMarket = in.readString();
        this.reqParamInstrument = in.readString();
        // Nested Parcelables need their own class loader to be rebuilt.
        this.status = in.readParcelable(StockStatus.class.getClassLoader());
        this.timezone = in.readLong();
        this.exchangeID = in.readString();
        this.exchangeName = in.readString();
        this.instrumentID = in.readString();
        this.instrumentName = in.readString();
        this.minPriceChange = in.readDouble();
        this.tradingUnit = in.readInt();
        this.priceDecimalBitNum = in.readInt();
        this.dyna = in.readParcelable(com.sina.lcs.viewmodels.VMDyna.class.getClassLoader());
        this.tradingDay = in.readLong();
        this.preTradingDay = in.readLong();
        this.preSettlementPrice = in.readDouble();
        this.preClosePrice = in.readDouble();
        this.preOpenInterest = in.readDouble();
        this.openPrice = in.readDouble();
        this.closePrice = in.readDouble();
        this.settlementPrice = in.readDouble();
        this.upperLimitPrice = in.readDouble();
        this.lowerLimitPrice = in.readDouble();
    }

    public long getTimezone() {
        return timezone;
    }

    public void setTimezone(long timezone) {
        this.timezone = timezone;
    }

    public List<Long> getDuration() {
        return duration;
    }

    public void setDuration(List<Long> duration) {
        this.duration = duration;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public double getMinPriceChange() {
        return minPriceChange;
    }

    public void setMinPriceChange(double minPriceChange) {
        this.minPriceChange = minPriceChange;
    }

    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public VMDyna getDyna() {
        return dyna;
    }

    public void setDyna(VMDyna dyna) {
        this.dyna = dyna;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public long getPreTradingDay() {
        return preTradingDay;
    }

    public void setPreTradingDay(long preTradingDay) {
        this.preTradingDay = preTradingDay;
    }

    public double getPreSettlementPrice() {
        return preSettlementPrice;
    }

    public void setPreSettlementPrice(double preSettlementPrice) {
        this.preSettlementPrice = preSettlementPrice;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }
    
    /**
     * Unlike getPreClosePrice, this value comes from the global cache, which is given the whole
     * object to choose the reference price.
     */
    public double getPrePrice() {
        return GlobalCommonStockCache.getInstance().getPrePrice(this);
    }

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public double getPreOpenInterest() {
        return preOpenInterest;
    }

    public void setPreOpenInterest(double preOpenInterest) {
        this.preOpenInterest = preOpenInterest;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public void setStatus(StockStatus status) {
        this.status = status;
    }

    public StockStatus getStatus() {
        return this.status;
    }

    public void setLowerLimitPrice(double lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public void setUpperLimitPrice(double upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setTradingUnit(int tradingUnit) {
        this.tradingUnit = tradingUnit;
    }

    public int getTradingUnit() {
        return this.tradingUnit;
    }

    public void setReqParamMarket(String reqParamMarket) {
        this.reqParamMarket = reqParamMarket;
    }

    public String getReqParamMarket() {
        return reqParamMarket;
    }

    public void setReqParamInstrument(String reqParamInstrument) {
        this.reqParamInstrument = reqParamInstrument;
    }

    public String getReqParamInstrument() {
        return reqParamInstrument;
    }


    /**
     * A price is valid when its absolute value is at least 0.0001 and below Double.MAX_VALUE. So
     * -3.5 passes, while 0, 0.00005, infinities and NaN fail (comparisons with NaN are false).
     */
    public static boolean IsValidPrice(double price) {
        return Math.abs(price) >= 0.0001 && Math.abs(price) < Double.MAX_VALUE;
    }

    /**
     * Every value must be valid, and the loop stops at the first failure. An empty argument list
     * returns true. A single double argument picks the non-varargs overload above.
     */
    public static boolean IsValidPrice(double... val) {
        boolean flag = true;
        for (double v : val) {
            flag = flag && IsValidPrice(v);
            if (!flag)
                break;
        }
        return flag;
    }

    /**
     * Returns null if either part is null. US and HK markets upper-case both parts; TD markets
     * keep their case as given; every other market lower-cases both parts. For example, a market
     * that none of the checks match, "SZ" with "Ab", gives "sz^ab". The US/HK test runs before the
     * TD test, so a market matching both is upper-cased.
     */
    public static String CombineKey(String market, String instrument) {
        if (market == null || instrument == null)
            return null;
        boolean upperCase = Stock.isUsExchange(market) || Stock.isHkExchange(market);
        if (upperCase) {
            return market.toUpperCase() + "^" + instrument.toUpperCase();
        }
        if (Stock.isTD(market)) {
            return market + "^" + instrument;
        }
        return (market.toLowerCase() + "^" + instrument.toLowerCase());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<MCommonStockInfo> CREATOR = new Parcelable.Creator<MCommonStockInfo>() {
        @Override
        public MCommonStockInfo createFromParcel(Parcel source) {
            return new MCommonStockInfo(source);
        }

        @Override
        public MCommonStockInfo[] newArray(int size) {
            return new MCommonStockInfo[size];
        }
    };

    /**
     * The last price is never stored here; the global cache resolves it from this object each time
     * it is called.
     */
    public double getLastPrice() {
       return GlobalCommonStockCache.getInstance().getLastPrice(this);
    }

}
