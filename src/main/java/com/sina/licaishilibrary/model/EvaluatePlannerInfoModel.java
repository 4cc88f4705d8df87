package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * The planner an evaluation is about: the name shown before the planner's reply.
 */
public class EvaluatePlannerInfoModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
