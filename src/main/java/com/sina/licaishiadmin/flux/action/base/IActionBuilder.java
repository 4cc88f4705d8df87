/*
 * Lets a builder produce an Action for a given type string.
 */
package com.sina.licaishiadmin.flux.action.base;

public interface IActionBuilder {
	Action buildWithType(String type);
}
