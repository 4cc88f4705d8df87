/*
 * Immutable tile record; its fields are package-private, so MapLayoutView, in the same package,
 * reads them directly without getters.
 */
package com.sina.lcs.aquote.widgets;

/**
 * One tile of the plate cloud map: its size weight (the plate's share), the value text, the tile
 * colour ("#RRGGBB"), the plate name and the model a tap hands back.
 */
public class TreeMapItem {
    /**
     * Must be above zero for the tile to be kept and drawn.
     */
    final double size;
    final String value;
    final String color;
    final String label;
    final Object data;

    public TreeMapItem(double size, String value, String color, String label, Object data) {
        this.size = size;
        this.value = value;
        this.color = color;
        this.label = label;
        this.data = data;
    }
}
