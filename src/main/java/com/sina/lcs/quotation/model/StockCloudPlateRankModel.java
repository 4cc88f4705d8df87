/*
 * Maps one plate row via Gson and answers the BaseStockCloudPlateRankModel getters with plate
 * values: getRate returns plateRate, getTuov returns plateTuov and getLabel returns plateName. It
 * mirrors StockCloudInPlateRankModel, so both kinds of row fit the same base-typed code.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockCloudPlateRankModel extends BaseStockCloudPlateRankModel implements Serializable {

    @SerializedName("PlateCode")
    private String plateCode;

    @SerializedName("PlateName")
    private String plateName;
    @SerializedName("PlateRate")
    private double plateRate;
    @SerializedName("PlateTuov")
    private double plateTuov;

    /**
     * plateEi is a long with its own getter outside the base contract, so it can be reached only
     * through this type.
     */
    @SerializedName("PlateEi")
    private long plateEi;

    @SerializedName("Proportion")
    private double proportion;


    public long getPlateEi() {
        return plateEi;
    }

    public void setPlateEi(long plateEi) {
        this.plateEi = plateEi;
    }

    /**
     * plateRate and plateTuov have setters here but are read only through the overridden getRate
     * and getTuov.
     */
    public void setPlateRate(double plateRate) {
        this.plateRate = plateRate;
    }

    public void setPlateTuov(double plateTuov) {
        this.plateTuov = plateTuov;
    }

    @Override
    public double getRate() {
        return plateRate;
    }

    @Override
    public double getTuov() {
        return plateTuov;
    }

    @Override
    public double getProportion() {
        return proportion;
    }

    @Override
    public String getLabel() {
        return plateName;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    /**
     * plateName has a setter but no getter of its own and is read only through getLabel, which
     * returns null when the key was missing.
     */
    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
