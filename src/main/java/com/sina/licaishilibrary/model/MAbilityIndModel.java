package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * An industry a planner is good at: its id and name.
 */
public class MAbilityIndModel implements Serializable {
    private String ind_id;
    private String name;

    public String getInd_id() {
        return ind_id;
    }

    public String getName() {
        return name;
    }
}
