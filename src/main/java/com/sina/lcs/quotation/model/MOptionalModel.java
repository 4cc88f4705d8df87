/*
 * Holds one watchlist entry for a user and a security. It combines stored record fields, quote
 * figures kept as strings, trading-state codes and UI display flags, and is Serializable so a
 * whole entry can be stored or passed as one object. Equality and hashing look only at the symbol,
 * so two entries for the same symbol count as one in sets and map keys, however much their other
 * fields differ. The static convertStatusCode turns a socket StockStatus into the same
 * two-character code format that state_code holds by default.
 */
package com.sina.lcs.quotation.model;

import com.sina.lcs.quotation.optional.model.NStockStatus;

import java.io.Serializable;

public class MOptionalModel implements Serializable {
	/**
	 * Fixed at 0; changing it makes entries serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 0L;

	private int id;// 表id
	private String uid;// 用户uid
	private String type;//自选股标示 type:1 为真实自选股 type:2 为虚拟自选股
	private String symbol;//股票及指数代码
	private String sort;//0 表示按照熟读排序 1表示按照现价排序 2 表示按照涨跌幅排序 3 表示按照预期收益排序 4表示按照斩获排序
	private String read_relation_time;// 关注用户大v的时间普通自选股没有该字段
	private String c_time;// 添加为自选的时间
	private String u_time;// 编辑时间
	private int ask_count;// 发言数
	private int view_count;// 浏览数
	private String last_sub_time;// 该股票最新被加自选时间
	private String title;
	private long r_count;//虚拟自选股带给大V的斩获数
	private boolean checkout;//标记是否被用户选中（编辑自选股时用到）
	private String drift_rate;//(昨收-现价)/昨收*100
	private String drift_date;// (当前时间-上次被加自选时间)/3600
	private String all_rate;//涨跌幅
	private String drift_price;// 现价-上次被加自选时现价
	private String cur_price;// 现价
	private String  Pre_cl_pri;// 昨收
	/**
	 * Starts at -1, outside the 1/2/3 range listed, so an entry whose score was never set can be
	 * told apart from any real value.
	 */
	private int score = -1;//股票气泡,1/2/3：机密/买入/卖出
	private int scoreType;//气泡状态，1 机密 ,2 待机
	private int stockType;//收盘状态,0盘中 1 收盘

	/**
	 * Defaults to "00", the same code convertStatusCode returns for a null or unmapped status.
	 */
	private String state_code = "00";
	private int state_type = 1;


	// UI
	public int itemType = 1;// 1为个股；2为同行板块,item样式不一样
	public int backgroundUpOrDown = 0;//0 至 10, 将渐变范围均分为11份, 由 0至10  表示背景色为绿色浅深
	private boolean isTD = false;//是否停牌
	// 增加证券状态变量
	public String instrument ;// : "SH600595"
	public String market ;//: "SSE",
	public String exchange ;//: "SH",
	/**
	 * Kept apart from socketStockStatus, which is a StockStatus and is declared further down; only
	 * that type is accepted by convertStatusCode.
	 */
	public NStockStatus stock_status;
	public long stockBrowseTime;//股票停留时间
	public String monthRate; //月涨跌幅
	public String weekRate; //周涨跌幅
	public String yearRate; //年涨跌幅

	public int getBackgroundUpOrDown() {
		return backgroundUpOrDown;
	}

