/*
 * Holds four text fields reached only through plain getters and setters. With the public
 * no-argument constructor and no initializers, a new instance has every field null until a setter
 * or deserialization fills it.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NHSAtalasProgressStockModel implements Serializable {

	public String getDclr_state() {
		return dclr_state;
	}

	public void setDclr_state(String dclr_state) {
		this.dclr_state = dclr_state;
	}

	public String getDclr_text() {
		return dclr_text;
	}

	public void setDclr_text(String dclr_text) {
		this.dclr_text = dclr_text;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getNot_pass() {
		return not_pass;
	}

	public void setNot_pass(String not_pass) {
		this.not_pass = not_pass;
	}

	private String dclr_state;
	private String dclr_text;
	private String num;
	private String not_pass;

	public NHSAtalasProgressStockModel() {
	}
}
