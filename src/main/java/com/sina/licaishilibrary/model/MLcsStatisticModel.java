/*
 * Serializable holder of five statistics stored as strings, each with a plain getter and setter
 * that pass the reference through unchanged. With no serialVersionUID declared, Java derives one
 * from the class shape. Altering fields or methods therefore changes it and can stop earlier
 * serialized copies from loading.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsStatisticModel implements Serializable {

    private String pln_year_rate;
    private String q_num;
    private String view_num;
    private String pln_max_ror;
    private String evaluation_rate;

    public String getPln_max_ror() {
        return pln_max_ror;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(String pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public String getEvaluation_rate() {
        return evaluation_rate;
    }

    public void setEvaluation_rate(String evaluation_rate) {
        this.evaluation_rate = evaluation_rate;
    }
}
