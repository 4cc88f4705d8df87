/*
 * Builds a BaseAction that carries this builder, so text set through the chained setter travels
 * with the action.
 */
package com.sina.licaishiadmin.flux.action.base;

import com.sina.licaishiadmin.flux.action.BaseAction;

public class BaseActionBuilder implements IActionBuilder {
	private String text;

	public String getText() {
		return text;
	}

	/**
	 * Returns this so the call can be chained before buildWithType.
	 */
	public BaseActionBuilder setText(String text) {
		this.text = text;
		return this;
	}

	@Override
	public Action buildWithType(String type) {
		return new BaseAction(type, this);
	}
}
