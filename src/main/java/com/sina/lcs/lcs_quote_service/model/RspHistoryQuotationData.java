/*
 * Holds one bar of period quotation data (trading day, time, high, open, low, close, volume,
 * amount, price, previous close and previous settlement) and can be carried both as a Java
 * Serializable and as an Android Parcelable. Getters and setters only read and store fields.
 * writeToParcel and the Parcel constructor must handle the same eleven fields in the same order,
 * because a Parcel stores values by position and not by name.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 季/年/周/月线
 */
public class RspHistoryQuotationData implements Parcelable, Serializable {

    /**
     * Field names are capitalised and used as they are; renaming any of them changes the Java
     * serialised form of the class.
     */
    private long TradingDay;
    private long Time;
    private double High;
    private double Open;
    private double Low;
    private double Close;
    private long Volume;
    private double Amount;
    private double Price;
    private double PreClose;
    private double PreSettlement;

    /**
     * Every number starts at zero; callers fill the fields through the setters.
     */
    public RspHistoryQuotationData() {
    }

    public long getTradingDay() {
        return TradingDay;
    }

    public void setTradingDay(long tradingDay) {
        TradingDay = tradingDay;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public double getHigh() {
        return High;
    }

    public void setHigh(double high) {
        High = high;
    }

    public double getOpen() {
        return Open;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public double getLow() {
        return Low;
    }

    public void setLow(double low) {
        Low = low;
    }

    public double getClose() {
        return Close;
    }

    public void setClose(double close) {
        Close = close;
    }

    public long getVolume() {
        return Volume;
    }

    public void setVolume(long volume) {
        Volume = volume;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setPrice(double price){
        this.Price = price;
    }

    public double getPrice(){
        return Price;
    }

    public double getPreClose(){
        return PreClose;
    }

    public void setPreClose(double preClose) {
        this.PreClose = preClose;
    }

    public double getPreSettlement(){
        return PreSettlement;
    }

    public void setPreSettlement(double preSettlement) {
        this.PreSettlement = preSettlement;
    }

    @Override
    public int describeContents() {
        // The Parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is two longs, four doubles, one long and then four doubles; the Parcel
        // constructor reads back in exactly this sequence.
        dest.writeLong(this.TradingDay);
        dest.writeLong(this.Time);
        dest.writeDouble(this.High);
        dest.writeDouble(this.Open);
        dest.writeDouble(this.Low);
        dest.writeDouble(this.Close);
        dest.writeLong(this.Volume);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.Price);
        dest.writeDouble(this.PreClose);
        dest.writeDouble(this.PreSettlement);
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel; changing the order in one method
     * without the other would shift every later value into the wrong field without any error.
     */
    protected RspHistoryQuotationData(Parcel in) {
        this.TradingDay = in.readLong();
        this.Time = in.readLong();
        this.High = in.readDouble();
        this.Open = in.readDouble();
        this.Low = in.readDouble();
        this.Close = in.readDouble();
        this.Volume = in.readLong();
        this.Amount = in.readDouble();
        this.Price = in.readDouble();
        this.PreClose = in.readDouble();
        this.PreSettlement = in.readDouble();
    }

    /**
     * Android finds this field by its name when it unparcels the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<RspHistoryQuotationData> CREATOR = new Creator<RspHistoryQuotationData>() {
        @Override
        public RspHistoryQuotationData createFromParcel(Parcel source) {
            return new RspHistoryQuotationData(source);
        }

        @Override
        public RspHistoryQuotationData[] newArray(int size) {
            // Returns an array of the requested size with null entries, for the framework to fill.
            return new RspHistoryQuotationData[size];
        }
    };
}
