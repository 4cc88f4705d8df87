/*
 * Holds summary statistics for a planner's plans. Counts are int fields that read 0 when unset.
 * Success rate, annualised rate and maximum return are Strings stored and returned without
 * parsing, so any formatting in the value passes through unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a member changes it and stops earlier serialized instances from loading.
 */
public class MPlanStatisticModel implements Serializable{

    private  int total_num;//累计进行中实盘组合数
    private  String pln_success_rate;//方案成功率
    private  String pln_year_rate;//年化收益
    private  int success_num;//成功运行组合数
    private  int closed_num;//已经平仓组合数
    private String  pln_max_ror;//最大收益

    public String getPln_max_ror() {
        return pln_max_ror;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getPln_success_rate() {
        return pln_success_rate;
    }

    public void setPln_success_rate(String pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public String getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(String pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public int getSuccess_num() {
        return success_num;
    }

    public void setSuccess_num(int success_num) {
        this.success_num = success_num;
    }

    public int getClosed_num() {
        return closed_num;
    }

    public void setClosed_num(int closed_num) {
        this.closed_num = closed_num;
    }


}
