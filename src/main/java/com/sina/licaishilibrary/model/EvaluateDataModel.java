/*
 * Serializable container that groups three parts of an evaluation response: relation info, page
 * data, and total data held as an EvaluateDetailModel. It only stores them through getters and
 * setters, and its fields are package-private, so code in the same package can reach them
 * directly.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDataModel implements Serializable{
    EvaluateRelation relation_info;
    EvaluatePageDataModel page_data;
    EvaluateDetailModel total_data;

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(EvaluateRelation relation_info) {
        this.relation_info = relation_info;
    }

    public EvaluatePageDataModel getPage_data() {
        return page_data;
    }

    public void setPage_data(EvaluatePageDataModel page_data) {
        this.page_data = page_data;
    }

    public EvaluateDetailModel getTotal_data() {
        return total_data;
    }

    public void setTotal_data(EvaluateDetailModel total_data) {
        this.total_data = total_data;
    }
}
