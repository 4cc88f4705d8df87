/*
 * Serializable container for a list of tab-grouped gift sets and a separate backpack list of gift
 * models. The lists are stored as passed and are null until set.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

public class MGiftDataModel implements Serializable {


    private List<MGiftDataGiftModel> gifts;
    private List<MGiftModel> backpack;

    public List<MGiftDataGiftModel> getGifts() {
        return gifts;
    }

    public void setGifts(List<MGiftDataGiftModel> gifts) {
        this.gifts = gifts;
    }

    public List<MGiftModel> getBackpack() {
        return backpack;
    }

    public void setBackpack(List<MGiftModel> backpack) {
        this.backpack = backpack;
    }
}
