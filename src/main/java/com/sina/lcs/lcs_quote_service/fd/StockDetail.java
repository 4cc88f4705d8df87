/*
 * Holds the detail payload for one security as Gson maps it, with snake_case and capitalised keys
 * bound through @SerializedName and most figures kept as strings. It also carries an event list
 * and opening-time, warning and IPO blocks, each of which parcels itself. getStock builds a
 * lightweight Stock from the identity and rating fields on first call and caches it, and that
 * cached Stock is parceled along with everything else. StockDetail(Parcel) must read fields in the
 * same order and with the same types as writeToParcel.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 股票详情
 */
public class StockDetail implements Parcelable {

    public String symbol;
    public String exchange;
    public String market;
    public String name;
    /**英文名字**/
    @SerializedName("name_en")
    public String enName;

    /**eiscore: 0-100分**/
    public String ei;
    /**这只股票是否在 可升级潜力池 或者 可降级风险池中 (数字为升级或降级的百分比)**/
    public String level;
    @SerializedName("loan_percent")
    public String loanPercent;
    @SerializedName("set_reminder")
    public String reminder;

    /**汇率（人民币换美元）**/
    public String usd_cny_rate;

    /**汇率（人民币换港币）**/
    public String hkd_cny_rate;

    public String ttmepsxclx;
    /**股息**/
    public String ttmdivshr;
    /**总股数**/
    @SerializedName("SharesOut")
    public String sharesOut;
    /**上市公司值**/
    @SerializedName("SharesOutTotalFloat")
    public String sharesOutTotalFloat;
    /**市盈率**/
    public String peexclxor;
    /**修正市净率**/
    public String aprice2bk;
    /**市净率**/
    public String price2bk;
    /**分红率**/
    @SerializedName("DivYield_CurTTM")
    public String divYield_curTTM;

    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList(StockEvent.CREATOR), so a
     * restored detail holds new StockEvent objects in an ArrayList.
     */
    public List<StockEvent> events;
    public OpenTime open_time;
    public WarningInfo warning_info;
    /**新股**/
    public Ipo ipo;

    public static class Ipo implements Parcelable {
        /**
         * accept    受理
         * engrave   上市辅导
         * compliance	已申报中国证监会
         * ask-for   通过中国证监会发审会
         * simulant  已发出发行批文
         * already-listed  已完成上市
         * termination 终止上市
         **/
        public String status;

        public String disc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ipo(Parcel) reads both strings back in this order.
            dest.writeString(this.status);
            dest.writeString(this.disc);
        }

        public Ipo() {
        }

        protected Ipo(Parcel in) {
            this.status = in.readString();
            this.disc = in.readString();
        }

