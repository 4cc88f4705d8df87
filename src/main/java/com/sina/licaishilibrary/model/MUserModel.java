/*
 * Holds one user record as a flat set of mutable fields: strings, primitive counters and flags,
 * nested model objects, and lists of models. Each field has a getter and setter pair. Nearly every
 * accessor reads or writes its field directly with no checks, so an unset reference reads as null
 * and an unset int or float reads as 0. The one exception is getP_uid, which fills an empty p_uid
 * from s_uid and stores the result, so the order of setS_uid, setP_uid and getP_uid calls changes
 * what later reads return. The class implements Serializable with a fixed version id, so whole
 * instances can pass through Java serialization.
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No field is synchronized, and getP_uid writes a field while reading, so threads that share one
 * instance must coordinate outside it. Default Java serialization writes every non-transient
 * field, including the nested models and lists. It throws NotSerializableException if any non-null
 * object reachable from here is not Serializable.
 */
public class MUserModel implements Serializable {
    /**
     * A fixed id lets bytes serialized by an earlier build of this class read back as long as the
     * fields stay compatible. Changing the number makes reading those older bytes throw
     * InvalidClassException. getSerialVersionUID repeats this literal, so both must change
     * together.
     */
    private static final long serialVersionUID = -6608442755351830451L;

    public String getBimage() {
        return bimage;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    public int getAsk_num() {
        return ask_num;
    }

    public void setAsk_num(int ask_num) {
        this.ask_num = ask_num;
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

    public MPlanStatisticModel getPlan_stat_info() {
        return plan_stat_info;
    }

    public void setPlan_stat_info(MPlanStatisticModel plan_stat_info) {
        this.plan_stat_info = plan_stat_info;
    }

    public PlanGradeRankModel getFrom_top() {
        return from_top;
    }

    public void setFrom_top(PlanGradeRankModel from_top) {
        this.from_top = from_top;
    }

    /**
     * Returns the raw field with no fallback, unlike getP_uid, so the result can be null even when
     * p_uid is set.
     */
    public String getS_uid() {
        return s_uid;
    }

    public PlanInfoModel getNew_plan_info() {
        return new_plan_info;
    }

    public void setNew_plan_info(PlanInfoModel new_plan_info) {
        this.new_plan_info = new_plan_info;
    }

    public String getPln_week_rate() {
        return pln_week_rate;
    }

    public void setPln_week_rate(String pln_week_rate) {
        this.pln_week_rate = pln_week_rate;
    }

    public String getEvaluation_rate() {
        return evaluation_rate;
    }

    public void setEvaluation_rate(String evaluation_rate) {
        this.evaluation_rate = evaluation_rate;
    }

    public EvaluateDataModel getGrade_page() {
        return grade_page;
    }

    public void setGrade_page(EvaluateDataModel grade_page) {
        this.grade_page = grade_page;
    }

    public MGrageInfoModel getGrade_info() {
        return grade_info;
    }

    public void setGrade_info(MGrageInfoModel grade_info) {
        this.grade_info = grade_info;
    }

    public String getIs_plan() {
        return is_plan;
    }

    public void setIs_plan(String is_plan) {
        this.is_plan = is_plan;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getAvg_curr_ror() {
        return avg_curr_ror;
    }

    public void setAvg_curr_ror(float avg_curr_ror) {
        this.avg_curr_ror = avg_curr_ror;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank_change() {
        return rank_change;
    }

    public void setRank_change(int rank_change) {
        this.rank_change = rank_change;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getTotal_trade_num() {
        return total_trade_num;
    }

    public void setTotal_trade_num(String total_trade_num) {
        this.total_trade_num = total_trade_num;
    }

    public String getTotal_success_rate_trade() {
        return total_success_rate_trade;
    }

    public void setTotal_success_rate_trade(String total_success_rate_trade) {
        this.total_success_rate_trade = total_success_rate_trade;
    }

    public String getLoss_control() {
        return loss_control;
    }

    public void setLoss_control(String loss_control) {
        this.loss_control = loss_control;
    }

    public String getCompare_market() {
        return compare_market;
    }

    public void setCompare_market(String compare_market) {
        this.compare_market = compare_market;
    }

    public String getProfit_loss_ratio() {
        return profit_loss_ratio;
    }

    public void setProfit_loss_ratio(String profit_loss_ratio) {
        this.profit_loss_ratio = profit_loss_ratio;
    }

    public String getBest_choice() {
        return best_choice;
    }

    public void setBest_choice(String best_choice) {
        this.best_choice = best_choice;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this model. The result is null until setAnswer_info or deserialization supplies a list.
     */
    public List<MAskModel> getAnswer_info() {
        return answer_info;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getAnswer_info.
     */
    public void setAnswer_info(List<MAskModel> answer_info) {
        this.answer_info = answer_info;
    }

    public List<MPkgModel> getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(List<MPkgModel> pkg_info) {
        this.pkg_info = pkg_info;
    }

    public List<MPlanerModel> getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(List<MPlanerModel> plan_info) {
        this.plan_info = plan_info;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    /**
     * pln_year_rate is a float while pln_week_rate is a String. The float can be used in
     * arithmetic at once and reads 0 when unset; the String must be parsed and may be null.
     */
    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public float getOld_answer_price() {
        return old_answer_price;
    }

    public void setOld_answer_price(float old_answer_price) {
        this.old_answer_price = old_answer_price;
    }

    public float getPln_success_rate() {
        return pln_success_rate;
    }

    public void setPln_success_rate(float pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public String getDiscount_q_num_limit() {
        return discount_q_num_limit;
    }

    public void setDiscount_q_num_limit(String discount_q_num_limit) {
        this.discount_q_num_limit = discount_q_num_limit;
    }

    public String getDiscount_q_num() {
        return discount_q_num;
    }

    public void setDiscount_q_num(String discount_q_num) {
        this.discount_q_num = discount_q_num;
    }

    public int getRelated_v_num() {
        return related_v_num;
    }

    public void setRelated_v_num(int related_v_num) {
        this.related_v_num = related_v_num;
    }

    public int getRelated_ask_num() {
        return related_ask_num;
    }

    public void setRelated_ask_num(int related_ask_num) {
        this.related_ask_num = related_ask_num;
    }

    public MUserExtModel getPlanner_ext_info() {
        return planner_ext_info;
    }

    public void setPlanner_ext_info(MUserExtModel planner_ext_info) {
        this.planner_ext_info = planner_ext_info;
    }

    public MViewStateModel getView_stat() {
        return view_stat;
    }

    public void setView_stat(MViewStateModel view_stat) {
        this.view_stat = view_stat;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Flags in this class mix types: is_discount, is_attention, is_open and is_new are ints that
     * default to 0, while is_plan and is_price are Strings that default to null. Compare the
     * String ones with equals, not ==.
     */
    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscount_s_time() {
        return discount_s_time;
    }

    public void setDiscount_s_time(String discount_s_time) {
        this.discount_s_time = discount_s_time;
    }

    public String getDiscount_e_time() {
        return discount_e_time;
    }

    public void setDiscount_e_time(String discount_e_time) {
        this.discount_e_time = discount_e_time;
    }

    public String getDiscount_answer_price() {
        return discount_answer_price;
    }

    public void setDiscount_answer_price(String discount_answer_price) {
        this.discount_answer_price = discount_answer_price;
    }

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    public void setBulletin(MBulletinModel bulletin) {
        this.bulletin = bulletin;
    }

    public List<MAbilityIndModel> getAbility_tags() {
        return ability_tags;
    }

    public void setAbility_tags(List<MAbilityIndModel> ability_tags) {
        this.ability_tags = ability_tags;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    /**
     * Setting s_uid does not touch p_uid, and the fallback in getP_uid runs only while p_uid is
     * null or empty. After p_uid has been filled, a new s_uid is no longer picked up. For example,
     * setS_uid("7"), then getP_uid() returning "7", then setS_uid("9"), and getP_uid() still
     * returns "7".
     */
    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    // Falls back to s_uid when p_uid is empty
    public String getP_uid() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both trigger the
        // fallback. A string of only spaces counts as non-empty and is returned unchanged.
        if (TextUtils.isEmpty(p_uid)) {
            // Assigns the field rather than a local, so the copied value persists for every later
            // call. If s_uid is also null, p_uid stays null and the method returns null, and the
            // fallback is tried again on the next call.
            p_uid = s_uid;
        }
        // The result is p_uid if it was already non-empty; otherwise it is whatever s_uid held at
        // the moment of this call.
        return p_uid;
    }

    /**
     * Passing null or an empty string re-arms the fallback, so the next getP_uid copies the
     * current s_uid again.
     */
    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getW_uid() {
        return w_uid;
    }

    public void setW_uid(String w_uid) {
        this.w_uid = w_uid;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * ind_id and ind_name are stored independently. Setting one never updates the other, so they
     * can disagree if only one is set.
     */
    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public int getRelated_num() {
        return related_num;
    }

    public void setRelated_num(int related_num) {
        this.related_num = related_num;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    /**
     * online, is_online and the String on_line are three separate fields. Writing any one of them
     * leaves the other two as they were, so a reader must pick the one the data source actually
     * fills.
     */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public String getQ_score_num() {
        return q_score_num;
    }

    public void setQ_score_num(String q_score_num) {
        this.q_score_num = q_score_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public String getHold_q_num_limit() {
        return hold_q_num_limit;
    }

    public void setHold_q_num_limit(String hold_q_num_limit) {
        this.hold_q_num_limit = hold_q_num_limit;
    }

    public String getHold_q_num() {
        return hold_q_num;
    }

    public void setHold_q_num(String hold_q_num) {
        this.hold_q_num = hold_q_num;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }

    public void setLast_answer_time(String last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    /**
     * answer_price, old_answer_price and unlock_price are floats, while discount_answer_price is a
     * String. Only the floats can be used in arithmetic without parsing, and none of the setters
     * keeps them consistent with each other.
     */
    public float getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(float answer_price) {
        this.answer_price = answer_price;
    }

    public float getUnlock_price() {
        return unlock_price;
    }

    public void setUnlock_price(float unlock_price) {
        this.unlock_price = unlock_price;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public String getVio_cnt() {
        return vio_cnt;
    }

    public void setVio_cnt(String vio_cnt) {
        this.vio_cnt = vio_cnt;
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public int getPln_num() {
        return pln_num;
    }

    public void setPln_num(int pln_num) {
        this.pln_num = pln_num;
    }

    /**
     * Static and independent of any instance. It returns a duplicated literal rather than reading
     * serialVersionUID, so the two values stay equal only if both are edited together.
     */
    public static long getSerialVersionUID() {
        return -6608442755351830451L;
    }

    /**
     * Default serialization matches fields by name. With an unchanged version id, a renamed or
     * retyped field reads back as its default (null, 0 or 0f), and the old stored value is
     * dropped. Any rename here therefore loses data in previously serialized instances.
     */
    private String group_id;
    private String certification;
    private String vio_cnt;//	违规次数
    private String on_line;//	上下线状态
    private String p_name;

    private String uid;
    private String city_id;//市ID
    private String province_id;//省ID
    private String company;//机构
    private String company_id;//机构ID
    private String position;//职位
    /**
     * An int defaults to 0, so an is_online that was never set looks the same as an explicit 0.
     */
    private int is_online;//	是否在线
    private String city;//	市
    private String province;//	省
    private String position_name;//职位名称
    private String company_name;//机构名称
    private String image;//图片地址
    private String name;//	姓名
    private int is_open;//是否开放
    private int online;
    private int view_num;//浏览量
    /**
     * Counts such as q_num, q_score_num, unlock_num and hold_q_num are held as Strings. A reader
     * has to parse them and handle null or text that is not a number before doing arithmetic.
     */
    private String q_num;//提问数
    private String q_score_num;//评价数
    private int ask_num;//已回答数
    private int related_num;//相关观点数
    private String satisfaction_num;
    private String resp_time_num;
    private String hold_q_num_limit;
    private String hold_q_num;
    private String unlock_num;
    private String last_answer_time;//最近一次回答时间
    /**
     * Floats hold binary approximations, so a price such as 0.1f is not stored exactly. Round to
     * the needed decimal places when formatting for display.
     */
    private float unlock_price;
    private float answer_price;//回答价格

    private String status;
    private String u_time;
    private String cert_id;//认证ID
    private String cert_number;//认证号
    private int pln_num;

    private String auth_id;
    private String department;
    private int ind_id;
    private String ind_name;
    private String location;
    /**
     * Read only through getP_uid, which may overwrite this field from s_uid the first time it
     * finds it null or empty.
     */
    private String p_uid;
    /**
     * The nested model fields start as null and stay null until a setter or deserialization fills
     * them. Chained calls such as getPartner_info() followed by a getter on its result need a null
     * check first.
     */
    private MPartnerInfoModel partner_info;
    private MPlanStatisticModel plan_stat_info;
    private String pln_week_rate;
    private String position_id;
    private RiskAssessResultModel risk_info;
    private String summary;

    /**
     * old_answer_price has no link to answer_price in this class. Each is set and read on its own.
     */
    private float old_answer_price;

    private MViewStateModel view_stat;
    private MUserExtModel planner_ext_info;
    private float pln_success_rate;
    private float pln_year_rate;
    //是否已被关注
    private int is_attention;
    private String satisfaction;
    private String resp_time;

    private String w_uid;
    /**
     * s_uid is the source for the p_uid fallback. Its value is copied only at the moment getP_uid
     * finds p_uid empty.
     */
    private String s_uid;

    private String best_choice;

    private int related_v_num;
    private int related_ask_num;
    private String coupon_num;

    /**
     * The list fields default to null rather than to empty lists, so callers iterating them must
     * check for null first.
     */
    private List<MAskModel> answer_info;
    private List<MPkgModel> pkg_info;
    private List<MPlanerModel> plan_info;
    private String evaluation_rate;
    private PlanInfoModel new_plan_info;
    private List<MAbilityIndModel> ability_tags;
    private String is_plan;
    private String is_price;
    private String tags;
    /**
     * is_discount, discount, discount_s_time, discount_e_time and discount_answer_price are stored
     * independently. Setting is_discount does not change the amount or the time strings, so a
     * reader must check each value it relies on.
     */
    private int is_discount;
    private int discount;
    private String discount_s_time;
    private String discount_e_time;
    private String discount_answer_price;
    private MBulletinModel bulletin;
    /**
     * ability_industrys and ability_tags share the element type MAbilityIndModel but are separate
     * fields. Filling one leaves the other null.
     */
    private List<MAbilityIndModel> ability_industrys;
    private MGrageInfoModel grade_info;
    private EvaluateDataModel grade_page;
    private String influence;
    private String sys_time;

    /**
     * A float that was never set reads 0f, so a missing avg_curr_ror cannot be told apart from a
     * real value of zero.
     */
    private float avg_curr_ror;

    /**
     * rank, rank_change and is_new are ints that default to 0. An unset rank therefore reads the
     * same as an explicit 0, and rank_change can be negative because nothing here limits its
     * range.
     */
    private int rank;
    private int rank_change;
    private int is_new;
    private String profit_loss_ratio;
    private String total_success_rate_trade;
    private String total_trade_num;
    private String loss_control;
    private String compare_market;

    private String activity;
    private String bimage;
    private String discount_q_num_limit;

    private String discount_q_num;

    /**
     * from_top is null until set, like the other nested models.
     */
    private PlanGradeRankModel from_top;
}
