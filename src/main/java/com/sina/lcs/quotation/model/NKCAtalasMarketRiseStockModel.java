/*
 * Holds a single list of NKCAtalasMarketRiseDataStockModel entries behind a plain getter and
 * setter. The list is null until setData is called, and it is stored by reference.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NKCAtalasMarketRiseStockModel implements Serializable {

    private List<NKCAtalasMarketRiseDataStockModel> data;

    public List<NKCAtalasMarketRiseDataStockModel> getData() {
        return data;
    }

    public void setData(List<NKCAtalasMarketRiseDataStockModel> data) {
        this.data = data;
    }
}
