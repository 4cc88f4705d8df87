/*
 * Five price levels on each side of the order book, each a float price with a long volume, plus
 * the previous close. The levels are twenty flat fields rather than arrays, so code that walks
 * them must name each field.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

/**
 * 五档数据
 */

public class FiveOrder implements Serializable {

    public float preClose;

    public float buyPrice01;
    public long buyVolume01;

    public float buyPrice02;
    public long buyVolume02;

    public float buyPrice03;
    public long buyVolume03;

    public float buyPrice04;
    public long buyVolume04;

    public float buyPrice05;
    public long buyVolume05;

    public float sellPrice01;
    public long sellVolume01;

    public float sellPrice02;
    public long sellVolume02;

    public float sellPrice03;
    public long sellVolume03;

    public float sellPrice04;
    public long sellVolume04;

    public float sellPrice05;
    public long sellVolume05;
}
