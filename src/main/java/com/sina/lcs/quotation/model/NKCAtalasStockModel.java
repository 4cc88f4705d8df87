/*
 * Top-level container that joins three sections: an NHSAtalasStockModel under atlas, an
 * NKCAtalasMarketStockModel under market and an NKCAtalasProgressStockModel under progress.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NKCAtalasStockModel implements Serializable {
    /**
     * atlas uses a type from the NHS family rather than the NKC family of the other two sections.
     * All three fields start null.
     */
    private NHSAtalasStockModel atlas;
    private NKCAtalasMarketStockModel market;
    private NKCAtalasProgressStockModel progress;

    public NHSAtalasStockModel getAtlas() {
        return atlas;
    }

    public void setAtlas(NHSAtalasStockModel atlas) {
        this.atlas = atlas;
    }

    public NKCAtalasMarketStockModel getMarket() {
        return market;
    }

    public void setMarket(NKCAtalasMarketStockModel market) {
        this.market = market;
    }

    public NKCAtalasProgressStockModel getProgress() {
        return progress;
    }

    public void setProgress(NKCAtalasProgressStockModel progress) {
        this.progress = progress;
    }
}
