/*
 * Holds one question-and-answer record as a plain Serializable bean. It carries the question, the
 * asker, the answering planner and the answer, plus nested partner, user, risk and planner objects
 * and two lists of ability industries. Most private fields have a getter and a setter that only
 * return or assign the value, with no checks, conversion or copying. summary, is_paid and
 * content_pay are public and have no accessors. No state is shared and no call order is needed:
 * each setter replaces one field, and toString builds a debugging string from part of the fields.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MAskModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization: keeping it unchanged lets instances stored
     * before fields were added still be read, while changing it makes those stored instances fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3565443015857630999L;

    /**
     * Nested objects are held by reference, and serializing this model writes them too, so their
     * classes must be serializable or ObjectOutputStream throws NotSerializableException when any
     * of them is non-null.
     */
    private MPartnerInfoModel partner_info;
    private MUserModel user_info;
    private RiskAssessResultModel risk_info;
    /**
     * These flags, counts, prices and times are Strings stored exactly as set, so callers must
     * parse them and handle null, which is what they hold when no setter was called.
     */
    private String is_private;
    private String grab_num;
    private String grab_u_time;
    private String same_ask_num;
    private String is_discount;
    private String real_pay_price;
    private String satisfaction_num;
    private String q_num;
    private String u_name;
    private String u_image;
    private String title;
    /**
     * summary and is_paid are public with no getter or setter, so code reads and writes them
     * directly; like the other String fields they stay null until assigned.
     */
    public String summary;
    public String is_paid;
    /**
     * These int flags and counts read as 0 when never set, so in this class an unset value cannot
     * be told apart from a real 0; compare them as numbers, unlike the String flags such as
     * is_private.
     */
    private int is_grab;
    private int is_change_grab;
    private int is_confirm;
    /**
     * answer_id is an int while a_id further down is a String; they are separate fields, and
     * setting one leaves the other unchanged.
     */
    private int answer_id;
    private int answer_num;
    private String id;
    private String q_id;//问题id
    private String uid;
    private String p_uid;//理财师uid
    /**
     * Unlike the String ids around it, ind_id is an int, so an unset value reads as 0 rather than
     * null.
     */
    private int ind_id;//行业id
    private String q_add_id;//追问id
    private String content;//提问内容
    /**
     * Stored as one raw string; nothing in this class splits it on commas, so a caller that needs
     * single tags must split it and handle null or empty itself.
     */
    private String tags;//标签，多个逗号分隔
    private String is_anonymous;//是否匿名提问即不显示用户
    private String is_score;//是否要求打分
    private String no_answer_info;
    private String no_answer_puid;//未回复理财师id
    private int status;//状态
    private String is_price;//是否价格提问
    /**
     * A float keeps about seven significant digits, so a value such as 0.1 is held only
     * approximately; it reads as 0.0 when never set.
     */
    private float price;//提问价格
    private String is_blind;//是否扣除盲选
    private String answer_time;//回答时限
    private String end_time;//提问结束时间
    private String c_time;//提问完成时间
    private String u_time;//提问更新时间
    private String a_id;//回答id
    /**
     * The answer summary, lock flags and unlock count are all raw Strings; no method here checks
     * that a lock flag and the content it guards are consistent.
     */
    private String a_summary;//回答摘要 审核不通过前显示
    private String a_has_lock;//回答是否隐藏
    private String a_summary_lock;//摘要是否隐藏
    private String unlock_time;//解锁时间
    private String a_score;//得分
    private String a_score_reason;//评分原因
    private String a_unlock_num;//主动解锁人数
    private String a_c_time;//回答完成时间
    private String a_content;//回答
    private String a_content_pay;//付费回答内容
    private String unlock;//是否解锁
    private String wb_name;
    private String ind_name;
    private String p_position_name;
    /**
     * Unlike the snake_case names around it, this int counter uses camelCase; it reads as 0 until
     * set.
     */
    private int hasUnReadMessage;
    private String sys_time;
    private String p_company_name;
    private String p_name;
    private String p_resp_time;
    private String p_activity;
    private String p_satisfaction;
    private String p_influence;
    private String p_image;
    private String a_c_time_fmt;
    private String resp_time_fmt;
    /**
     * Public with no accessors, and separate from a_content_pay: writing one does not change the
     * other.
     */
    public String content_pay;

    private String p_q_num;

    /**
     * Uses the same MUserModel type as user_info, but the two are separate references and may hold
     * different objects or null.
     */
    private MUserModel planner_info;//理财师信息

    /**
     * Two independent lists: each has its own getter and setter, neither is derived from the
     * other, and both show up in toString.
     */
    private List<MAbilityIndModel> ability_industrys;
    private List<MAbilityIndModel> p_ability_industrys;


    /**
     * The accessors below return and store references exactly as given, so a caller that changes a
     * returned object or list changes this model's state as well.
     */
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

    public MUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(MUserModel user_info) {
        this.user_info = user_info;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getGrab_num() {
        return grab_num;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    /**
     * is_top, answer_limit, answer_price and subscription_price are declared below their
     * accessors; Java resolves fields anywhere in the class body, so the placement does not change
     * behaviour.
     */
    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    private String is_top;

    public String getAnswer_limit() {
        return answer_limit;
    }

    public void setAnswer_limit(String answer_limit) {
        this.answer_limit = answer_limit;
    }

    private String answer_limit;

    public String getGrab_u_time() {
        return grab_u_time;
    }

    public void setGrab_u_time(String grab_u_time) {
        this.grab_u_time = grab_u_time;
    }

    public String getSame_ask_num() {
        return same_ask_num;
    }

    public void setSame_ask_num(String same_ask_num) {
        this.same_ask_num = same_ask_num;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    /**
     * Only a getter exists for title and no method here writes it, so it is null unless the field
     * is filled directly, as Java deserialization does when it restores a stored instance.
     */
    public String getTitle() {
        return title;
    }

    public String getU_image() {
        return u_image;
    }

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    private String answer_price;

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    /**
     * Returns the int flag as stored, 0 when never set, so a check such as getIs_grab() == 1 is
     * false for an unset record.
     */
    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public int getIs_change_grab() {
        return is_change_grab;
    }

    public void setIs_change_grab(int is_change_grab) {
        this.is_change_grab = is_change_grab;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this model
     * and what toString prints.
     */
    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }


    public void setP_ability_industrys(List<MAbilityIndModel> p_ability_industrys) {
        this.p_ability_industrys = p_ability_industrys;
    }


    public String getP_q_num() {
        return p_q_num;
    }

    public void setP_q_num(String p_q_num) {
        this.p_q_num = p_q_num;
    }

    public String getP_resp_time() {
        return p_resp_time;
    }

    public void setP_resp_time(String p_resp_time) {
        this.p_resp_time = p_resp_time;
    }

    public String getP_activity() {
        return p_activity;
    }

    public void setP_activity(String p_activity) {
        this.p_activity = p_activity;
    }

    public String getP_satisfaction() {
        return p_satisfaction;
    }

    public void setP_satisfaction(String p_satisfaction) {
        this.p_satisfaction = p_satisfaction;
    }

    public String getP_influence() {
        return p_influence;
    }

    public void setP_influence(String p_influence) {
        this.p_influence = p_influence;
    }


    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }


    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getA_content_pay() {
        return a_content_pay;
    }

    /**
     * Returns the raw float; for display a caller must format it, since a float such as 9.9f
     * prints as its nearest float value.
     */
    public float getPrice() {
        return price;

    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setA_content_pay(String a_content_pay) {
        this.a_content_pay = a_content_pay;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getQ_add_id() {
        return q_add_id;
    }

    public void setQ_add_id(String q_add_id) {
        this.q_add_id = q_add_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getIs_score() {
        return is_score;
    }

    public void setIs_score(String is_score) {
        this.is_score = is_score;
    }

    public String getNo_answer_info() {
        return no_answer_info;
    }

    public void setNo_answer_info(String no_answer_info) {
        this.no_answer_info = no_answer_info;
    }

    public String getNo_answer_puid() {
        return no_answer_puid;
    }

    public void setNo_answer_puid(String no_answer_puid) {
        this.no_answer_puid = no_answer_puid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public String getIs_blind() {
        return is_blind;
    }

    public void setIs_blind(String is_blind) {
        this.is_blind = is_blind;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_summary() {
        return a_summary;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    public String getA_has_lock() {
        return a_has_lock;
    }

    public void setA_has_lock(String a_has_lock) {
        this.a_has_lock = a_has_lock;
    }

    public String getA_summary_lock() {
        return a_summary_lock;
    }

    public void setA_summary_lock(String a_summary_lock) {
        this.a_summary_lock = a_summary_lock;
    }

    public String getA_score() {
        return a_score;
    }

    public void setA_score(String a_score) {
        this.a_score = a_score;
    }

    public String getA_score_reason() {
        return a_score_reason;
    }

    public void setA_score_reason(String a_score_reason) {
        this.a_score_reason = a_score_reason;
    }

    public String getA_unlock_num() {
        return a_unlock_num;
    }

    public void setA_unlock_num(String a_unlock_num) {
        this.a_unlock_num = a_unlock_num;
    }

    public String getA_c_time() {
        return a_c_time;
    }

    public void setA_c_time(String a_c_time) {
        this.a_c_time = a_c_time;
    }

    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_position_name() {
        return p_position_name;
    }

    public void setP_position_name(String p_position_name) {
        this.p_position_name = p_position_name;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    /**
     * Returns the count as stored; a record that never had it set reports 0.
     */
    public int getHasUnReadMessage() {
        return hasUnReadMessage;
    }

    public void setHasUnReadMessage(int hasUnReadMessage) {
        this.hasUnReadMessage = hasUnReadMessage;
    }


    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public String getA_c_time_fmt() {
        return a_c_time_fmt;
    }

    public void setA_c_time_fmt(String a_c_time_fmt) {
        this.a_c_time_fmt = a_c_time_fmt;
    }

    public String getResp_time_fmt() {
        return resp_time_fmt;
    }

    public void setResp_time_fmt(String resp_time_fmt) {
        this.resp_time_fmt = resp_time_fmt;
    }

    /**
     * Returns a boxed Double that stays null unless the field is filled directly, since no setter
     * exists here; unboxing it, for example by assigning it to a double, then throws
     * NullPointerException.
     */
    public Double getSubscription_price() {
        return subscription_price;
    }

    private Double subscription_price;


    @Override
    public String toString() {
        // Joins a fixed subset of fields after the prefix AskModel{: String values are wrapped in
        // single quotes without escaping, null prints as null, and both lists print through their
        // own toString. For example ind_id 5 and content abc appear as ", ind_id=5,
        // content='abc'". Fields such as partner_info, user_info, risk_info, planner_info, title,
        // summary and is_private are left out, so two records that differ only in those fields
        // print the same.
        return "AskModel{" +
                "ability_industrys=" + ability_industrys +
                ", id='" + id + '\'' +
                ", q_id='" + q_id + '\'' +
                ", uid='" + uid + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", ind_id=" + ind_id +
                ", q_add_id='" + q_add_id + '\'' +
                ", content='" + content + '\'' +
                ", tags='" + tags + '\'' +
                ", is_anonymous='" + is_anonymous + '\'' +
                ", is_score='" + is_score + '\'' +
                ", no_answer_info='" + no_answer_info + '\'' +
                ", no_answer_puid='" + no_answer_puid + '\'' +
                ", status=" + status +
                ", is_price='" + is_price + '\'' +
                ", price=" + price +
                ", is_blind='" + is_blind + '\'' +
                ", answer_time='" + answer_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", a_id='" + a_id + '\'' +
                ", a_summary='" + a_summary + '\'' +
                ", a_has_lock='" + a_has_lock + '\'' +
                ", a_summary_lock='" + a_summary_lock + '\'' +
                ", unlock_time='" + unlock_time + '\'' +
                ", a_score='" + a_score + '\'' +
                ", a_score_reason='" + a_score_reason + '\'' +
                ", a_unlock_num='" + a_unlock_num + '\'' +
                ", a_c_time='" + a_c_time + '\'' +
                ", a_content='" + a_content + '\'' +
                ", a_content_pay='" + a_content_pay + '\'' +
                ", unlock='" + unlock + '\'' +
                ", wb_name='" + wb_name + '\'' +
                ", ind_name='" + ind_name + '\'' +
                ", p_position_name='" + p_position_name + '\'' +
                ", hasUnReadMessage=" + hasUnReadMessage +
                ", sys_time='" + sys_time + '\'' +
                ", p_company_name='" + p_company_name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", p_resp_time='" + p_resp_time + '\'' +
                ", p_activity='" + p_activity + '\'' +
                ", p_satisfaction='" + p_satisfaction + '\'' +
                ", p_influence='" + p_influence + '\'' +
                ", p_image='" + p_image + '\'' +
                ", p_q_num='" + p_q_num + '\'' +
                ", p_ability_industrys=" + p_ability_industrys +
                '}';
    }
}
