/*
 * Child row under an FHSLevel0 group that carries a title and one Stock and reports view type 2.
 * isLastInGroup flags the final child of its group and is set by whoever builds the list.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.io.Serializable;

public class FHSLevel1 implements MultiItemEntity, Serializable {

    public Stock result;

    public String title;

    public boolean isLastInGroup;

    /**
     * Leaves title and result null and isLastInGroup false; callers assign the fields afterwards.
     */
    public FHSLevel1(){}

    public FHSLevel1(String title, Stock result) {
        this.title = title;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
