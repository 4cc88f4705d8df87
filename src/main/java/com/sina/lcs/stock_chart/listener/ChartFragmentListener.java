/*
 * Empty interface: declares no methods, so implementing it adds no obligations.
 */
package com.sina.lcs.stock_chart.listener;

public interface ChartFragmentListener {
}
