/*
 * Serializable holder that pairs one gift tab descriptor with the list of gift models under it.
 * Both stay null until set.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

public class MGiftDataGiftModel implements Serializable {


    private MGiftDataGiftTabModel tab;
    private List<MGiftModel> list;

    public MGiftDataGiftTabModel getTab() {
        return tab;
    }

    public void setTab(MGiftDataGiftTabModel tab) {
        this.tab = tab;
    }

    public List<MGiftModel> getList() {
        return list;
    }

    public void setList(List<MGiftModel> list) {
        this.list = list;
    }
}
