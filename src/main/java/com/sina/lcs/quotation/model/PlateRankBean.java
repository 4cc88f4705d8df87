/*
 * Holds one row of a plate ranking. Gson reads PlateRate, PlateEi, TopEi, TopRate and TopLsPri
 * through their annotations, while the four string fields have no annotation and are matched by
 * their own field names. The two name fields default to a placeholder, and toString returns the
 * plate name.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlateRankBean implements Serializable {

    @SerializedName("PlateRate")
    private float plateRate;           //涨跌幅

    @SerializedName("PlateEi")
    private int plateEi;               //涨跌家数

    @SerializedName("TopEi")
    private int topEi;                 //领涨股涨跌[是否涨停]

    @SerializedName("TopRate")
    private float topRate;             //领涨股涨幅

    @SerializedName("TopLsPri")
    private float topLsPri;            //当前现价

    /**
     * Defaults to "--", so getPlateName and toString return that placeholder when no name was set.
     * A null stored through the setter replaces it with null.
     */
    private String PlateName = "--";   //元数据[板块名]

    private String PlateCode;          //板块code

    private String TopSecurityName = "--";  //领涨股名

    /**
     * PlateCode and TopSecurityCode have no default, so each stays null when its key is absent.
     */
    private String TopSecurityCode;          //领涨股 code

    public float getPlateRate() {
        return plateRate;
    }

    public void setPlateRate(float plateRate) {
        this.plateRate = plateRate;
    }

    public int getPlateEi() {
        return plateEi;
    }

    public void setPlateEi(int plateEi) {
        this.plateEi = plateEi;
    }

    public int getTopEi() {
        return topEi;
    }

    public void setTopEi(int topEi) {
        this.topEi = topEi;
    }

    public float getTopRate() {
        return topRate;
    }

    public void setTopRate(float topRate) {
        this.topRate = topRate;
    }

    public float getTopLsPri() {
        return topLsPri;
    }

    public void setTopLsPri(float topLsPri) {
        this.topLsPri = topLsPri;
    }

    public String getPlateName() {
        return PlateName;
    }

    public void setPlateName(String plateName) {
        PlateName = plateName;
    }

    public String getPlateCode() {
        return PlateCode;
    }

    public void setPlateCode(String plateCode) {
        PlateCode = plateCode;
    }

    public String getTopSecurityName() {
        return TopSecurityName;
    }

    public void setTopSecurityName(String topSecurityName) {
        TopSecurityName = topSecurityName;
    }

    public String getTopSecurityCode() {
        return TopSecurityCode;
    }

    public void setTopSecurityCode(String topSecurityCode) {
        TopSecurityCode = topSecurityCode;
    }

    /**
     * getTopName and setTopName read and write the same TopSecurityName field as
     * getTopSecurityName and setTopSecurityName, so each pair sees changes made through the other.
     */
    public String getTopName() {
        return TopSecurityName;
    }

    public void setTopName(String topName) {
        this.TopSecurityName = topName;
    }

    @Override
    public String toString() {
        // Returns only the plate name: "--" for a bean whose name was never set, or null if null
        // was stored through setPlateName.
        return PlateName;
    }
}
