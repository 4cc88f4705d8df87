/*
 * Maps one stock row via Gson from the SecurityCode, SecurityName, Rate, Tuov and Proportion keys.
 * It answers the overridden BaseStockCloudPlateRankModel getters with the stock's rate, tuov,
 * proportion and name, so code written against the base type can handle stock rows and
 * StockCloudPlateRankModel plate rows alike.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockCloudInPlateRankModel extends BaseStockCloudPlateRankModel implements Serializable {
    @SerializedName("SecurityCode")
    private String securityCode;

    @SerializedName("SecurityName")
    private String securityName;

    /**
     * When its key is absent, each double field keeps its default of 0.0, so a missing value reads
     * the same as a real zero.
     */
    @SerializedName("Rate")
    private double rate;
    @SerializedName("Tuov")
    private double tuov;

    @SerializedName("Proportion")
    private double proportion;

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTuov(double tuov) {
        this.tuov = tuov;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    @Override
    public double getRate() {
        return rate;
    }

    @Override
    public double getTuov() {
        return tuov;
    }

    @Override
    public double getProportion() {
        return proportion;
    }

    /**
     * The label is securityName, which is null when the SecurityName key is missing; securityCode
     * is never used as the label.
     */
    @Override
    public String getLabel() {
        return securityName;
    }

}
