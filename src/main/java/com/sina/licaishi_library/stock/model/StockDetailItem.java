/*
 * Holds one label and its display value for a detail list.
 */
package com.sina.licaishi_library.stock.model;

/**
 * 个股/基金详情里的一项：名称（如“今开”）与已格式化的值。
 */
public class StockDetailItem {

    private String key;
    private String value;

    public StockDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only the value can change, so an item can be refreshed in place while its key stays fixed.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
