/*
 * Describes an industry quote entry (name, symbol, market, exchange and up/down text) that can
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * stay in step, because fields are written and read purely by position. getCodeMarket builds the
 * combined code used to identify the entry.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

public class Industry implements Parcelable {
    private String name;
    private String symbol;
    private String market;
    private String exchange;
    private String upDown;

    public Industry() {
    }

    /**
     * Arguments take exchange before market, unlike the parcel order, so positional callers must
     * follow this signature exactly.
     */
    public Industry(String name, String symbol, String exchange, String market, String upDown) {
        this.name = name;
        this.symbol = symbol;
        this.exchange = exchange;
        this.market = market;
        this.upDown = upDown;
    }

    /**
     * Reads name, symbol, market, exchange, upDown in the exact order writeToParcel writes them;
     * changing one side alone silently swaps field values.
     */
    protected Industry(Parcel in) {
        name = in.readString();
        symbol = in.readString();
        market = in.readString();
        exchange = in.readString();
        upDown = in.readString();
    }

    /**
     * Used by Parcel to rebuild instances and typed arrays when an Industry is unparcelled.
     */
    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel in) {
            return new Industry(in);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Joins symbol and market with a dot, so symbol "600000" and market "SH" give "600000.SH"; a
     * null field appears as the text "null".
     */
    public String getCodeMarket() {
        return symbol + "." + market;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(symbol);
        dest.writeString(market);
        dest.writeString(exchange);
        dest.writeString(upDown);
    }

    @Override
    public String toString() {
        return "Industry{" +
                "name='" + name + '\'' +
                ", symbol='" + symbol + '\'' +
                ", market='" + market + '\'' +
                ", exchange='" + exchange + '\'' +
                ", upDown='" + upDown + '\'' +
                '}';
    }
}
