/*
 * A piece of indicator label text paired with its colour, set at construction but publicly
 * changeable.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

/**
 * 指标类型 label 文本颜色
 */

public class IndexLabel implements Serializable {
    public String text;
    public int color;

    public IndexLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
