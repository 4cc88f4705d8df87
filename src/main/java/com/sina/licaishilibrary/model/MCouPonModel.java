/*
 * Describes one coupon on top of MCouponBaseModel, adding claim status, validity and type texts,
 * price fields and the planner, group and team objects it belongs to. Every added field is public
 * and also has a getter and a setter, so field access and the accessors reach the same storage.
 * The start and end time accessors are overridden here and work directly on the start_time and
 * end_time fields that the superclass provides.
 */
package com.sina.licaishilibrary.model;

/**
 * 优惠券
 */
public class MCouPonModel extends MCouponBaseModel{

    /**
     * Stream identifier used by Java serialization to match stored instances to this class;
     * changing it stops previously stored coupons from being read.
     */
    private static final long serialVersionUID = 1L;

    public String is_get_coupon_status;//是否领用状态

    public String coupon_validity_date;//有效期

    public String coupon_type_string;//优惠券类型

    public String ip;
    public String p_uid;

    public String image;
    /**
     * relation_price, full and reduction are raw Strings with no parsing here, so any arithmetic
     * on them must first convert them and handle null.
     */
    public String relation_price;
    public String full;
    public String reduction;
    public String validity_alert;//过期提示

    /**
     * planner_info, group_info and team_info are independent references; any of them may be null,
     * and the getters return them unchanged.
     */
    public MUserModel planner_info;
    public PlannerGroupModel group_info;
    public PlannerTeamModle team_info;

    public PlannerTeamModle getTeam_info() {
        return team_info;
    }

    public void setTeam_info(PlannerTeamModle team_info) {
        this.team_info = team_info;
    }

    public PlannerGroupModel getGroup_info() {
        return group_info;
    }

    public void setGroup_info(PlannerGroupModel group_info) {
        this.group_info = group_info;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    /**
     * start_time is not declared in this class, so this override and the matching end_time
     * accessors below read and write the inherited fields; they behave as plain accessors.
     */
    @Override
    public String getStart_time() {
        return start_time;
    }

    @Override
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String getEnd_time() {
        return end_time;
    }

    @Override
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_get_coupon_status() {
        return is_get_coupon_status;
    }

    public void setIs_get_coupon_status(String is_get_coupon_status) {
        this.is_get_coupon_status = is_get_coupon_status;
    }

    public String getCoupon_validity_date() {
        return coupon_validity_date;
    }

    public void setCoupon_validity_date(String coupon_validity_date) {
        this.coupon_validity_date = coupon_validity_date;
    }

    public String getCoupon_type_string() {
        return coupon_type_string;
    }

    public void setCoupon_type_string(String coupon_type_string) {
        this.coupon_type_string = coupon_type_string;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRelation_price() {
        return relation_price;
    }

    public void setRelation_price(String relation_price) {
        this.relation_price = relation_price;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getReduction() {
        return reduction;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public String getValidity_alert() {
        return validity_alert;
    }

    public void setValidity_alert(String validity_alert) {
        this.validity_alert = validity_alert;
    }
}
