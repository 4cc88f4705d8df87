/*
 * Holds one ask-stock package record on top of MPkgBaseModel. Its own fields cover ids, tags, a
 * planner object, partner, risk and grade objects, sale and payment flags, prices and several time
 * strings, each with a plain getter and usually a setter. Some overridden accessors read and write
 * fields inherited from the base class directly, so either class reaches the same field. Nothing
 * here checks, parses or converts values: flags, prices, ratios and times stay as the strings
 * given. toString writes a subset of inherited and own fields as one line.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Java serialization writes the nested planner_info, partner_info, risk_info and p_grade_info
 * objects when they are non-null, so their runtime types must be Serializable or writeObject
 * throws NotSerializableException.
 */
public class MPkgModel extends MPkgBaseModel implements Serializable{



    /**
     * 问股套餐id，用于标识唯一的问股套餐
     */
    private String pkg_id;

    /**
     * 问股套餐uid，用于标识所属理财师
     */
    private String p_uid;

    /**
     * 标签（标签1,标签2,标签3）
     */
    private String tags;

    private MUserModel planner_info;

    private String name;

    /**
     * is_sub, is_col, is_paid and can_grade are flags held as Strings rather than booleans, so
     * callers compare their text and must allow for null when a flag was never set.
     */
    private String is_sub;

    private String v_id;

    private MPartnerInfoModel partner_info;

    private RiskAssessResultModel risk_info;

    /** How many months a subscription to the package runs. */
    private int limit_month;

    /** 更新频率 (how often the package posts), as the server words it */
    private String post_stat;

    /**
     * Only a getter is declared for post_stat and nothing in this class assigns it, so it returns
     * null unless something that writes fields directly, such as Java deserialization, has filled
     * it.
     */
    public String getPost_stat() {
        return post_stat;
    }

    /**
     * As with post_stat, limit_month has no setter here, so it reads 0 unless it was filled by
     * something that writes fields directly.
     */
    public int getLimit_month() {
        return limit_month;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    private String p_name;

    private String company;

    private String p_img;

    private String p_position;

    /**
     * This tag array is separate from the comma-joined tags String. getP_tags and setP_tags pass
     * the same array reference without copying, so a change to an element through one holder is
     * seen by every other.
     */
    private String[] p_tags;

    private String is_col;

    private String count_down;

    private String new_time;

    private String p_company_name;

    private String can_grade;

    private String is_prize_today;


    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public String getCan_grade() {
        return can_grade;
    }

    public void setCan_grade(String can_grade) {
        this.can_grade = can_grade;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }

    private MGrageInfoModel p_grade_info;
    private String update_time;

    /**
     * Price is kept as text, so any arithmetic on it needs parsing that handles null or
     * non-numeric values.
     */
    private String real_pay_price;

    /**
     * This is an int, so it reads 0 when unset, unlike the String flags, which read null.
     */
    private int is_sale_stopt;

    /** 观点数 (the base model's view_num) */
    public String getView_num() {
        return view_num;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public int getIs_sale_stopt() {
        return is_sale_stopt;
    }

    public void setIs_sale_stopt(int is_sale_stopt) {
        this.is_sale_stopt = is_sale_stopt;
    }

    /**
     * This and the other overridden accessors for praise_num, comment_num, summary and sub_num
     * touch the inherited fields directly and never call super. A call through any reference to
     * this object runs these versions, not the base-class ones.
     */
    @Override
    public String getAgainst_num() {
        return against_num;
    }

    @Override
    public void setAgainst_num(String against_num) {
        this.against_num = against_num;
    }

    @Override
    public String getPraise_num() {
        return praise_num;
    }

    @Override
    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    /**
     * comment_num is an int, unlike the other counters, so it reads 0 when unset and toString
     * prints it without quotes.
     */
    @Override
    public int getComment_num() {
        return comment_num;
    }

    @Override
    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }


    /**
     * 分成比例
     */
    private String pub_ratio;

    private String is_paid;

    private String sys_time;

    public String getPub_ratio() {
        return pub_ratio;
    }

    public void setPub_ratio(String pub_ratio) {
        this.pub_ratio = pub_ratio;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * The value is held as given: nothing here derives it from sys_time or end_time, so it keeps
     * whatever was last set.
     */
    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getNew_time() {
        return new_time;
    }

    public void setNew_time(String new_time) {
        this.new_time = new_time;
    }

    private String view_time;//展示到那天
    private String end_time;

    public String getIs_col() {
        return is_col;
    }

    public void setIs_col(String is_col) {
        this.is_col = is_col;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getP_img() {
        return p_img;
    }

    public void setP_img(String p_img) {
        this.p_img = p_img;
    }

    public String getP_position() {
        return p_position;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    public String[] getP_tags() {
        return p_tags;
    }

    public void setP_tags(String[] p_tags) {
        this.p_tags = p_tags;
    }


    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public String getSub_num() {
        return sub_num;
    }

    @Override
    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getIs_sub() {
        return is_sub;
    }

    public void setIs_sub(String is_sub) {
        this.is_sub = is_sub;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    /**
     * The line mixes inherited fields (id, title, summary, image, sub_num, view_num, collect_num,
     * c_time, u_time, subscription_price, comment_num, praise_num, against_num) with most own
     * fields. planner_info, partner_info, risk_info, p_grade_info, limit_month, post_stat,
     * can_grade, update_time, real_pay_price and is_sale_stopt are left out. A null String prints
     * inside its quotes, as in name='null'.
     */
    @Override
    public String toString() {
        // Arrays.toString renders p_tags as [a, b] with no quotes, or as null when the array is
        // null.
        return "PkgModel{" +
                "id='" + id + '\'' +
                ", pkg_id='" + pkg_id + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", image='" + image + '\'' +
                ", sub_num='" + sub_num + '\'' +
                ", is_sub='" + is_sub + '\'' +
                ", tags='" + tags + '\'' +
                ", view_num='" + view_num + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", v_id='" + v_id + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", name='" + name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", company='" + company + '\'' +
                ", p_img='" + p_img + '\'' +
                ", p_position='" + p_position + '\'' +
                ", p_tags=" + Arrays.toString(p_tags) +
                ", subscription_price='" + subscription_price + '\'' +
                ", is_col='" + is_col + '\'' +
                ", count_down='" + count_down + '\'' +
                ", new_time='" + new_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", view_time='" + view_time + '\'' +
                ", sys_time='" + sys_time + '\'' +
                ", is_paid='" + is_paid + '\'' +
                ", pub_ratio='" + pub_ratio + '\'' +
                ", comment_num=" + comment_num +
                ", p_company_name='" + p_company_name + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", against_num='" + against_num + '\'' +
                '}';
    }
}
