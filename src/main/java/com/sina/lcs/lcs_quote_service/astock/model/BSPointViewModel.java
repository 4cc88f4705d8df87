/*
 * Holds a record string and the list of buy and sell points.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;
import java.util.List;

public class BSPointViewModel implements Serializable {
    public String record;
    public List<BSPointModel> buy_sell_ponits;
}
