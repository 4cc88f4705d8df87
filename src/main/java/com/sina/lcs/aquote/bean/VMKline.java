/*
 * Read-only holder for one K-line bar; convert() copies each protobuf Kline field into a new
 * VMKline, and the getters only expose those copies.
 */
package com.sina.lcs.aquote.bean;

import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;

import java.util.ArrayList;
import java.util.List;

/**
 * One K-line bar from the quote socket: time (seconds), open, high, low, close and volume.
 */
public class VMKline {

    private long time;
    private double open;
    private double high;
    private double low;
    private double close;
    private long volume;

    /** The bars of a ResponseKline, in the order they came; null gives an empty list. */
    public static List<VMKline> convert(List<KlineProto.Kline> list) {
        List<VMKline> result = new ArrayList<>();
        // A null list gives an empty list, never null, so callers can iterate over the result
        // directly.
        if (list == null) return result;
        for (KlineProto.Kline k : list) {
            VMKline v = new VMKline();
            // Fields are assigned directly because VMKline has no setters, so convert is the only
            // way values get in.
            v.time = k.getTime();
            v.open = k.getOpen();
            v.high = k.getHigh();
            v.low = k.getLow();
            v.close = k.getClose();
            v.volume = k.getVolume();
            // The output keeps the input order and is a new list, separate from the input.
            result.add(v);
        }
        return result;
    }

    public long getTime() {
        return time;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public long getVolume() {
        return volume;
    }
}
