package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * 证券模型
 */
public class MStocksModel implements Serializable {

	public String name;// 证券名称
	public String symbol;// 证券代码 sz000001
	public String code;// 证券代码 000001
	/**
	 * Private with a setter only, so readers go through isTD(), which treats any value above 0 as
	 * suspended.
	 */
	private int is_td;//是否停牌
	public String drift_rate;// (现价-buy.price)/buy.price/交易日）*100
	public String drift_date;// (当前时间-上次被加自选时间)/3600
	public String all_rate;// (现价-昨收)/昨收*100
	public String cur_price;// 现价
	public String Pre_cl_pri;// 昨收
	public String type_text; //证券类型 沪深A股证券板块，指数板块等
	private String market; //市场编号
	public int stockScore;//证券买卖建议 1 机密 ,2 买入 ,3 卖出
	public int stockScoreType;//证券买卖建议状态 0 待机 1竞价期间 2 封盘 盘前竞价 3 封盘 盘后交易
	/**
	 * Defaults to 1 rather than 0, so a model that never had type set is taken as the type listed
	 * for 1, not the one listed for 0.
	 */
	public int type = 1;//证券类型 0 A股 1 中概股 2 港股 3 美股

	public String state_code; //00-未知 01-临时停牌  02-停牌待复牌 03-停牌 04-停牌待复牌 05-暂停上市 ...

	public int state_type;//证券状态，0 停牌 1 交易 2 开市前 3 休市 4 闭市 -1默认 C收市

	public long browseTime;//证券停留时间

	public String getSymbol() {
		return symbol;
	}

	@Override
	public String toString() {
		return "MStocksModel{" + "symbol='" + symbol + '\'' + ", name='" + name + '\'' + ", code='" + code + '\'' + ", state_type='" + state_type + '\'' + ", drift_rate='" + drift_rate + '\'' + ", drift_date='" + drift_date + '\'' + ", all_rate='" + all_rate + '\'' + ", cur_price='" + cur_price + '\'' + ", Pre_cl_pri='" + Pre_cl_pri + '\'' + ", state_code='" + state_code + '\'' + '}';
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setIs_td(int is_td) {
		this.is_td = is_td;
	}

	/**
	 * Any positive is_td counts as suspended, and zero or a negative value counts as trading.
	 */
	public boolean isTD(){
		return is_td > 0;
	}
}
