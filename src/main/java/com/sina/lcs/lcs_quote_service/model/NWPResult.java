/*
 * Serializable pair of inflow and outflow amounts for one market code.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * 盘口多空
 */
public class NWPResult implements Serializable {
    public String marketCode; //代码
    public double in;//流入资金
    public double out;//流出资金
}
