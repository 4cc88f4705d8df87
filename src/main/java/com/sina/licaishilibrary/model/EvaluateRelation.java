/*
 * Read-only strings describing the evaluated item. relation_type is a string, so it is compared as
 * text such as "1" rather than as a number.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * What an evaluation is about: a plan (relation_type "1") or a viewpoint package, with its id,
 * name and summary.
 */
public class EvaluateRelation implements Serializable {
    private String relation_type;
    /**
     * relation_id identifies the item together with relation_type.
     */
    private String relation_id;
    private String relation_name;
    private String summary;

    public String getRelation_type() {
        return relation_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public String getSummary() {
        return summary;
    }
}
