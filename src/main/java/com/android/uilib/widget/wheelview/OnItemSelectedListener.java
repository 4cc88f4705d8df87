/*
 * A single-method interface: listeners implement onItemSelected and receive only the index, not
 * the item itself.
 */
package com.android.uilib.widget.wheelview;

/**
 * Told the index of the item that a LoopView settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
