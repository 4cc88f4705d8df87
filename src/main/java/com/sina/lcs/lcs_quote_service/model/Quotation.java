/*
 * Quote snapshot for one security, filled by Gson from JSON (market, code, name, exchange and ei
 * come from security-prefixed keys) and passed between Android components through a Parcel.
 * writeToParcel and the Parcel constructor walk the same fields in the same order, and
 * LongQuotation appends its own after them. copy transfers values from another instance, and the
 * getters derive a market code, a parsed timestamp and a numeric select price from string fields.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Quotation implements Parcelable {
    @SerializedName("securityMarket")
    public String market;
    @SerializedName("securityNo")
    public String code;
    @SerializedName("securityName")
    public String name;

    public float open;
    public float close;//昨收
    public float now;
    public float high;
    public float low;
    public float buy;
    public float sell;
    public String date;
    public String time;
    /**
     * Defaults to 2 when neither JSON nor a Parcel sets it.
     */
    public int toFix = 2;
    public float volumn;
    public float money;
    public double upDown;
    public double upDownPercent;
    public double peRatio;
    public double pbRatio;
    public double turnoverRatio;
    public STATE state;
    public double mktcap;
    public double nmc;
    public double theOuterPrice;
    public double theInnerPrice;
    public boolean checked;//用于自选等编辑列表上
    public boolean isTop;
    public boolean isAdd;
    public String selectDate;
    public String selectPrice;
    public String je;
    public String jzb;
    @SerializedName("securityExchange")
    public String exchange;
    @SerializedName("securityEi")
    public String ei;


    /**
     * Status codes held as strings; fromValue finds a constant by exact string match.
     */
    public enum STATE {
        NO_DATA("-1"),
        NO_IN_MARKET("-2"),//不在市场
        EXIT_MARKET("-3"),//退市
        NORMAL("00"),//正常交易
        SUSPENSION_1H("01"),//停牌1小时
        SUSPENSION_1D("02"),//停牌1天
        SUSPENSION_ND("03"),//停牌N天
        PLATE_SUSPENSION("04"),//盘中停牌
        SUSPENSION_HALF_DAY("05"),//停牌半天
        STOP("07");//暂停上市
        public String value;

        STATE(String value) {
            this.value = value;
        }

        /**
         * Returns null for an unknown or null value, since no constant's string equals it; for
         * example "02" yields SUSPENSION_1D while "2" yields null.
         */
        public static STATE fromValue(String value) {
            for (STATE item : STATE.values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            return null;
        }
    }


    public Quotation() {
    }

    /**
     * Concatenates market then code, so "sh" and "600000" give "sh600000"; a null part appears as
     * the text null.
     */
    public String getMarketCode() {
        return market + code;
    }

    /**
     * 复制属性
     */
    public void copy(Quotation quotation) {
        this.market = quotation.market;
        this.code = quotation.code;
        this.name = quotation.name;
        this.open = quotation.open;
        this.close = quotation.close;
        this.now = quotation.now;
        this.high = quotation.high;
        this.low = quotation.low;
        this.buy = quotation.buy;
        this.sell = quotation.sell;
        this.date = quotation.date;
        this.time = quotation.time;
        this.toFix = quotation.toFix;
        this.volumn = quotation.volumn;
        this.money = quotation.money;
        this.upDown = quotation.upDown;
        this.upDownPercent = quotation.upDownPercent;
        this.peRatio = quotation.peRatio;
        this.pbRatio = quotation.pbRatio;
        this.turnoverRatio = quotation.turnoverRatio;
        this.state = quotation.state;
        this.mktcap = quotation.mktcap;
        this.nmc = quotation.nmc;
        this.theOuterPrice = quotation.theOuterPrice;
        this.theInnerPrice = quotation.theInnerPrice;
        this.checked = quotation.checked;
        this.isTop = quotation.isTop;
        this.isAdd = quotation.isAdd;
        this.je = quotation.je;
        this.jzb = quotation.jzb;
        this.exchange = quotation.exchange;
        this.ei = quotation.ei;
    }

    /**
     * Joins date and time with one space and parses with the pattern yyyy-MM-dd HH:mm:ss; if
     * either part is null or malformed, Joda throws IllegalArgumentException.
     */
    public DateTime getDateTime() {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date + " " + time);
    }

    /**
     * Treats null, empty and the placeholder "--" as 0; any other text goes to Float.parseFloat,
     * which throws NumberFormatException when it is not a number.
     */
    public float getSelectPrice() {
        if (TextUtils.isEmpty(selectPrice) || "--".equals(selectPrice)) {
            return 0;
        } else {
            return Float.parseFloat(selectPrice);
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeFloat(this.open);
        dest.writeFloat(this.close);
        dest.writeFloat(this.now);
        dest.writeFloat(this.high);
        dest.writeFloat(this.low);
        dest.writeFloat(this.buy);
        dest.writeFloat(this.sell);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeInt(this.toFix);
        dest.writeFloat(this.volumn);
        dest.writeFloat(this.money);
        dest.writeDouble(this.upDown);
        dest.writeDouble(this.upDownPercent);
        dest.writeDouble(this.peRatio);
        dest.writeDouble(this.pbRatio);
        dest.writeDouble(this.turnoverRatio);
        // Stores the enum by ordinal, with -1 for null, so STATE's constant order must match when
        // the Parcel is read back.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeDouble(this.mktcap);
        dest.writeDouble(this.nmc);
        dest.writeDouble(this.theOuterPrice);
        dest.writeDouble(this.theInnerPrice);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte)1:(byte)0);
        dest.writeByte(this.isAdd ? (byte)1:(byte)0);
        dest.writeString(this.selectDate);
        dest.writeString(this.selectPrice);
        dest.writeString(this.je);
        dest.writeString(this.jzb);
        dest.writeString(this.exchange);
        dest.writeString(this.ei);
    }

    /**
     * Reads in the same order as writeToParcel; protected so LongQuotation can read the base
     * fields first through super(in).
     */
    protected Quotation(Parcel in) {
        this.market = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.open = in.readFloat();
        this.close = in.readFloat();
        this.now = in.readFloat();
        this.high = in.readFloat();
        this.low = in.readFloat();
        this.buy = in.readFloat();
        this.sell = in.readFloat();
        this.date = in.readString();
        this.time = in.readString();
        this.toFix = in.readInt();
        this.volumn = in.readFloat();
        this.money = in.readFloat();
        this.upDown = in.readDouble();
        this.upDownPercent = in.readDouble();
        this.peRatio = in.readDouble();
        this.pbRatio = in.readDouble();
        this.turnoverRatio = in.readDouble();
        int tmpState = in.readInt();
        // -1 restores null; any other int indexes STATE.values().
        this.state = tmpState == -1 ? null : STATE.values()[tmpState];
        this.mktcap = in.readDouble();
        this.nmc = in.readDouble();
        this.theOuterPrice = in.readDouble();
        this.theInnerPrice = in.readDouble();
        // Booleans travel as bytes, and any non-zero byte reads back as true.
        this.checked = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.selectDate = in.readString();
        this.selectPrice = in.readString();
        this.je = in.readString();
        this.jzb = in.readString();
        this.exchange = in.readString();
        this.ei = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds plain Quotation objects from a Parcel through the protected constructor.
     */
    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel source) {
            return new Quotation(source);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };
}
