/*
 * Serializable bean for one profile, holding identity, contact and display strings, numeric
 * counters and three nested parts: ask settings, service flags and a list of ability entries.
 * Fields are public and also mirrored by getters and setters that store or return the same
 * reference without checks. A static slot holds one shared instance for the whole process.
 * updateUserModel writes it and getInstance reads it, so code must call the update before reading
 * or it gets null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MLcsModel implements Serializable {

    /**
     * Kept constant so serialized forms of this class stay loadable after compatible field
     * changes; the static instance slot is not part of that form, since static fields are never
     * serialized.
     */
    private static final long serialVersionUID = 3267355687432323245L;
    public String s_uid;
    public String p_uid;
    public String name;
    public String cert_number;
    public String image;
    /** The picture used when sharing the planner's content (falls back to image). */
    public String share_img;
    public String cert_id;
    public String position_id;
    public String company_id;
    public String auth_id;
    public String attention_num;
    public String ind_id;
    public String guide;
    public String u_time;
    public String position_name;
    public String company_name;
    public String certification_name;
    public String influence;
    public String activity;
    public String location;
    public String summary;
    public String image_photo;
    public String phone;
    public String email;
    public String department;
    /**
     * Serialized together with this object, so these nested types must also be Serializable, as
     * both are.
     */
    public MLcsAskInfoModel ask_info;
    public MLcsServiceInfoModel service_info;
    /**
     * Declared as the List interface, so serializing this object succeeds only if the list
     * actually stored is itself serializable; a null list serializes as null.
     */
    public List<MAbilityIndModel> ability_info;
    /**
     * Integer fields default to 0 when never set; hasLiveAuth below reads circle_live_auth as a
     * one-or-not flag, while the other ints are only stored and returned.
     */
    public int is_card_open;
    /**
     * Held as a float here, while MLcsStatisticModel keeps the value of the same name as a string.
     */
    public float pln_year_rate;
    public int q_num;
    public int v_num;
    public int total_v_num;
    public int circle_live_auth;
    public int card_page;
    /**
     * Shared across the process and null until updateUserModel stores a value; it holds the passed
     * reference itself, so later edits to that object are seen by every getInstance caller.
     */
    private static MLcsModel instance;

    /**
     * Returns the stored reference without locking or a null check, so callers must handle the
     * null seen before any update.
     */
    public static MLcsModel getInstance() {
        return instance;
    }

    /**
     * Replaces the shared reference; passing null clears it, and the synchronized lock is held on
     * the class object.
     */
    public synchronized static void updateUserModel(MLcsModel instance) {
        MLcsModel.instance = instance;
    }


    /**
     * Reads image_photo under another name, so this accessor pair and the public image_photo field
     * change and show the same value.
     */
    public String getIll_image() {
        return image_photo;
    }

    public void setIll_image(String image_photo) {
        this.image_photo = image_photo;
    }

    public int getCircle_live_auth() {
        return circle_live_auth;
    }

    public void setCircle_live_auth(int circle_live_auth) {
        this.circle_live_auth = circle_live_auth;
    }

    /**
     * True only when circle_live_auth equals exactly 1; the default 0, a 2 or a negative value all
     * give false.
     */
    public boolean hasLiveAuth() {
        return 1 == circle_live_auth;
    }

    public String getCert_number() {
        return cert_number;
    }


    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCertification_name() {
        return certification_name;
    }

    public void setCertification_name(String certification_name) {
        this.certification_name = certification_name;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public MLcsAskInfoModel getAsk_info() {
        return ask_info;
    }

    public void setAsk_info(MLcsAskInfoModel ask_info) {
        this.ask_info = ask_info;
    }

    public MLcsServiceInfoModel getService_info() {
        return service_info;
    }

    public void setService_info(MLcsServiceInfoModel service_info) {
        this.service_info = service_info;
    }

    /**
     * Hands back the stored list itself, so changes made through the result also change this
     * object.
     */
    public List<MAbilityIndModel> getAbility_info() {
        return ability_info;
    }

    /**
     * Stores the caller's list reference without copying; later changes to that list show through
     * getAbility_info.
     */
    public void setAbility_info(List<MAbilityIndModel> ability_info) {
        this.ability_info = ability_info;
    }

    public int getIs_card_open() {
        return is_card_open;
    }

    public void setIs_card_open(int is_card_open) {
        this.is_card_open = is_card_open;
    }

    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public int getQ_num() {
        return q_num;
    }

    public void setQ_num(int q_num) {
        this.q_num = q_num;
    }

    public int getV_num() {
        return v_num;
    }

    public void setV_num(int v_num) {
        this.v_num = v_num;
    }

    public int getTotal_v_num() {
        return total_v_num;
    }

    public void setTotal_v_num(int total_v_num) {
        this.total_v_num = total_v_num;
    }

    public int getCard_page() {
        return card_page;
    }

    public void setCard_page(int card_page) {
        this.card_page = card_page;
    }
}
