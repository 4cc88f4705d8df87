/*
 * A five-string instrument identity that can pass through a Parcel and supplies the key
 * UniqueKeyStock asks for. The public constructor sets the fields directly. The protected Parcel
 * constructor restores them in writeToParcel's order. getStockKey passes only market and code to
 * MCommonStockInfo.CombineKey, so instrument, symbol and name play no part in the key.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.quotemodels.UniqueKeyStock;

public class TDStock implements Parcelable, UniqueKeyStock {

    private String instrument;
    private String symbol;
    private String name;
    private String market;
    private String code;

    /**
     * Order is instrument, symbol, name, market, code, matching writeToParcel; a mismatch would
     * put one field's value into another.
     */
    protected TDStock(Parcel in) {
        instrument = in.readString();
        symbol = in.readString();
        name = in.readString();
        market = in.readString();
        code = in.readString();
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instrument);
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(code);
    }

    /**
     * Rebuilds a plain TDStock through the protected Parcel constructor.
     */
    public static final Creator<TDStock> CREATOR = new Creator<TDStock>() {
        @Override
        public TDStock createFromParcel(Parcel in) {
            return new TDStock(in);
        }

        @Override
        public TDStock[] newArray(int size) {
            return new TDStock[size];
        }
    };

    /**
     * Two stocks with the same market and code give CombineKey the same inputs, whatever their
     * names or symbols.
     */
    @Override
    public String getStockKey() {
        return MCommonStockInfo.CombineKey(market, code);
    }

    /**
     * Stores all five values as given, with no checks.
     */
    public TDStock(String instrument,String symbol,String name,String market,String code){
        this.instrument=instrument;
        this.symbol=symbol;
        this.name=name;
        this.market=market;
        this.code=code;
    }
}
