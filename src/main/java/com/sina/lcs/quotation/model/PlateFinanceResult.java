/*
 * Maps the IndustryPlate, ConceptPlate and RegionPlate arrays of a JSON object onto three lists of
 * Finance entries through Gson's @SerializedName keys.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlateFinanceResult implements Serializable {

    @SerializedName("IndustryPlate")
    private List<Finance> industryPlate = new ArrayList<>();  //行业

    @SerializedName("ConceptPlate")
    private List<Finance> conceptPlate = new ArrayList<>();   //概念

    @SerializedName("RegionPlate")
    private List<Finance> regionPlate = new ArrayList<>();    //地区

    public List<Finance> getIndustryPlate() {
        return industryPlate;
    }

    public void setIndustryPlate(List<Finance> industryPlate) {
        this.industryPlate = industryPlate;
    }

    public List<Finance> getConceptPlate() {
        return conceptPlate;
    }

    public void setConceptPlate(List<Finance> conceptPlate) {
        this.conceptPlate = conceptPlate;
    }

    public List<Finance> getRegionPlate() {
        return regionPlate;
    }

    public void setRegionPlate(List<Finance> regionPlate) {
        this.regionPlate = regionPlate;
    }
}
