/*
 * Lists the chart periods, each with a wire value string, the minute spacing between adjacent
 * points and a display label. A Parcel carries all three fields, but only the value string is used
 * to recover the constant. Static helpers find a constant by value or label and classify it as
 * intraday average, minute K-line or day/week/month. They also convert it to seconds, or to and
 * from ServiceProto.PeriodType.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.io.Serializable;

public enum LineType implements Parcelable, Serializable {
    avg("AVG", 1, "分时"),
    avg5d("AVG5", 1, "五日"),
    k1d("1d", 60 * 24, "日K"),
    k1w("1w", 60 * 24 * 7, "周K"),
    k1M("1M", 60 * 24 * 30, "月K"),
    k1m("1m", 1, "1分"),
    k5m("5m", 5, "5分"),
    k15m("15m", 15, "15分"),
    k30m("30m", 30, "30分"),
    k60m("60m", 60, "60分");

    public static final Creator<LineType> CREATOR = new Creator<LineType>() {
        @Override
        public LineType createFromParcel(Parcel in) {
            // Looks up by the value string and skips the int and name written by writeToParcel;
            // an unknown value throws NullPointerException on ordinal().
            String value = in.readString();
            in.readInt();
            in.readString();
            return LineType.values()[LineType.fromValue(value).ordinal()];
        }

        @Override
        public LineType[] newArray(int size) {
            return new LineType[size];
        }
    };
    /**
     * Key matched by fromValue and getByValue, e.g. "15m" gives k15m.
     */
    public String value;
    /**
     * 相邻的两个数据之间相差的分钟
     */
    public int    minutesOfAdjacentData;
    /**
     * Display label matched exactly by getByName, e.g. "日K" gives k1d.
     */
    public String name;

    LineType(String value, int minutesOfAdjacentData, String name) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeInt(minutesOfAdjacentData);
        parcel.writeString(name);
    }

    /**
     * Linear scan over all constants, giving the same result as getByValue. Returns null when
     * nothing matches, including for a null argument, since equals(null) is false.
     */
    public static LineType fromValue(String value) {
        for (LineType type : LineType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * True for every constant other than avg and avg5d, and also for null.
     */
    public static boolean isKlineType(LineType lineType) {
        return lineType != avg && lineType != avg5d;
    }

    public static boolean isMinute(LineType type) {
        return type == k1m || type == k5m || type == k15m || type == k30m || type == k60m;
    }

    public static boolean isAvg(LineType type) {
        return type == avg || type == avg5d;
    }

    /**
     * 是否是日周月类型(RZY=日周月)
     */
    public static boolean isRZY(LineType type) {
        return type == k1d || type == k1w || type == k1M;
    }

    public static LineType getByValue(String value) {
        for (LineType type : LineType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static LineType getByName(String name) {
        for (LineType type : LineType.values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * avg, avg5d and k1m all fall to the 60-second default. k1w gives 7 × 86400 = 604800, and k1M
     * counts 31 days. A null type throws NullPointerException at the switch.
     */
    public static long PeriodConvertToSeconds(LineType type) {
        switch (type) {
            case k1d:
                return 24 * 60 * 60;
            case k1w:
                return 7 * 24 * 60 * 60;
            case k1M:
                return 31 * 24 * 60 * 60;
            case k5m:
                return 5 * 60;
            case k15m:
                return 15 * 60;
            case k30m:
                return 30 * 60;
            case k60m:
                return 60 * 60;
            default:
                return 60;
        }
    }

    /**
     * avg and avg5d share Min1 with k1m, so converting back through convertToLineType yields k1m,
     * not the original average type.
     */
    public static ServiceProto.PeriodType convertToServicePeriodType(LineType type) {
        switch (type) {
            case avg:
            case avg5d:
            case k1m:
                return ServiceProto.PeriodType.Min1;
            case k1d:
                return ServiceProto.PeriodType.Day;
            case k1w:
                return ServiceProto.PeriodType.Week;
            case k1M:
                return ServiceProto.PeriodType.Month;
            case k5m:
                return ServiceProto.PeriodType.Min5;
            case k15m:
                return ServiceProto.PeriodType.Min15;
            case k30m:
                return ServiceProto.PeriodType.Min30;
            case k60m:
                return ServiceProto.PeriodType.Min60;
            default:
                return null;
        }
    }

    /**
     * Inverse of convertToServicePeriodType for the eight K-line periods; null input or any other
     * PeriodType constant returns null.
     */
    public static LineType convertToLineType(ServiceProto.PeriodType period) {
        if (period == null) {
            return null;
        }

        switch (period) {
            case Min1:
                return k1m;
            case Min5:
                return k5m;
            case Min15:
                return k15m;
            case Min30:
                return k30m;
            case Min60:
                return k60m;
            case Day:
                return k1d;
            case Week:
                return k1w;
            case Month:
                return k1M;
            default:
                return null;
        }
    }
}
