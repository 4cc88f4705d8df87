/*
 * Serializable entry with text, count and time fields read through plain getters and setters.
 * Equality and hash code are built from name alone, so HashSet, HashMap and List.contains treat
 * two entries with the same name as the same even when their id, type or prices differ. toString
 * prints a readable subset of the fields for logging.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MOptionalModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private String type;
    private int id;
    private String uid;
    private String name;
    private String sort;
    private String read_relation_time;
    private String c_time;
    private String u_time;
    private int ask_count;
    private int view_count;
    private String last_sub_time;
    private String title;
    /**
     * A primitive boolean, so it reads false until setCheckout(true) is called.
     */
    private boolean checkout;
    /**
     * Rates and prices are stored as strings, so arithmetic on them needs parsing, and the caller
     * must handle null or text that is not a number.
     */
    private String drift_rate;//涨幅
    private String cur_price;
    private String state_code;
    private int state_type;

    private long r_count;

    /**
     * A boxed Long, unlike the primitive ids, so it can be null; assigning getInnerId() to a long
     * unboxes it and throws NullPointerException when no value was set.
     */
    private Long innerId;

    private String all_rate;
    private String drift_price;
    private String drift_date;
    private String Pre_cl_pri;


    public String getPre_cl_pri() {
        return Pre_cl_pri;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setPre_cl_pri(String pre_cl_pri) {
        Pre_cl_pri = pre_cl_pri;
    }

    public String getDrift_date() {
        return drift_date;
    }

    public void setDrift_date(String drift_date) {
        this.drift_date = drift_date;
    }

    public String getAll_rate() {
        return all_rate;
    }

    public void setAll_rate(String all_rate) {
        this.all_rate = all_rate;
    }

    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public long getR_count() {
        return r_count;
    }

    public void setR_count(long r_count) {
        this.r_count = r_count;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public int getState_type() {
        return state_type;
    }

    public void setState_type(int state_type) {
        this.state_type = state_type;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRead_relation_time() {
        return read_relation_time;
    }

    public void setRead_relation_time(String read_relation_time) {
        this.read_relation_time = read_relation_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public int getAsk_count() {
        return ask_count;
    }

    public void setAsk_count(int ask_count) {
        this.ask_count = ask_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getLast_sub_time() {
        return last_sub_time;
    }

    public void setLast_sub_time(String last_sub_time) {
        this.last_sub_time = last_sub_time;
    }

    @Override
    public int hashCode() {
        // Uses only name. With name "abc", whose String hash is 96354, the result is 31 * 1 +
        // 96354 = 96385, and a null name gives 31. Changing name while the object sits in a
        // hash-based set or map leaves it filed under the old hash, so lookups miss it.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a plain MOptionalModel
        // even with the same name.
        if (getClass() != obj.getClass())
            return false;
        MOptionalModel other = (MOptionalModel) obj;
        // Two null names count as equal; otherwise the names must match by String.equals, the only
        // field compared, which keeps equals consistent with hashCode.
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Includes most fields but leaves out id, uid, r_count, all_rate, drift_price, drift_date
        // and Pre_cl_pri; null strings print as the text null.
        return "MOptionalModel{" +
                "type='" + type + '\'' +
                "innerId='" + innerId + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", read_relation_time='" + read_relation_time + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", ask_count=" + ask_count +
                ", view_count=" + view_count +
                ", last_sub_time='" + last_sub_time + '\'' +
                ", title='" + title + '\'' +
                ", checkout=" + checkout +
                ", drift_rate='" + drift_rate + '\'' +
                ", cur_price='" + cur_price + '\'' +
                ", state_code='" + state_code + '\'' +
                ", state_type=" + state_type +
                '}';
    }
}
