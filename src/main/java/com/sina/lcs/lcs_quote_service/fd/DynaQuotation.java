/*
 * Holds a real-time quote snapshot: price range, volume and turnover, order book price and volume
 * lists indexed from the best level, the yearly range, share counts, and optional pre-market and
 * after-hours data. Instances move between Android components as Parcelables: writeToParcel and
 * the Parcel constructor handle the same fields in the same order. copy overwrites an existing
 * instance in place from another one and reuses its nested pre and post objects where they exist.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DynaQuotation implements Parcelable{

    public long tradingDay;
    public long time;
    public double highestPrice;
    public double lowestPrice;
    public double lastPrice;
    public long volume;
    public double amount;
    public long tickCount;

    /**
     * 买盘，数组索引 0 -》 买一，1 -》 买二，以此类推
     */
    public List<Double> buyPriceList;

    /**
     * 买盘量，数组索引 0 -》 买一，1 -》 买二，以此类推
     */
    public List<Long> buyVolumeList;

    /**
     * 卖盘，数组索引 0 -》 卖一，1 -》 卖二，以此类推
     */
    public List<Double> sellPriceList;

    /**
     * 卖盘量，数组索引 0 -》 卖一，1 -》 卖二，以此类推
     */
    public List<Long> sellVolumeList;

    /**
     * 平均价格
     */
    public double avg;

    /**
     * 一年最高价
     */
    public double wk52High;

    /**
     * 一年最低价
     */
    public double wk52Low;

    public double peRatio;

    /**
     * 总股本
     */
    public double sharesOut;

    /**
     * 流通股比例
     */
    public double sharesOutTotalFloat;

    /**
     * 盘前
     */
    public PreData preData;

    /**
     * 盘后
     */
    public PostData postData;

    /**
     * Pre-market snapshot, parcelled as two longs followed by a double; its Parcel constructor
     * must read them back in that same order.
     */
    public static class PreData implements Parcelable{
        public long tradingDay;
        public long time;
        public double lastPrice;

        /**
         * Copies field by field into this instance, so the outer copy can refresh an existing
         * PreData without replacing the object; the outer copy calls it only with a non-null
         * source.
         */
        public void copy(PreData preData){
            this.tradingDay = preData.tradingDay;
            this.time = preData.time;
            this.lastPrice = preData.lastPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tradingDay);
            dest.writeLong(this.time);
            dest.writeDouble(this.lastPrice);
        }

        public PreData() {
        }

        protected PreData(Parcel in) {
            this.tradingDay = in.readLong();
            this.time = in.readLong();
            this.lastPrice = in.readDouble();
        }

        public static final Parcelable.Creator<PreData> CREATOR = new Parcelable.Creator<PreData>() {
            @Override
            public PreData createFromParcel(Parcel source) {
                return new PreData(source);
            }

            @Override
            public PreData[] newArray(int size) {
                return new PreData[size];
            }
        };
    }

    /**
     * Mirrors PreData field for field and in parcel layout, with its own CREATOR, for the
     * after-hours snapshot.
     */
    public static class PostData implements Parcelable{
        public long tradingDay;
        public long time;
        public double lastPrice;

        public void copy(PostData postData){
            this.tradingDay = postData.tradingDay;
            this.time = postData.time;
            this.lastPrice = postData.lastPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tradingDay);
            dest.writeLong(this.time);
            dest.writeDouble(this.lastPrice);
        }

        public PostData() {
        }

        protected PostData(Parcel in) {
            this.tradingDay = in.readLong();
            this.time = in.readLong();
            this.lastPrice = in.readDouble();
        }

        public static final Parcelable.Creator<PostData> CREATOR = new Parcelable.Creator<PostData>() {
            @Override
            public PostData createFromParcel(Parcel source) {
                return new PostData(source);
            }

            @Override
            public PostData[] newArray(int size) {
                return new PostData[size];
            }
        };
    }

    /**
     * Overwrites every scalar field from the argument. The four order book lists are assigned by
     * reference, not duplicated, so a later change to a list made through either object shows in
     * both.
     */
    public void copy(DynaQuotation dynaQuotation){
        this.tradingDay = dynaQuotation.tradingDay;
        this.time = dynaQuotation.time;
        this.highestPrice = dynaQuotation.highestPrice;
        this.lowestPrice = dynaQuotation.lowestPrice;
        this.lastPrice = dynaQuotation.lastPrice;
        this.volume = dynaQuotation.volume;
        this.amount = dynaQuotation.amount;
        this.tickCount = dynaQuotation.tickCount;
        this.buyPriceList = dynaQuotation.buyPriceList;
        this.buyVolumeList = dynaQuotation.buyVolumeList;
        this.sellPriceList = dynaQuotation.sellPriceList;
        this.sellVolumeList = dynaQuotation.sellVolumeList;
        this.avg = dynaQuotation.avg;
        this.wk52High = dynaQuotation.wk52High;
        this.wk52Low = dynaQuotation.wk52Low;
        this.peRatio = dynaQuotation.peRatio;
        this.sharesOut = dynaQuotation.sharesOut;
        this.sharesOutTotalFloat = dynaQuotation.sharesOutTotalFloat;
        // A null preData in the source leaves this object's current preData as it was instead of
        // clearing it, so an earlier pre-market value survives a copy from a quote that has none.
        if(dynaQuotation.preData != null){
            // Allocated only when missing, so an existing nested object is reused and anyone
            // holding a reference to it sees the new values.
            if(this.preData == null){
                this.preData = new PreData();
            }
            this.preData.copy(dynaQuotation.preData);
        }

        // Same rule as preData: a null postData in the source keeps the current one.
        if(dynaQuotation.postData != null){
            if(this.postData == null){
                this.postData = new PostData();
            }
            this.postData.copy(dynaQuotation.postData);
        }
    }

    /**
     * 0 means no file descriptors are marshalled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout, and the Parcel constructor reads in exactly this
        // sequence; adding or reordering a field means changing both places together, or every
        // later field is read from the wrong position.
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.time);
        dest.writeDouble(this.highestPrice);
        dest.writeDouble(this.lowestPrice);
        dest.writeDouble(this.lastPrice);
        dest.writeLong(this.volume);
        dest.writeDouble(this.amount);
        dest.writeLong(this.tickCount);
        // writeList tags each element with its type, which is why the reader passes the class
        // loader for Double or Long.
        dest.writeList(this.buyPriceList);
        dest.writeList(this.buyVolumeList);
        dest.writeList(this.sellPriceList);
        dest.writeList(this.sellVolumeList);
        dest.writeDouble(this.avg);
        dest.writeDouble(this.wk52High);
        dest.writeDouble(this.wk52Low);
        dest.writeDouble(this.peRatio);
        dest.writeDouble(this.sharesOut);
        dest.writeDouble(this.sharesOutTotalFloat);
        // writeParcelable records the class name before the data; a null preData or postData is
        // written as null and read back as null.
        dest.writeParcelable(this.preData, flags);
        dest.writeParcelable(this.postData, flags);
    }

    public DynaQuotation() {
    }

    /**
     * Must mirror writeToParcel field for field; see the order there.
     */
    protected DynaQuotation(Parcel in) {
        this.tradingDay = in.readLong();
        this.time = in.readLong();
        this.highestPrice = in.readDouble();
        this.lowestPrice = in.readDouble();
        this.lastPrice = in.readDouble();
        this.volume = in.readLong();
        this.amount = in.readDouble();
        this.tickCount = in.readLong();
        // Each list is allocated before readList fills it, so after unparcelling the four lists
        // are never null, whatever the sender held.
        this.buyPriceList = new ArrayList<Double>();
        in.readList(this.buyPriceList, Double.class.getClassLoader());
        this.buyVolumeList = new ArrayList<Long>();
        in.readList(this.buyVolumeList, Long.class.getClassLoader());
        this.sellPriceList = new ArrayList<Double>();
        in.readList(this.sellPriceList, Double.class.getClassLoader());
        this.sellVolumeList = new ArrayList<Long>();
        in.readList(this.sellVolumeList, Long.class.getClassLoader());
        this.avg = in.readDouble();
        this.wk52High = in.readDouble();
        this.wk52Low = in.readDouble();
        this.peRatio = in.readDouble();
        this.sharesOut = in.readDouble();
        this.sharesOutTotalFloat = in.readDouble();
        this.preData = in.readParcelable(PreData.class.getClassLoader());
        this.postData = in.readParcelable(PostData.class.getClassLoader());
    }

    /**
     * Android locates this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<DynaQuotation> CREATOR = new Creator<DynaQuotation>() {
        @Override
        public DynaQuotation createFromParcel(Parcel source) {
            return new DynaQuotation(source);
        }

        @Override
        public DynaQuotation[] newArray(int size) {
            return new DynaQuotation[size];
        }
    };
}
