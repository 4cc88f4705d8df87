/*
 * Turns a raw quote into display-ready text, a color and a rise/fall/equal status held in a
 * Result. Each handle overload computes a price change and picks the color and status from its
 * sign. It then formats the price, the change amount and the change percentage to two decimals.
 * One overload reads an AQuote and leaves the arithmetic to QuoteCalculator; the other works from
 * an MCommonStockInfo's last and previous price. Result.copyNewData lets a held Result absorb a
 * newer one without blanking values already shown.
 */
package com.sina.lcs.aquote.logic;

import android.graphics.Color;
import android.text.TextUtils;

import com.sina.lcs.aquote.enums.QuoteStatus;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

import java.io.Serializable;

public class QuoteLogic {

    private int colorRise = Color.RED;
    private int colorFall = Color.parseColor("#19bd7a");
    private int colorEqual = Color.parseColor("#a5a5a5");

    public QuoteLogic() {

    }

    /**
     * Lets callers replace the rise, fall and equal colors; the no-argument constructor keeps the
     * field defaults.
     */
    public QuoteLogic(int colorRise, int colorFall, int colorEqual) {
        this.colorRise = colorRise;
        this.colorFall = colorFall;
        this.colorEqual = colorEqual;
    }

    /**
     * Returns null for a null quote. Example: LsPri 10.5 and PreClPri 10 give updrop 0.5, status
     * RISE, ud "+0.50" and udr "+5.00%".
     */
    public Result handle(AQuote quote) {
        if (quote == null) {
            return null;
        }
        Result result = new Result();
        result.setName(quote.quoteName);
        result.setSymbol(quote.quoteId);
        // This writes into the caller's quote. computeUpdrop subtracts and rounds with
        // quote.decimalDigits, so this fixes the change to two places before the sign test below.
        quote.decimalDigits = 2;
        double updrop = QuoteCalculator.computeUpdrop(quote);
        if (updrop > 0) {
            result.setColor(colorRise);
            result.setStatus(QuoteStatus.RISE);
        } else if (updrop < 0) {
            result.setColor(colorFall);
            result.setStatus(QuoteStatus.FALL);
        } else {
            result.setColor(colorEqual);
            result.setStatus(QuoteStatus.EQUAL);
        }

        result.setPrice(QuoteUtil.formatWithDefault(Double.valueOf(quote.LsPri + ""), 2));
        // A zero last price makes computeUpdrop return 0, so formatWithDefault shows "--".
        // Otherwise formatWithPre adds "+" to any value not below zero, so an unchanged price
        // reads "+0.00".
        result.setUd(quote.LsPri == 0 ? QuoteUtil.formatWithDefault(updrop, 2) : QuoteUtil.formatWithPre(
                updrop, 2));
        result.setUdr(QuoteCalculator.computeUpdropPercent(quote));
        return result;
    }

    /**
     * Returns null when mCommonStockInfo is null. Example, when IsValidPrice accepts both prices:
     * last 9.8 against previous 10 gives a change near -0.2, status FALL, ud "-0.20" and udr
     * "-2.00%".
     */
    public Result handle(String name, String symbol, MCommonStockInfo mCommonStockInfo, boolean useD) {
        if (mCommonStockInfo == null) {
            return null;
        }
        Result result = new Result();
        result.setName(name);
        result.setSymbol(symbol);
        double updrop = 0;
        double upPreTly = mCommonStockInfo.getPrePrice();
        // The change stays 0, and the status EQUAL, unless IsValidPrice accepts both prices;
        // unlike the AQuote overload, the difference is used unrounded.
        if (MCommonStockInfo.IsValidPrice(mCommonStockInfo.getLastPrice(), upPreTly)) {
            updrop = mCommonStockInfo.getLastPrice() - upPreTly;
        }
        if (updrop > 0) {
            result.setColor(colorRise);
            result.setStatus(QuoteStatus.RISE);
        } else if (updrop < 0) {
            result.setColor(colorFall);
            result.setStatus(QuoteStatus.FALL);
        } else {
            result.setColor(colorEqual);
            result.setStatus(QuoteStatus.EQUAL);
        }
        result.setPrice(QuoteUtil.formatWithDefault(Double.valueOf(mCommonStockInfo.getLastPrice() + ""), 2));
        result.setUd(mCommonStockInfo.getLastPrice() == 0 ? QuoteUtil.formatWithDefault(
                updrop, 2) : QuoteUtil.formatWithPre(
                updrop, 2));
        // When the change fails IsValidPrice, udr keeps the Result default "--%". Otherwise it is
        // the change over the previous price times 100, rounded half-up to two places, with "+"
        // only above zero.
        if (MCommonStockInfo.IsValidPrice(updrop)) {
            result.setUdr(QuoteUtil.formatPercentWithSymbol(updrop / upPreTly * 100,
                    2));
        }
        return result;
    }

