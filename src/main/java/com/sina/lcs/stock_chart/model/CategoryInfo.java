/*
 * Describes one chart instrument: its market type, codes, previous close and exchange fields. From
 * the type it derives trading sessions, minutes per day, decimals, the volume unit and the chart
 * periods on offer. Instances come from buildCategoryByStock or from setters, are passed between
 * Android components through Parcel, and are duplicated with copy. The GOLD test on
 * marketOfInstrument refines the non-US, non-HK cases, but that field isn't parcelled, so it reads
 * null after unparcelling.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.io.Serializable;

import org.joda.time.DateTime;

public class CategoryInfo implements Parcelable, Serializable {

    /**
     * Any type not listed here takes the default branch in getTimePeriods and gets null from
     * getPeriods.
     */
    public static final int HS_TYPE = 0;
    public static final int HK_TYPE = 1;
    public static final int US_TYPE = 2;
    public static final int TD_TYPE = 5;

    public int type;//0沪深；1港股；2美股
    public String id;
    public String exchange;
    public String nickname;
    public String code;
    public String name;

    public String[] tradeDates;
    public DateTime tradeDate;
    public String nxtrade;
    public int emptyIndex;
    public float preClose;
    public int ei = -1;//行情接口没有返回的话，就给个-1，避免跟其它强制转换带来NPE
    public double shareOut;
    /**
     * getDecimalDigits works its answer out from type and never reads this field, though the field
     * is still parcelled.
     */
    public int decimalDigits = 3;//股票小数点默认取值，避免在美股未获取到，导致成交量未四舍五入
    /**
     * Both buildCategoryByStock overloads set this to true; the isHkUsHsgt() method ignores it and
     * tests type instead.
     */
    public boolean isHkUsHsgt;//是否是港股通，美股通标的
    public long updatetime;

    public LineType lineType;

    public CategoryInfo() {

    }

    private String instrument;
    private String marketOfInstrument;



    /**
     * True for every type except HS_TYPE, so TD instruments count as well.
     */
    public boolean isHkUsHsgt() {
        return type != 0;
    }

    public boolean isUsHsgt() {
        return type == US_TYPE;
    }

    public boolean isHkHsgt() {
        return type == HK_TYPE;
    }

    /**
     * True only for HS instruments whose id QuoteUtil classes as INDIVIDUAL.
     */
    public boolean hasDk() {
        return !isHkUsHsgt() && QuoteUtil.getQuotationType(id) == QuotationType.INDIVIDUAL;
    }

    /**
     * Minutes per trading day. A shares get 120 + 120 = 240 from the periods in getTimePeriods, US
     * gets 960 - 570 = 390, and GOLD gets 24 × 60 = 1440. The type checks run first, so a GOLD
     * instrument typed as US or HK gets 390 or 340.
     */
    public int getDaySize() {
        int daySize = 240;
        if(type == US_TYPE){
            daySize = 390;
        }else if(type == HK_TYPE){
            daySize = 340;
        }else if("GOLD".equalsIgnoreCase(marketOfInstrument)){
            daySize = 1440;
        }
        return daySize;
    }

    private String market;//市场：sh, sz, hk, gb_
    private QuotationType quotationType;

    /**
     * Builds id from the lower-cased market and code, so "SH" and "600000" give "sh600000", but
     * only when both are non-null; otherwise id keeps its old value. market and code are stored as
     * given either way, and a cached quotationType is not refreshed.
     */
    public void setMarketCode(String market, String code) {
        if (market != null && code != null) {
            id = market.toLowerCase() + code.toLowerCase();
        }
        this.market = market;
        this.code = code;
    }

    public void setInstrument(String instrument){
        this.instrument = instrument;
    }

    public void setMarketOfInstrument(String marketOfInstrument){
        this.marketOfInstrument = marketOfInstrument;
    }

    public String getInstrument(){
        return instrument;
    }

    public String getMarketOfInstrument(){
        return marketOfInstrument;
    }

    public int getType() {
        return type;
    }

    /**
     * Session ranges as "start-end" minutes after midnight, joined with ';'. A start that is later
     * than its end wraps past midnight. TD's "1200-150" is the {-240, 150} period of
     * getTimePeriods written as 20:00 to 02:30, and GOLD's "360-360" is its full day starting at
     * 06:00.
     */
    public String getBondCategory(){
        if(type == HS_TYPE){
            return "570-690;780-900";
        }else if(type == HK_TYPE){
            return "570-720;780-960";
        }else if(type == US_TYPE){
            return "570-960";
        }else{
            if("GOLD".equalsIgnoreCase(marketOfInstrument)){
                return "360-360";
            }
            if(type == TD_TYPE) return "1200-150;540-930";
            return "570-690;780-900";
        }
    }

    /**
     * Returns {start, end} rows in minutes after midnight, where a negative start falls on the
     * previous day, so {-240, 150} runs from 20:00 to 02:30. US and GOLD fill only row 0 and leave
     * row 1 null, so callers must skip null rows.
     */
    public int[][] getTimePeriods() {
        int timePeriods[][] = null;
        switch (type) {
            case HK_TYPE://港股
                timePeriods = new int[][]{{570, 720}, {780, 960}};
                break;
            case HS_TYPE://A股
                timePeriods = new int[][]{{570, 690}, {780, 900}};
                break;
            case US_TYPE://美股
                timePeriods = new int[2][];
                timePeriods[0] = new int[]{570, 960};
                break;
            case TD_TYPE:
                if("GOLD".equalsIgnoreCase(marketOfInstrument)) { // 国际金
                    timePeriods = new int[2][];
                    timePeriods[0] = new int[]{-1080, 360};
                }else{
                    timePeriods = new int[][]{{-240, 150}, {540, 930}}; // 上期所 大宗商品 交易时间
                }
                break;
            default:
                timePeriods = new int[][]{{570, 690}, {780, 900}};
        }
        return timePeriods;
    }

    /**
     * 港股、美股股票小数点取3位数，其它取2位数
     */
    public int getDecimalDigits() {
        // Decided by type alone: HS and TD get 2, while HK, US and any other type value get 3.
        if (isHkUsHsgt() && type != TD_TYPE) {//港股、美股小数点取三位，其它取两位
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * HS volumes are counted in 手 (lots), HK and US volumes in 股 (shares), and any other type has
     * no unit.
     */
    public String getVolumnUnit() {
        if (type == US_TYPE) {
            return "股";
        } else if (type == HK_TYPE) {
            return "股";
        } else if (type == HS_TYPE) {
            return "手";
        } else {
            return "";
        }
    }

    /**
     * Resolved from id on the first call and then cached; after id changes, the old value stays
     * until setQuotationType sets a new one or null.
     */
    public QuotationType getQuotationType() {
        if (quotationType == null) {
            quotationType = QuoteUtil.getQuotationType(id);
        }
        return quotationType;
    }

    public void setQuotationType(QuotationType quotationType) {
        this.quotationType = quotationType;
    }

    public String getMarket() {
        return market;
    }

    public String getCode() {
        return code;
    }

    public String getExchange() {
        return exchange;
    }

    /**
     * Builds a new Stock from market, code, exchange and ei; ei is sent as text, so the default -1
     * becomes "-1".
     */
    public Stock getStock() {
        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = code;
        stock.exchange = exchange;
        stock.ei = ei +"";
        return stock;
    }

    /**
     * Copies only seven fields; market, code, exchange, instrument and the rest stay at their
     * defaults, so getStock on the copy has a null market and symbol.
     */
    public CategoryInfo copy() {
        CategoryInfo category = new CategoryInfo();
        category.id = id;
        category.lineType = lineType;
        category.name = name;
        category.nickname = nickname;
        category.preClose = preClose;
        category.type = type;
        category.ei = ei;
        return category;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both must change together.
     * Both enums travel as ordinals, with -1 meaning null. tradeDates, tradeDate, nxtrade,
     * emptyIndex, updatetime, instrument and marketOfInstrument are not carried over.
     */
    protected CategoryInfo(Parcel in) {
        this.id = in.readString();
        this.exchange = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.preClose = in.readFloat();
        int tmpLineType = in.readInt();
        this.lineType = tmpLineType == -1 ? null : LineType.values()[tmpLineType];
        this.type = in.readInt();
        this.ei = in.readInt();
        this.decimalDigits = in.readInt();
        this.shareOut = in.readDouble();
        this.isHkUsHsgt = in.readByte() != 0;
        int tmpQuotationType = in.readInt();
        this.quotationType = tmpQuotationType == -1 ? null : QuotationType.values()[tmpQuotationType];
        this.market = in.readString();
        this.code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.exchange);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeFloat(this.preClose);
        dest.writeInt(this.lineType == null ? -1 : this.lineType.ordinal());
        dest.writeInt(this.type);
        dest.writeInt(this.ei);
        dest.writeInt(this.decimalDigits);
        dest.writeDouble(this.shareOut);
        dest.writeByte(this.isHkUsHsgt ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quotationType == null ? -1 : this.quotationType.ordinal());
        dest.writeString(this.market);
        dest.writeString(this.code);
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel source) {
            return new CategoryInfo(source);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    /**
     * A null stock yields a blank instance whose type is 0, that is HS_TYPE. Otherwise the
     * exchange tests try US, then HK, then HS, and anything else becomes TD. isHkUsHsgt is set to
     * true for every stock. ei comes from the stock or else from its stockDetail, and
     * Integer.valueOf throws NumberFormatException on non-numeric text.
     */
    public static CategoryInfo buildCategoryByStock(Stock stock) {
        CategoryInfo info = new CategoryInfo();
        if (stock == null) return info;
        info.setMarketCode(stock.market, stock.getCode());
        if(stock.isUsExchange()){
            info.type = US_TYPE;
        }else if(stock.isHkExchange()){
            info.type = HK_TYPE;
        }else if(stock.isHsExchange()){
            info.type = HS_TYPE;
        }else{
            info.type = TD_TYPE; // td 把原油什么的 算到沪深里面去了，这个交易时间是24小时
        }
        if(stock.statistics != null){
            info.preClose = (float) stock.statistics.preClosePrice;
        }
        info.isHkUsHsgt = true;
        info.exchange = stock.exchange;
        if(!TextUtils.isEmpty(stock.ei)){
            info.ei = Integer.valueOf(stock.ei);
        }else if(stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ei)){
            info.ei = Integer.valueOf(stock.stockDetail.ei);
        }
        return info;
    }

    /**
     * Same as the one-argument builder, except that isTD forces TD_TYPE before any exchange test
     * runs.
     */
    public static CategoryInfo buildCategoryByStock(Stock stock, boolean isTD) {
        CategoryInfo info = new CategoryInfo();
        if (stock == null) return info;
        info.setMarketCode(stock.market, stock.getCode());
        if(isTD){
            info.type = TD_TYPE;
        }else if(stock.isUsExchange()){
            info.type = US_TYPE;
        }else if(stock.isHkExchange()){
            info.type = HK_TYPE;
        }else if(stock.isHsExchange()){
            info.type = HS_TYPE;
        }else{
            info.type = TD_TYPE; // td 把原油什么的 算到沪深里面去了，这个交易时间是24小时
        }
        if(stock.statistics != null){
            info.preClose = (float) stock.statistics.preClosePrice;
        }
        info.isHkUsHsgt = true;
        info.exchange = stock.exchange;
        if(!TextUtils.isEmpty(stock.ei)){
            info.ei = Integer.valueOf(stock.ei);
        }else if(stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ei)){
            info.ei = Integer.valueOf(stock.stockDetail.ei);
        }
        return info;
    }

    /**
     * Periods offered per type: HS lacks k30m but has k1m, HK and US indices get only four, TD has
     * no avg5d, and any other type returns null.
     */
    public LineType[] getPeriods(){

        boolean isIndex = getQuotationType() == QuotationType.INDEX;
        int type = getType();

        switch (type) {
            case CategoryInfo.HS_TYPE: {
                return new LineType[]{LineType.avg, LineType.avg5d, LineType.k1d, LineType.k1w, LineType.k1M, LineType.k1m, LineType.k5m, LineType.k15m, LineType.k60m};
            }
            case CategoryInfo.HK_TYPE:
            case CategoryInfo.US_TYPE: {
                if (isIndex) {
                    return new LineType[]{LineType.avg, LineType.k1d, LineType.k1w, LineType.k1M};
                } else {
                    return new LineType[]{LineType.avg, LineType.avg5d, LineType.k1d, LineType.k1w, LineType.k1M, LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m};
                }
            }
            case CategoryInfo.TD_TYPE: {
                return new LineType[]{LineType.avg, LineType.k1d, LineType.k1w, LineType.k1M, LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m};
            }
            default: {
                return null;
            }
        }

    }
}
