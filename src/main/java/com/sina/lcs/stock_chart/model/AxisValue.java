/*
 * Base for chart axis values: a value, an optional position, a label colour and a grid-line flag,
 * all changeable through setters.
 */
package com.sina.lcs.stock_chart.model;

/**
 * 图表坐标值
 * 
 */

public abstract class AxisValue<T, P> {
    /**
     * The colour given by every constructor that takes no colour argument.
     */
    private static final int DEFAULT_LABEL_COLOR = -1;
    protected T value;
    protected P position;
    protected int labelColor;
    /**
     * Grid lines default to on; only the four-argument constructor or the setter turns them off.
     */
    protected boolean isDrawGridLine = true;

    public AxisValue(T value) {
        setValue(value);
        setLabelColor(DEFAULT_LABEL_COLOR);
    }

    public AxisValue(T value, int labelColor) {
        setValue(value);
        setLabelColor(labelColor);
    }

    /**
     * Chains to the one-argument constructor, so the label colour stays at the default of -1.
     */
    public AxisValue(T value, P postion) {
        this(value);
        this.position = postion;
    }

    public AxisValue(T value, P postion, boolean drawGridLine) {
        this(value);
        this.position = postion;
        this.isDrawGridLine = drawGridLine;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public P getPosition() {
        return position;
    }

    public void setPosition(P position) {
        this.position = position;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public boolean isDrawGridLine() {
        return isDrawGridLine;
    }

    public void setDrawGridLine(boolean drawGridLine) {
        isDrawGridLine = drawGridLine;
    }
}
