/*
 * Gives each circle destination an enum constant carrying a type string, and turns such a string
 * back into a constant through getMessageEnum, which falls back to PLAN for any string it does not
 * list.
 */
package com.sina.licaishilibrary.protocol;

public enum CircleEnum {
	PLAN("LCS:Plan"), //理财师计划
	VIEW("LCS:View"),  //理财师观点
	ASK("LCS:Ask"),//用户提问
	NOTICE("LCS:Notice"), //通知
	PLANNER("LCS:Planner"), //理财师
	STOCK("LCS:Stock"),  //圈子股神
	MSG("LCS:Msg"), //消息中心
	PKG_DETAIL("LCS:Pkg_detail"), //套餐详情
	PLAN_DETAIL("LCS:Plan_detail"),//理财师计划详情
	ASK_DETAIL("LCS:ask_detail"),//提问详情
	ORG_DISCOVER("ORG:main_discover"),
	VIEW_DETAIL("LCS:view_detail"), //观点详情
	BALANCE_PREPAID("LCS:balance"), //心愿卡检索
    BALANCE_STORE("LCS:balance_store"), //心愿卡检索页面
    GIFT_ORDER("LCS:order"),  //礼物订单
    STOCK_SEARCH("LCS:StockSearch"),  //股神团队检索
    STOCK_ASK("LCS:stock_ask"), //股神股票问吧检索
    GIFT_SEARCH("LCS:search"),//心愿卡检索
    PRODUCT_NEWS("LCS:ProductNews"),   //产品新闻
    ANNOUNCEMENT("LCS:Announcement"), //达人公告

	;

	private String type = "";

	CircleEnum(String type){
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Enum constants are single shared instances, so a change made here is seen by every later
	 * getType call on that constant.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Matches fixed literals instead of reading each constant's type, so unlisted strings such as
	 * "LCS:StockSearch", "LCS:ProductNews" or "LCS:Announcement" return PLAN; a null argument
	 * throws NullPointerException, since a String switch calls hashCode on it.
	 */
	public static CircleEnum getMessageEnum(String edit_func) {
		switch (edit_func) {
			case "LCS:Plan":
				return PLAN;
			case "LCS:View":
				return VIEW;
			case "LCS:Ask":
				return ASK;
			case "LCS:Notice":
				return NOTICE;
			case "LCS:Planner":
				return PLANNER;
			case "LCS:Stock":
				return STOCK;
			case "LCS:Msg":
				return MSG;
			case "LCS:Pkg":
				return PKG_DETAIL;
			case "LCS:ask_detail":
				return ASK_DETAIL;
			case "LCS:view_detail":
				return VIEW_DETAIL;
			case "LCS:Plan_detail":
				return PLAN_DETAIL;
			case "ORG:main_discover":
				return ORG_DISCOVER;
			case "LCS:balance":
				return BALANCE_PREPAID;
			case "LCS:order":
				return GIFT_ORDER;
			case "LCS:balance_store":
				return BALANCE_STORE;
			case "LCS:search":
				return GIFT_SEARCH;
			case "LCS:stock_ask":
				return STOCK_ASK;
			default:
				return PLAN;
		}
	}


}
