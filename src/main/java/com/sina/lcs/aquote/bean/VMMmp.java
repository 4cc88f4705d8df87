/*
 * Holds one order-book snapshot for an instrument: buy and sell price lists with matching volume
 * lists, plus a trading day and a time. convert fills these from a protobuf DynaProto.Mmp message,
 * and the Parcelable members let the object cross Android component boundaries. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;

import java.util.List;

public class VMMmp implements Parcelable {

    /**
     * Both values are copied unchanged from the protobuf message in convert; no unit conversion
     * happens in this class.
     */
    private long tradingDay;
    private long time;

    /**
     * 买方挂的价格
     */
    private List<Double> buyPrice;
    /**
     * 卖方挂的价格
     */
    private List<Double> sellPrice;

    /**
     * 买方挂的量
     */
    private List<Long> buyVolume;
    /**
     * 卖方挂的量
     */
    private List<Long> sellVolume;

    public VMMmp() {
    }

    /**
     * Fields are read back in the order writeToParcel writes them; a list that was null when
     * written stays null after a parcel round trip.
     */
    protected VMMmp(Parcel in) {
        tradingDay = in.readLong();
        time = in.readLong();
        // writeList stores each element with a type tag, so Double and Long elements come back
        // boxed with their original types; the class loader is passed for element types the
        // framework cannot resolve by itself.
        buyPrice = in.readArrayList(VMMmp.class.getClassLoader());
        sellPrice = in.readArrayList(VMMmp.class.getClassLoader());
        buyVolume = in.readArrayList(VMMmp.class.getClassLoader());
        sellVolume = in.readArrayList(VMMmp.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tradingDay);
        dest.writeLong(time);
        dest.writeList(buyPrice);
        dest.writeList(sellPrice);
        dest.writeList(buyVolume);
        dest.writeList(sellVolume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Double> getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(List<Double> buyPrice) {
        this.buyPrice = buyPrice;
    }

    public List<Long> getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(List<Long> buyVolume) {
        this.buyVolume = buyVolume;
    }

    public List<Double> getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(List<Double> sellPrice) {
        this.sellPrice = sellPrice;
    }

    public List<Long> getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(List<Long> sellVolume) {
        this.sellVolume = sellVolume;
    }

    /**
     * Requires a non-null message. The list references returned by the message getters are stored
     * as they are, with no copy made here, so the snapshot shares them with the message.
     */
    public static VMMmp convert(DynaProto.Mmp pbMmp) {
        VMMmp mmp = new VMMmp();
        mmp.buyPrice = pbMmp.getBuyPriceList();
        mmp.sellPrice = pbMmp.getSellPriceList();
        mmp.buyVolume = pbMmp.getBuyVolumeList();
        mmp.sellVolume = pbMmp.getSellVolumeList();
        mmp.time = pbMmp.getTime();
        mmp.tradingDay = pbMmp.getTradingDay();
        return mmp;
    }

    /**
     * Android looks up this exact public static field when unparceling; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<VMMmp> CREATOR = new Creator<VMMmp>() {
        @Override
        public VMMmp createFromParcel(Parcel in) {
            return new VMMmp(in);
        }

        @Override
        public VMMmp[] newArray(int size) {
            return new VMMmp[size];
        }
    };
}
