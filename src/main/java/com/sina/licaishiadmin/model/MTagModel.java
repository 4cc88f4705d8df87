/*
 * Holds one Serializable tag with public fields and getters; status is an int that defaults to 0,
 * so a tag sent without a status reads as inactive.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * One tag on a customer row (新客, 观点, 计划, 粉丝 ...); status 1 marks the 观点 and 计划 tags as
 * active.
 */
public class MTagModel implements Serializable {

    public String name;
    public int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
