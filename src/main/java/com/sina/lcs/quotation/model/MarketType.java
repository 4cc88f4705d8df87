/*
 * Lists the markets a quote can belong to, each with an exchange code, a display name and a
 * numeric type: CN 0, ZGG 1, HK 2, US 3.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public enum MarketType implements Serializable {
	HK("HKEX", "港股",2),
	US("US", "美股",3),
	CN("CN", "沪深港通",0),
	ZGG("", "中概股",1),
	;

	MarketType(String exchange, String name, int type) {
		this.exchange = exchange;
		this.name = name;
		this.type = type;
	}

	public String getExchange() {
		return exchange;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	private String exchange;
	private String name;
	private int type; // 1 2 3 分别代表：中概股 港股  美股

}
