/*
 * Data-less list row that tells a multi-type adapter to draw view type 5.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class FHSEmptyItem implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 5;
    }
}
