/*
 * Holds quotation data as a tree of plain beans: the top-level NHSStockModel keeps market summary,
 * index list, plate, ranking, chart and change-feed sections, each as a nested bean or list that
 * is only stored and returned. Apart from constructors and the Parcel code, every method is a
 * plain getter or setter except isTradeDay, PlateChangesBean.getKey and MarketChgItemBean.setTag.
 * Most fields start out null, 0 or 0.0 until assigned. PlateChangesBean with its StockInfoBean,
 * and ChartsBean with its DataBean, can also be written to and rebuilt from an Android Parcel, and
 * each of these must read its values back in exactly the order it wrote them.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 行情实体类
 */

public class NHSStockModel implements Serializable {
    /**
     * Raw flag kept as an int; isTradeDay turns it into a boolean, and since there is no setter it
     * gets a value only from code inside this class or by reflection, such as Java
     * deserialization.
     */
    private int is_trade_day;
    /**
     * market, plate, ranking, charts and the other single sections are each one nested bean; a
     * null section means it was never assigned.
     */
    private MarketBean market;
    private StockChgBean stock_changes;
    private List<MarketChgItemBean> market_changes;
    /**
     * quantity, turnover and turnover_rate, like stock_signal, strategy_list, new_ipo, ipo and
     * good_shape_stock, have getters but no setters, so outside this class they can be filled only
     * by reflection-based means such as deserialization.
     */
    private NPageStockModel quantity;
    private NPageStockModel turnover;
    private NPageStockModel turnover_rate;
    private List<IndexListBean> index_list;
    private List<LuckyCalendarBean> lucky_calendar;
    private List<NMarketChanceModel> stock_signal;
    private List<StrategyModel> strategy_list;
    private List<NMarketChanceModel> new_ipo;
    private NIPOModel ipo;
    private NShapeStock good_shape_stock;
    private MarketCommentBean market_comment;
    private PlateBean plate;
    private StockRankingBean ranking;
    private NWinnerListModel longhu;
    private StockSelectorModel stockSelectorModel;
    private ChartsBean charts;
    private List<PlateChangesBean> plate_changes;
    private NHSAtalasStockModel star_market_atlas;

    private List<NStockModel> strong_stock;

    /**
     * Getters here return the stored reference, not a copy, so a caller that changes a returned
     * list changes this model too; any section may be null if it was never set.
     */
    public List<MarketChgItemBean> getMarket_changes() {
        return market_changes;
    }

    public void setMarket_changes(List<MarketChgItemBean> market_changes) {
        this.market_changes = market_changes;
    }

    public StockChgBean getStock_changes() {
        return stock_changes;
    }

    public void setStock_changes(StockChgBean stock_changes) {
        this.stock_changes = stock_changes;
    }

    /**
     * 是否是交易日
     */
    public boolean isTradeDay() {
        // Any value of 1 or more counts as a trading day: 0, which is the default when the field
        // was never set, and negative values give false, while 1 or 2 give true.
        return is_trade_day >= 1;
    }

    public int getIs_trade_day() {
        return is_trade_day;
    }

    public MarketBean getMarket() {
        return market;
    }

    public MarketCommentBean getMarket_comment() {
        return market_comment;
    }

