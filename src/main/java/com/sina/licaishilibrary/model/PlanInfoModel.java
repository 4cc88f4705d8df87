/*
 * A serializable carrier for a plan id, two float rates (target_ror and curr_ror) and an int
 * status code. The fields are package-private, so classes in this package can read and write them
 * directly as well as through the getters and setters.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PlanInfoModel implements Serializable {

    String pln_id;
    float target_ror;
    float curr_ror;

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public void setTarget_ror(float target_ror) {
        this.target_ror = target_ror;
    }

    public float getCurr_ror() {
        return curr_ror;
    }

    public void setCurr_ror(float curr_ror) {
        this.curr_ror = curr_ror;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    int status;
}
