/*
 * Base entry for rank lists: security code, name, market and latest price, kept as public fields
 * so subclasses add only their own rank values.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class RankResult implements Serializable{
    public String code;
    public String name;
    public String market;
    public double price;
}
