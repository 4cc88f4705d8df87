/*
 * Shared string keys that identify chart indicators. IndexFactory switches on these values, so the
 * string value of a constant, not its name, selects a line class. getName lets each indicator
 * report its key.
 */
package com.sina.lcs.stock_chart.index;

public interface Index {

    String INDEX_MA = "MA";
    String INDEX_BOLL = "BOLL";
    String INDEX_MACD = "MACD";
    String INDEX_KDJ = "KDJ";
    String INDEX_RSI = "RSI";
    String INDEX_BIAS = "BIAS";
    String INDEX_VOLUME = "VOLUME";
    String INDEX_AVG = "AVG";
    String INDEX_CCI="CCI";
    String INDEX_WR="WR";
    String INDEX_DMI="DMI";
    String INDEX_OBV="OBV";
    String INDEX_KP="KP";
    String INDEX_CBX="CBX";
    String  INDEX_TDX="TDX";
    /**
     * INDEX_DK, INDEX_EMPTY and INDEX_DYNAMIC_AVG have no case in IndexFactory.createIndexLine.
     */
    String INDEX_DK="DK";
    String INDEX_ZJLX="ZJLX";
    String INDEX_EMPTY="EMPTY";
    String INDEX_PRICE_RANGE="多空";
    String INDEX_DYNAMIC_AVG="INDEX_DYNAMIC_AVG";
    String INDEX_GKPGZ="GKPGZ";

    String getName();
}
