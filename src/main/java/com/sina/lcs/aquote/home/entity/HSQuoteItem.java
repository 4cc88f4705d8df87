/*
 * Carries the title of one quote-list row, read only through getTitle.
 */
package com.sina.lcs.aquote.home.entity;

/**
 * One titled row of the Shanghai/Shenzhen quote list.
 */
public class HSQuoteItem {
    private String title;

    public String getTitle() {
        return title;
    }
}
