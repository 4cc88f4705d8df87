/*
 * Base for indicator configs. It stores the name, default parameter values, line colors and line
 * names given by a subclass constructor, and it leaves the active values unset. Setters store the
 * passed array reference as is. Line colors and names are matched by index, so a subclass keeps
 * both arrays the same length.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.IndexConfig;

public abstract class ConfigBase implements IndexConfig {
    /**
     * These palettes are static and not final, and subclasses point at them directly, so changing
     * an element recolors every config that uses that array.
     */
    protected static int[] colorFour = {
            Color.parseColor("#F5A623"), Color.parseColor("#007EE6"),
            Color.parseColor("#CF429E"), Color.parseColor("#F8E71C")};
    protected static int[] colorThree = {
            Color.parseColor("#F5A623"), Color.parseColor("#007EE6"),
            Color.parseColor("#CF429E")};

    protected static int[] colorTwo = {
            Color.parseColor("#F5A623"), Color.parseColor("#007EE6")};
    protected static int[] colorOne = {Color.parseColor("#F5A623")};

    private String name;
    /**
     * Null until setIndexValues is called, which makes getIndexValues return the defaults.
     */
    protected int[] indexValues;
    protected int[] defaultIndexValues;
    protected int[] indexColor;
    protected String[] indexName;

    public ConfigBase(String name, int[] defaultIndexValues, int[] indexColor, String[] indexName) {
        this.defaultIndexValues = defaultIndexValues;
        this.name = name;
        this.indexColor = indexColor;
        this.indexName = indexName;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setDefaultIndexValues(int[] values) {
        this.defaultIndexValues = values;
    }

    @Override
    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }

    @Override
    public void setIndexColor(int[] indexColor) {
        this.indexColor = indexColor;
    }

    @Override
    public int[] getIndexColor() {
        return indexColor;
    }

    @Override
    public int[] getIndexValues() {
        // Passing null to setIndexValues brings back the default values.
        return indexValues == null ? defaultIndexValues : indexValues;
    }


    @Override
    public int[] getDefaultIndexValues() {
        return defaultIndexValues;
    }

    @Override
    public String[] getIndexName() {
        return indexName;
    }

    @Override
    public void setIndexName(String[] indexName) {
        this.indexName = indexName;
    }
}
