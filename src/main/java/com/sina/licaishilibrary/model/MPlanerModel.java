/*
 * Holds one plan's full detail record as a serializable bean. It adds plan-level figures, the
 * p_-prefixed values, purchase and privilege state, links to earlier and newer periods, and nested
 * models for votes, rank, risk, partner, transactions and profit to the fields inherited from
 * MPlanBaseModel. An instance is either built empty and filled through the setters, or built from
 * a base model whose core plan fields are copied across. No method computes or validates anything:
 * each accessor reads or writes one field, so any rule linking two fields is up to the caller.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MPlanerModel extends MPlanBaseModel implements Serializable {
    /**
     * The fixed stream version lets data written before fields were added or removed still
     * deserialize, with any new field taking its default. Change it only when old serialized data
     * must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The getter hands back this same map rather than a copy, so edits a caller makes to it show
     * up in the model. The field is null until set.
     */
    private Map<String, String> opt_style_selected; //计划的报名费配置
    /**
     * Primitive fields like this one read 0 when nothing ever set them, so a stored 0 cannot be
     * told apart from an absent value.
     */
    private int prev_pln_status; // 计划之前的状态
    private MVoteModel vote; // 评价统计的结构
    private String p_position; // 任职岗位
    /**
     * This is a float, while total_weight below is text, so the two position figures need
     * different handling before they can be compared.
     */
    private float avg_weight; // 平均仓位

    private String show_icon;
    /**
     * This flag is held as text, unlike the int flag is_highlight, so checks against it compare
     * strings rather than numbers.
     */
    private String is_star; // 是否关注
    private MRank planner_rank; // 投顾排名

    /**
     * The amount is kept only as text, so it must be parsed before any arithmetic; no numeric form
     * of it is stored.
     */
    private String real_pay_price; // 报名计划用户真实付出的钱
    /**
     * Like sys_time, panic_buy_time, c_time, operate_time and real_end_time, this time value is
     * unparsed text, and no format is enforced anywhere in this class.
     */
    private String freeze_time;
    private int p_pln_num; // 计划数量
    private float p_pln_success_rate; // 计划成功率
    private float p_pln_year_rate; // 计划年化
    private int bug_status; // 被抢购增值权限的次数
    private int use_code;
    private int process_refund;
    /**
     * This id is an int, whereas new_pln_id below is a String, so relating the two needs a
     * conversion.
     */
    private int prev_pln_id; // 上一期页面的id
    private String alert_message; // 计划停牌警告消息
    private String title; // 运营活动设定的title

    /**
     * The list is stored and returned by reference with no copy, and it is null when never set, so
     * check it before iterating.
     */
    private List<MAbilityIndModel> p_ability_industrys;
    /**
     * These p_ values are all plain strings with no range or format check, so any numeric reading
     * must parse them first.
     */
    private String p_q_num;
    private String p_company_name;
    private String p_name;
    private String p_resp_time;
    private String p_activity;
    private String p_satisfaction;
    private String p_influence;
    private String p_image;
    private String partner_id; // 用户加入的圈ID
    /**
     * This level is held apart from risk_info below, and nothing here keeps the two consistent.
     */
    private int pln_risk_level;
    private MPartnerInfoModel partner_info;
    private RiskAssessResultModel risk_info; // 风险收益评级
    // 标的类型
    private String rbl_name;

    private String sub_title;

    private int is_highlight; // 是否高亮
    private MPlanerDynamicModel transaction_info;
    private int have_privilege; // 是否拥有独占计划权限,1:有权限 0：否
    private float privilege_price; // 独占权限


    private MUserModel planner_ext_info;
    private String sys_time;


    /**
     * This field has the same type as the class, so one plan can nest a whole second plan. Java
     * serialization writes that nested plan and everything it references along with this one.
     */
    private MPlanerModel new_plan_info; // 该计划如果有新的期次开启，该字段不为空
    private MPlanStatusModel panic_buy_info; // 如果用户可以抢购增值权限，该字段不为空
    private String panic_buy_time; // 抢购增值权限剩余时间
    /**
     * From here down, the position, prior-return and ratio figures are text, unlike the float
     * rates above such as p_pln_success_rate. They must be parsed before arithmetic or comparison.
     */
    private String total_weight;  // 总仓位
    private String new_pln_id; // 跟随该计划的计划的pln_id
    private String prev_ror; // 记录上期结束时收益率
    private String history_success_ratio; // 历史胜率
    private String profit_loss_ratio; // 盈亏比

    private int comment_count;   //评论数量

    private String plan_style; //计划报名时的计划风格
    private String p_uid; //投资顾问id
    private int performance_promise; //是否绩效承诺
    private int subscription_count; //订阅人数
    private int reader_count; //浏览次数
    private int universe_type; //计划标的

    private int time_left; //报名结束时间倒计时
    private float init_value; //计划初始资产
    private int user_values; //用户可用资金
    private float warrant_value; //计划保值线
    private String c_time; // 开始时间
    /**
     * The setters accept any pair of values; nothing in this class keeps min_follower_amt at or
     * below max_follower_amt, so that order is up to whoever sets them.
     */
    private float min_follower_amt; //最小允许跟投额度
    private float max_follower_amt; //最大允许跟投额度
    private String operate_time; // 运营时间
    private String real_end_time;
    private MProfitModel profit;

    /**
     * This constructor is kept explicitly because declaring the copying constructor below removes
     * Java's implicit no-argument one. It leaves every field declared in this class at its
     * default: null, 0 or 0.0f.
     */
    public MPlanerModel() {

    }

    /**
     * Copies the listed inherited plan fields from baseModel one by one, while every field
     * declared in this class stays at its default. Object-typed values are shared by reference,
     * not duplicated, so a change made through either model shows in both. baseModel must not be
     * null, because its fields are read straight away.
     */
    public MPlanerModel(MPlanBaseModel baseModel) {
        this.g_id = baseModel.g_id;
        this.pln_id = baseModel.pln_id;
        this.name = baseModel.name;
        this.status = baseModel.status;
        this.industry_name = baseModel.industry_name;
        this.operate_style = baseModel.operate_style;
        this.curr_ror = baseModel.curr_ror;
        this.hs300 = baseModel.hs300;
        this.target_ror = baseModel.target_ror;
        this.history_year_ror = baseModel.history_year_ror;
        this.invest_days = baseModel.invest_days;
        this.stop_loss = baseModel.stop_loss;
        this.run_days = baseModel.run_days;
        this.start_date = baseModel.start_date;
        this.end_date = baseModel.end_date;
        this.market_value = baseModel.market_value;
        this.available_value = baseModel.available_value;
        this.trans_winning = baseModel.trans_winning;
        this.weight = baseModel.weight;
        this.asset_list = baseModel.asset_list;
        this.delegate_list = baseModel.delegate_list;
        this.planner_info = baseModel.planner_info;
        this.image = baseModel.image;
        this.number = baseModel.number;
        this.summary = baseModel.summary;
        this.is_unread_comment = baseModel.is_unread_comment;
        this.ind_id = baseModel.ind_id;
        this.subscription_price = baseModel.subscription_price;
        this.day_profit = baseModel.day_profit;
        this.min_profit = baseModel.min_profit;
        this.max_profit = baseModel.max_profit;
    }


    /**
     * Returns the stored map itself, so callers share it with this model.
     */
    public Map<String, String> getOpt_style_selected() {
        return opt_style_selected;
    }

    public void setOpt_style_selected(Map<String, String> opt_style_selected) {
        this.opt_style_selected = opt_style_selected;
    }

    public int getPrev_pln_status() {
        return prev_pln_status;
    }

    public void setPrev_pln_status(int prev_pln_status) {
        this.prev_pln_status = prev_pln_status;
    }


    public MVoteModel getVote() {
        return vote;
    }

    public void setVote(MVoteModel vote) {
        this.vote = vote;
    }


    public String getP_position() {
        return p_position;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    public float getAvg_weight() {
        return avg_weight;
    }

    public void setAvg_weight(float avg_weight) {
        this.avg_weight = avg_weight;
    }

    public String getShow_icon() {
        return show_icon;
    }

    public void setShow_icon(String show_icon) {
        this.show_icon = show_icon;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public MRank getPlanner_rank() {
        return planner_rank;
    }

    public void setPlanner_rank(MRank planner_rank) {
        this.planner_rank = planner_rank;
    }

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public String getFreeze_time() {
        return freeze_time;
    }

    public void setFreeze_time(String freeze_time) {
        this.freeze_time = freeze_time;
    }

    public int getP_pln_num() {
        return p_pln_num;
    }

    public void setP_pln_num(int p_pln_num) {
        this.p_pln_num = p_pln_num;
    }

    public float getP_pln_success_rate() {
        return p_pln_success_rate;
    }

    public void setP_pln_success_rate(float p_pln_success_rate) {
        this.p_pln_success_rate = p_pln_success_rate;
    }

    public float getP_pln_year_rate() {
        return p_pln_year_rate;
    }

    public void setP_pln_year_rate(float p_pln_year_rate) {
        this.p_pln_year_rate = p_pln_year_rate;
    }

    public int getBug_status() {
        return bug_status;
    }

    public void setBug_status(int bug_status) {
        this.bug_status = bug_status;
    }

    public int getUse_code() {
        return use_code;
    }


    public void setUse_code(int use_code) {
        this.use_code = use_code;
    }

    public int getProcess_refund() {
        return process_refund;
    }

    public void setProcess_refund(int process_refund) {
        this.process_refund = process_refund;
    }

    public int getPrev_pln_id() {
        return prev_pln_id;
    }

    public void setPrev_pln_id(int prev_pln_id) {
        this.prev_pln_id = prev_pln_id;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, or null; a caller that changes it changes the model's data.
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

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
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

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public int getPln_risk_level() {
        return pln_risk_level;
    }

    public void setPln_risk_level(int pln_risk_level) {
        this.pln_risk_level = pln_risk_level;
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

    public String getRbl_name() {
        return rbl_name;
    }

    public void setRbl_name(String rbl_name) {
        this.rbl_name = rbl_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getIs_highlight() {
        return is_highlight;
    }

    public void setIs_highlight(int is_highlight) {
        this.is_highlight = is_highlight;
    }

    public MPlanerDynamicModel getTransaction_info() {
        return transaction_info;
    }

    public void setTransaction_info(MPlanerDynamicModel transaction_info) {
        this.transaction_info = transaction_info;
    }

    /**
     * Returns the stored int as is; the setter accepts values other than the 1 and 0 named in the
     * field note.
     */
    public int getHave_privilege() {
        return have_privilege;
    }

    public void setHave_privilege(int have_privilege) {
        this.have_privilege = have_privilege;
    }

    public float getPrivilege_price() {
        return privilege_price;
    }

    public void setPrivilege_price(float privilege_price) {
        this.privilege_price = privilege_price;
    }

    public MUserModel getPlanner_ext_info() {
        return planner_ext_info;
    }

    public void setPlanner_ext_info(MUserModel planner_ext_info) {
        this.planner_ext_info = planner_ext_info;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Returns null unless a newer period's plan was set, so callers can test for null to decide
     * whether to show it.
     */
    public MPlanerModel getNew_plan_info() {
        return new_plan_info;
    }

    public void setNew_plan_info(MPlanerModel new_plan_info) {
        this.new_plan_info = new_plan_info;
    }


    public MPlanStatusModel getPanic_buy_info() {
        return panic_buy_info;
    }

    public void setPanic_buy_info(MPlanStatusModel panic_buy_info) {
        this.panic_buy_info = panic_buy_info;
    }


    public String getPanic_buy_time() {
        return panic_buy_time;
    }

    public void setPanic_buy_time(String panic_buy_time) {
        this.panic_buy_time = panic_buy_time;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }


    public String getNew_pln_id() {
        return new_pln_id;
    }

    public void setNew_pln_id(String new_pln_id) {
        this.new_pln_id = new_pln_id;
    }


    public String getPrev_ror() {
        return prev_ror;
    }

    public void setPrev_ror(String prev_ror) {
        this.prev_ror = prev_ror;
    }

    public String getHistory_success_ratio() {
        return history_success_ratio;
    }

    public void setHistory_success_ratio(String history_success_ratio) {
        this.history_success_ratio = history_success_ratio;
    }

    public String getProfit_loss_ratio() {
        return profit_loss_ratio;
    }

    public void setProfit_loss_ratio(String profit_loss_ratio) {
        this.profit_loss_ratio = profit_loss_ratio;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getPlan_style() {
        return plan_style;
    }

    public void setPlan_style(String plan_style) {
        this.plan_style = plan_style;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public int getPerformance_promise() {
        return performance_promise;
    }

    public void setPerformance_promise(int performance_promise) {
        this.performance_promise = performance_promise;
    }

    public int getSubscription_count() {
        return subscription_count;
    }

    public void setSubscription_count(int subscription_count) {
        this.subscription_count = subscription_count;
    }

    public int getReader_count() {
        return reader_count;
    }

    public void setReader_count(int reader_count) {
        this.reader_count = reader_count;
    }

    public int getUniverse_type() {
        return universe_type;
    }

    public void setUniverse_type(int universe_type) {
        this.universe_type = universe_type;
    }

    public int getTime_left() {
        return time_left;
    }

    /**
     * The value is stored once and never counts down by itself, so it is only as current as the
     * moment it was set.
     */
    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public float getInit_value() {
        return init_value;
    }

    public void setInit_value(float init_value) {
        this.init_value = init_value;
    }

    public int getUser_values() {
        return user_values;
    }

    public void setUser_values(int user_values) {
        this.user_values = user_values;
    }

    public float getWarrant_value() {
        return warrant_value;
    }

    public void setWarrant_value(float warrant_value) {
        this.warrant_value = warrant_value;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public float getMin_follower_amt() {
        return min_follower_amt;
    }

    public void setMin_follower_amt(float min_follower_amt) {
        this.min_follower_amt = min_follower_amt;
    }

    public float getMax_follower_amt() {
        return max_follower_amt;
    }

    /**
     * The value is stored unchecked against min_follower_amt; see the note on the field pair.
     */
    public void setMax_follower_amt(float max_follower_amt) {
        this.max_follower_amt = max_follower_amt;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getReal_end_time() {
        return real_end_time;
    }

    public void setReal_end_time(String real_end_time) {
        this.real_end_time = real_end_time;
    }

    /**
     * The nested profit record carries its own pln_id, and nothing here ties that id to this
     * plan's pln_id.
     */
    public MProfitModel getProfit() {
        return profit;
    }

    public void setProfit(MProfitModel profit) {
        this.profit = profit;
    }
}
