/*
 * Row of view type 4 that carries an Industry, set through its constructor, or a MarketIndexItem,
 * assigned directly. isUs tells the two kinds of data apart.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.quotation.model.MarketIndexItem;

import java.io.Serializable;

public class FHSLevel2 implements MultiItemEntity, Serializable {

    public MarketIndexItem marketIndexItem;

    public Industry industry;

    /**
     * 是否是美股
     */
    public boolean isUs;

    /**
     * Leaves every field null or false, so callers fill marketIndexItem and isUs after
     * construction.
     */
    public FHSLevel2(){}

    public FHSLevel2(Industry industry) {
        this.industry = industry;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
