/*
 * Holds one quote item: its identity strings, flags, nested Icon, Static and Statistics blocks,
 * and a DynaQuotation. Gson fills it from the @SerializedName keys, or buildStock creates it from
 * a code, and it is passed between Android components as a Parcelable. Merging goes through copy,
 * which descends into each nested block's own copy and allocates a target block only when the
 * source has one. The code helpers derive lookup and display forms from symbol, exchange and
 * market, and the exchange checks compare the exchange string case-insensitively against fixed
 * names.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 股票信息
 */
public class Stock implements Parcelable {
    public String name;
    /**英文名字**/
    @SerializedName("name_en")
    public String enName;
    public String symbol;
    public String market;
    public String exchange;
    /**ei_评分**/
    public String ei;
    /**级别_评分**/
    public String level;
    public boolean checked;
    public boolean isFromSina;
    public boolean isTop;
    public boolean isAdd;
    /**stock详情**/
    public StockDetail stockDetail;

    public Statistics statistics;
    public DynaQuotation dynaQuotation;

    public int status;

    public Icon icon;
    public Static astatic;

    public static class Icon implements Parcelable {
        /**交易状态显示**/
        public String level;
        @SerializedName("loan_percent")
        public String loanPercent;

        /**
         * Overwrites both fields, even with null; other must be non-null, which Stock.copy checks
         * before calling.
         */
        public void copy(Icon other) {
            this.level = other.level;
            this.loanPercent = other.loanPercent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Icon(Parcel) reads these two strings back in the same order, so a new field has to
            // go at the same position in both.
            dest.writeString(this.level);
            dest.writeString(this.loanPercent);
        }

        public Icon() {
        }

        protected Icon(Parcel in) {
            this.level = in.readString();
            this.loanPercent = in.readString();
        }

        public static final Creator<Icon> CREATOR = new Creator<Icon>() {
            @Override
            public Icon createFromParcel(Parcel source) {
                return new Icon(source);
            }

            @Override
            public Icon[] newArray(int size) {
                return new Icon[size];
            }
        };
    }

    public static class Statistics implements Parcelable {
        /**
         * 股指前一个交易日和期货前一交易日
         **/
        public long preTradingDay;

        /***期货当前交易日**/
        public long tradingDay;

        /***期货(前结算价值)***/
        public double preSettlementPrice;

        /***期货(昨收，净值,前收盘值)***/
        public double preClosePrice;

        /***期货（前开盘值）***/
        public double preOpenInterest;

        /***前虚实度（期货）***/
        public double preDelta;

        /***开盘价***/
        public double openPrice;

        /***收盘价***/
        public double closePrice;

        /***涨停价***/
        public double upperLimitPrice;

        /***跌停价***/
        public double lowerLimitPrice;

        /***今结算价***/
        public double settlementPrice;

        /***股指的前收盘价***/
        public double prePrice;


        public String splitDate;
        public double splitFrom;
        public double splitTo;
        public int splitDirection;
        public String exDividendsDate;
        public double exDividendsValue;

        /**
         * Plain field-for-field overwrite with no filtering, so zero prices or null dates in other
         * replace the existing values.
         */
        public void copy(Statistics other) {
            this.preTradingDay = other.preTradingDay;
            this.tradingDay = other.tradingDay;
            this.preSettlementPrice = other.preSettlementPrice;
            this.preClosePrice = other.preClosePrice;
            this.preOpenInterest = other.preOpenInterest;
            this.preDelta = other.preDelta;
            this.openPrice = other.openPrice;
            this.closePrice = other.closePrice;
            this.upperLimitPrice = other.upperLimitPrice;
            this.lowerLimitPrice = other.lowerLimitPrice;
            this.settlementPrice = other.settlementPrice;
            this.prePrice = other.prePrice;
            this.splitDate = other.splitDate;
            this.splitFrom = other.splitFrom;
            this.splitTo = other.splitTo;
            this.splitDirection = other.splitDirection;
            this.exDividendsDate = other.exDividendsDate;
            this.exDividendsValue = other.exDividendsValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eighteen values go out in a fixed sequence of long, double, String and int.
            // Statistics(Parcel) reads them with the same types in the same order, and any
            // mismatch shifts every later read.
            dest.writeLong(this.preTradingDay);
            dest.writeLong(this.tradingDay);
            dest.writeDouble(this.preSettlementPrice);
            dest.writeDouble(this.preClosePrice);
            dest.writeDouble(this.preOpenInterest);
            dest.writeDouble(this.preDelta);
            dest.writeDouble(this.openPrice);
            dest.writeDouble(this.closePrice);
            dest.writeDouble(this.upperLimitPrice);
            dest.writeDouble(this.lowerLimitPrice);
            dest.writeDouble(this.settlementPrice);
            dest.writeDouble(this.prePrice);
            dest.writeString(this.splitDate);
            dest.writeDouble(this.splitFrom);
            dest.writeDouble(this.splitTo);
            dest.writeInt(this.splitDirection);
            dest.writeString(this.exDividendsDate);
            dest.writeDouble(this.exDividendsValue);
        }

