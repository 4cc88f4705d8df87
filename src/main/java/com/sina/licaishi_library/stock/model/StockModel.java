/*
 * A field-less Serializable marker that can be passed along as-is.
 */
package com.sina.licaishi_library.stock.model;

import java.io.Serializable;

/**
 * 搜索结果中的股票部分；搜索页只转手该对象，不读其中的字段。
 */
public class StockModel implements Serializable {

    /**
     * A fixed id keeps serialized copies readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;
}
