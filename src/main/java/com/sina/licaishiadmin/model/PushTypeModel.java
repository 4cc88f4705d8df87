/*
 * Holds one Serializable jump target with public fields plus getters. t stays a string, so callers
 * compare it as text such as "15", and an absent t is null rather than 0.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * Where a pushed page item leads: t is the target kind as a number string (1 策略站 ... 15 live),
 * id the target's id, url a link, k a search keyword and pln_id the planner of a private chat.
 */
public class PushTypeModel implements Serializable {

    public String t;
    public String id;
    public String url;
    public String k;
    public String pln_id;

    public String getT() {
        return t;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getK() {
        return k;
    }

    public String getPln_id() {
        return pln_id;
    }
}
