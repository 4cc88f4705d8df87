/*
 * Grouped-list child row pairing a title with a RankResult. It reports view type 2, the same value
 * FHSLevel1 uses, so an adapter mixing both maps them to one layout.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.model.RankResult;

import java.io.Serializable;

public class Level1 implements MultiItemEntity, Serializable {

    public RankResult result;

    public String title;

    public boolean isLastInGroup;

    public Level1(String title, RankResult result) {
        this.title = title;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
