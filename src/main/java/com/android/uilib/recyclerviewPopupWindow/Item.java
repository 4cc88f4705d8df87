/*
 * An immutable choice for a pop-up list: the id, title and starting selected state are set once in
 * the constructor and read as public final fields.
 */
package com.android.uilib.recyclerviewPopupWindow;

/**
 * One choice of a pop-up list: its id, the title shown and whether it starts selected.
 */
public class Item {

    public final String id;
    public final String title;
    public final boolean selected;

    public Item(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }
}
