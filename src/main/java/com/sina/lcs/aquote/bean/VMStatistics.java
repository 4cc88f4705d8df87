/*
 * Carries one instrument's daily statistics so they can be passed through a Parcel: previous-day
 * settlement, close, open interest and delta; today's open, close, limit and settlement prices;
 * split and ex-dividend details; and a dominant-contract marker. The only constructor reads from a
 * Parcel, so outside the package and subclasses, instances come only from CREATOR, and the setters
 * then adjust single fields. The protected constructor and writeToParcel form one fixed sequence
 * of 18 values, and both must change together.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMStatistics implements Parcelable {
    private long tradingDay;
    private long preTradingDay;
    /**
     * All prices and the open interest are held as double, so they go through writeDouble and keep
     * full double precision across a parcel round trip.
     */
    private double preSettlementPrice;
    private double preClosePrice;
    private double preOpenInterest;
    private double preDelta;
    private double openPrice;
    private double closePrice;
    private double upperLimitPrice;
    private double lowerLimitPrice;
    private double settlementPrice;
    /**
     * splitDate, exDividendsDate and dominantInst are the only String fields; writeString and
     * readString carry null through a round trip, so any of them can be null after unparceling.
     */
    private String splitDate; //除权日期
    private double splitFrom; //配股比
    private double splitTo; //派股比
    private int splitDirection; //除权方向
    private String exDividendsDate;  //除息日期
    private double exDividendsValue;  //除息比例
    private String dominantInst; //主力合约标识


    /**
     * Reads values in exactly the order writeToParcel writes them, with the three Strings and the
     * int at their fixed positions among the longs and doubles; adding a field to only one of the
     * two methods would shift every later read onto the wrong bytes.
     */
    protected VMStatistics(Parcel in) {
        tradingDay = in.readLong();
        preTradingDay = in.readLong();
        preSettlementPrice = in.readDouble();
        preClosePrice = in.readDouble();
        preOpenInterest = in.readDouble();
        preDelta = in.readDouble();
        openPrice = in.readDouble();
        closePrice = in.readDouble();
        upperLimitPrice = in.readDouble();
        lowerLimitPrice = in.readDouble();
        settlementPrice = in.readDouble();
        splitDate = in.readString();
        splitFrom = in.readDouble();
        splitTo = in.readDouble();
        splitDirection = in.readInt();
        exDividendsDate = in.readString();
        exDividendsValue = in.readDouble();
        dominantInst = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used because every field is a primitive or a String; the sequence below is
        // the contract the Parcel constructor depends on.
        dest.writeLong(tradingDay);
        dest.writeLong(preTradingDay);
        dest.writeDouble(preSettlementPrice);
        dest.writeDouble(preClosePrice);
        dest.writeDouble(preOpenInterest);
        dest.writeDouble(preDelta);
        dest.writeDouble(openPrice);
        dest.writeDouble(closePrice);
        dest.writeDouble(upperLimitPrice);
        dest.writeDouble(lowerLimitPrice);
        dest.writeDouble(settlementPrice);
        dest.writeString(splitDate);
        dest.writeDouble(splitFrom);
        dest.writeDouble(splitTo);
        dest.writeInt(splitDirection);
        dest.writeString(exDividendsDate);
        dest.writeDouble(exDividendsValue);
        dest.writeString(dominantInst);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR to rebuild instances; newArray only
     * allocates, leaving each slot null.
     */
    public static final Creator<VMStatistics> CREATOR = new Creator<VMStatistics>() {
        @Override
        public VMStatistics createFromParcel(Parcel in) {
            return new VMStatistics(in);
        }

        @Override
        public VMStatistics[] newArray(int size) {
            return new VMStatistics[size];
        }
    };

    /**
     * The getters and setters below perform no validation, so for example a lower limit above the
     * upper limit, or a null date, is stored as given.
     */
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

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public double getPreOpenInterest() {
        return preOpenInterest;
    }

    public void setPreOpenInterest(double preOpenInterest) {
        this.preOpenInterest = preOpenInterest;
    }

    public double getPreDelta() {
        return preDelta;
    }

    public void setPreDelta(double preDelta) {
        this.preDelta = preDelta;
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

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(double upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public void setLowerLimitPrice(double lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public String getSplitDate() {
        return splitDate;
    }

    public void setSplitDate(String splitDate) {
        this.splitDate = splitDate;
    }

    public double getSplitFrom() {
        return splitFrom;
    }

    public void setSplitFrom(double splitFrom) {
        this.splitFrom = splitFrom;
    }

    public double getSplitTo() {
        return splitTo;
    }

    public void setSplitTo(double splitTo) {
        this.splitTo = splitTo;
    }

    public int getSplitDirection() {
        return splitDirection;
    }

    public void setSplitDirection(int splitDirection) {
        this.splitDirection = splitDirection;
    }

    public String getExDividendsDate() {
        return exDividendsDate;
    }

    public void setExDividendsDate(String exDividendsDate) {
        this.exDividendsDate = exDividendsDate;
    }

    public double getExDividendsValue() {
        return exDividendsValue;
    }

    public void setExDividendsValue(double exDividendsValue) {
        this.exDividendsValue = exDividendsValue;
    }

    public String getDominantInst() {
        return dominantInst;
    }

    public void setDominantInst(String dominantInst) {
        this.dominantInst = dominantInst;
    }
}
