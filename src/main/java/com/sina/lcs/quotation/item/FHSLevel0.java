/*
 * Outermost row of a grouped, expandable list: it wraps one Industry and holds FHSLevel1 children
 * through AbstractExpandableItem. It reports view type 1 to the adapter.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;

import java.io.Serializable;

public class FHSLevel0 extends AbstractExpandableItem<FHSLevel1> implements MultiItemEntity, Serializable {

    public Industry industry;

    public FHSLevel0(Industry industry) {
        this.industry = industry;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Depth 0 marks this row as the outermost level when the adapter expands or collapses nested
     * rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
