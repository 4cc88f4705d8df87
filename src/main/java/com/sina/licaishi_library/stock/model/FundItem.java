/*
 * Holds one fund's listing and detail data and turns it into display values. Either parserItem (a
 * list row, with the fund type supplied) or parserFundDetailItem (a detail record) fills the
 * fields from JSON. The detail path then derives the previous NAV and builds the detail table
 * through setFundDetailList and getKey. Both paths rely on setter order, because later steps read
 * values written earlier. Getters substitute "--" for missing dates and quote times, and getJjgm
 * fills in fund size lazily.
 */
package com.sina.licaishi_library.stock.model;

import android.text.TextUtils;

import com.sina.licaishi_library.stock.util.FundType;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FundItem extends StockItemAll {


	private static final long serialVersionUID = -92132781493420331L;
	
	private String sname = null; //名称
	private String nav_date = null; //净值更新日期 
	private double jjzfe = 0; //基金总份额，单位:亿份
	private double jjgm = 0;//基金规模	
	
	//基金详情
	private String type1Name = null;
	private String type2Name = null;
	private String type3Name = null;
	private String type3Id = null;
	private String risk = null;
	private String sg_stat = null; //申购状态
	private String sh_stat = null; //赎回状态
	private String rg_stat = null; //认购状态
	
	//基金属性
	private String exchange = null; //上海:sh,深圳:sz
	private HqCodePrefix exchangePrefix = null; //hqcode前缀
	/**
	 * One small integer per character of the "flashType" string; see the private
	 * setFlashType(String).
	 */
	private int[] flashType = null;
	
	//实时数据
	private double per_nav = 0; //最新净值
	private double total_nav = 0;//累计净值
	private double yesterday_nav = 0; //上一个交易日净值
	private double five_min_rate = 0; //5分钟涨幅
	private double estimate_nav = 0; //最新估值
	private double w_per_nav = 0; //万份收益，适用于货币型基金
	private double seven_days_rate = 0; //7日年化， 适用于货币型基金
	private double bzc = 0; //年化标准差            适用于货币型基金
	private double WDayRate = 0; //7日收益
	private String WDayRateN = null; //7日年化
	private double nav_rate = 0; //净值涨跌幅
	private double nav_a = 0; //净值涨跌额
	private double discount_rate = 0; //现价相对净值的折溢价比
	
	private String fsymbol = null;
	private double week_growth_rate = 0; //一周增长率
	private double month_growth_rate = 0; //一月增长率
	private double threeMonth_growth_rate = 0; //3月增长率
	private double sixMonth_growth_rate = 0; //6月增长率
	private double year_growth_rate = 0; //1年增长率
	private double threeYear_growth_rate = 0; //3年增长率
	private double fiveYear_growth_rate = 0; //5年增长率
	private double build_growth_rate = 0; //成立以来收益率
	
	
	public FundItem() {

	}
	
	private enum ParamName {
		nav_date,
		estimate_nav,
		total_nav,
		jjgm,
		yesterday_nav,
		bzc,
		sg_sh,
		price,
		chg_diff,
		discount_rate,
		volume,
		risk
	}
	
	

	/*基金真实数据赋值*/
	public FundItem parserItem(JSONObject item, FundType fundType) {
		// Returns null without touching any field when either argument is missing.
		if(item == null || fundType == null) {
			return null;
		}
		setStockType(StockType.fund);
		setFundType(fundType);
		// The symbol is read first, but it is only checked at the end, so every field set below
		// stays on this object even when null is returned.
		setSymbol(item.optString("symbol", null));
		setSname(item.optString("sname", null));
		
		//基金类型
		if(fundType == FundType.money) { //货币型	
			// For money funds the "per_nav" key is stored as w_per_nav, and per_nav is left
			// unchanged.
			setW_per_nav(item.optDouble("per_nav", 0)); //万分收益
			setSeven_days_rate(item.optDouble("seven_days_rate", 0)); //七日年化
		} else {
			if(fundType == FundType.normal) { //普通型
				setPer_nav(item.optDouble("per_nav", 0)); //最新净值
				setTotal_nav(item.optDouble("total_nav", 0)); //累计净值
				setNav_rate(item.optDouble("nav_rate", 0) ); //净值涨幅
				// Inverts the percentage change: per_nav 1.05 with nav_rate 5 gives 1.05 / 1.05 =
				// 1.00 for the previous NAV, and nav_a then becomes 0.05.
				setYesterday_nav(getPer_nav() / (1 + this.getNav_rate()/100 )); //reverse 上一个交易日净值
				setNav_a(getPer_nav() - getYesterday_nav());
			} else if(fundType == FundType.stock) { //封闭型,股票型
				setFsymbol(item.optString("fsymbol", null));
				// The quote code is built only when fsymbol is present, from the s_ prefix
				// followed by fsymbol.
				if(fsymbol != null) {
					setHqCode( HqCodePrefix.s_.toString() + fsymbol); //对应股票的行情代码
				}
			}
		}
		if(getSymbol() == null) {
			return null;
		} else {
			return this;
		}
	}
	
	/**
	 * Maps "normal" and "money" directly, and "close", "fjgg", "fjgs" and "stock" all to
	 * FundType.stock; null or any other string leaves the current fund type as it was.
	 */
	public void setFundTypeOfFundDetail(String type) {
		if(type != null) {
			if(type.equals("normal")) {
				setFundType(FundType.normal);
			} else if(type.equals("money")) {
				setFundType(FundType.money);
			} else if(type.equals("close") || type.equals("fjgg") || type.equals("fjgs") || type.equals("stock")) {
				setFundType(FundType.stock);
			}
		}
	}
	
	/**
	 * Order matters here: the fund type must be set before setFundDetailList, which returns early
	 * when it is null. per_nav and nav_rate must also come before the previous-NAV step that reads
	 * them.
	 */
	public FundItem parserFundDetailItem(JSONObject item) {
		if(item == null) {
			return null;
		}
		setStockType(StockType.fund);
		setSymbol(item.optString("symbol", null));
		setSname(item.optString("name", null));
		setFundTypeOfFundDetail(item.optString("fundType", null));
		//基金详情
		setType1Name(SinaUtils.filterNULL(item.optString("type1Name")));
		setType2Name(SinaUtils.filterNULL(item.optString("type2Name")));
		setType3Name(SinaUtils.filterNULL(item.optString("type3Name")));
		setType3Id(SinaUtils.filterNULL( item.optString("type3Id")));
		setRisk(SinaUtils.filterNULL(item.optString("risk")));
		setSg_stat( SinaUtils.filterNULL(item.optString("shenGou")));
		setSh_stat(SinaUtils.filterNULL(item.optString("shuHui")));
		setNav_date(SinaUtils.filterNULL(item.optString("JZRQ")));
		
		//基金属性
		setExchange(item.optString("exchange")); //上海:sh,深圳:sz
		setFlashType(item.optString("flashType", null));
		
		//实时数据
		setJjgm(item.optDouble("JJGM", 0));
		setPer_nav(item.optDouble("JJJZ", 0)); //最新净值
		setTotal_nav(item.optDouble("LJJZ", 0));//累计净值
		setNav_rate(item.optDouble("JZZZL", 0)); //净值涨幅
		setYesterday_nav(getPer_nav() / (1 + this.getNav_rate()/100 )); //reverse 上一个交易日净值
		
		setBzc(item.optDouble("BZC", 0)); //年化标准差            适用于货币型基金
		setSeven_days_rate(item.optDouble("Nav7D2Y", 0)); //七日年化
		setWDayRate(item.optDouble("WDayRate", 0)); //7日收益
		setWDayRateN(item.optString("WDayRateN")); //7日年化
		
		//基金详情基础表格
		setFundDetailList();
		return this;
	}

	/**
	 * Parses each character on its own, so "102" becomes {1, 0, 2} and "" gives a zero-length
	 * array. A null string leaves the previous array in place.
	 */
	private void setFlashType(String flashTypeStr) {
		if(flashTypeStr != null) {
			int count = flashTypeStr.length();
			this.flashType = new int[count];
			for(int i=0; i<count; i++) {
				flashType[i] = NumberFormatUtil.getInt(flashTypeStr.substring(i, i + 1));
			}
		}
	}
	
	
	@Override
	public void setSortAttribute(SortAttribute sortAttribute) {
		if(sortAttribute == null) {
			return;
		}
		this.sortAttribute = sortAttribute;
		switch (this.sortAttribute) {
		case navRate:
			sortValue = nav_rate;
			setSortName("增长率");
			break;
		case totalNav:
			sortValue = total_nav;
			setSortName("累计净值");
			break;
		case threeMonthRate:
			sortValue = threeMonth_growth_rate;
			setSortName("三个月");
			break;
		case yearRate:
			sortValue = year_growth_rate;
			setSortName("一年");
			break;
		case threeYearRate:
			sortValue = threeYear_growth_rate;
			setSortName("三年");
			break;
		case buildRate:
			sortValue = build_growth_rate;
			setSortName("成立以来");
			break;

		default:
			sortValue = nav_rate;
			setSortName("增长率");
			break;
		}
	}
	
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getNav_date() {
		// Shows "--" when the date is null or empty.
		if(TextUtils.isEmpty(nav_date)) {
			return "--";
		} else {
			return nav_date;
		}
	}
	public void setNav_date(String nav_date) {
		// Null is ignored, so an earlier date survives a record without one.
		if(nav_date != null) {
			this.nav_date = nav_date;
		}
	}
	public double getJjzfe() {
		return jjzfe;
	}
	public void setJjzfe(double jjzfe) {
		this.jjzfe = jjzfe;
	}
	public double getJjgm() {
		// Lazily computed from per_nav × jjzfe and kept: per_nav 1.5 with jjzfe 10 gives 15. A
		// product of 0 is recomputed on every call.
		if(jjgm == 0) {
			jjgm = per_nav * jjzfe;
		}
		return jjgm;
	}
	public void setJjgm(double jjgm) {
		this.jjgm = jjgm;
	}
	public double getPer_nav() {
		return per_nav;
	}
	public void setPer_nav(double per_nav) {
		this.per_nav = per_nav;
	}

	public double getTotal_nav() {
		return total_nav;
	}

	public void setTotal_nav(double total_nav) {
		this.total_nav = total_nav;
	}

	public double getYesterday_nav() {
		return yesterday_nav;
	}

	public void setYesterday_nav(double yesterday_nav) {
		this.yesterday_nav = yesterday_nav;
	}

	public double getFive_min_rate() {
		return five_min_rate;
	}
	public void setFive_min_rate(double five_min_rate) {
		this.five_min_rate = five_min_rate;
	}
	public double getEstimate_nav() {
		return estimate_nav;
	}
	public void setEstimate_nav(double estimate_nav) {
		this.estimate_nav = estimate_nav;
	}
	public double getW_per_nav() {
		return w_per_nav;
	}
	public void setW_per_nav(double w_per_nav) {
		this.w_per_nav = w_per_nav;
	}
	public double getSeven_days_rate() {
		return seven_days_rate;
	}
	public void setSeven_days_rate(double seven_days_rate) {
		this.seven_days_rate = seven_days_rate;
	}

	public double getNav_rate() {
		return nav_rate;
	}

	public void setNav_rate(double nav_rate) {
		this.nav_rate = nav_rate;
	}
	
	/**
	 * Derives both change fields from two NAVs: 1.10 against 1.00 gives nav_a 0.10 and nav_rate
	 * 10. Nothing changes when yesterday_nav is zero or negative.
	 */
	public void setNav_rate(double currPer_nav, double yesterday_nav) {
		if(yesterday_nav > 0) {
			nav_a = currPer_nav - yesterday_nav;
			nav_rate = 100*nav_a/yesterday_nav;
		}
	}

	public double getNav_a() {
		return nav_a;
	}

	public void setNav_a(double nav_a) {
		this.nav_a = nav_a;
	}

	public String getType1Name() {
		return type1Name;
	}

	public void setType1Name(String type1Name) {
		this.type1Name = type1Name;
	}

	public String getType2Name() {
		return type2Name;
	}

	public void setType2Name(String type2Name) {
		this.type2Name = type2Name;
	}

	public String getType3Name() {
		return type3Name;
	}

	public void setType3Name(String type3Name) {
		this.type3Name = type3Name;
	}

	public String getType3Id() {
		return type3Id;
	}

	public void setType3Id(String type3Id) {
		this.type3Id = type3Id;
	}

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public String getSg_stat() {
		return sg_stat;
	}

	public void setSg_stat(String sg_stat) {
		this.sg_stat = sg_stat;
	}

	public String getSh_stat() {
		return sh_stat;
	}

	public void setSh_stat(String sh_stat) {
		this.sh_stat = sh_stat;
	}

	public String getRg_stat() {
		return rg_stat;
	}

	public void setRg_stat(String rg_stat) {
		this.rg_stat = rg_stat;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		// The raw value is stored as given. The prefix is set only for "sh" or "sz", ignoring
		// case, so other values keep any earlier prefix.
		this.exchange = exchange;
		if(exchange != null) {
			if(exchange.equalsIgnoreCase("sh")) {
				exchangePrefix = HqCodePrefix.sh;
			} else if(this.exchange.equalsIgnoreCase("sz")) {
				exchangePrefix = HqCodePrefix.sz;
			}
		}
		setMarket(exchange); //上海:sh,深圳:sz
		// When the market read back is null or empty, it defaults to "of".
		if(TextUtils.isEmpty(getMarket())) {
			setMarket("of");
		}
	}
	
	public HqCodePrefix getExchangePrefix() {
		return exchangePrefix;
	}

	public void setExchangePrefix(HqCodePrefix exchangePrefix) {
		this.exchangePrefix = exchangePrefix;
	}

	public int[] getFlashType() {
		return flashType;
	}

	public void setFlashType(int[] flashType) {
		this.flashType = flashType;
	}

	/**
	 * 折溢率
	 */
	public double getDiscount_rate() {
		return discount_rate;
	}

	/**
	 * 折溢率
	 */
	public void setDiscount_rate() {
		// Uses the inherited price. A price of 1.1 against per_nav 1.0 gives 10; if either value
		// is not positive, the previous rate is kept.
		if(per_nav > 0 && price > 0) {
			discount_rate = (price - per_nav )*100/per_nav;
		}
		
	}

	public String getFsymbol() {
		return fsymbol;
	}

	public void setFsymbol(String fsymbol) {
		this.fsymbol = fsymbol;
	}

	public double getBzc() {
		return bzc;
	}

	public void setBzc(double bzc) {
		this.bzc = bzc;
	}

	public double getWDayRate() {
		return WDayRate;
	}

	public void setWDayRate(double wDayRate) {
		WDayRate = wDayRate;
	}

	public String getWDayRateN() {
		return WDayRateN;
	}

	public void setWDayRateN(String wDayRateN) {
		WDayRateN = wDayRateN;
	}

	public double getWeek_growth_rate() {
		return week_growth_rate;
	}

	public void setWeek_growth_rate(double week_growth_rate) {
		this.week_growth_rate = week_growth_rate;
	}

	public double getMonth_growth_rate() {
		return month_growth_rate;
	}

	public void setMonth_growth_rate(double month_growth_rate) {
		this.month_growth_rate = month_growth_rate;
	}

	public double getThreeMonth_growth_rate() {
		return threeMonth_growth_rate;
	}

	public void setThreeMonth_growth_rate(double threeMonth_growth_rate) {
		this.threeMonth_growth_rate = threeMonth_growth_rate;
	}

	public double getSixMonth_growth_rate() {
		return sixMonth_growth_rate;
	}

	public void setSixMonth_growth_rate(double sixMonth_growth_rate) {
		this.sixMonth_growth_rate = sixMonth_growth_rate;
	}

	public double getYear_growth_rate() {
		return year_growth_rate;
	}

	public void setYear_growth_rate(double year_growth_rate) {
		this.year_growth_rate = year_growth_rate;
	}

	public double getThreeYear_growth_rate() {
		return threeYear_growth_rate;
	}

	public void setThreeYear_growth_rate(double threeYear_growth_rate) {
		this.threeYear_growth_rate = threeYear_growth_rate;
	}

	public double getFiveYear_growth_rate() {
		return fiveYear_growth_rate;
	}

	public void setFiveYear_growth_rate(double fiveYear_growth_rate) {
		this.fiveYear_growth_rate = fiveYear_growth_rate;
	}

	public double getBuild_growth_rate() {
		return build_growth_rate;
	}

	public void setBuild_growth_rate(double build_growth_rate) {
		this.build_growth_rate = build_growth_rate;
	}

	/**
	 * Rebuilds the detail rows from current fields, so call it after the values are set. The row
	 * set and order depend on the fund type, and a null type leaves the detail list untouched.
	 */
	public void setFundDetailList() {
		FundType fundType = getFundType();
		if(fundType == null) {
			return;
		}
		List<StockDetailItem> list = new ArrayList<StockDetailItem>();
		SinaUtils.formatHHMMSStoHHMM(getHq_time()); //格式化时间	
		// These four rows are built once and shared between the type cases below.
		StockDetailItem risk = new StockDetailItem(getKey(ParamName.risk), getRisk());
		StockDetailItem total_nav = new StockDetailItem(getKey(ParamName.total_nav), NumberFormatUtil.formatDouble(this.total_nav, 4, "--", true));
		StockDetailItem sg_sh = new StockDetailItem(getKey(ParamName.sg_sh), getSg_stat() + "/" + getSh_stat() );
		// Calling getJjgm here may fill in jjgm from per_nav × jjzfe.
		StockDetailItem jjgm = new StockDetailItem(getKey(ParamName.jjgm), NumberFormatUtil.formatDouble(getJjgm(), 2, "--", "亿元"));
		switch (fundType) {
			case normal: //普通型
				list.add(total_nav);
				list.add(risk);
				list.add(jjgm);
				list.add(new StockDetailItem(getKey(ParamName.yesterday_nav), NumberFormatUtil.formatDouble(this.yesterday_nav, 4, "--", true)));
				// Normal funds list the subscribe and redeem states as separate rows. Money and
				// stock funds use the combined sg_sh row.
				list.add(new StockDetailItem("申购状态", getSg_stat())); //基金用，股票用sg_sh
				list.add(new StockDetailItem("赎回状态", getSh_stat())); //基金用，股票用sg_sh
				break;
			case money: //货币型
				list.add(new StockDetailItem(getKey(ParamName.bzc), NumberFormatUtil.formatDouble(bzc, 5, "--", true)));
				list.add(risk);
				list.add(jjgm);
				list.add(sg_sh);
				break;
			case stock: //封闭型
				list.add(total_nav);
				list.add(new StockDetailItem(getKey(ParamName.discount_rate), NumberFormatUtil.formatDouble(discount_rate, 2, true, false, "--")));
				list.add(risk);
				list.add(jjgm);
				// Volume is divided by 1,000,000 before the 万手 label is added, so 25,000,000
				// displays as 25.00.
				list.add(new StockDetailItem(getKey(ParamName.volume), NumberFormatUtil.formatDouble( this.getVolume()/1000000.0, 2, "--", "万手")));
				list.add(sg_sh);
				break;
			// Any other fund type produces an empty list.
			default:
				break;
		} 	
		setDetailList(list);
	}
	
	/**
	 * Returns the Chinese row label for each key, or null when the key is null.
	 */
	private String getKey(ParamName paramName) {
		if(paramName == null)
			return null;
		else {
			switch (paramName) {
			case total_nav:
				return "累计净值";
			case nav_date:
				return "净值更新日期";
			case jjgm:
				return "最新规模";
			case bzc:
				return "年化标准差";
			case chg_diff:
				return "涨跌幅/额";
			case volume:
				return "成交量";
			case discount_rate:
				return "折溢价率";
			case price:
				return "最新价";
			case sg_sh:
				return "申购/赎回";
			case yesterday_nav:
				return "上期净值";
			case estimate_nav:
				return "最新估值";
			case risk:
				return "风险等级";
	
			default:
				return null;
			}
		}
	}

	@Override
	public String getHq_time() {
		String time = super.getHq_time();
		if(TextUtils.isEmpty(time)) {
			return "--";
		} else {
			return time;
		}
	}
	
	

}