    public void setMarket_comment(MarketCommentBean market_comment) {
        this.market_comment = market_comment;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public void setStockSelectorModel(StockSelectorModel stockSelectorModel) {
        this.stockSelectorModel = stockSelectorModel;
    }

    public StockSelectorModel getStockSelectorModel() {
        return stockSelectorModel;
    }

    public void setIndex_list(List<IndexListBean> index_list) {
        this.index_list = index_list;
    }

    public List<LuckyCalendarBean> getLucky_calendar() {
        return lucky_calendar;
    }

    public void setLucky_calendar(List<LuckyCalendarBean> lucky_calendar) {
        this.lucky_calendar = lucky_calendar;
    }

    public List<NMarketChanceModel> getStock_signal() {
        return stock_signal;
    }

    public List<StrategyModel> getStrategy_list() {
        return strategy_list;
    }

    public List<NMarketChanceModel> getNew_ipo() {
        return new_ipo;
    }

    public NIPOModel getIpo() {
        return ipo;
    }

    public NShapeStock getGood_shape_stock() {
        return good_shape_stock;
    }

    public NPageStockModel getTurnover() {
        return turnover;
    }

    public NPageStockModel getQuantity() {
        return quantity;
    }

    public NPageStockModel getTurnover_rate() {
        return turnover_rate;
    }

    public void setMarket(MarketBean market) {
        this.market = market;
    }

    public PlateBean getPlate() {
        return plate;
    }

    public void setPlate(PlateBean plate) {
        this.plate = plate;
    }

    public StockRankingBean getRanking() {
        return ranking;
    }

    public void setRanking(StockRankingBean ranking) {
        this.ranking = ranking;
    }

    public NWinnerListModel getLonghu() {
        return longhu;
    }

    public void setLonghu(NWinnerListModel longhu) {
        this.longhu = longhu;
    }

    public ChartsBean getCharts() {
        return charts;
    }

    public void setCharts(ChartsBean charts) {
        this.charts = charts;
    }

    public List<PlateChangesBean> getPlate_changes() {
        return plate_changes;
    }

    public void setPlate_changes(List<PlateChangesBean> plate_changes) {
        this.plate_changes = plate_changes;
    }

    public NHSAtalasStockModel getStar_market_atlas() {
        return star_market_atlas;
    }

    public void setStar_market_atlas(NHSAtalasStockModel star_market_atlas) {
        this.star_market_atlas = star_market_atlas;
    }

    public List<NStockModel> getStrong_stock() {
        return strong_stock;
    }

    public void setStrong_stock(List<NStockModel> strong_stock) {
        this.strong_stock = strong_stock;
    }

    /**
     * 市场涨跌拆分统计
     */
    public static class MarketBean implements Serializable {
        //涨停
        private List<Integer> limit_up;

        /**
         * Field order has no effect in Java; these accessors for limit_up_down_compare,
         * yesterday_limit_down and net_inflow read fields declared further down the class.
         */
        public String getLimit_up_down_compare() {
            return limit_up_down_compare;
        }

        public void setLimit_up_down_compare(String limit_up_down_compare) {
            this.limit_up_down_compare = limit_up_down_compare;
        }

        public String getYesterday_limit_down() {
            return yesterday_limit_down;
        }

        public void setYesterday_limit_down(String yesterday_limit_down) {
            this.yesterday_limit_down = yesterday_limit_down;
        }

        public String getNet_inflow() {
            return net_inflow;
        }

        public void setNet_inflow(String net_inflow) {
            this.net_inflow = net_inflow;
        }

        //跌停
        private List<Integer> limit_down;
        //上涨家数
        private String up_num;
        //下跌家数
        private String down_num;
        //平的家数
        private String flat_num;
        //昨日涨跌
        private String yesterday_symbol;
        /**
         * Like yesterday_symbol, this is a free string whose format nothing here checks.
         */
        private String net_inflow_symbol;
        //昨日涨停今表现
        private String limit_up_down_compare;
        //昨天涨停今天跌停
        private String yesterday_limit_down;
        //净流入
        private String net_inflow;

        /**
         * limit_up and limit_down are lists of Integer, so an element can be null, and unboxing a
         * null element into an int throws NullPointerException.
         */
        public List<Integer> getLimit_up() {
            return limit_up;
        }

        public void setLimit_up(List<Integer> limit_up) {
            this.limit_up = limit_up;
        }

        public List<Integer> getLimit_down() {
            return limit_down;
        }

        public void setLimit_down(List<Integer> limit_down) {
            this.limit_down = limit_down;
        }

        /**
         * up_num, down_num and flat_num are kept as text, so a caller that needs numbers must
         * parse them and handle null or non-numeric values itself.
         */
        public String getUp_num() {
            return up_num;
        }

        public void setUp_num(String up_num) {
            this.up_num = up_num;
        }

        public String getDown_num() {
            return down_num;
        }

        public void setDown_num(String down_num) {
            this.down_num = down_num;
        }

        public String getFlat_num() {
            return flat_num;
        }

        public void setFlat_num(String flat_num) {
            this.flat_num = flat_num;
        }

        public String getYesterday_symbol() {
            return yesterday_symbol;
        }

        public void setYesterday_symbol(String yesterday_symbol) {
            this.yesterday_symbol = yesterday_symbol;
        }

        public String getNet_inflow_symbol() {
            return net_inflow_symbol;
        }

        public void setNet_inflow_symbol(String net_inflow_symbol) {
            this.net_inflow_symbol = net_inflow_symbol;
        }
    }

    /**
     * Groups a tag and content string with a RouterBean and a PlannerBean; none of them is
     * checked, so each getter may return null.
     */
    public static class MarketCommentBean implements Serializable {
        private String tag;
        private String content;
        private RouterBean router;
        private PlannerBean planner_info;

        public PlannerBean getPlanner_info() {
            return planner_info;
        }

        public void setPlanner_info(PlannerBean planner_info) {
            this.planner_info = planner_info;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RouterBean getRouter() {
            return router;
        }

        public void setRouter(RouterBean router) {
            this.router = router;
        }
    }

    /**
     * Four independent strings; nothing here requires any of them to be set or checks one against
     * another.
     */
    public static class RouterBean implements Serializable {
        private String type;
        private String relation_id;
        private String video_id;
        private String area_code;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }
    }

    /**
     * Plain holder of four strings used as planner_info; any value that was not set comes back
     * null.
     */
    public static class PlannerBean implements Serializable {
        private String planner_id;
        private String name;
        private String image;
        private String short_summary;

        public String getPlanner_id() {
            return planner_id;
        }

        public void setPlanner_id(String planner_id) {
            this.planner_id = planner_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public void setShort_summary(String short_summary) {
            this.short_summary = short_summary;
        }
    }

    /**
     * 指数信息
     */
    public static class IndexListBean implements Serializable {
        /**
         * This bean implements Serializable because NHSStockModel does, so a model whose
         * index_list holds these items can be serialized.
         */
        private String symbol;
        private String name;

        /**
         * The no-argument constructor leaves symbol and name null; the two-argument form sets both
         * at once, so new IndexListBean(s, n) gives getSymbol() == s and getName() == n.
         */
        public IndexListBean() {
        }

        public IndexListBean(String symbol, String name) {
            this.symbol = symbol;
            this.name = name;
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
    }

    /**
     * 板块异动实体类信息
     */
    public static class PlateChangesBean implements Parcelable {
        private String plate_id;
        private String plate_name;
        private String theme_desc;
        /**
         * c_time is a long used in two places: as the first part of getKey and as the fourth value
         * in the Parcel layout.
         */
        private long c_time;
        private String plate_rate;
        private String net_inflow;
        private String similear;
        private List<StockInfoBean> stock_info;

        /**
         * Builds the key by writing c_time in decimal and appending plate_id with no separator:
         * c_time 42 and plate_id "P7" give "42P7", a null plate_id gives "42null", and an unset
         * c_time gives "0" followed by the id.
         */
        public String getKey() {
            return Long.toString(this.c_time) + this.plate_id;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public void setPlate_id(String plate_id) {
            this.plate_id = plate_id;
        }

        public String getPlate_name() {
            return plate_name;
        }

        public void setPlate_name(String plate_name) {
            this.plate_name = plate_name;
        }

        public String getTheme_desc() {
            return theme_desc;
        }

        public void setTheme_desc(String theme_desc) {
            this.theme_desc = theme_desc;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public String getPlate_rate() {
            return plate_rate;
        }

        public void setPlate_rate(String plate_rate) {
            this.plate_rate = plate_rate;
        }

        public String getNet_inflow() {
            return net_inflow;
        }

        public void setNet_inflow(String net_inflow) {
            this.net_inflow = net_inflow;
        }

        public List<StockInfoBean> getStock_info() {
            return stock_info;
        }

        public String getSimilear() {
            return similear;
        }

        public void setSimilear(String similear) {
            this.similear = similear;
        }

        public void setStock_info(List<StockInfoBean> stock_info) {
            this.stock_info = stock_info;
        }

        /**
         * Returns 0 because none of the values written is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel layout is plate_id, plate_name, theme_desc, c_time, plate_rate,
            // net_inflow, similear, then stock_info; the Parcel constructor reads the same order,
            // so adding, removing or moving a field means changing both places together, or every
            // later value lands in the wrong field.
            dest.writeString(this.plate_id);
            dest.writeString(this.plate_name);
            dest.writeString(this.theme_desc);
            dest.writeLong(this.c_time);
            dest.writeString(this.plate_rate);
            dest.writeString(this.net_inflow);
            dest.writeString(this.similear);
            // writeTypedList writes each StockInfoBean through its own writeToParcel; a null list
            // is written as a marker and read back as null rather than as an empty list.
            dest.writeTypedList(this.stock_info);
        }

        /**
         * This protected Parcel constructor is the only constructor, so there is no no-argument
         * form, and code outside this package and its subclasses can obtain instances only through
         * CREATOR or reflection.
         */
        protected PlateChangesBean(Parcel in) {
            this.plate_id = in.readString();
            this.plate_name = in.readString();
            this.theme_desc = in.readString();
            this.c_time = in.readLong();
            this.plate_rate = in.readString();
            this.net_inflow = in.readString();
            this.similear = in.readString();
            // Rebuilds the list with StockInfoBean.CREATOR, which must match the type written by
            // writeTypedList; the result is a new ArrayList, or null when a null list was written.
            this.stock_info = in.createTypedArrayList(PlateChangesBean.StockInfoBean.CREATOR);
        }

        /**
         * Android looks up this static field by the name CREATOR when unparceling;
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the requested size.
         */
        public static final Creator<PlateChangesBean> CREATOR = new Creator<PlateChangesBean>() {
            @Override
            public PlateChangesBean createFromParcel(Parcel source) {
                return new PlateChangesBean(source);
            }

            @Override
            public PlateChangesBean[] newArray(int size) {
                return new PlateChangesBean[size];
            }
        };

        /**
         * Three strings per stock inside a plate change, parceled in the order stock_name,
         * stock_code, stock_rate; like its outer class it can be built only from a Parcel or by
         * reflection.
         */
        public static class StockInfoBean implements Parcelable {
            private String stock_name;
            private String stock_code;

            private String stock_rate;


            public String getStock_name() {
                return stock_name;
            }

            public void setStock_name(String stock_name) {
                this.stock_name = stock_name;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getStock_rate() {
                return stock_rate;
            }

            public void setStock_rate(String stock_rate) {
                this.stock_rate = stock_rate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.stock_name);
                dest.writeString(this.stock_code);
                dest.writeString(this.stock_rate);
            }

            /**
             * Must read the three strings in the order writeToParcel writes them; since all three
             * are strings, swapping two reads would silently exchange their values without any
             * error.
             */
            protected StockInfoBean(Parcel in) {
                this.stock_name = in.readString();
                this.stock_code = in.readString();
                this.stock_rate = in.readString();
            }

            public static final Parcelable.Creator<StockInfoBean> CREATOR = new Parcelable.Creator<StockInfoBean>() {
                @Override
                public StockInfoBean createFromParcel(Parcel source) {
                    return new StockInfoBean(source);
                }

                @Override
                public StockInfoBean[] newArray(int size) {
                    return new StockInfoBean[size];
                }
            };
        }
    }

    /**
     * Has public fields and no methods, so callers read and assign each ranking list directly;
     * every field stays null until assigned.
     */
    public static class RankingBean implements Serializable {
        public NPageStockModel limit_up;
        public NPageStockModel quantity;
        public StockRiseBean fall;
        public StockRiseBean rise;
        public StockSwingBean swing;
        public NPageStockModel turnover_rate;
        public NPageStockModel speed_up;
        public StockHighBean new_high;
        public StockHighBean new_low;
        public StockUpDownBean up_down;
        public StockMarketBean star_market;
    }

    /**
     * Four NPageStockModel slots named week, month, season and year; RankingBean uses this one
     * type for both new_high and new_low.
     */
    public static class StockHighBean implements Serializable {
        public NPageStockModel month;
        public NPageStockModel season;
        public NPageStockModel week;
        public NPageStockModel year;
    }

    /**
     * Used by RankingBean.swing; holds swing_five and swing_today as public fields.
     */
    public static class StockSwingBean implements Serializable {
        public NPageStockModel swing_five;
        public NPageStockModel swing_today;
    }

    /**
     * Used by RankingBean.up_down; two public NPageStockModel fields.
     */
    public static class StockUpDownBean implements Serializable {
        public NPageStockModel up_three;
        public NPageStockModel down_three;
    }

    /**
     * RankingBean uses this one type for both rise and fall, so each of those carries all four
     * fields, rise_five, rise_today, fall_five and fall_today, whichever of them are actually
     * filled.
     */
    public static class StockRiseBean implements Serializable {
        public NPageStockModel rise_five;
        public NPageStockModel rise_today;
        public NPageStockModel fall_five;
        public NPageStockModel fall_today;
    }

    /**
     * Used by RankingBean.star_market; its four public fields share names with fields on
     * RankingBean itself but are separate slots.
     */
    public static class StockMarketBean implements Serializable {
        public NPageStockModel turnover_rate;
        public NPageStockModel rise;
        public NPageStockModel fall;
        public NPageStockModel swing;
    }

    /**
     * Paged plate list. It is Serializable, as NHSStockModel is, so a model with a non-null plate
     * can be serialized.
     */
    public static class PlateBean implements Serializable {

        /**
         * page, num, total and pages are stored as given and are 0 until set; nothing here checks
         * that page lies within pages or that data holds num entries.
         */
        private int page;
        private int num;
        private int total;
        private int pages;
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * PlateBean.DataBean is a different type from ChartsBean.DataBean despite the shared
         * simple name, so code using both must qualify them; this one holds a plate row as seven
         * strings, rates included, so any arithmetic on them needs parsing first.
         */
        public static class DataBean implements Serializable {

            private String plate_code;
            private String plate_name;
            private String plate_rate;
            private String top_stock_code;
            private String top_stock_name;
            private String theme_desc;
            private String top_stock_rate;

            public String getPlate_code() {
                return plate_code;
            }

            public void setPlate_code(String plate_code) {
                this.plate_code = plate_code;
            }

            public String getPlate_name() {
                return plate_name;
            }

            public void setPlate_name(String plate_name) {
                this.plate_name = plate_name;
            }

            public String getPlate_rate() {
                return plate_rate;
            }

            public void setPlate_rate(String plate_rate) {
                this.plate_rate = plate_rate;
            }

            public String getTop_stock_code() {
                return top_stock_code;
            }

            public void setTop_stock_code(String top_stock_code) {
                this.top_stock_code = top_stock_code;
            }

            public String getTop_stock_name() {
                return top_stock_name;
            }

            public void setTop_stock_name(String top_stock_name) {
                this.top_stock_name = top_stock_name;
            }

            public String getTheme_desc() {
                return theme_desc;
            }

            public void setTheme_desc(String theme_desc) {
                this.theme_desc = theme_desc;
            }

            public String getTop_stock_rate() {
                return top_stock_rate;
            }

            public void setTop_stock_rate(String top_stock_rate) {
                this.top_stock_rate = top_stock_rate;
            }
        }
    }


    /**
     * Each list is a public field with a matching getter and setter, so direct field access and
     * the accessors read and write the same value.
     */
    public static class StockRankingBean implements Serializable {
        public NPageStockModel up_five;
        public NPageStockModel up_ten;
        public NPageStockModel down_five;
        public NPageStockModel down_ten;
        public NPageStockModel limit_up;

        public NPageStockModel getUp_five() {
            return up_five;
        }

        public void setUp_five(NPageStockModel up_five) {
            this.up_five = up_five;
        }

        public NPageStockModel getUp_ten() {
            return up_ten;
        }

        public void setUp_ten(NPageStockModel up_ten) {
            this.up_ten = up_ten;
        }

        public NPageStockModel getDown_five() {
            return down_five;
        }

        public void setDown_five(NPageStockModel down_five) {
            this.down_five = down_five;
        }

        public NPageStockModel getDown_ten() {
            return down_ten;
        }

        public void setDown_ten(NPageStockModel down_ten) {
            this.down_ten = down_ten;
        }

        public NPageStockModel getLimit_up() {
            return limit_up;
        }

        public void setLimit_up(NPageStockModel limit_up) {
            this.limit_up = limit_up;
        }
    }

    /**
     * Implements both Parcelable and Serializable, so it can travel through writeToParcel or
     * through Java serialization, and its DataBean list supports both as well.
     */
    public static class ChartsBean implements Parcelable, Serializable {

        private String code;
        private double price;
        private String rate;
        private double pre_close_price;
        private String rate_max;
        private String rate_min;
        private double price_max;
        private double price_min;
        /**
         * trade_vol_max is an int, so it holds at most 2147483647, while each DataBean.trade_vol
         * is a long; the two are not compared or kept in step here.
         */
        private int trade_vol_max;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public double getPre_close_price() {
            return pre_close_price;
        }

        public void setPre_close_price(double pre_close_price) {
            this.pre_close_price = pre_close_price;
        }

        public String getRate_max() {
            return rate_max;
        }

        public void setRate_max(String rate_max) {
            this.rate_max = rate_max;
        }

        public String getRate_min() {
            return rate_min;
        }

        public void setRate_min(String rate_min) {
            this.rate_min = rate_min;
        }

        public double getPrice_max() {
            return price_max;
        }

        public void setPrice_max(double price_max) {
            this.price_max = price_max;
        }

        public double getPrice_min() {
            return price_min;
        }

        public void setPrice_min(double price_min) {
            this.price_min = price_min;
        }

        public int getTrade_vol_max() {
            return trade_vol_max;
        }

        public void setTrade_vol_max(int trade_vol_max) {
            this.trade_vol_max = trade_vol_max;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel layout: code, price, rate, pre_close_price, rate_max, rate_min, price_max,
            // price_min, trade_vol_max, then data; the Parcel constructor must read the same types
            // in the same order, because reading a double where an int was written shifts every
            // later value.
            dest.writeString(this.code);
            dest.writeDouble(this.price);
            dest.writeString(this.rate);
            dest.writeDouble(this.pre_close_price);
            dest.writeString(this.rate_max);
            dest.writeString(this.rate_min);
            dest.writeDouble(this.price_max);
            dest.writeDouble(this.price_min);
            dest.writeInt(this.trade_vol_max);
            dest.writeTypedList(this.data);
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit default one; it
         * leaves the strings and data null and the numbers 0.
         */
        public ChartsBean() {
        }

        protected ChartsBean(Parcel in) {
            this.code = in.readString();
            this.price = in.readDouble();
            this.rate = in.readString();
            this.pre_close_price = in.readDouble();
            this.rate_max = in.readString();
            this.rate_min = in.readString();
            this.price_max = in.readDouble();
            this.price_min = in.readDouble();
            this.trade_vol_max = in.readInt();
            // data is rebuilt with ChartsBean.DataBean.CREATOR, not PlateBean.DataBean, which is
            // not Parcelable; a null list written by writeTypedList comes back as null.
            this.data = in.createTypedArrayList(ChartsBean.DataBean.CREATOR);
        }

        public static final Parcelable.Creator<ChartsBean> CREATOR = new Parcelable.Creator<ChartsBean>() {
            @Override
            public ChartsBean createFromParcel(Parcel source) {
                return new ChartsBean(source);
            }

            @Override
            public ChartsBean[] newArray(int size) {
                return new ChartsBean[size];
            }
        };

        /**
         * One chart point holding price, trade_vol and c_time, parceled as double, long, long; the
         * public no-argument constructor also allows plain construction.
         */
        public static class DataBean implements Parcelable, Serializable {

            private double price;
            private long trade_vol;
            private long c_time;

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public long getTrade_vol() {
                return trade_vol;
            }

            public void setTrade_vol(long trade_vol) {
                this.trade_vol = trade_vol;
            }

            public long getC_time() {
                return c_time;
            }

            public void setC_time(long c_time) {
                this.c_time = c_time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(this.price);
                dest.writeLong(this.trade_vol);
                dest.writeLong(this.c_time);
            }

            public DataBean() {
            }

            /**
             * Reads double, long, long in the order writeToParcel writes them; reading c_time
             * before trade_vol would swap the two longs without any error.
             */
            protected DataBean(Parcel in) {
                this.price = in.readDouble();
                this.trade_vol = in.readLong();
                this.c_time = in.readLong();
            }

            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }

    /**
     * One entry of market_changes; tag starts at TYPE_ITEM_TYPE_CONTENT, while type and type_text
     * are stored separately and are not derived from tag.
     */
    public static class MarketChgItemBean {
        /**
         * Both this field initializer and the constructor set the default, so a newly built item
         * starts with tag TYPE_ITEM_TYPE_CONTENT.
         */
        protected String tag = "TYPE_ITEM_TYPE_CONTENT";
        private String type_text;
        private int type;
        private long c_time;
        private String content;
        /**
         * Holds a single StockChgBean, the same type as NHSStockModel.stock_changes.
         */
        private StockChgBean symbols;

        public MarketChgItemBean() {
            this.tag = "TYPE_ITEM_TYPE_CONTENT";
        }

        public String getTag() {
            return tag;
        }

        /**
         * Falls back to the default when given null or an empty string, so through this setter tag
         * never becomes null or empty: setTag(null) and setTag("") both leave
         * TYPE_ITEM_TYPE_CONTENT, setTag("X") stores "X", and " " is kept because it is not empty;
         * returns this so calls can be chained.
         */
        public MarketChgItemBean setTag(String tag) {
            if (TextUtils.isEmpty(tag)) {
                this.tag = "TYPE_ITEM_TYPE_CONTENT";
            } else {
                this.tag = tag;
            }
            return this;
        }

        public String getType_text() {
            return type_text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public StockChgBean getSymbols() {
            return symbols;
        }

        public void setSymbols(StockChgBean symbols) {
            this.symbols = symbols;
        }
    }

    /**
     * Changed stock entry. It is Serializable, so a non-null stock_changes can be serialized
     * with NHSStockModel.
     */
    public static class StockChgBean implements Serializable {

        /**
         * color is an int and c_time a long, while symbol, name, code, chg and tag are strings
         * stored as given, with no parsing or checks.
         */
        private int color;
        private long c_time;
        private String symbol;
        private String name;
        private String code;
        private String chg;
        private String tag;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getChg() {
            return chg;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
