/*
 * Adjustment type codes; getValue gives the code, so BFQ returns 0 even though its ordinal is 2.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public enum FQType implements Serializable {
    QFQ(1),
    HFQ(2),
    BFQ(0);

    private int value;

    public int getValue() {
        return value;
    }

    FQType(int value) {
        this.value = value;
    }
}
