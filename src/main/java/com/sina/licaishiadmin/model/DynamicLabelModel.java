/*
 * Read-only tag bean: id and name have getters but no setters.
 */
package com.sina.licaishiadmin.model;

/**
 * 动态的一个标签（host-two tagList）
 */
public class DynamicLabelModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
