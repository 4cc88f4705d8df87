/*
 * Group header row for BaseRecyclerViewAdapterHelper's expandable list: the adapter reads
 * getItemType to pick the header layout and getLevel to place it at the top depth, while the
 * inherited subitems hold its Level1 children.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Expandable group title of the grouped rank list, holding its Level1 rows; view type 1 at level 0,
 * like FHSLevel0.
 */
public class Level0 extends AbstractExpandableItem<Level1> implements MultiItemEntity, Serializable {

    public String title;

    public Level0(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
