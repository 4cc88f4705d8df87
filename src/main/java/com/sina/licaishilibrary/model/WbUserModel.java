/*
 * Holds a user's profile and account state as a Serializable bean: identity strings, avatar and
 * display names, phone and binding flags, name-change counters, coupon and account counts, a
 * balance, and a nested risk assessment result. It has no logic; each field has one getter and one
 * setter, and no setter checks or converts its value. Integer flags default to 0 and object fields
 * to null until set.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class WbUserModel implements Serializable {


    /**
     * Fixing the UID at 1 keeps earlier serialized instances readable after compatible changes
     * such as adding fields; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1 ;

    /**
     * Field names are snake_case and the accessors repeat them; renaming a field changes its
     * default serialized form.
     */
    private String wb_name;
    private String wb_image;
    private String wx_name;
    private String wx_image;
    private String wx_unionid;
    private String ind_id;
    private String uid;
    private String w_uid;
    private String s_uid;
    private String gender;
    private String image;
    private String name;
    /**
     * Time values here and in u_time and r_time are plain strings; nothing in this class parses or
     * compares them.
     */
    private String name_u_time;

    private String phone;
    /**
     * phone and has_phone are set independently, so has_phone can disagree with whether phone is
     * empty.
     */
    private int has_phone;
    private int is_name_modify;
    private int name_modify_left;
    private int bind_tel;
    private int bind_wx;
    private int is_first_login;

    private String pact;
    private String u_time;
    private String r_time;
    private int is_admin_user;
    /**
     * When non-null, this nested object is serialized with the user, so RiskAssessResultModel must
     * be Serializable or writing the user throws NotSerializableException.
     */
    private RiskAssessResultModel risk_test_info;

    /**
     * The cert_id field this reads is declared after the accessors; Java allows forward use of
     * fields inside methods.
     */
    public int getCert_id() {
        return cert_id;
    }

    public void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    private int cert_id;

    public RiskAssessResultModel getRisk_test_info() {
        return risk_test_info;
    }

    public void setRisk_test_info(RiskAssessResultModel risk_test_info) {
        this.risk_test_info = risk_test_info;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getFund_account() {
        return fund_account;
    }

    public void setFund_account(int fund_account) {
        this.fund_account = fund_account;
    }

    public int getStock_account() {
        return stock_account;
    }

    public void setStock_account(int stock_account) {
        this.stock_account = stock_account;
    }

    /**
     * balance is a float, so amounts like 0.1 are stored only approximately; callers needing exact
     * money values must format or round themselves.
     */
    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getWait_pay_order() {
        return wait_pay_order;
    }

    public void setWait_pay_order(int wait_pay_order) {
        this.wait_pay_order = wait_pay_order;
    }



    /**
     * These five fields back the accessors above; their position after the methods has no effect
     * on behaviour.
     */
    private String coupon_num;
    private int fund_account;
    private int stock_account;
    private float balance;
    private int wait_pay_order;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getHas_phone() {
        return has_phone;
    }

    public void setHas_phone(int has_phone) {
        this.has_phone = has_phone;
    }

    public int getBind_tel() {
        return bind_tel;
    }

    public void setBind_tel(int bind_tel) {
        this.bind_tel = bind_tel;
    }

    public int getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }



    /**
     * The boolean getter is isIs_p, following the JavaBeans rule that a boolean property's getter
     * takes the is prefix.
     */
    private boolean is_p;

    public String getW_uid() {
        return w_uid;
    }

    public void setW_uid(String w_uid) {
        this.w_uid = w_uid;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_u_time() {
        return name_u_time;
    }

    public void setName_u_time(String name_u_time) {
        this.name_u_time = name_u_time;
    }

    /**
     * This getter lacks a get or is prefix, so JavaBeans introspection sees setIs_name_modify as a
     * write-only property.
     */
    public int is_name_modify() {
        return is_name_modify;
    }

    public void setIs_name_modify(int is_name_modify) {
        this.is_name_modify = is_name_modify;
    }

    public int getName_modify_left() {
        return name_modify_left;
    }

    public void setName_modify_left(int name_modify_left) {
        this.name_modify_left = name_modify_left;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getWb_image() {
        return wb_image;
    }

    public void setWb_image(String wb_image) {
        this.wb_image = wb_image;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getWx_image() {
        return wx_image;
    }

    public void setWx_image(String wx_image) {
        this.wx_image = wx_image;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public int getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(int is_first_login) {
        this.is_first_login = is_first_login;
    }

    public String getPact() {
        return pact;
    }

    public void setPact(String pact) {
        this.pact = pact;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    public boolean isIs_p() {
        return is_p;
    }

    public void setIs_p(boolean is_p) {
        this.is_p = is_p;
    }

    public int getIs_admin_user() {
        return is_admin_user;
    }

    public void setIs_admin_user(int is_admin_user) {
        this.is_admin_user = is_admin_user;
    }

    /**
     * Static, so it is not a bean property; it always returns 1, the serialVersionUID above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
