/*
 * Holds one security's quote row (price, change, change percent, amount, previous close, trading
 * status), plus optional grouping, alert, theme and period data, filled from JSON objects. The
 * JSON constructors run init or initPlateStock. These read the numbers, keep the source text in
 * json, and end with setSortAttribute(chg), so sortValue mirrors chg and compareTo can order items
 * by it, largest first. The parser methods mostly change this instance and return it, or return
 * null when no symbol results. The code helpers (getHqCode, getBaseHqCode, getAlertSymbol,
 * getMarket, getSingleCode) need symbol and stockType set first. getMarket and getSymbolUpper
 * cache their first non-null result, so later changes to symbol or stockType do not reach those
 * cached values.
 */
package com.sina.licaishi_library.stock.model;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi_library.stock.BaseMarketConstants;
import com.sina.licaishi_library.stock.util.FundType;
import com.sina.licaishi_library.stock.util.MarketType;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StockType;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StockItem implements Comparable<StockItem>, Serializable {

	private static final long serialVersionUID = -5010176282987323549L;

	/**
	 * Serialized source object kept at parse time; when still null, getJson builds a text from the
	 * fields instead.
	 */
	private String json = null;
	/**
	 * Explicit quote code set through setHqCode; when present it overrides every code getHqCode
	 * would derive.
	 */
	private String hqCode = null;
	protected String symbol = null;// 证券代码
	/**
	 * Lazy cache filled by getSymbolUpper; setSymbol does not clear it, so an old uppercase symbol
	 * stays after the symbol changes.
	 */
	private String symbolUpper = null;
	protected String cn_name = null;// 中文名
	protected String en_name = null;// 英文名

	/**
	 * Lazy cache for getMarket; setMarket replaces it directly.
	 */
	private String market = null;

	protected double price = 0;// 最新价

	protected double diff = 0;// 涨跌额

	protected double chg = 0;// 涨跌幅

	protected double close = 0;// 昨日收盘价

	protected double amount = 0;// 成交额

	public static final int Status_Unlisted = 0;
	// 1为交易
	public static final int Status_Trading = 1;
	// 2为停牌
	public static final int Status_Suspension = 2;
	// 3为退市
	public static final int Status_Delisting = 3;
	// 4为隐藏
	public static final int Status_Hiden = 4;
	// 5为准备上市
	public static final int Status_Listed = 5;


	/**
	 * Defaults to trading (1), and both parsers fall back to 1 when "status" is absent;
	 * hasPriceData tests the literal 1.
	 */
	protected int status = Status_Trading;//状态，1为交易，2为停牌,3为退市 4为隐藏

	private boolean isSelected = false;
	private boolean isTopStock = false;
	/**
	 * Chooses which field setSortAttribute copies into sortValue. sortValue is a snapshot, so
	 * setChg or setDiff do not move it until setSortAttribute runs again.
	 */
	protected SortAttribute sortAttribute = SortAttribute.chg;
	protected double sortValue = 0;// 排序值
	private String sortName = "";// 排序名称

	protected StockType stockType = null;// 证券类型 属性：cn:上证、深证 hk:港股
	private Type type = Type.stock;
	private PlateItem plateItem = null;// Type == plate时存在
	protected MarketType marketType = null;// 市场分类
	private String marketName = null;

	/**
	 * getSubList returns plateList or stockList depending on whether the market type counts as a
	 * plate market.
	 */
	private List<PlateItem> plateList = null;
	private List<StockItem> stockList = null;
	private AlertSetItem alertSetItem = null;

	/**
	 * Defaults to 2; here it is only stored and returned.
	 */
	private int digits = 2;// 最新价位数，用来显示

	private String pid = null;// 證券資訊ID
	private FundType fundType = FundType.normal;// 基金类型，用来设置HqCode等

	private HqInfo hqInfo = null;// 交易时间信息

	private String tiCaiName = null;
	private String tiCaiTitle = null;
	private String tiCaiCode = null;
	private int tiCaiHeat = 0;// 题材热度
	private boolean isAttended = false;// 是否被关注

	/**
	 * Period fields are filled only by init, not by initPlateStock. Keys are the period count
	 * followed by low/high/changes (e.g. "5low"), or "flag" followed by the count.
	 */
	protected String day;
	protected double low5;// 时间段的最低价格
	protected double high5;// 时间段的最高价格
	protected double changes5;// 时间段的涨跌幅
	protected double low10;
	protected double high10;
	protected double changes10;
	protected double low20;
	protected double high20;
	protected double changes20;
	protected double low60;
	protected double high60;
	protected double changes60;
	protected String flag5;// 时间段的标记 成交量标识
	protected String flag10;
	protected String flag20;
	protected String flag60;

	/**
	 * setSortAttribute handles only chg and diff; every other constant falls back to chg with the
	 * 涨跌幅 label.
	 */
	public enum SortAttribute {
		chg,//涨跌幅
		diff,//涨跌额
		turnover,
		zhenfu,//振幅
		volume,//成交量
		amount,//成交额
		navRate,  //净值
		totalNav, //累计净值
		threeMonthRate,//基金三个月涨跌
		yearRate,     //基金年涨跌
		threeYearRate,//基金三年增长率
		buildRate,    //基金成立以来涨跌幅
		fiveDayChg,
		twentyDayChg,
		sixtyDayChg,
		shiyinglv,//市盈率
		shijinglv//市净率
	}

	public enum Type {
		stock, plate, subplate, market, submarket
	}

	/**
	 * The constant name itself is the prefix; setHqCode(HqCodePrefix) puts it before the symbol,
	 * e.g. sz plus "000001" gives "sz000001".
	 */
	public enum HqCodePrefix {
		sh, sz, rt_hk, usr_, fu_, f_, s_, fu_rate_
	}

	public StockItem() {

	}

	/**
	 * A null or malformed string leaves every field at its default; the JSONException is
	 * swallowed. Because setSortAttribute never runs in that case, sortName stays "".
	 */
	public StockItem(String jsonStr) {
		if (jsonStr != null) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				init(json);
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * init ignores a null object, leaving defaults.
	 */
	public StockItem(JSONObject json) {
		init(json);
	}

	/**
	 * The market type only selects which key supplies the price; see initPlateStock.
	 */
	public StockItem(JSONObject json, MarketType marketType) {
		initPlateStock(json, marketType);
	}

	/**
	 * Price comes from "trade" for the cn plate/rmbk lists and from "lasttrade" for the hk plate
	 * lists; any other market type leaves price at 0. Numbers are read with optDouble and a
	 * fallback of 0, rather than parsed from strings as in init. stockType and fundType are not
	 * touched.
	 */
	private void initPlateStock(JSONObject object, MarketType marketType) {
		if (object != null) {
			if (marketType == MarketType.plate_rise || marketType == MarketType.plate_drop || marketType == MarketType.rmbk) {//cn
				price = object.optDouble("trade", 0);
			} else if (marketType == MarketType.hk_plate_rise || marketType == MarketType.hk_plate_drop) {//hk
				price = object.optDouble("lasttrade", 0);
			}
			symbol = object.optString("symbol");
			cn_name = object.optString("name");
			if (cn_name == null || cn_name.trim().equals("")) {
				cn_name = object.optString("name");
			}
			en_name = object.optString("en_name");
			diff = object.optDouble("pricechange", 0);
			chg = object.optDouble("changepercent", 0);
			amount = object.optDouble("amount", 0);
			close = object.optDouble("close", 0);
			status = object.optInt("status", Status_Trading);
			// Storing the text lets getJson return the source object rather than a rebuilt one.
			json = (object instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(object) : object.toString();
			// Runs after chg is read so that sortValue equals the new chg.
			setSortAttribute(SortAttribute.chg);
		}
	}

	/**
	 * Numeric values arrive as strings and go through NumberFormatUtil.getDoubleFromString. A
	 * blank "cn_name" falls back to "name". "stocktype" and "fundType" are mapped through
	 * BaseMarketConstants.
	 */
	public void init(JSONObject object) {
		if (object != null) {
			price = NumberFormatUtil.getDoubleFromString(object.optString("price"));
			symbol = object.optString("symbol");
			cn_name = object.optString("cn_name");
			if (cn_name == null || cn_name.trim().equals("")) {
				cn_name = object.optString("name");
			}
			en_name = object.optString("en_name");
			diff = NumberFormatUtil.getDoubleFromString(object.optString("diff"));
			chg = NumberFormatUtil.getDoubleFromString(object.optString("chg"));
			amount = NumberFormatUtil.getDoubleFromString(object.optString("amount"));
			close = NumberFormatUtil.getDoubleFromString(object.optString("close"));
			status = object.optInt("status", Status_Trading);
			stockType = BaseMarketConstants.getStockType(object.optString("stocktype"));
			fundType = BaseMarketConstants.getFundType(object.optString("fundType"));

			json = (object instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(object) : object.toString();

			// optDouble without a fallback yields NaN for absent keys, so missing period values
			// become NaN, not 0.
			day = object.optString("day");
			low5 = object.optDouble("5low");
			high5 = object.optDouble("5high");
			changes5 = object.optDouble("5changes");
			low10 = object.optDouble("10low");
			high10 = object.optDouble("10high");
			changes10 = object.optDouble("10changes");
			low20 = object.optDouble("20low");
			high20 = object.optDouble("20high");
			changes20 = object.optDouble("20changes");
			low60 = object.optDouble("60low");
			high60 = object.optDouble("60high");
			changes60 = object.optDouble("60changes");

			flag5 = object.optString("flag5");
			flag10 = object.optString("flag10");
			flag20 = object.optString("flag20");
			flag60 = object.optString("flag60");

			// Must stay after chg is assigned, or sortValue would keep the previous chg.
			setSortAttribute(SortAttribute.chg);
		}
	}

	/**
	 * For a plate, this instance takes the type and a parsed PlateItem and is returned. Otherwise
	 * a fresh StockItem is built through init and returned; the type set on this instance is not
	 * copied to it, so the new item keeps Type.stock.
	 */
	public StockItem parserItem(JSONObject json, Type type, MarketType marketType) {
		StockItem item = this;
		item.setType(type);
		if (type == Type.plate) {
			item.setPlateItem(new PlateItem().parserItem(json, marketType));
		} else {
			item = new StockItem(json);
		}
		return item;
	}

	/**
	 * The type is always applied. A null marketType leaves the earlier marketType and marketName
	 * unchanged.
	 */
	public StockItem parserMarketItem(MarketType marketType, Type type, String marketName) {
		StockItem item = this;
		item.setType(type);
        if (marketType != null) {
			item.marketType = marketType;
			item.marketName = marketName;
		}

		return item;
	}

    /**
     * Same as the three-argument form with the type fixed to Type.market.
     */
    public StockItem parserMarketItem( MarketType marketType, String marketName) {
		StockItem item = this;
		item.setType(Type.market);
        if (marketType != null) {
			item.marketType = marketType;
			item.marketName = marketName;
		}

		return item;
	}

	/**
	 * Fills name, symbol and stock type from "name", "symbol" and "market". Returns null when
	 * symbol or stockType cannot be resolved, though this instance has already been changed.
	 * Example: symbol "hk00700" becomes "00700".
	 */
	public StockItem parserItemFromNewsText(JSONObject json) {
		StockItem item = this;
		if (json != null) {
			item.setCn_name(json.optString("name", null));
			item.setSymbol(getRealSymbol(json.optString("symbol", null)));
			item.setStockType(BaseMarketConstants.getStockType(json.optString("market", null)));
			if (item.symbol != null && item.stockType != null) {
				return item;
			}
		}
		return null;
	}

	/**
	 * "sczt" equal to 1 marks the item attended. A non-empty "symbol" always gets StockType.cn; an
	 * empty one makes the method return null after the theme fields are already set.
	 */
	public StockItem parserTiCaiItem(JSONObject json) {
		StockItem item = this;
		if (json != null) {
			item.setTiCaiName(json.optString("name"));
			item.setTiCaiTitle(json.optString("title"));
			item.setTiCaiCode(json.optString("bankuai"));
			item.setTiCaiHeat(json.optInt("heat"));
			item.setAttended(json.optInt("sczt", 0) == 1 ? true : false);
			item.setSymbol(json.optString("symbol", null));
			if (!TextUtils.isEmpty(item.getSymbol())) {
				item.setStockType(StockType.cn);
				return item;
			}
		}
		return null;
	}

	// 港股代码去掉"hk"前缀，沪深代码保持不变
	private String getRealSymbol(String orgSymbol) {
		if (orgSymbol != null) {
			if (!orgSymbol.startsWith("sh") && !orgSymbol.startsWith("sz") && orgSymbol.startsWith("hk")) {//hk
				// A bare "hk" with nothing after it yields null; "hk00700" yields "00700";
				// "sh600000" passes through unchanged.
				if (orgSymbol.length() > 2) {
					orgSymbol = orgSymbol.substring(2, orgSymbol.length());
				} else {
					orgSymbol = null;
				}
			}
			return orgSymbol;
		}
		return null;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSymbol() {
		return symbol;
	}

	/**
	 * Computed once, on the first call that finds a symbol.
	 */
	public String getSymbolUpper() {
		if (symbolUpper == null && symbol != null) {
			symbolUpper = symbol.toUpperCase();
		}
		return symbolUpper;
	}

	/**
	 * Uppercases the name with Locale.CHINESE; with no name it falls back to the uppercase symbol.
	 */
	public String getCn_nameUpper() {
		if (cn_name != null) {
			return cn_name.toUpperCase(Locale.CHINESE);
		} else {
			return getSymbolUpper();
		}
	}

	/**
	 * Uses the passed type, not the field, to choose the prefix. Fund items of normal or money
	 * type get "of"; stock-type funds get getMarket(), which reads the field stockType or a value
	 * from setMarket. hk and us get the type name, e.g. hk and "00700" give "hk00700". Any other
	 * type returns the bare symbol.
	 */
	public String getAlertSymbol(StockType stockType) {
		String symbol = this.symbol;
		if (stockType == StockType.fund) {
			if (fundType == FundType.normal || fundType == FundType.money) {
				symbol = "of" + this.symbol;
			} else if (fundType == FundType.stock) {
				symbol = getMarket() + this.symbol;
			}
		} else if (stockType == StockType.hk||stockType == StockType.us) {
			symbol = stockType.toString() + this.symbol;
		}
		return symbol;
	}

	/**
	 * Uses the field stockType. When ignoreCase is true and the type is not cn, the cached
	 * uppercase symbol is used before prefixing, e.g. us and "aapl" give "usAAPL".
	 */
	public String getAlertSymbol(boolean ignoreCase) {
		String symbol = this.symbol;
		if (ignoreCase && stockType != StockType.cn) {
			symbol = getSymbolUpper();
		}
		if (stockType == StockType.fund) {
			if (fundType == FundType.normal || fundType == FundType.money) {
				symbol = "of" + symbol;
			} else if (fundType == FundType.stock) {
				symbol = getMarket() + symbol;
			}
		} else if (stockType == StockType.hk || stockType == StockType.us) {
			symbol = stockType.toString() + symbol;
		}
		return symbol;
	}

	/**
	 * Has no effect until a symbol is set, so setSymbol must come first; a null prefix is ignored
	 * too.
	 */
	public void setHqCode(HqCodePrefix hqCodePrefix) {
		if (this.symbol != null && hqCodePrefix != null) {
			this.hqCode = hqCodePrefix.toString() + this.symbol;
		}
	}

	/**
	 * Also ignored while symbol is null.
	 */
	public void setHqCode(String hqCode) {
		if (this.symbol != null && hqCode != null) {
			this.hqCode = hqCode;
		}
	}

	/**
	 * A stored hqCode wins. Otherwise the code is derived: cn returns the symbol as is; hk adds
	 * "hk" unless already present ("00700" to "hk00700"); us adds "usr_", turns dots into "$" and
	 * lowercases ("BRK.A" to "usr_brk$a"); fund adds "f_". Other types or a null symbol give null.
	 */
	public String getHqCode() {
		if (symbol != null) {
			if (hqCode != null) {
				return hqCode;
			} else if(stockType == StockType.cn){//cn
				return symbol;
			} else if(stockType == StockType.hk){//hk
				if (symbol.startsWith("hk")){
					return symbol;
				}
				return (this.stockType.toString() + this.symbol);
			} else if(stockType == StockType.us){//us
				return HqCodePrefix.usr_.toString() + this.symbol.replaceAll("\\.","\\$").toLowerCase();
			} else if (stockType == StockType.fund) {//fund
				return "f_" + symbol;
			}
		}
		return null;
	}
	/**
	 * Ignores any stored hqCode and adds "_i" to the derived code, e.g. "sh600000" gives
	 * "sh600000_i". Fund and other types return null.
	 */
	public String getBaseHqCode() {
		if (symbol != null) {
			if(stockType == StockType.cn){//cn
				return symbol + "_i";
			} else if(stockType == StockType.hk){//hk
				if (symbol.startsWith("hk")){
					return  symbol + "_i";
				}
				return (this.stockType.toString() + this.symbol+ "_i");
			} else if(stockType == StockType.us){//us
				return HqCodePrefix.usr_.toString() + this.symbol.replaceAll("\\.","\\$").toLowerCase()+"_i";
			}
		}
		return null;
	}

	/**
	 * Reports 0 when price is not positive and chg is at or below -1. Example: price 0 and chg
	 * -1.0 give 0, while price 0 and chg -0.5 give -0.5. sortValue copies the raw field, not this
	 * result.
	 */
	public double getChg() {
		if (price <= 0 && chg <= -1) {
			return 0;
		}
		return chg;
	}

	public void setChg(double chg) {
		this.chg = chg;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Skips empty values and the literal text "null" (any case), falling back to en_name, then "".
	 */
	public String getCn_name() {
		if (!TextUtils.isEmpty(cn_name) && !cn_name.equalsIgnoreCase("null")) {
			return cn_name;
		} else if (!TextUtils.isEmpty(en_name) && !en_name.equalsIgnoreCase("null")) {
			return en_name;
		}
		return "";
	}

	/**
	 * Unlike getCn_name, it falls back to the uppercase symbol rather than en_name.
	 */
	public String getName() {
		if (!TextUtils.isEmpty(cn_name) && !cn_name.equalsIgnoreCase("null")) {
			return cn_name;
		} else if (!TextUtils.isEmpty(symbol) && !symbol.equalsIgnoreCase("null")) {
			return symbol.toUpperCase();
		}
		return "";
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public double getDiff() {
		return diff;
	}

	public void setDiff(double diff) {
		this.diff = diff;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isTopStock() {
		return isTopStock;
	}

	public void setTopStock(boolean isTopStock) {
		this.isTopStock = isTopStock;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	/**
	 * Without stored JSON, builds a brace-wrapped text with unquoted keys and every value in
	 * quotes. Null fields and enums appear through string conversion, e.g. a null cn_name becomes
	 * "null". The result is rebuilt on each call, and null is returned when json and symbol are
	 * both null.
	 */
	public String getJson() {
		if (json == null && symbol != null) {
			StringBuffer jsonBuff = new StringBuffer();
			jsonBuff.append("{");
			jsonBuff.append("symbol:\"");
			jsonBuff.append(symbol);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("cn_name:\"");
			jsonBuff.append(cn_name);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("price:\"");
			jsonBuff.append(price);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("diff:\"");
			jsonBuff.append(diff);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("chg:\"");
			jsonBuff.append(chg);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("amount:\"");
			jsonBuff.append(amount);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("stocktype:\"");
			jsonBuff.append(stockType);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("status:\"");
			jsonBuff.append(status);
			jsonBuff.append("\"");
			jsonBuff.append(",");
			jsonBuff.append("fundType:\"");
			jsonBuff.append(fundType);
			jsonBuff.append("\"");
			jsonBuff.append("}");
			return jsonBuff.toString();
		}
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * The arguments to Double.compare are swapped, so higher sortValue sorts first. Example: 3.2
	 * against 1.5 returns -1, placing the 3.2 item before the other.
	 */
	@Override
	public int compareTo(StockItem another) {
		double anotherValue = another.getSortValue();
		return Double.compare(anotherValue, sortValue);
	}

	public double getSortValue() {
		return sortValue;
	}

	public void setSortValue(double sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * A null attribute is ignored. Otherwise sortValue and sortName are reset from the current chg
	 * or diff.
	 */
	public void setSortAttribute(SortAttribute sortAttribute) {
		if (sortAttribute != null) {
			this.sortAttribute = sortAttribute;
			switch (this.sortAttribute) {
				case chg:
					sortValue = chg;
					setSortName("涨跌幅");
					break;
				case diff:
					sortValue = diff;
					setSortName("涨跌额");
					break;
				default:
					sortValue = chg;
					setSortName("涨跌幅");
					break;
			}
		}
	}

	public SortAttribute getSortAttribute() {
		return sortAttribute;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public StockType getStockType() {
		return stockType;
	}

	public void setStockType(StockType stockType) {
		this.stockType = stockType;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public PlateItem getPlateItem() {
		return plateItem;
	}

	public void setPlateItem(PlateItem plateItem) {
		this.plateItem = plateItem;
	}

	public MarketType getMarketType() {
		return marketType;
	}

	public void setMarketType(MarketType marketType) {
		this.marketType = marketType;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	/**
	 * Takes the short or full name from the fixed index tables; when the table has no entry,
	 * cn_name is returned, which may be null.
	 */
	public String getIndexName(boolean shortName) {
		String name = shortName ? getShortName() : getFullName();
		if (TextUtils.isEmpty(name)) {
			return cn_name;
		}
		return name;
	}

	public AlertSetItem getAlertSetItem() {
		return alertSetItem;
	}

	public void setAlertSetItem(AlertSetItem alertSetItem) {
		this.alertSetItem = alertSetItem;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDigits() {
		return digits;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public List<PlateItem> getPlateList() {
		return plateList;
	}

	public void setPlateList(List<PlateItem> plateList) {
		this.plateList = plateList;
	}

	public List<StockItem> getStockList() {
		return stockList;
	}

	public void setStockList(List<StockItem> stockList) {
		this.stockList = stockList;
	}

	public List<?> getSubList() {
		if (BaseMarketConstants.isPlate(getMarketType())) {
			return plateList;
		} else {
			return stockList;
		}
	}

	public FundType getFundType() {
		return fundType;
	}

	public void setFundType(FundType fundType) {
		this.fundType = fundType;
	}

	public boolean isIndex() {
		return BaseMarketConstants.isIndex(symbol);
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public double getLow5() {
		return low5;
	}

	public void setLow5(double low5) {
		this.low5 = low5;
	}

	public double getHigh5() {
		return high5;
	}

	public void setHigh5(double high5) {
		this.high5 = high5;
	}

	public double getChanges5() {
		return changes5;
	}

	public void setChanges5(double changes5) {
		this.changes5 = changes5;
	}

	public double getLow10() {
		return low10;
	}

	public void setLow10(double low10) {
		this.low10 = low10;
	}

	public double getHigh10() {
		return high10;
	}

	public void setHigh10(double high10) {
		this.high10 = high10;
	}

	public double getChanges10() {
		return changes10;
	}

	public void setChanges10(double changes10) {
		this.changes10 = changes10;
	}

	public double getLow20() {
		return low20;
	}

	public void setLow20(double low20) {
		this.low20 = low20;
	}

	public double getHigh20() {
		return high20;
	}

	public void setHigh20(double high20) {
		this.high20 = high20;
	}

	public double getChanges20() {
		return changes20;
	}

	public void setChanges20(double changes20) {
		this.changes20 = changes20;
	}

	public double getLow60() {
		return low60;
	}

	public void setLow60(double low60) {
		this.low60 = low60;
	}

	public double getHigh60() {
		return high60;
	}

	public void setHigh60(double high60) {
		this.high60 = high60;
	}

	public double getChanges60() {
		return changes60;
	}

	public void setChanges60(double changes60) {
		this.changes60 = changes60;
	}

	public String getFlag5() {
		return flag5;
	}

	public void setFlag5(String flag5) {
		this.flag5 = flag5;
	}

	public String getFlag10() {
		return flag10;
	}

	public void setFlag10(String flag10) {
		this.flag10 = flag10;
	}

	public String getFlag20() {
		return flag20;
	}

	public void setFlag20(String flag20) {
		this.flag20 = flag20;
	}

	public String getFlag60() {
		return flag60;
	}

	public void setFlag60(String flag60) {
		this.flag60 = flag60;
	}

	public HqInfo getHqInfo() {
		return hqInfo;
	}

	public void setHqInfo(HqInfo hqInfo) {
		this.hqInfo = hqInfo;
	}

	/**
	 * Cached once non-null. For cn, only an 8-character symbol gives a value, its first two
	 * letters ("sh600000" gives "sh"); other lengths stay null and are retried on the next call.
	 * hk and us return the type name; other types give null unless setMarket was used.
	 */
	public String getMarket() {
		if (market == null) {
			if(getStockType() == StockType.cn){//cn
				if (symbol != null && symbol.length() == 8) {
					market = symbol.substring(0, 2);
				}
			}else if (getStockType() == StockType.hk) {//hk
				market = "hk";
			}else if (getStockType() == StockType.us) {//us
				market = "us";
			}
		}
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	/**
	 * Strips the two-letter exchange prefix from an 8-character cn symbol ("sz000001" gives
	 * "000001"); all other cases return the symbol unchanged.
	 */
	public String getSingleCode() {
		if (symbol != null) {
			if (stockType == StockType.cn && symbol.length() == 8) {
				return symbol.substring(2, symbol.length());
			}
		}
		return symbol;
	}

	/**
	 * Mainland indices need an exact match; hk and us indices match by suffix after lowercasing,
	 * so "HKHSI" matches "hsi". No match returns null.
	 */
	private String getShortName() {
		String tempStockStr = "";
		if (symbol != null) {
			tempStockStr = symbol.toLowerCase();
			if (tempStockStr.equals("sh000001")) {
				return "上证";
			} else if (tempStockStr.equals("sz399001")) {
				return "深成";
			} else if (tempStockStr.equals("sz399006")) {
				return "创业板";
			} else if(tempStockStr.endsWith("hsi")) {
				return "恒生";
			} else if(tempStockStr.endsWith("hscei")) {
				return "国企";
			} else if(tempStockStr.endsWith("hscci")) {
				return "红筹";
			} else if(tempStockStr.endsWith(".dji")) {
				return "道琼斯";
			} else if(tempStockStr.endsWith(".ixic")) {
				return "纳斯达克";
			} else if(tempStockStr.endsWith(".inx")) {
				return "标普";
			}
		}
		return null;
	}
	/**
	 * Covers fewer indices than getShortName. For example, "sz399006" gets no full name, so
	 * getIndexName(false) falls back to cn_name.
	 */
	private String getFullName() {
		String tempStockStr = "";
		if (symbol != null) {
			tempStockStr = symbol.toLowerCase();
			if(tempStockStr.endsWith(".dji")) {
				return "道琼斯";
			} else if(tempStockStr.endsWith(".ixic")) {
				return "纳斯达克";
			} else if(tempStockStr.endsWith(".inx")) {
				return "标普指数";
			} else if (tempStockStr.equals("sh000001")) {
				return "上证指数";
			} else if (tempStockStr.equals("sz399001")) {
				return "深圳成指";
			}else if(tempStockStr.endsWith("hsi")) {
				return "恒生指数";
			}
		}
		return null;
	}

	public String getTiCaiName() {
		return tiCaiName;
	}

	public void setTiCaiName(String tiCaiName) {
		this.tiCaiName = tiCaiName;
	}

	public String getTiCaiTitle() {
		return tiCaiTitle;
	}

	public void setTiCaiTitle(String tiCaiTitle) {
		this.tiCaiTitle = tiCaiTitle;
	}

	public String getTiCaiCode() {
		return tiCaiCode;
	}

	public void setTiCaiCode(String tiCaiCode) {
		this.tiCaiCode = tiCaiCode;
	}

	public int getTiCaiHeat() {
		return tiCaiHeat;
	}

	public void setTiCaiHeat(int tiCaiHeat) {
		this.tiCaiHeat = tiCaiHeat;
	}

	public boolean isAttended() {
		return isAttended;
	}

	public void setAttended(boolean isAttended) {
		this.isAttended = isAttended;
	}

	// 交易中但价格与涨跌幅都接近0时视为无行情数据
	public Boolean hasPriceData() {
		// Only status 1 can report no data, and only when price is at most 1e-6 and chg lies
		// within ±1e-6. Example: status 1, price 0, chg 0 gives false; status 1, price 0, chg -0.5
		// gives true; any other status gives true.
		return !(status == 1 && !(price > 0.000001) && !(chg > 0.000001) && !(chg < -0.000001));
	}

	/**
	 * Matches the SH900 and SZ200 prefixes on the uppercase cn symbol, so "sh900901" counts.
	 * Non-cn items and a null symbol give false.
	 */
	public boolean isCnStockB() {
		if (symbol != null && stockType == StockType.cn) {
			String tempSymbol = getSymbolUpper();
			if (tempSymbol.startsWith("SH900") || tempSymbol.startsWith("SZ200")) {
				return true;
			}
		}
		return false;
	}
}
