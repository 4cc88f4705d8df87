/*
 * Mutable settings of one indicator: its parameter values with a default fallback, one color and
 * one name per line, and the name inherited from Index.
 */
package com.sina.lcs.stock_chart.index;

public interface IndexConfig extends Index {



    void setDefaultIndexValues(int[] values);

    void setIndexValues(int[] indexValues);

    void setIndexColor(int[] indexColor);

    int[] getIndexColor();

    int[] getIndexValues();

    int[] getDefaultIndexValues();

    String[] getIndexName();

    void setIndexName(String[] indexName);

}
