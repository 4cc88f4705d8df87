/*
 * Value on a chart's x axis, pairing a String label with a Float position that this class stores
 * and returns through its own getter and setter.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class XAxisValue extends AxisValue<String, Float> implements Serializable {
    public XAxisValue(String label) {
        super(label);
    }

    public XAxisValue(String label, Float position) {
        super(label);
        this.position = position;
    }

    public XAxisValue(String label, int labelId, Float position) {
        super(label, labelId);
        this.position = position;
    }

    /**
     * Unlike the other constructors, this one leaves position unset.
     */
    public XAxisValue(String label, Float rawValue, boolean isSelf) {
        super(label, rawValue, isSelf);
    }

    @Override
    public Float getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(Float pos) {
        this.position = pos;
    }
}
