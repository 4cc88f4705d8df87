/*
 * Holds a list of trade details together with maximum and minimum values kept as strings.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.List;

public class TradeDetailResult implements Serializable {
    public String maxValue;
    public String minValue;
    public List<TradeDetail> data;
}