        public Statistics() {
        }

        protected Statistics(Parcel in) {
            this.preTradingDay = in.readLong();
            this.tradingDay = in.readLong();
            this.preSettlementPrice = in.readDouble();
            this.preClosePrice = in.readDouble();
            this.preOpenInterest = in.readDouble();
            this.preDelta = in.readDouble();
            this.openPrice = in.readDouble();
            this.closePrice = in.readDouble();
            this.upperLimitPrice = in.readDouble();
            this.lowerLimitPrice = in.readDouble();
            this.settlementPrice = in.readDouble();
            this.prePrice = in.readDouble();
            this.splitDate = in.readString();
            this.splitFrom = in.readDouble();
            this.splitTo = in.readDouble();
            this.splitDirection = in.readInt();
            this.exDividendsDate = in.readString();
            this.exDividendsValue = in.readDouble();
        }

        public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
            @Override
            public Statistics createFromParcel(Parcel source) {
                return new Statistics(source);
            }

            @Override
            public Statistics[] newArray(int size) {
                return new Statistics[size];
            }
        };
    }

    /**
     * Fixed at 3 for every stock; astatic.decimalBitNum is not consulted here.
     */
    public int getDecimalDigits() {
        return 3;
    }

    /**
     * Merges other into this. name, symbol and market are replaced only when other's value is
     * non-empty, so an update carrying name "" keeps the current name. The remaining scalars and
     * flags are overwritten unconditionally, even with null. A nested block present in other is
     * copied into this object's existing instance, which is created if missing, and a null block
     * in other leaves this one untouched. stockDetail is never changed here.
     */
    public void copy(Stock other) {
        if (!TextUtils.isEmpty(other.name)) {
            this.name = other.name;
        }
        if (!TextUtils.isEmpty(other.symbol)) {
            this.symbol = other.symbol;
        }
        if (!TextUtils.isEmpty(other.market)) {
            this.market = other.market;
        }
        this.enName = other.enName;
        this.exchange = other.exchange;
        this.ei = other.ei;
        this.level = other.level;
        this.status = other.status;
        this.checked = other.checked;
        this.isFromSina = other.isFromSina;
        this.isTop = other.isTop;
        this.isAdd = other.isAdd;

        if (other.icon != null) {
            if (this.icon == null) {
                this.icon = new Icon();
            }
            this.icon.copy(other.icon);
        }
        if (other.astatic != null) {
            if (this.astatic == null) {
                this.astatic = new Static();
            }
            this.astatic.copy(other.astatic);
        }
        if (other.statistics != null) {
            if (this.statistics == null) {
                this.statistics = new Statistics();
            }
            this.statistics.copy(other.statistics);
        }
        if (other.dynaQuotation != null) {
            if (this.dynaQuotation == null) {
                this.dynaQuotation = new DynaQuotation();
            }
            this.dynaQuotation.copy(other.dynaQuotation);
        }
    }

    /**
     * 股票静态信息
     */
    public static class Static implements Parcelable {
        /***
         * 股票名称
         **/
        public String name;

        /***
         * 交易所
         **/
        public String exchange;

        /***
         * 市场编码
         **/
        public String exchangeName;

        /***
         * 最小交易量单位
         **/
        public int tradingUnit;

        /***
         * 最小成交量
         **/
        public double minTradingUnit;

        /***
         * 最大成交量
         **/
        public double maxTradingUnit;

        /***
         * 价格精度
         **/
        public int decimalBitNum;

        /**
         * 时区
         **/
        public int timezone;
        /**
         * 交易时段
         **/
        public ArrayList<Long> duration;

        /**
         * The scalars are overwritten, but duration is assigned by reference, so afterwards both
         * Static objects share one list and a change made through either is seen by both.
         */
        public void copy(Static other) {
            this.name = other.name;
            this.exchange = other.exchange;
            this.exchangeName = other.exchangeName;
            this.tradingUnit = other.tradingUnit;
            this.minTradingUnit = other.minTradingUnit;
            this.maxTradingUnit = other.maxTradingUnit;
            this.decimalBitNum = other.decimalBitNum;
            this.timezone = other.timezone;
            this.duration = other.duration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Static(Parcel) mirrors this order exactly, with duration last as a generic list.
            dest.writeString(this.name);
            dest.writeString(this.exchange);
            dest.writeString(this.exchangeName);
            dest.writeInt(this.tradingUnit);
            dest.writeDouble(this.minTradingUnit);
            dest.writeDouble(this.maxTradingUnit);
            dest.writeInt(this.decimalBitNum);
            dest.writeInt(this.timezone);
            dest.writeList(this.duration);
        }

        public Static() {
        }

        protected Static(Parcel in) {
            this.name = in.readString();
            this.exchange = in.readString();
            this.exchangeName = in.readString();
            this.tradingUnit = in.readInt();
            this.minTradingUnit = in.readDouble();
            this.maxTradingUnit = in.readDouble();
            this.decimalBitNum = in.readInt();
            this.timezone = in.readInt();
            // readList fills an existing list, so a fresh ArrayList is created first; Long's class
            // loader is passed for the boxed elements.
            this.duration = new ArrayList<Long>();
            in.readList(this.duration, Long.class.getClassLoader());
        }

        public static final Creator<Static> CREATOR = new Creator<Static>() {
            @Override
            public Static createFromParcel(Parcel source) {
                return new Static(source);
            }

            @Override
            public Static[] newArray(int size) {
                return new Static[size];
            }
        };
    }

    /**
     * 构建股票或指数
     *
     * @param code
     * @param name
     * @return
     */
    public static Stock buildStock(String code, String name) {
        // symbol and name are taken as given; code must be non-null or startsWith throws.
        Stock stock = new Stock();
        stock.symbol = code;
        stock.name = name;
        // Branches run top to bottom and the first match wins. The A-share prefixes are checked
        // case-sensitively on the raw code, so "sh600000" gets SH/SHA and keeps the passed name,
        // while "SH600000" falls through every branch. The index branches lowercase the code,
        // match a substring anywhere and replace the name; ".DJI", for example, becomes
        // NYSE/USINDEX named 道琼斯. A code matching nothing leaves exchange and market null.
        if (code.startsWith("sz")) {
            stock.exchange = "SZ";
            stock.market = "SZA";
        } else if (code.startsWith("sh")) {
            stock.exchange = "SH";
            stock.market = "SHA";
        } else if (code.toLowerCase().contains("ixic")) {//纳斯达克
            stock.name = "纳斯达克";
            stock.exchange = "NASDAQ";
            stock.market = "USINDEX";
        } else if (code.toLowerCase().contains("dji")) {//道琼斯
            stock.name = "道琼斯";
            stock.exchange = "NYSE";
            stock.market = "USINDEX";
        } else if (code.toLowerCase().contains("inx")) {//标普500
            stock.name = "标普500";
            stock.exchange = "AMEX";
            stock.market = "USINDEX";
        } else if (code.toLowerCase().contains("hsi")) {//恒生
            stock.name = "恒生指数";
            stock.exchange = "HKEX";
            stock.market = "HKINDEX";
        } else if (code.toLowerCase().contains("hscei")) {//国企
            stock.name = "国企指数";
            stock.exchange = "HKSE";
            stock.market = "HKINDEX";
        } else if (code.toLowerCase().contains("hscci")) {//红筹
            stock.name = "红筹指数";
            stock.exchange = "HKSE";
            stock.market = "HKINDEX";
        }
        return stock;
    }

    public String getMarket() {
        // A null market becomes "", so getMarketCode does not prefix the text "null".
        return market == null ? "" : market;
    }

    /**
     * 获取股票代码
     * 含市场
     *
     * @return
     */
    public String getMarketCode() {
        // Example: market "SZA" with symbol "000001" on exchange "SZ" gives "SZA000001". If
        // getCode returns null, string concatenation appends "null".
        return getMarket() + getCode();
    }

    /**
     * 获取股票代码，
     * 港股5位数代码去掉开头的0
     *
     * @return
     */
    public String getCode() {
        // Any exchange beginning with "HK" counts as Hong Kong. Only one leading zero is dropped,
        // and only from exactly five characters: "00700" becomes "0700". "700" and other markets'
        // symbols come back unchanged, possibly null.
        if (exchange != null && exchange.startsWith("HK")) {
            //港股，并且代码是5位数
            if (symbol != null && symbol.length() == 5 && symbol.startsWith("0")) {
                return symbol.substring(1);
            }
        }
        return symbol;
    }

    /**
     * 展示的股票代码，港股为5位数
     *
     * @return
     */
    public String getDisplayCode() {
        // This is the reverse of getCode for Hong Kong: a four-character symbol gains one leading
        // zero, so "0700" becomes "00700". Any other length, including three, is returned
        // unchanged, as is every symbol outside HK exchanges.
        if (exchange != null && exchange.startsWith("HK")) {
            //港股
            if (symbol != null && symbol.length() == 4) {
                //代码是4位数，补齐为5位数
                return "0" + symbol;
            } else {
                return symbol;
            }
        }
        return symbol;
    }

    /**
     * 设置股票详情，同时更新评分和名称
     *
     * @param stockDetail
     */
    public void setStockDetail(StockDetail stockDetail) {
        // stockDetail must be non-null. Its ei and name overwrite this stock's values even when
        // they are null, while level and the other identity fields stay as they are.
        this.ei = stockDetail.ei;
        this.name = stockDetail.name;
        this.stockDetail = stockDetail;
    }

    public String getSymbolExchange() {
        // Produces symbol.exchange, for example "AAPL.NASDAQ". A null symbol makes the
        // StringBuilder constructor throw, and a null exchange is appended as "null".
        return new StringBuilder(symbol).append('.').append(exchange).toString();
    }


    /**
     * 是否是美股
     *
     * @return
     */
    public boolean isUsExchange() {
        // Case-insensitive match against four fixed names; a null exchange yields false because
        // equalsIgnoreCase(null) is false.
        return "US".equalsIgnoreCase(exchange) || "NASDAQ".equalsIgnoreCase(exchange) || "NYSE".equalsIgnoreCase(exchange) || "AMEX".equalsIgnoreCase(exchange);
    }

    /**
     * 是否是A股
     *
     * @return
     */
    public boolean isHsExchange() {
        // Accepts both the exchange codes SZ and SH and the market codes SZA and SHA, the pairs
        // buildStock assigns to exchange and market respectively.
        return "SZ".equalsIgnoreCase(exchange) || "SH".equalsIgnoreCase(exchange) || "SZA".equalsIgnoreCase(exchange) || "SHA".equalsIgnoreCase(exchange);
    }

    /**
     * 是否是港股
     *
     * @return
     */
    public boolean isHkExchange() {
        return "HK".equalsIgnoreCase(exchange) || "HKEX".equalsIgnoreCase(exchange) || "HKSE".equalsIgnoreCase(exchange);
    }

    /**
     * 是否是美股
     *
     * @param exchange
     * @return
     */
    public static boolean isUsExchange(String exchange) {
        // Static twin of the instance check for a caller-supplied exchange string; the two lists
        // are separate copies, so a name added to one is not seen by the other.
        return "US".equalsIgnoreCase(exchange) || "NASDAQ".equalsIgnoreCase(exchange) || "NYSE".equalsIgnoreCase(exchange) || "AMEX".equalsIgnoreCase(exchange);
    }

    public static boolean isHsExchange(String exchange) {
        return "SZ".equalsIgnoreCase(exchange) || "SH".equalsIgnoreCase(exchange) || "SZA".equalsIgnoreCase(exchange) || "SHA".equalsIgnoreCase(exchange);
    }

    public static boolean isHkExchange(String exchange) {
        return "HK".equalsIgnoreCase(exchange) || "HKEX".equalsIgnoreCase(exchange) || "HKSE".equalsIgnoreCase(exchange);
    }

    /**
     * Tests the given code, not an exchange, against GOLD and SGE, ignoring case.
     */
    public static boolean isTD(String code) {
        return "GOLD".equalsIgnoreCase(code) || "SGE".equalsIgnoreCase(code);
    }

    public boolean isSzExchange() {
        return "SZ".equalsIgnoreCase(exchange) || "SZA".equalsIgnoreCase(exchange);
    }

    public boolean isShExchange() {
        return "SH".equalsIgnoreCase(exchange) || "SHA".equalsIgnoreCase(exchange);
    }

    /**
     * A-shares use a fixed 100. Other markets take tradingUnit from the static block, and get 0
     * when astatic is unset, as it is after a Parcel round trip.
     */
    public int getTradingUnit() {
        if (isHsExchange()) {
            return 100;
        } else {
            return this.astatic != null ? this.astatic.tradingUnit : 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields written below are parceled: icon, astatic and stockDetail are left out,
        // so a Stock rebuilt from a Parcel has them null. Each boolean travels as one byte, 1 for
        // true.
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.symbol);
        dest.writeString(this.exchange);
        dest.writeString(this.market);
        dest.writeString(this.ei);
        dest.writeString(this.level);
        dest.writeInt(this.status);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromSina ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.statistics, flags);
        dest.writeParcelable(this.dynaQuotation, flags);
    }

    public Stock() {
    }

    /**
     * Reads in exactly writeToParcel's order; the nested blocks come back through their own class
     * loaders.
     */
    protected Stock(Parcel in) {
        this.name = in.readString();
        this.enName = in.readString();
        this.symbol = in.readString();
        this.exchange = in.readString();
        this.market = in.readString();
        this.ei = in.readString();
        this.level = in.readString();
        this.status = in.readInt();
        this.checked = in.readByte() != 0;
        this.isFromSina = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.statistics = in.readParcelable(Statistics.class.getClassLoader());
        this.dynaQuotation = in.readParcelable(DynaQuotation.class.getClassLoader());
    }

    public static final Parcelable.Creator<Stock> CREATOR = new Parcelable.Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel source) {
            return new Stock(source);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };
}
