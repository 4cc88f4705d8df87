/*
 * Carries one snapshot of money flow for a security. It holds inflow and outflow by order size
 * plus totals, volume, amount and tick count, tagged with a trading day and a time. It can move
 * between Android components as a Parcelable, rebuilt through CREATOR, and can also be
 * Java-serialized. The Parcel constructor and writeToParcel must handle the fields in exactly the
 * same order and with the same primitive types, because a Parcel stores no field names.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 实时资金流向
 */
public class MTodayFunds implements Parcelable, Serializable {

    public long TradingDay;//           类型:Int64

    public long Time;//                 类型:Int64
    public float FlowInExtraBigCapital;//   类型:Float           "FlowInExtraBigCapital":    "AbsoluteVname":"FlowInExtraBigCapital", "Name":"超大单流入(元)"
    public float FlowInBigCapital;//        类型:Float           "FlowInBigCapital":          "AbsoluteVname":"FlowInBigCapital", "Name":"大单流入(元)"
    public float FlowInMidCapital;//        类型:Float           "FlowInMidCapital":          "AbsoluteVname":"FlowInMidCapital", "Name":"中单流入(元)"
    public float FlowInLittleCapital;//     类型:Float           "FlowInLittleCapital":       "AbsoluteVname":"FlowInLittleCapital", "Name":"小单流入(元)"
    public float FlowInTotalCapital;//      类型:Float           "FlowInTotalCapital":        "AbsoluteVname":"FlowInTotalCapital", "Name":"总流入(元)"
    public float FlowOutExtraBigCapital;//  类型:Float           "FlowOutExtraBigCapital":   "AbsoluteVname":"FlowOutExtraBigCapital", "Name":"超大单流出(元)"
    public float FlowOutBigCapital;//       类型:Float           "FlowOutBigCapital":         "AbsoluteVname":"FlowOutBigCapital", "Name":"大单流出(元)"
    public float FlowOutMidCapital;//       类型:Float           "FlowOutMidCapital":         "AbsoluteVname":"FlowOutMidCapital", "Name":"中单流出(元)"
    public float FlowOutLittleCapital;//    类型:Float           "FlowOutLittleCapital":      "AbsoluteVname":"FlowOutLittleCapital", "Name":"小单流出(元)"
    public float FlowOutTotalCapital;//     类型:Float           "FlowOutTotalCapital":       "AbsoluteVname":"FlowOutTotalCapital", "Name":"总流出(元)"
    public int Volume;//                类型:Int32
    public float Amount;//              类型:Float
    public int TickCount;//             类型:Int32

    /**
     * Protected and the only constructor shown, so code outside the package and its subclasses
     * gets instances through CREATOR or deserialization. Each read mirrors one write in
     * writeToParcel, so adding or moving a field on only one side shifts every later value.
     */
    protected MTodayFunds(Parcel in) {
        TradingDay = in.readLong();
        Time = in.readLong();
        FlowInExtraBigCapital = in.readFloat();
        FlowInBigCapital = in.readFloat();
        FlowInMidCapital = in.readFloat();
        FlowInLittleCapital = in.readFloat();
        FlowInTotalCapital = in.readFloat();
        FlowOutExtraBigCapital = in.readFloat();
        FlowOutBigCapital = in.readFloat();
        FlowOutMidCapital = in.readFloat();
        FlowOutLittleCapital = in.readFloat();
        FlowOutTotalCapital = in.readFloat();
        Volume = in.readInt();
        // Amount is a float read between two ints. Swapping readFloat and readInt here would not
        // raise an error, just produce wrong numbers.
        Amount = in.readFloat();
        TickCount = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel instances. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<MTodayFunds> CREATOR = new Creator<MTodayFunds>() {
        @Override
        public MTodayFunds createFromParcel(Parcel in) {
            return new MTodayFunds(in);
        }

        @Override
        public MTodayFunds[] newArray(int size) {
            return new MTodayFunds[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. The write order here defines the layout that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(TradingDay);
        parcel.writeLong(Time);
        parcel.writeFloat(FlowInExtraBigCapital);
        parcel.writeFloat(FlowInBigCapital);
        parcel.writeFloat(FlowInMidCapital);
        parcel.writeFloat(FlowInLittleCapital);
        parcel.writeFloat(FlowInTotalCapital);
        parcel.writeFloat(FlowOutExtraBigCapital);
        parcel.writeFloat(FlowOutBigCapital);
        parcel.writeFloat(FlowOutMidCapital);
        parcel.writeFloat(FlowOutLittleCapital);
        parcel.writeFloat(FlowOutTotalCapital);
        parcel.writeInt(Volume);
        parcel.writeFloat(Amount);
        parcel.writeInt(TickCount);
    }
}
