/*
 * A page of tick records plus buy, sell and neutral volume totals.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.List;

public class BillResult implements Serializable {
    public List<Bill> list;

    public long buyVolume;
    public long sellVolume;
    public long neutralVolume;
}
