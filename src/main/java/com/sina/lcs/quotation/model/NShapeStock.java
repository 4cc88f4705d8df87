/*
 * Bundles four NPageStockModel sections, held as macd_jc, macd_bdl, kdj_jc and kdj_bdl, together
 * with an update_time string. Each field has a plain getter and setter and starts null.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NShapeStock implements Serializable {
    private NPageStockModel macd_jc;
    private NPageStockModel macd_bdl;
    private NPageStockModel kdj_jc;
    private NPageStockModel kdj_bdl;
    /**
     * There is one update_time for the whole object, not one per section, and it stays an unparsed
     * string.
     */
    private String update_time;

    public NPageStockModel getMacd_jc() {
        return macd_jc;
    }

    public void setMacd_jc(NPageStockModel macd_jc) {
        this.macd_jc = macd_jc;
    }

    public NPageStockModel getMacd_bdl() {
        return macd_bdl;
    }

    public void setMacd_bdl(NPageStockModel macd_bdl) {
        this.macd_bdl = macd_bdl;
    }

    public NPageStockModel getKdj_jc() {
        return kdj_jc;
    }

    public void setKdj_jc(NPageStockModel kdj_jc) {
        this.kdj_jc = kdj_jc;
    }

    public NPageStockModel getKdj_bdl() {
        return kdj_bdl;
    }

    public void setKdj_bdl(NPageStockModel kdj_bdl) {
        this.kdj_bdl = kdj_bdl;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