    /**
     * Serializable holder for one row's display values. Every text field starts as a dash
     * placeholder and the status as EQUAL, so an unfilled Result shows dashes in the equal color.
     */
    public static class Result implements Serializable {

        protected int color = Color.parseColor("#a5a5a5");
        protected String price = "--";      // 最新价
        protected String ud = "--";      // 涨跌额
        protected String udr = "--%";// 涨跌幅
        protected String name;
        protected String symbol;
        protected QuoteStatus status = QuoteStatus.EQUAL;

        protected String market;//用于市场归属的结交数据
        protected String instrument; //用于市场归属的结交数据

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getInstrument() {
            return instrument;
        }

        public void setInstrument(String instrument) {
            this.instrument = instrument;
        }

        protected String tag;

        public String getTag() {
            return tag;
        }

        /**
         * An empty or null tag falls back to "TYPE_ITEM_TYPE_CONTENT", as in every constructor, so
         * tag is never left empty by this class. Returns this so calls can be chained.
         */
        public Result setTag(String tag) {
            if (TextUtils.isEmpty(tag)) {
                this.tag = "TYPE_ITEM_TYPE_CONTENT";
            } else {
                this.tag = tag;
            }
            return this;
        }

        public Result() {
            this.name = "";
            this.symbol = "";
            this.tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public Result(String symbol, String name) {
            this.name = name;
            this.symbol = symbol;
            this.tag = "TYPE_ITEM_TYPE_CONTENT";
        }
        public Result(String symbol, String market, String instrument, String name) {
            this.symbol = symbol;
            this.market = market;
            this.instrument = instrument;
            this.name = name;
            this.tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public int getColor() {
            return color;
        }

        public String getPrice() {
            return price;
        }

        public String getUd() {
            return ud;
        }

        public String getUdr() {
            return udr;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public QuoteStatus getStatus() {
            return status;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUd(String ud) {
            this.ud = ud;
        }

        public void setUdr(String udr) {
            this.udr = udr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setStatus(QuoteStatus status) {
            this.status = status;
        }

        /**
         * A field is taken only when the newer value is non-empty (strings), non-zero (color) or
         * non-null (status), so a partial update keeps older values; market and instrument are
         * never copied. Example: a newer Result with price "12.30" and ud set to an empty string
         * replaces price and keeps the current ud.
         */
        public void copyNewData(Result newData) {
            if (newData == null) return;
            if (newData.color != 0) {
                this.color = newData.color;
            }

            if (!TextUtils.isEmpty(newData.price)) {
                this.price = newData.price;
            }

            if (!TextUtils.isEmpty(newData.ud)) {
                this.ud = newData.ud;
            }

            if (!TextUtils.isEmpty(newData.udr)) {
                this.udr = newData.udr;
            }

            if (!TextUtils.isEmpty(newData.name)) {
                this.name = newData.name;
            }

            if (!TextUtils.isEmpty(newData.symbol)) {
                this.symbol = newData.symbol;
            }


            if (newData.status != null) {
                this.status = newData.status;
            }

            if (!TextUtils.isEmpty(newData.tag)) {
                this.tag = newData.tag;
            }
        }
    }
}
