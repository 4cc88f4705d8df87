/*
 * Industry id and name, set by the constructor and exposed only through getters. Nothing in the
 * class changes them afterwards.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * An industry a planner is good at: its id and name.
 */
public class MAbilityIndModel implements Serializable {
    private int ind_id;
    private String name;

    public MAbilityIndModel(int ind_id, String name) {
        this.ind_id = ind_id;
        this.name = name;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getName() {
        return name;
    }
}
