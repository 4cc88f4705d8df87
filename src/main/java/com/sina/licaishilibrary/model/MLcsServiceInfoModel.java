/*
 * Serializable holder of four service flags. Only ask_open and has_plan have accessors, so
 * live_auth and has_package are read through the public fields, and unset ints read 0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsServiceInfoModel implements Serializable {
    private static final long serialVersionUID = 115246980216787730L;
    public String ask_open;
    public int has_plan;
    public int live_auth;
    public int has_package;

    public void setAsk_open(String ask_open) {
        this.ask_open = ask_open;
    }

    public void setHas_plan(int has_plan) {
        this.has_plan = has_plan;
    }

    public String getAsk_open() {
        return ask_open;
    }

    public int getHas_plan() {
        return has_plan;
    }

}
