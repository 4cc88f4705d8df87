/*
 * Getter-only, Serializable summary; total and update_time stay text, and progress holds one
 * NHSAtalasProgressStockModel per stage, or null when the reply omits it.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 科创板图谱 summary of the HS home: number of companies, time of the data and the count per
 * listing stage (受理、问询、上市委通过...).
 */
public class NHSAtalasStockModel implements Serializable {

    private String total;
    private String update_time;
    private List<NHSAtalasProgressStockModel> progress;

    public String getTotal() {
        return total;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<NHSAtalasProgressStockModel> getProgress() {
        return progress;
    }
}
