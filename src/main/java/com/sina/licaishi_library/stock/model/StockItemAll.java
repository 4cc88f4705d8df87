/*
 * Holds a full quote for one stock and turns a JSON response into display-ready data. parser feeds
 * the JSON to init, which fills the numeric fields and the parent's price, diff, chg, amount and
 * status, then builds the five-level buy and sell lists and finally calls setDetailList.
 * setDetailList formats cached strings and label/value rows for the market type, and for types
 * other than hk and us it merges the two order lists into fiveBuySellList and computes weibi and
 * weicha. getFiveBuySellList pads that merged list to ten rows for display, and the remaining
 * setters let callers fill or recompute single values from other sources.
 */
package com.sina.licaishi_library.stock.model;

import android.text.TextUtils;

import com.sina.licaishi_library.stock.BaseMarketConstants;
import com.sina.licaishi_library.stock.util.ResultStatus;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockItemAll extends StockItem {

    private static final long serialVersionUID = 3681935376834278423L;

    /**
     * Starts at code 1, so parser returns null unless a response explicitly sets code 0; the same
     * object is kept across calls, so a reused instance keeps the last response's code.
     */
    private ResultStatus resultStatus = new ResultStatus(1);

    /**
     * Both default to "" and are only overwritten by non-empty values that are not the literal
     * text "null", so a bad response keeps the earlier value.
     */
    private String hq_day = "";//日期 hqDay
    private String hq_time = "";//时间 hqTime

    /**
     * Compared case-insensitively against "I" and "INDX" in isIndex; setTurnover(String, ...)
     * instead matches "I" exactly.
     */
    private String bondType = null;//类别 指数类别 I INDX

    /**
     * 开盘价
     */
    private double open = 0;

    /**
     * 昨日收盘价
     */
    private double last_close = 0;

    /**
     * 当日最高价
     */
    private double high = 0;
    /**
     * 当日最低价
     */
    private double low = 0;

    private double volume = 0;//成交量

    /**
     * 换手率
     */
    private double turnover = 0;

    /**
     * 振幅
     */
    private double zhenfu = 0;

    /**
     * 市盈率
     */
    private double pe = 0;

    /**
     * 总市值
     */
    private double total_volume = 0;

    /**
     * 流通市值
     */
    private double free_volume = 0;

    /**
     * 前10日平均成交量
     */
    private double avg_volume = 0;

    /**
     * 发行价
     */
    private double issue_price = 0;

    /**
     * 52周最低价
     */
    private double low52 = 0;
    /**
     * 52周最高价
     */
    private double high52 = 0;
    /**
     * 最新交易时间(美股)
     */
    private String newustime = "";
    /**
     * 最新价(美股)
     */
    private double newprice = 0;
    /**
     * 最新涨跌额(美股)
     */
    private double newdiff = 0;
    /**
     * 最新涨跌幅(美股)
     */
    private double newchg = 0;
    /**
     * 最新成交量(美股)
     */
    private double newvolume = 0;
    /**
     * 交易时间(美股)
     */
    private String ustime = "";

    /**
     * 更新时间（本地更新行情的时间）
     */
    private String updateTime = null;

    //缓存价格对应的字符串
    private String stringPrice = null;
    /**
     * These string caches are filled by setDetailList and setUsPanInfos; they stay null until one
     * of those runs, and they are not refreshed when the matching double setters are called.
     */
    private String stringDiff = null;
    private String stringChg = null;
    private String stringVolume = null;
    private String stringAmount = null;
    private String stringNewPrice = null;
    private String stringNewDiff = null;
    private String stringNewChg = null;
    private String stringNewVolume = null;

    /**
     * 盘口列表
     */
    private List<StockDetailItem> detailList = null;
    /**
     * Target count per side; getFiveBuySellList pads to twice this, giving 10 rows.
     */
    public final int KFiveBuySellMaxNum = 5;
    private List<StockFiveTrade> fiveBuyList = null;//买5
    private List<StockFiveTrade> fiveSellList = null;//卖5
    /**
     * Sell rows come first, from the highest level down, followed by buy rows in their original
     * order; built by setFiveBuySellList and padded by getFiveBuySellList.
     */
    private List<StockFiveTrade> fiveBuySellList = null;//卖5 + 买5

    /**
     * 委比
     */
    private double weibi = 0;
    /**
     * 委差
     */
    private  double weicha = 0;
    /**
     * Preset so getters return displayable text before any order-book data has been merged.
     */
    private String stringWeibi = "0%";
    private String stringWeicha = "0";

    /**
     * 每股净资产
     */
    private double naps = 0;

    /**
     * 市净率
     */
    private double pb = 0;

    /**
     * 港股状态
     */
    private int HkStatus[] = {3, 1, 2, 2, 2, 0, 0};

    /**
     * Returns this only when the response's code is exactly 0; a null argument, a parse failure or
     * any other code yields null, though fields may already have been partly updated.
     */
    public StockItemAll parser(StockType stockType, String jsonData) {

        // All parsing happens here; the code check below relies on init having set resultStatus.
        init(stockType, jsonData);
        if (resultStatus.getCode() == 0) {
            return this;
        }
        return null;
    }

    @Deprecated
    private void init(StockType stockType, String jsonData) {

        // With a null type or data nothing is touched, and resultStatus keeps its previous code.
        if (stockType != null && jsonData != null) {
            try {
                // The raw text is passed through BaseMarketConstants.getRealJson before parsing,
                // and the JSONObject is built from its result.
                jsonData = BaseMarketConstants.getRealJson(jsonData);
                JSONObject jsonObject = new JSONObject(jsonData);

                // Defaults to 1 when "code" is missing, which makes parser return null.
                this.resultStatus.setCode(jsonObject.optInt("code", 1));
                this.resultStatus.setMsg(jsonObject.optString("msg"));

                JSONObject object = jsonObject.optJSONObject("data");

                // A missing or non-object "data" leaves every quote field unchanged even when code
                // is 0.
                if (object != null) {
                    setStockType(stockType);
                    setHq_day(object.optString("hq_day"));
                    setHq_time(object.optString("hq_time"));
                    setCn_name(object.optString("cn_name"));

                    // Missing numeric keys become 0; chg is read as a string and converted by
                    // NumberFormatUtil, so a value such as a percent text is handled there rather
                    // than by optDouble.
                    this.price = object.optDouble("price", 0);
                    this.diff = object.optDouble("diff", 0);
                    this.chg = NumberFormatUtil.getDoubleFromString(object.optString("chg"));

                    this.open = object.optDouble("open", 0);
                    this.last_close = object.optDouble("last_close", 0);

                    this.high = object.optDouble("high", 0);
                    this.low = object.optDouble("low", 0);

                    this.volume = object.optDouble("volume", 0);

                    this.amount = object.optDouble("amount", 0);
                    this.pe = object.optDouble("pe", 0);

                    this.total_volume = object.optDouble("total_volume", 0);

                    this.avg_volume = object.optDouble("avg_volume", 0);
                    this.status = object.optInt("status", 1);

                    // Amplitude in percent of the previous close: high 10.5, low 9.5, last_close
                    // 10 gives (1.0 * 100) / 10 = 10. A zero or NaN close leaves zhenfu at its
                    // previous value.
                    if (!Double.isNaN(last_close) && last_close != 0) {
                        this.zhenfu = (high - low) * 100 / last_close;
                    }

                    // Only cn reads turnover and free_volume; hk and us read 52-week range
                    // instead, and us additionally reads the newprice/newdiff/newchg and time
                    // fields.
                    if (stockType.equals(StockType.cn)) {
                        this.turnover = NumberFormatUtil.getDoubleFromString(object.optString("turnover"));
                        this.free_volume = object.optDouble("free_volume", 0);
                    } else {
                        this.low52 = object.optDouble("low52", 0);
                        this.high52 = object.optDouble("high52", 0);

                        if (stockType.equals(StockType.us)) {
                            this.newprice = object.optDouble("newprice", 0);
                            this.newdiff = object.optDouble("newdiff", 0);
                            this.newchg = NumberFormatUtil.getDoubleFromString(object.optString("newchg"));
                            setUstime(object.optString("ustime"));
                            setNewustime(object.optString("newustime"));
                        }
                    }
                    // last_close must already be set here because each StockFiveTrade receives it;
                    // the two lists must also exist before setDetailList, which merges them for
                    // non-hk, non-us types.
                    setFiveBuyList(object.optJSONArray("five_buy"));
                    setFiveSellList(object.optJSONArray("five_sell"));
                    // Runs last because it formats every field read above into strings and detail
                    // rows.
                    setDetailList(stockType);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Private JSON variant; a null array leaves the previous list untouched, and each entry's
     * index becomes its level number.
     */
    private void setFiveBuyList(JSONArray jsonArray) {

        if (jsonArray != null) {
            this.fiveBuyList = new ArrayList<StockFiveTrade>();
            StockFiveTrade trade = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object entry, and that null is passed
                // straight to the constructor.
                trade = new StockFiveTrade(jsonArray.optJSONObject(i), last_close, StockTradeItem.Type.buy, i);
                fiveBuyList.add(trade);
            }
        }
    }

    private void setFiveSellList(JSONArray jsonArray) {

        if (jsonArray != null) {
            this.fiveSellList = new ArrayList<StockFiveTrade>();
            StockFiveTrade trade = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                trade = new StockFiveTrade(jsonArray.optJSONObject(i), last_close, StockTradeItem.Type.sell, i);
                fiveSellList.add(trade);
            }
        }
    }

    /**
     * Public variant for parallel price and volume arrays; it is ignored unless both are non-null,
     * non-empty and the same length. Volumes are read as ints via NumberFormatUtil.getInt.
     */
    public void setFiveBuyList(String[] prices, String[] volumes) {

        if (prices != null && prices.length > 0 && volumes != null && volumes.length == prices.length) {
            this.fiveBuyList = new ArrayList<StockFiveTrade>();

            StockFiveTrade trade = null;

            double price = 0.0;
            int volume = 0;
            for (int i = 0, len = volumes.length; i < len; i++) {

                price = NumberFormatUtil.getDoubleFromString(prices[i]);
                volume = NumberFormatUtil.getInt(volumes[i]);
                trade = new StockFiveTrade(getStockType(), price, volume, last_close,
                        StockTradeItem.Type.buy, i);
                fiveBuyList.add(trade);
            }
        }
    }

    /**
     * Same rules as the buy variant: mismatched or empty arrays leave the existing sell list
     * unchanged.
     */
    public void setFiveSellList(String[] prices, String[] volumes) {

        if (prices != null && prices.length > 0 && volumes != null && volumes.length == prices.length) {

            this.fiveSellList = new ArrayList<StockFiveTrade>();
            StockFiveTrade trade = null;
            double price = 0.0;
            int volume = 0;
            for (int i = 0, len = volumes.length; i < len; i++) {
                price = NumberFormatUtil.getDoubleFromString(prices[i]);
                volume = NumberFormatUtil.getInt(volumes[i]);
                trade = new StockFiveTrade(getStockType(), price, volume, last_close,
                        StockTradeItem.Type.sell, i);
                fiveSellList.add(trade);
            }

        }
    }

    /**
     * 设置买卖五档
     */
    public void setFiveBuySellList() {
        // Both lists must exist, but one of them may be empty; when both are empty the merged list
        // and weibi/weicha keep their previous values.
        if (this.fiveBuyList == null || this.fiveSellList == null)
            return;
        if (this.fiveBuyList.size() > 0 || this.fiveSellList.size() > 0) {

            if (this.fiveBuySellList == null) {
                this.fiveBuySellList = new ArrayList<StockFiveTrade>();
            }
            // The merged list is reused and cleared each time, so repeated calls do not accumulate
            // rows.
            this.fiveBuySellList.clear();

            int buySize = this.fiveBuyList.size();
            int sellSize = this.fiveSellList.size();

            StockFiveTrade trade = null;

            double sell = 0.0;
            double buy = 0.0;

            // Walking sells backwards puts the highest level at the top. Example: sell volumes 500
            // then 300 add 5 + 3 = 8 to sell.
            for (int i = sellSize - 1; i >= 0; i--) {//卖五 得排前面

                trade = this.fiveSellList.get(i);
                this.fiveBuySellList.add(trade);
                // Each volume is divided by 100f, so weicha and weibi are in hundredths of the raw
                // volume.
                sell += trade.getVolume() / 100f;
            }

            this.fiveBuySellList.addAll(this.fiveBuyList);
            for (int i = 0; i < buySize; i++) {
                buy += this.fiveBuyList.get(i).getVolume() / 100f;
            }

            // Example: buy volume 1000 gives buy 10; with sell 8, weicha = 2 and total = 18, so
            // weibi = 2 * 100 / 18 ≈ 11.11.
            this.weicha = buy - sell;
            this.stringWeicha = NumberFormatUtil.formatDouble(this.weicha, 0);

            double total = buy + sell;
            // Guards against dividing by zero; when total is tiny, weibi keeps its previous value
            // but stringWeibi is still reformatted from it.
            if (total > 0.001f) {
                this.weibi = weicha * 100 / total;
            }
            this.stringWeibi = NumberFormatUtil.formatDouble(weibi, 2, true, false, "0%");
        }
    }

    /**
     * 设置盘口列表
     */
    private void setDetailList(StockType stockType) {

        if (stockType == null)
            return;

        // hk prices use three decimals, all other types two.
        int decimal = 2;
        if (stockType.equals(StockType.hk)) {
            decimal = 3;
        }
        // The cached price string uses "--" for the empty case, and diff and chg use the
        // formatter's sign flags.
        this.stringPrice = NumberFormatUtil.formatDouble(this.price, decimal, "--",true);
        this.stringDiff = NumberFormatUtil.formatDouble(this.diff, decimal,false,true);
        this.stringChg = NumberFormatUtil.formatDouble(this.chg, decimal, true,true);

        this.detailList = new ArrayList<StockDetailItem>();
        this.detailList.add(new StockDetailItem(getKey("open"), NumberFormatUtil.formatDouble(this.open, decimal, "--",true)));
        this.detailList.add(new StockDetailItem(getKey("last_close"), NumberFormatUtil.formatDouble(this.last_close, decimal, "--",true)));
        this.detailList.add(new StockDetailItem(getKey("low"), NumberFormatUtil.formatDouble(this.low, decimal, "--",true)));
        this.detailList.add(new StockDetailItem(getKey("high"), NumberFormatUtil.formatDouble(this.high, decimal, "--",true)));

        // Recomputed from the current high, low and last_close, so callers who changed them
        // through setters get a fresh amplitude here.
        if (!Double.isNaN(last_close) && last_close != 0) {
            this.zhenfu = (high - low) * 100 / last_close;
        }
        setStringAmount(NumberFormatUtil.formatBigDouble(this.amount, 2));
        // Only cn, hk and us add market-specific rows; any other type gets just the four price
        // rows above.
        if (stockType.equals(StockType.cn)) {

            // cn volume is divided by 100 and tagged "手" when positive, e.g. 123456 becomes a
            // formatted 1234.56 plus "手"; zero gets no suffix.
            String stringVolume = NumberFormatUtil.formatBigDouble(this.volume / 100, 2);
            if (this.volume > 0.0) {
                stringVolume = stringVolume + "手";
            }
            setStringVolume(stringVolume);
            this.detailList.add(new StockDetailItem(getKey("volume"), stringVolume));
            this.detailList.add(new StockDetailItem(getKey("amount"), NumberFormatUtil.formatBigDouble(this.amount, 2)));
            this.detailList.add(new StockDetailItem(getKey("turnover"), NumberFormatUtil.formatDouble(this.turnover, decimal, true, false, "--")));
            this.detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtil.formatDouble(this.pe, decimal, "--")));
            this.detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtil.formatBigDouble(this.total_volume, 2)));
            this.detailList.add(new StockDetailItem(getKey("free_volume"), NumberFormatUtil.formatBigDouble(this.free_volume, 2)));

        } else if (stockType.equals(StockType.hk)) {

            // hk keeps volume unscaled and uses the 3-decimal setting for volume, amount and
            // market value.
            String stringVolume = NumberFormatUtil.formatBigDouble(this.volume, decimal);
            setStringVolume(stringVolume);

            this.detailList.add(new StockDetailItem(getKey("low52"), NumberFormatUtil.formatDouble(this.low52, decimal, "--",true)));
            this.detailList.add(new StockDetailItem(getKey("high52"), NumberFormatUtil.formatDouble(this.high52, decimal, "--",true)));
            this.detailList.add(new StockDetailItem(getKey("volume"), stringVolume));
            this.detailList.add(new StockDetailItem(getKey("amount"), NumberFormatUtil.formatBigDouble(this.amount, decimal)));
            this.detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtil.formatDouble(this.pe, decimal, "--")));
            this.detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtil.formatBigDouble(this.total_volume, decimal)));

        } else if (stockType.equals(StockType.us)) {

            String stringVolume = NumberFormatUtil.formatBigDouble(this.volume, decimal);
            setStringVolume(stringVolume);

            this.detailList.add(new StockDetailItem(getKey("low52"), NumberFormatUtil.formatDouble(this.low52, decimal, "--",true)));
            this.detailList.add(new StockDetailItem(getKey("high52"), NumberFormatUtil.formatDouble(this.high52, decimal, "--",true)));
            this.detailList.add(new StockDetailItem(getKey("volume"), stringVolume));
            this.detailList.add(new StockDetailItem(getKey("avg_volume"), NumberFormatUtil.formatBigDouble(this.avg_volume, decimal)));
            this.detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtil.formatBigDouble(this.total_volume, decimal)));
            this.detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtil.formatDouble(this.pe, decimal, "--")));

            // Only the us branch refreshes the extended-hours strings.
            setUsPanInfos();
        }

        // hk and us skip the order book merge, so their fiveBuySellList stays as it was and is
        // only padded by getFiveBuySellList.
        if (stockType != StockType.hk && stockType != StockType.us) {
            setFiveBuySellList();
        }
    }

    /**
     * 更新美股 盘前 盘后 数据
     */
    public void setUsPanInfos() {

        // Always two decimals regardless of market. init never sets newvolume, so stringNewVolume
        // reflects whatever setNewvolume last stored.
        this.stringNewPrice = NumberFormatUtil.formatDouble(this.newprice, 2);
        this.stringNewDiff = NumberFormatUtil.formatDouble(this.newdiff, 2,false,true);
        this.stringNewChg = NumberFormatUtil.formatDouble(this.newchg, 2,true,true);
        this.stringNewVolume = NumberFormatUtil.formatBigDouble(this.newvolume, 2);
    }

    public void setDetailList(List<StockDetailItem> detailList) {
        this.detailList = detailList;
    }

    /**
     * 按当前股票类型重新生成盘口数据
     */
    public void setDetailList() {
        // Rebuilds the formatted rows after individual setters have changed values; with no stock
        // type set it does nothing.
        setDetailList(getStockType());
    }

    /**
     * Prefix is the status name when not trading (status != 1), otherwise the message from the
     * inherited getHqInfo(); no prefix is added when that returns null.
     */
    public String getHqInfo(StockType stockType) {
        StringBuffer buffer = new StringBuffer();

        if (getHqInfo() != null) {
            if (getStatus() != 1) {//不为交易中 显示状态
                buffer.append(getStatusName() + " ");
            } else {
                buffer.append(getHqInfo().getMsg() + " ");
            }
        }
        // cn and hk append the quote date and time, us appends ustime, and other types get only
        // the prefix.
        if (stockType == StockType.cn || stockType == StockType.hk) {

            buffer.append(getHq_day() + " " + getHq_time());

        } else if (stockType == StockType.us) {

            buffer.append(getUstime());
        }

        return buffer.toString();
    }

    public List<StockDetailItem> getDetailList() {
        return detailList;
    }


    public void setFiveBuyList(List<StockFiveTrade> fiveBuyList) {
        this.fiveBuyList = fiveBuyList;
    }

    public List<StockFiveTrade> getFiveBuyList() {
        return fiveBuyList;
    }

    public void setFiveSellList(List<StockFiveTrade> fiveSellList) {
        this.fiveSellList = fiveSellList;
    }

    public List<StockFiveTrade> getFiveSellList() {
        return fiveSellList;
    }

    /**
     * Pads the merged list up to 10 rows in place, so the padding stays in the stored list and
     * later calls see a full list and skip padding.
     */
    public List<StockFiveTrade> getFiveBuySellList() {
        if (this.fiveBuySellList == null) {
            this.fiveBuySellList = new ArrayList<StockFiveTrade>();
        }
        int size = this.fiveBuySellList.size();
        if (size < KFiveBuySellMaxNum * 2) {

            int p = 0;
            StockFiveTrade sellTrade = null;
            StockFiveTrade buyTrade = null;
            int bp = 0;
            // The first row's level tells how many sell levels exist; if it is not a sell row, p
            // stays 0 and all five sell levels are padded.
            if (size > 0) {
                sellTrade = this.fiveBuySellList.get(0);//取出第一个元素
                if (sellTrade.getType() == StockTradeItem.Type.sell) {
                    p = sellTrade.getP() + 1;
                }

                buyTrade = this.fiveBuySellList.get(size - 1);//取出倒数第一个元素
                if (buyTrade.getType() == StockTradeItem.Type.buy) {
                    bp = buyTrade.getP() + 1;
                }
            }


            // Example: with three sells the first row has level 2, so p = 3; level 3 is inserted
            // at the front, then level 4 ahead of it, giving order 4, 3, 2, 1, 0.
            for (int i = p; i < KFiveBuySellMaxNum; i++) {//如果卖5 不足5 补零 添加到集合第一个位置

                this.fiveBuySellList.add(0, new StockFiveTrade(0, 0, last_close,
                        StockTradeItem.Type.sell, i));
            }
            // With an empty list both p and bp are 0, so five zero sell rows and five zero buy
            // rows are created.
            for (int i = bp; i < KFiveBuySellMaxNum; i++) {// 如果买5 不足5 补零 添加到集合最后一个位置

                this.fiveBuySellList.add(new StockFiveTrade(0, 0, last_close,
                        StockTradeItem.Type.buy, i));
            }
        }
        return this.fiveBuySellList;
    }

    public String getStatusName() {
        return getStatusName(this.status);
    }

    /**
     * When not trading, the status name replaces the price text.
     */
    public String getStringPrice() {
        if (this.status != 1) {
            return getStatusName();
        }
        return this.stringPrice;
    }

    public String getStringDiff() {
        return stringDiff;
    }

    public String getStringChg() {
        return stringChg;
    }

    public String getStringVolume() {
        return stringVolume;
    }

    public void setStringVolume(String stringVolume) {
        this.stringVolume = stringVolume;
    }

    public String getStringAmount() {
        return stringAmount;
    }

    public void setStringAmount(String stringAmount) {
        this.stringAmount = stringAmount;
    }

    public String getStringNewPrice() {
        return stringNewPrice;
    }

    public String getStringNewDiff() {
        return stringNewDiff;
    }

    public String getStringNewChg() {
        return stringNewChg;
    }

    public String getStringNewVolume() {
        return stringNewVolume;
    }

    public double getZhenfu() {
        return zhenfu;
    }

    public void setZhenfu(double zhenfu) {
        this.zhenfu = zhenfu;
    }

    /**
     * Maps field ids to display labels and returns null for any id not listed; setPe relies on
     * "pe" being present.
     */
    private String getKey(String id) {
        if (id != null) {
            if (id.equals("open")) {
                return "今开";
            } else if (id.equals("last_close")) {
                return "昨收";
            } else if (id.equals("high")) {
                return "最高";
            } else if (id.equals("low")) {
                return "最低";
            } else if (id.equals("volume")) {
                return "成交量";
            } else if (id.equals("amount")) {
                return "成交额";
            } else if (id.equals("turnover")) {
                return "换手率";
            } else if (id.equals("pe")) {
                return "市盈率";
            } else if (id.equals("total_volume")) {
                return "总市值";
            } else if (id.equals("free_volume")) {
                return "流通市值";
            } else if (id.equals("avg_volume")) {
                return "10日均量";
            } else if (id.equals("61000000")) {
                return "股本";
            } else if (id.equals("low52")) {
                return "52周最低";
            } else if (id.equals("high52")) {
                return "52周最高";
            }
        }
        return null;
    }

    /**
     * 获取美股盘前 盘后状态
     *
     * @return 盘前数据/盘后数据
     */
    public String getUsBeforeOrAfter() {
        // Checked case-insensitively, and "am" wins when both appear; any other text, including
        // "", returns null.
        if (this.newustime != null) {
            if (this.newustime.toLowerCase().contains("am")) {
                return "盘前数据";
            } else if (this.newustime.toLowerCase().contains("pm")) {
                return "盘后数据";
            }
        }
        return null;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getHq_day() {
        return hq_day;
    }

    /**
     * Empty input or the literal "null" is ignored so the previous day string is kept.
     */
    public void setHq_day(String hq_day) {
        if (!TextUtils.isEmpty(hq_day) && !hq_day.equalsIgnoreCase("null")) {
            this.hq_day = hq_day;
        }
    }

    public String getHq_time() {
        return hq_time;
    }

    /**
     * With the prefix flag on, any cn time starting "15:" is reported as "15:00" and any hk time
     * starting "16:" as "16:00", e.g. cn "15:02:11" returns "15:00"; every other case returns
     * hq_time unchanged.
     */
    public String getHq_time(boolean hasPrefix) {

        if (hasPrefix && !TextUtils.isEmpty(hq_time)) {
            if (getStockType() == StockType.cn) {
                if (hq_time.startsWith("15:")) {
                    return StockItemAll.this.hq_time.replace(StockItemAll.this.hq_time, "15:00");
                }
            } else if (getStockType() == StockType.hk) {
                if (hq_time.startsWith("16:")) {
                    return StockItemAll.this.hq_time.replace(StockItemAll.this.hq_time, "16:00");
                }
            }
        }
        return hq_time;
    }

    public void setHq_time(String hq_time) {
        if (!TextUtils.isEmpty(hq_time) && !hq_time.equalsIgnoreCase("null")) {
            this.hq_time = hq_time;
        }
    }

    public String getBondType() {
        return bondType;
    }

    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    /**
     * 是否为指数
     */
    @Override
    public boolean isIndex() {

        // Either the bond type marks an index or BaseMarketConstants decides from the symbol.
        if (bondType != null && (bondType.equalsIgnoreCase("I") || bondType.equalsIgnoreCase("INDX"))) {
            return true;
        } else if (BaseMarketConstants.isIndex(getSymbol())) {
            return true;
        }
        return false;
    }


    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getLast_close() {
        return last_close;
    }

    public void setLast_close(double last_close) {
        this.last_close = last_close;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    /**
     * Index type "I" or a zero value or total_volume yields 0; otherwise turnover = 100 * volume /
     * (total_volume * 10000). Example: volume 5000, total_volume 100 gives 500000 / 1000000 = 0.5.
     * The value argument only serves as a zero check.
     */
    public void setTurnover(String bondType, double value, double volume, double total_volume) {
        if (bondType != null && bondType.equals("I")) {//如果是指数
            this.turnover = 0;
        } else if (value == 0 || total_volume == 0) {
            this.turnover = 0;
        } else {
            this.turnover = 100 * volume / (total_volume * 10000);
        }
    }

    //美股和港股计算方式
    public void setUSAndHKTurnover(double volume, double total_volume) {
        // Uses this.price as the zero guard and no 10000 scaling: volume 50, total_volume 1000
        // gives 5.
        if (this.price == 0 || total_volume == 0) {
            this.turnover = 0;
        } else {
            this.turnover = 100 * volume / total_volume;
        }
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        // Also rewrites the matching "市盈率" detail row, always with two decimals, even for hk where
        // setDetailList used three.
        this.pe = pe;
        if (this.detailList != null) {
            String key = getKey("pe");
            for (int i = 0, len = this.detailList.size(); i < len; i++) {
                StockDetailItem detailItem = this.detailList.get(i);
                if (key.compareTo(detailItem.getKey()) == 0) {
                    detailItem.setValue(NumberFormatUtil.formatDouble(this.pe, 2, "--"));
                    break;
                }
            }
        }
    }

    /**
     * 设置股票对应的排序值
     * */
    @Override
    public void setSortAttribute(SortAttribute sortAttribute) {

        // sortValue is copied at call time, so later changes to chg, turnover and the rest do not
        // update it until this is called again; a null argument changes nothing.
        if (sortAttribute != null) {
            this.sortAttribute = sortAttribute;

            switch (this.sortAttribute) {
                case chg:
                    this.sortValue = chg;
                    setSortName("涨跌幅");
                    break;
                case diff:
                    this.sortValue = diff;
                    setSortName("涨跌额");
                    break;
                case turnover:
                    this.sortValue = turnover;
                    setSortName("换手率");
                    break;
                case zhenfu:
                    this.sortValue = zhenfu;
                    setSortName("振幅");
                    break;
                case volume:
                    this.sortValue = volume;
                    setSortName("成交量");
                    break;
                case amount:
                    this.sortValue = amount;
                    setSortName("成交额");
                    break;
                default:
                    this.sortValue = chg;
                    setSortName("涨跌幅");
                    break;
            }
        }
    }

    /**
     * Any zero bond_issue_total, zero lastClose or non-positive total_volume gives 0; otherwise pe
     * = lastClose * price / (total_volume * 10000).
     */
    public void setPe(double lastClose, double price, double bond_issue_total, double total_volume) {
        if (bond_issue_total == 0) {
            this.pe = 0;
        } else if (lastClose == 0 || total_volume <= 0) {
            this.pe = 0;
        } else {
            this.pe = lastClose * price / (total_volume * 10000);
        }
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(double total_volume) {
        this.total_volume = total_volume;
    }

    public double getFree_volume() {
        return free_volume;
    }

    public void setFree_volume(double free_volume) {
        this.free_volume = free_volume;
    }

    public double getAvg_volume() {
        return avg_volume;
    }

    public void setAvg_volume(double avg_volume) {
        this.avg_volume = avg_volume;
    }

    public double getLow52() {
        return low52;
    }

    public void setLow52(double low52) {
        this.low52 = low52;
    }

    public double getHigh52() {
        return high52;
    }

    public void setHigh52(double high52) {
        this.high52 = high52;
    }

    public double getNewprice() {
        return newprice;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public double getNewdiff() {
        return newdiff;
    }

    public void setNewdiff(double newdiff) {
        this.newdiff = newdiff;
    }

    public double getNewchg() {
        return newchg;
    }

    public void setNewchg(double newchg) {
        this.newchg = newchg;
    }

    public double getNewvolume() {
        return newvolume;
    }

    public void setNewvolume(double newvolume) {
        this.newvolume = newvolume;
    }

    public String getUstime() {
        // Empty values and the literal "null" read back as "", which getHqInfo appends directly.
        if (TextUtils.isEmpty(ustime) || ustime.equalsIgnoreCase("null")) {
            return "";
        }
        return ustime;
    }

    public void setUstime(String ustime) {
        this.ustime = ustime;
    }

    public String getNewustime() {
        return newustime;
    }

    public void setNewustime(String newustime) {
        this.newustime = newustime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getWeibi() {
        return weibi;
    }

    public double getWeicha() {
        return weicha;
    }

    public String getStringWeibi() {
        return stringWeibi;
    }

    public String getStringWeicha() {
        return stringWeicha;
    }

    /**
     * Expects "HH:MM" at the start: "09:25:03" gives h 9, m 25 and returns true, "09:26" false,
     * "10:00" false. A single-digit hour such as "8:30" fails to parse and returns false, as does
     * a string shorter than five characters.
     */
    private boolean isLessThan9_25() {
        if (this.hq_time != null && this.hq_time.length() >= 5) {
            try {
                int h = Integer.parseInt(this.hq_time.substring(0, 2));
                int m = Integer.parseInt(this.hq_time.substring(3, 5));
                if (h <= 9) {
                    if (h != 9) {
                        return true;
                    } else if (m <= 25) {
                        return true;
                    }
                }

            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    /**
     * 股票当前价：9:25之后且现价或成交额不为0时取现价，否则取昨收
     */
    public double getCurrentPrice() {

        // Example: hq_time "09:20" returns last_close even when price is set; after 9:25 a zero
        // price with zero amount still falls back to last_close.
        if (!isLessThan9_25() && (this.price != 0 || this.amount != 0)) {
            return this.price;
        }

        return this.last_close;
    }

    /**
     * The int parameter is a status code. 0 or 2 gives status 0, 3 gives 3, and anything else
     * gives trading (1) only when state is "00", otherwise suspended (2).
     */
    public void setStatus(String state, int statusCode) {

        // Example: statusCode 1 with state "00" gives 1 (trading), the same code with state "01"
        // gives 2.
        if (statusCode == 0 || statusCode == 2) {
            this.status = 0;
        } else if (statusCode == 3) {
            this.status = 3;
        } else {
            if (state != null && state.equals("00")) {
                this.status = 1;
            } else {
                this.status = 2;//停牌
            }
        }
    }

    public void setHkStatus(int hkStatus) {

        // Out-of-range codes are ignored and leave status unchanged; index 0 maps to status 3
        // through the HkStatus table.
        if (hkStatus >= 0 && hkStatus < HkStatus.length) {

            setStatus(HkStatus[hkStatus]);
        }
    }

    public double getIssue_price() {
        return issue_price;
    }

    public void setIssue_price(double issue_price) {
        this.issue_price = issue_price;
    }

    public double getNaps() {
        return naps;
    }

    public void setNaps(double naps) {
        this.naps = naps;
        // Derives pb from the current price, e.g. price 20 and naps 4 give 5; a zero naps leaves
        // pb unchanged.
        if (this.naps != 0) {
            this.pb = this.price / this.naps;
        }
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    /**
     * 获取交易状态对应名称
     */
    public static String getStatusName(int status) {
        // Codes not listed here return "", which getStringPrice and getHqInfo then show as an
        // empty label.
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "交易中";
                break;
            case 0:
                statusName = "未上市";
                break;
            case 2:
                statusName = "停牌";
                break;
            case 3:
                statusName = "退市";
                break;
            case 4:
            case 5:
                statusName = "拟上市";
                break;
        }
        return statusName;
    }
}
