/*
 * Plain data holder of public fields, mostly strings plus an int updateTime, with no behaviour of
 * its own.
 */
package com.sina.lcs.lcs_quote_service.fd;

public class HKMarketPlate {

    public int updateTime;
    public String code;

    public String name;
    public String flag;

    public String uid;

    public String change;

    public String percent;

    public String symbol;

    public String symbol_name;

    public String symbol_change;
    public String symbol_percent;

}
