/*
 * Tree node built by adding children one by one; MapLayoutView reads the root's children and takes
 * each child's item as a tile.
 */
package com.sina.lcs.aquote.widgets.treemap;

import com.sina.lcs.aquote.widgets.TreeMapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the plate cloud map: the root holds one child per tile and the colour bounds
 * (boundary[0] the largest value, boundary[1] the smallest) the tiles were coloured with.
 */
public class TreeModel {
    private TreeMapItem item;
    private final List<TreeModel> children = new ArrayList<>();
    /**
     * Stored as given, so the caller's array is shared with the node rather than copied.
     */
    private double[] boundary;

    public TreeModel() {
    }

    public TreeModel(TreeMapItem item) {
        this.item = item;
    }

    public void addChild(TreeModel child) {
        children.add(child);
    }

    public void setBoundary(double[] boundary) {
        this.boundary = boundary;
    }

    public TreeMapItem getItem() {
        return item;
    }

    /**
     * Returns the live list, so changes made through it alter the node itself.
     */
    public List<TreeModel> getChildren() {
        return children;
    }
}
