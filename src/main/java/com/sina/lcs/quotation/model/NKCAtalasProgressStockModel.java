/*
 * Wraps a single list of NKCAtalasProgressDataStockModel records. The list is null until setData
 * is called and is kept by reference.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NKCAtalasProgressStockModel implements Serializable {

    private List<NKCAtalasProgressDataStockModel> data;

    public List<NKCAtalasProgressDataStockModel> getData() {
        return data;
    }

    public void setData(List<NKCAtalasProgressDataStockModel> data) {
        this.data = data;
    }
}