	public void setBackgroundUpOrDown(int backgroundUpOrDown) {
		this.backgroundUpOrDown = backgroundUpOrDown;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStock_status(NStockStatus stock_status) {
		this.stock_status = stock_status;
	}

	public NStockStatus getStock_status() {
		return stock_status;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	public String getPre_cl_pri() {
		return Pre_cl_pri;
	}

	public void setPre_cl_pri(String pre_cl_pri) {
		Pre_cl_pri = pre_cl_pri;
	}

	public String getDrift_date() {
		return drift_date;
	}

	public void setDrift_date(String drift_date) {
		this.drift_date = drift_date;
	}

	public String getAll_rate() {
		return all_rate;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public void setAll_rate(String all_rate) {
		this.all_rate = all_rate;
	}

	public String getDrift_price() {
		return drift_price;
	}

	public void setDrift_price(String drift_price) {
		this.drift_price = drift_price;
	}

	public long getR_count() {
		return r_count;
	}

	public void setR_count(long r_count) {
		this.r_count = r_count;
	}

	public String getState_code() {
		return state_code;
	}

	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

	public int getState_type() {
		return state_type;
	}

	public void setState_type(int state_type) {
		this.state_type = state_type;
	}

	public boolean isCheckout() {
		return checkout;
	}

	public void setCheckout(boolean checkout) {
		this.checkout = checkout;
	}

	public String getDrift_rate() {
		return drift_rate;
	}

	public void setDrift_rate(String drift_rate) {
		this.drift_rate = drift_rate;
	}

	public String getCur_price() {
		return cur_price;
	}

	public void setCur_price(String cur_price) {
		this.cur_price = cur_price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getRead_relation_time() {
		return read_relation_time;
	}

	public void setRead_relation_time(String read_relation_time) {
		this.read_relation_time = read_relation_time;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getU_time() {
		return u_time;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public int getAsk_count() {
		return ask_count;
	}

	public void setAsk_count(int ask_count) {
		this.ask_count = ask_count;
	}

	public int getView_count() {
		return view_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	public String getLast_sub_time() {
		return last_sub_time;
	}

	public void setLast_sub_time(String last_sub_time) {
		this.last_sub_time = last_sub_time;
	}
	public boolean isTD() {
		return isTD;
	}

	/**
	 * The parameter is named TD, so the bare field name isTD on the left is unambiguous without
	 * this.
	 */
	public void setTD(boolean TD) {
		isTD = TD;
	}

	public void setSocketStockStatus(StockStatus socketStockStatus) {
		this.socketStockStatus = socketStockStatus;
	}

	public StockStatus getSocketStockStatus() {
		return socketStockStatus;
	}

	/**
	 * Declared after its accessors, which Java allows. Like stock_status, it is left out of
	 * toString.
	 */
	private StockStatus socketStockStatus;

	@Override
	public int hashCode() {
		// Hashes only the symbol, matching equals. A null symbol gives 31*1+0 = 31, so all entries
		// without a symbol share one bucket.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses an exact class match instead of instanceof, so a subclass instance is never equal
		// to a plain MOptionalModel, even with the same symbol.
		if (getClass() != obj.getClass()) {
			return false;
		}
		MOptionalModel other = (MOptionalModel) obj;
		// Two null symbols count as equal. Otherwise String.equals decides, which is
		// case-sensitive: "SH600595" and "sh600595" are different entries.
		if (symbol == null) {
			if (other.symbol != null) {
				return false;
			}
		} else if (!symbol.equals(other.symbol)) {
			return false;
		}
		return true;
	}

	/**
	 * 转换StockStatus到stateCode
	 */
	public static String convertStatusCode(StockStatus stockStatus) {

		// A null status yields "00", the same as any constant without its own case below.
		if (stockStatus == null) {
			return "00";
		}

		// Codes do not follow case order. TypeInst_Trade_Halted_OneHour gives "01" although it is
		// listed third, TypeInst_Trade_Pause jumps to "07", and no case produces "06".
		switch (stockStatus) {
			case TypeInst_Trade_Halted_OneDay:
				return "02";
			case TypeInst_Trade_Halted_Continuity:
				return "03";
			case TypeInst_Trade_Halted_OneHour:
				return "01";
			case TypeInst_Trade_Halted_Middle:
				return "04";
			case TypeInst_Trade_Halted_HalfDay:
				return "05";
			case TypeInst_Trade_Pause:
				return "07";
			default:
				return "00";
		}
	}

	@Override
	public String toString() {
		// Covers the stored and quote fields plus exchange and market. state_code, state_type,
		// isTD, the two status objects and the UI fields are omitted, so log output never shows
		// trading state.
		return "MOptionalModel{" +
				"id=" + id +
				", uid='" + uid + '\'' +
				", type='" + type + '\'' +
				", symbol='" + symbol + '\'' +
				", sort='" + sort + '\'' +
				", read_relation_time='" + read_relation_time + '\'' +
				", c_time='" + c_time + '\'' +
				", u_time='" + u_time + '\'' +
				", ask_count=" + ask_count +
				", view_count=" + view_count +
				", last_sub_time='" + last_sub_time + '\'' +
				", title='" + title + '\'' +
				", r_count=" + r_count +
				", checkout=" + checkout +
				", drift_rate='" + drift_rate + '\'' +
				", drift_date='" + drift_date + '\'' +
				", all_rate='" + all_rate + '\'' +
				", drift_price='" + drift_price + '\'' +
				", cur_price='" + cur_price + '\'' +
				", Pre_cl_pri='" + Pre_cl_pri + '\'' +
				", score=" + score +
				", scoreType=" + scoreType +
				", stockType=" + stockType +
				", exchange='" + exchange + '\'' +
				", market='" + market + '\'' +
				'}';
	}
}