        public static final Parcelable.Creator<Ipo> CREATOR = new Parcelable.Creator<Ipo>() {
            @Override
            public Ipo createFromParcel(Parcel source) {
                return new Ipo(source);
            }

            @Override
            public Ipo[] newArray(int size) {
                return new Ipo[size];
            }
        };
    }

    public static class WarningInfo implements Parcelable {
        /**
         * 是否停牌
         **/
        public String is_warning;
        /**
         * 停牌提示信息
         **/
        public String trade_msg;
        /**
         * 是否上市
         **/
        public String is_start_up;
        /**
         * 上市提示信息
         **/
        public String start_up_msg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings go out in the order WarningInfo(Parcel) reads them. Flags such as
            // is_warning stay strings, so callers compare text, not booleans.
            dest.writeString(this.is_warning);
            dest.writeString(this.trade_msg);
            dest.writeString(this.is_start_up);
            dest.writeString(this.start_up_msg);
        }

        public WarningInfo() {
        }

        protected WarningInfo(Parcel in) {
            this.is_warning = in.readString();
            this.trade_msg = in.readString();
            this.is_start_up = in.readString();
            this.start_up_msg = in.readString();
        }

        public static final Parcelable.Creator<WarningInfo> CREATOR = new Parcelable.Creator<WarningInfo>() {
            @Override
            public WarningInfo createFromParcel(Parcel source) {
                return new WarningInfo(source);
            }

            @Override
            public WarningInfo[] newArray(int size) {
                return new WarningInfo[size];
            }
        };
    }

    public static class OpenTime implements Parcelable {
        /**
         * seconds : -61200
         * time : 03:00
         */
        public String seconds;
        public String time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // seconds and time are both kept as strings and parceled in this order.
            dest.writeString(this.seconds);
            dest.writeString(this.time);
        }

        public OpenTime() {
        }

        protected OpenTime(Parcel in) {
            this.seconds = in.readString();
            this.time = in.readString();
        }

        public static final Parcelable.Creator<OpenTime> CREATOR = new Parcelable.Creator<OpenTime>() {
            @Override
            public OpenTime createFromParcel(Parcel source) {
                return new OpenTime(source);
            }

            @Override
            public OpenTime[] newArray(int size) {
                return new OpenTime[size];
            }
        };
    }

    public static class StockEvent implements Parcelable {
        public String date;
        public String type;
        public String content;

        public StockEvent() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // date, type and content travel as three strings in declaration order, and
            // StockEvent(Parcel) reads them back the same way.
            dest.writeString(this.date);
            dest.writeString(this.type);
            dest.writeString(this.content);
        }

        protected StockEvent(Parcel in) {
            this.date = in.readString();
            this.type = in.readString();
            this.content = in.readString();
        }

        public static final Creator<StockEvent> CREATOR = new Creator<StockEvent>() {
            @Override
            public StockEvent createFromParcel(Parcel source) {
                return new StockEvent(source);
            }

            @Override
            public StockEvent[] newArray(int size) {
                return new StockEvent[size];
            }
        };
    }

    /**
     * Built lazily by getStock and cached. It is also parceled, so a StockDetail restored from a
     * Parcel keeps its Stock, minus the icon, which Stock does not parcel.
     */
    private Stock stock;

    /**
     * The first call copies symbol, exchange, market, name, ei and level into a new Stock and
     * wraps level and loanPercent in an Icon. Later calls return that same instance, so changes to
     * this detail after the first call do not reach it. enName and the financial figures are never
     * copied. Every caller shares and may mutate the one cached object.
     */
    public Stock getStock() {
        if (stock == null) {
            stock = new Stock();
            stock.symbol = symbol;
            stock.exchange = exchange;
            stock.market = market;
            stock.name = name;
            stock.ei = ei;
            stock.level = level;
            Stock.Icon icon = new Stock.Icon();
            icon.level = level;
            icon.loanPercent = loanPercent;
            stock.icon = icon;
        }
        return stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-four entries: nineteen strings, the typed event list, then four nested
        // Parcelables ending with the cached stock, which stays null if getStock was never called.
        dest.writeString(this.symbol);
        dest.writeString(this.exchange);
        dest.writeString(this.market);
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.ei);
        dest.writeString(this.level);
        dest.writeString(this.loanPercent);
        dest.writeString(this.reminder);
        dest.writeString(this.usd_cny_rate);
        dest.writeString(this.hkd_cny_rate);
        dest.writeString(this.ttmepsxclx);
        dest.writeString(this.ttmdivshr);
        dest.writeString(this.sharesOut);
        dest.writeString(this.sharesOutTotalFloat);
        dest.writeString(this.peexclxor);
        dest.writeString(this.aprice2bk);
        dest.writeString(this.price2bk);
        dest.writeString(this.divYield_curTTM);
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.open_time, flags);
        dest.writeParcelable(this.warning_info, flags);
        dest.writeParcelable(this.ipo, flags);
        dest.writeParcelable(this.stock, flags);
    }

    public StockDetail() {
    }

    /**
     * Mirrors writeToParcel entry by entry, restoring each nested object with its own class
     * loader.
     */
    protected StockDetail(Parcel in) {
        this.symbol = in.readString();
        this.exchange = in.readString();
        this.market = in.readString();
        this.name = in.readString();
        this.enName = in.readString();
        this.ei = in.readString();
        this.level = in.readString();
        this.loanPercent = in.readString();
        this.reminder = in.readString();
        this.usd_cny_rate = in.readString();
        this.hkd_cny_rate = in.readString();
        this.ttmepsxclx = in.readString();
        this.ttmdivshr = in.readString();
        this.sharesOut = in.readString();
        this.sharesOutTotalFloat = in.readString();
        this.peexclxor = in.readString();
        this.aprice2bk = in.readString();
        this.price2bk = in.readString();
        this.divYield_curTTM = in.readString();
        this.events = in.createTypedArrayList(StockEvent.CREATOR);
        this.open_time = in.readParcelable(OpenTime.class.getClassLoader());
        this.warning_info = in.readParcelable(WarningInfo.class.getClassLoader());
        this.ipo = in.readParcelable(Ipo.class.getClassLoader());
        this.stock = in.readParcelable(Stock.class.getClassLoader());
    }

    public static final Parcelable.Creator<StockDetail> CREATOR = new Parcelable.Creator<StockDetail>() {
        @Override
        public StockDetail createFromParcel(Parcel source) {
            return new StockDetail(source);
        }

        @Override
        public StockDetail[] newArray(int size) {
            return new StockDetail[size];
        }
    };
}
