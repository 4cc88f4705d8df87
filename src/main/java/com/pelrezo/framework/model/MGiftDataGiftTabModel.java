/*
 * title has a getter but no setter, so it stays null until something writes the field directly.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * The tab a group of gifts is listed under.
 */
public class MGiftDataGiftTabModel implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
