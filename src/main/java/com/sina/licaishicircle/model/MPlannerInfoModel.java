/*
 * Planner profile model. Most values sit in private String fields behind getters and setters,
 * while partner_id, short_summary, is_online and tags are public. Gson writes the private fields
 * by reflection and does not need the setters.
 */
package com.sina.licaishicircle.model;

public class MPlannerInfoModel extends MBaseModel {
    /**
     * partner_id is an int, while the other ids in this class are Strings.
     */
    public int partner_id;

    private String name;

    private String image;

    private String auth_id;

    /**
     * short_summary is public with no accessor and is separate from summary, which is private
     * behind getSummary.
     */
    public String short_summary;
    private String summary;

    private String company_id;

    private String company_name;

    /**
     * position_id and ind_id are Strings here but ints in MAskModel and MSilkModel, so comparing
     * them needs a conversion.
     */
    private String position_id;

    private String position_name;

    public  int is_online;            //是否在线

    private String ind_id;

    private String ind_name;

    private String cert_id;

    private String cert_name;

    private String cert_number;

    /**
     * p_name and p_uid are kept apart from name: getName returns name, and getP_name returns
     * p_name.
     */
    private String p_name;

    private String p_uid;

    /**
     * tags is a single String, not a list.
     */
    public String tags;



    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when the JSON had no name key.
     */
    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }


    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }


    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }


    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getPosition_name() {
        return position_name;
    }


    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getInd_name() {
        return ind_name;
    }


    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCert_number() {
        return cert_number;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }
}
