/*
 * Money-flow and price values for one security or plate, filled by Gson. The numeric fields use
 * boxed types, so a key missing from the JSON leaves its getter returning null instead of zero,
 * and callers must check before unboxing. The setters take primitives and box them, so a value set
 * through them is never null.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Finance  implements Serializable{

    @SerializedName("NetMaxOrd")
    private Double netMaxOrd;
    @SerializedName("NetMainIn")
    private Double netMainIn;
    /**
     * Gson fills this field from either Ei or PlateEi; when both keys appear, the one read last
     * wins, and output always uses Ei.
     */
    @SerializedName(value = "Ei",alternate = {"PlateEi"})
    private Integer Ei;

    @SerializedName("LsPri")
    private Double lsPri;

    /**
     * Same alternate-name rule: Rate or PlateRate fills this field, and output uses Rate.
     */
    @SerializedName(value = "Rate",alternate = {"PlateRate"})
    private Double Rate;
    @SerializedName("MainIn")
    private Double mainIn;
    @SerializedName("MainOut")
    private Double mainOut;

    /**
     * plateName, SecurityName and SecurityCode carry no annotation, so Gson matches them by their
     * exact field names.
     */
    private String plateName;
    private String SecurityName;
    private String SecurityCode;

    public String getSecurityName() {
        return SecurityName;
    }

    public void setSecurityName(String securityName) {
        SecurityName = securityName;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
    }

    /**
     * Returns a fresh instance with every field null.
     */
    public static Finance init() {
        return new Finance();
    }

    public Double getLsPri() {
        return lsPri;
    }

    public void setLsPri(Double lsPri) {
        this.lsPri = lsPri;
    }

    public Double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public Double getNetMaxOrd() {
        return netMaxOrd;
    }

    public void setNetMaxOrd(double netMaxOrd) {
        this.netMaxOrd = netMaxOrd;
    }

    public Double getNetMainIn() {
        return netMainIn;
    }

    public void setNetMainIn(double netMainIn) {
        this.netMainIn = netMainIn;
    }

    public Double getMainIn() {
        return mainIn;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public Double getMainOut() {
        return mainOut;
    }

    public void setMainOut(double mainOut) {
        this.mainOut = mainOut;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
