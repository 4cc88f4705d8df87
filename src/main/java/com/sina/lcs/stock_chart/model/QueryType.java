/*
 * Query direction constants, each with a short comparison code; NORMAL carries a null code.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public enum QueryType implements Serializable {
    FUTURE("gt"),
    NORMAL(null),
    HISTORY("lt");

    public String value;

    QueryType(String value) {
        this.value = value;
    }
}
