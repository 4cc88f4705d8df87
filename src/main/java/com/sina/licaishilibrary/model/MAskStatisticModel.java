/*
 * Holds three statistics as Strings, each with a plain getter and setter and no parsing, so
 * callers convert them and check for null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization computes one from the class shape, and
 * adding or renaming a field changes it.
 */
public class MAskStatisticModel implements Serializable {

    private String satisfaction_num;//广义口碑
    private String q_num;//提问单
    private String resp_time_num;

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }
}
