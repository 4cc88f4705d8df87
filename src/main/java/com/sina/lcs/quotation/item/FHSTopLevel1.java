/*
 * Row of view type 3 that holds a list of FhsIndexData entries.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.quotation.model.FhsIndexData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FHSTopLevel1 implements MultiItemEntity, Serializable {

    /**
     * Created empty, so a row with no indexes iterates zero times instead of failing on null.
     */
    public List<FhsIndexData> indexList = new ArrayList<>();

    @Override
    public int getItemType() {
        return 3;
    }
}
