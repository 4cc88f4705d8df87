/*
 * Read-only pair of strings from the evaluation answer. p_uid identifies the planner, while name
 * is only for display.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The planner an evaluation is about: the name shown before the planner's reply, and the planner's
 * user id.
 */
public class EvaluatePlannerInfoModel implements Serializable {
    private String name;
    private String p_uid;

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }
}
