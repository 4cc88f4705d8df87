/*
 * Represents a single trade tick and converts lists of protobuf TickProto.Tick messages into ticks
 * in reverse order. The direction property is a nested Parcelable, so a tick and its
 * TypeOrderDirection are parcelled together.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.util.ArrayList;
import java.util.List;

public class VMTick implements Parcelable {

    //tick属性
    private long tradingDay, id, time, volume;
    private String tradeType;
    private double price;
    private TypeOrderDirection property;

    public VMTick() {
    }

    /**
     * The read order follows writeToParcel, not the field declarations: price is read between time
     * and volume, and property comes before tradeType.
     */
    protected VMTick(Parcel in) {
        tradingDay = in.readLong();
        id = in.readLong();
        time = in.readLong();
        price = in.readDouble();
        volume = in.readLong();
        // writeParcelable records a null marker for a null property, so a tick whose direction was
        // null unparcels with a null property.
        property = in.readParcelable(TypeOrderDirection.class.getClassLoader());
        tradeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tradingDay);
        dest.writeLong(id);
        dest.writeLong(time);
        dest.writeDouble(price);
        dest.writeLong(volume);
        dest.writeParcelable(property, flags);
        dest.writeString(tradeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VMTick> CREATOR = new Creator<VMTick>() {
        @Override
        public VMTick createFromParcel(Parcel in) {
            return new VMTick(in);
        }

        @Override
        public VMTick[] newArray(int size) {
            return new VMTick[size];
        }
    };

    /**
     * Returns a new empty list, never null, for null or empty input. Otherwise it walks the input
     * from its last element to its first, so input ticks [A, B, C] produce [C', B', A']; callers
     * get the reverse of the message order.
     */
    public static List<VMTick> convert(List<TickProto.Tick> list){
        if (list == null || list.isEmpty()){
            return new ArrayList<>();
        }
        List<VMTick> ver = new ArrayList<>();
        // 倒序转换
        for (int i = list.size() - 1; i >= 0; i--) {
            TickProto.Tick tick = list.get(i);
            VMTick vmTick = new VMTick();
            vmTick.id = tick.getID();
            vmTick.price = tick.getPrice();
            // The protobuf property value is narrowed with an int cast before
            // TypeOrderDirection.get looks up the direction.
            vmTick.property = TypeOrderDirection.get((int)tick.getProperty());
            vmTick.time = tick.getTime();
            vmTick.tradeType = tick.getTradeType();
            vmTick.tradingDay = tick.getTradingDay();
            vmTick.volume = tick.getVolume();
            ver.add(vmTick);
        }
        return ver;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public TypeOrderDirection getProperty() {
        return property;
    }

    public void setProperty(TypeOrderDirection property) {
        this.property = property;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
