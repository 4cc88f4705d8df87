/*
 * Holds one view item by adding display data on top of MViewBaseModel: planner, partner, risk and
 * package records, package counters, ability-industry lists, planner stats and assorted flags. A
 * copy constructor fills the inherited fields from a base instance, and the view count is
 * converted between the inherited text field and int. Every other member is a plain accessor, and
 * toString prints a chosen subset. Nothing is validated, so any field may be null or zero until
 * something assigns it.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 理财士观点信息
 */
public class MViewModel extends MViewBaseModel implements Serializable {

    /**
     * A public field that is separate from the private planner_info. getPlanner_info and
     * setPlanner_info never read or write it, and the copy constructor leaves it null.
     */
    public MUserModel planner;

    /**
     * An explicit serialVersionUID. Changing it makes previously serialized instances of this
     * class unreadable.
     */
    private static final long serialVersionUID = -1224016122045054437L;

    /**
     * Leaves every field at its Java default of null, 0 or false. The explicit 0 on pkg_view_num
     * matches that default.
     */
    public MViewModel() {}

    /**
     * Copies only the fields listed below from the given base model. Subclass fields such as
     * planner, partner_info and the pkg_* counters keep their defaults. Because each line is a
     * plain assignment, any object-typed field ends up sharing the same object with the source, so
     * a change made to that object through either model shows in both. A null argument throws
     * NullPointerException at the first read.
     */
    public MViewModel(MViewBaseModel silentRefreshModel) {
        this.id = silentRefreshModel.id;
        this.v_id = silentRefreshModel.v_id;
        this.title = silentRefreshModel.title;
        this.p_uid = silentRefreshModel.p_uid;
        this.pkg_id = silentRefreshModel.pkg_id;
        this.summary = silentRefreshModel.summary;
        this.image = silentRefreshModel.image;
        this.ind_id = silentRefreshModel.ind_id;
        this.quote_id = silentRefreshModel.quote_id;
        this.quote_title = silentRefreshModel.quote_title;
        this.tags = silentRefreshModel.tags;
        this.praise_num = silentRefreshModel.praise_num;
        this.against_num = silentRefreshModel.against_num;
        this.sub_num = silentRefreshModel.sub_num;
        this.collect_num = silentRefreshModel.collect_num;
        this.comment_num = silentRefreshModel.comment_num;
        this.view_num = silentRefreshModel.view_num;
        this.p_time = silentRefreshModel.p_time;
        this.subscription_price = silentRefreshModel.subscription_price;
        this.price = silentRefreshModel.price;
        this.c_time = silentRefreshModel.c_time;
        this.pkg_name = silentRefreshModel.pkg_name;
        this.status = silentRefreshModel.status;
        this.source = silentRefreshModel.source;
        this.type = silentRefreshModel.type;
        this.upload_progress = silentRefreshModel.upload_progress;
        this.isUpLoading = silentRefreshModel.isUpLoading;
        this.media_url = silentRefreshModel.media_url;
        this.media_image = silentRefreshModel.media_image;
        this.media_data = silentRefreshModel.media_data;
        this.content = silentRefreshModel.content;
        this.content_pay = silentRefreshModel.content_pay;
        this.share_wb = silentRefreshModel.share_wb;
    }

    /**
     * partner_info and risk_info are reached only through their accessors. The copy constructor
     * and toString both skip them, so they must be set separately after copying.
     */
    private MPartnerInfoModel partner_info;

    /** view_num (浏览数) comes as text; an empty or non-numeric value counts as 0. */
    public int getView_num() {
        // The text is trimmed before parsing, so " 12 " gives 12. "1.5", "abc" and values beyond
        // int range such as "3000000000" throw NumberFormatException and come back as 0. Null
        // returns 0 without any parse.
        try {
            return view_num == null ? 0 : Integer.parseInt(view_num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setView_num(int view_num) {
        // Stores the int as its decimal string in the inherited view_num, so setView_num(-3)
        // followed by getView_num() returns -3. toString prints this stored string without quotes.
        this.view_num = String.valueOf(view_num);
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    private RiskAssessResultModel risk_info;

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    private int is_secret;

    public int getIs_secret() {
        return is_secret;
    }

    public void setIs_secret(int is_secret) {
        this.is_secret = is_secret;
    }

    // 理财师等级
    private MGrageInfoModel p_grade_info;

    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }

    private int sequence;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private MPkgModel package_info;

    public MPkgModel getPackage_info() {
        return package_info;
    }

    public void setPackage_info(MPkgModel package_info) {
        this.package_info = package_info;
    }

    /**
     * Held as text, so its values are strings like "1" rather than ints. It stays null until set.
     */
    private String is_pay;// 是否付费 1 0 付费/免费

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    private String pub_ratio; // 赞赏比例

    public String getPub_ratio() {
        return pub_ratio;
    }

    public void setPub_ratio(String pub_ratio) {
        this.pub_ratio = pub_ratio;
    }

    /**
     * An int counter kept apart from the inherited text view_num. The two are never synchronized,
     * so updating one leaves the other unchanged.
     */
    private int pkg_view_num = 0; // 产品浏览数

    public int getPkg_view_num() {
        return pkg_view_num;
    }

    public void setPkg_view_num(int pkg_view_num) {
        this.pkg_view_num = pkg_view_num;
    }

    private String pkg_is_sub; // 内容包是否订阅

    public String getPkg_is_sub() {
        return pkg_is_sub;
    }

    public void setPkg_is_sub(String pkg_is_sub) {
        this.pkg_is_sub = pkg_is_sub;
    }

    private int pkg_limit_month; // 包限制时间

    public int getPkg_limit_month() {
        return pkg_limit_month;
    }

    public void setPkg_limit_month(int pkg_limit_month) {
        this.pkg_limit_month = pkg_limit_month;
    }

    private int pkg_sub_num; // 订阅数

    public int getPkg_sub_num() {
        return pkg_sub_num;
    }

    public void setPkg_sub_num(int pkg_sub_num) {
        this.pkg_sub_num = pkg_sub_num;
    }

    /**
     * This list and ability_industrys are independent fields with their own accessors, and
     * toString prints each one separately. The getters return the stored list itself, so changes
     * made through the returned list show in this model.
     */
    private List<MAbilityIndModel> p_ability_industrys; // 能力圈配置

    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    private int pkg_collect_num; // 收藏数

    public int getPkg_collect_num() {
        return pkg_collect_num;
    }

    public void setPkg_collect_num(int pkg_collect_num) {
        this.pkg_collect_num = pkg_collect_num;
    }

    public void setP_ability_industrys(List<MAbilityIndModel> p_ability_industrys) {
        this.p_ability_industrys = p_ability_industrys;
    }

    /**
     * p_q_num, p_resp_time, p_activity, p_satisfaction and p_influence are all kept as raw
     * strings. No parsing or defaulting happens here, so an absent value stays null.
     */
    private String p_q_num;

    public String getP_q_num() {
        return p_q_num;
    }

    public void setP_q_num(String p_q_num) {
        this.p_q_num = p_q_num;
    }

    private String p_resp_time;

    public String getP_resp_time() {
        return p_resp_time;
    }

    public void setP_resp_time(String p_resp_time) {
        this.p_resp_time = p_resp_time;
    }

    private String p_activity;

    public String getP_activity() {
        return p_activity;
    }

    public void setP_activity(String p_activity) {
        this.p_activity = p_activity;
    }

    private String p_satisfaction;

    public String getP_satisfaction() {
        return p_satisfaction;
    }

    public void setP_satisfaction(String p_satisfaction) {
        this.p_satisfaction = p_satisfaction;
    }

    private String p_influence;

    public String getP_influence() {
        return p_influence;
    }

    public void setP_influence(String p_influence) {
        this.p_influence = p_influence;
    }

    private List<MAbilityIndModel> ability_industrys;

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    // 能力圈行业名称
    private String ind_name;

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    private String click; // 命中标记

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    private String p_company_name;

    public String getP_position_name() {
        return p_position_name;
    }

    public void setP_position_name(String p_position_name) {
        this.p_position_name = p_position_name;
    }

    private String p_position_name;

    /**
     * is_praise is an int, yet toString wraps it in quotes like the string fields; a new instance
     * prints is_praise='0'.
     */
    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    private int is_praise;

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    private String p_image;

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    private String p_name;

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    private String is_online;

    /**
     * Overrides the base accessor by reading the inherited pkg_name field directly. It returns
     * whatever the copy constructor or the setter last stored.
     */
    @Override
    public String getPkg_name() {
        return pkg_name;
    }

    @Override
    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    /**
     * p_time_first and p_time_fmt are separate strings next to the inherited p_time. None of them
     * is derived from another in this class.
     */
    public String getP_time_first() {
        return p_time_first;
    }

    public void setP_time_first(String p_time_first) {
        this.p_time_first = p_time_first;
    }

    private String p_time_first;

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner) {
        this.planner_info = planner;
    }

    private MUserModel planner_info;// 理财士信息

    public String getP_time_fmt() {
        return p_time_fmt;
    }

    public void setP_time_fmt(String p_time_fmt) {
        this.p_time_fmt = p_time_fmt;
    }

    private String p_time_fmt; // 发布时间

    public int getPkg_against_num() {
        return pkg_against_num;
    }

    public void setPkg_against_num(int pkg_against_num) {
        this.pkg_against_num = pkg_against_num;
    }

    public int getPkg_praise_num() {
        return pkg_praise_num;
    }

    public void setPkg_praise_num(int pkg_praise_num) {
        this.pkg_praise_num = pkg_praise_num;
    }

    public int getPkg_comment_num() {
        return pkg_comment_num;
    }

    public void setPkg_comment_num(int pkg_comment_num) {
        this.pkg_comment_num = pkg_comment_num;
    }

    /**
     * The pkg_* like, dislike and comment counts are separate ints from the inherited praise_num,
     * against_num and comment_num that the constructor copies. Nothing keeps the two sets in step.
     */
    private int pkg_against_num; // 产品踩数

    private int pkg_praise_num; // 产品赞数

    private int pkg_comment_num; // 产品评论数

    public String getPkg_subscription_price() {
        return pkg_subscription_price;
    }

    public void setPkg_subscription_price(String pkg_subscription_price) {
        this.pkg_subscription_price = pkg_subscription_price;
    }

    /**
     * A string kept apart from the inherited subscription_price. Only the inherited one appears in
     * toString.
     */
    private String pkg_subscription_price; // 订阅价格

    @Override
    public String toString() {
        // Builds the text by concatenating a fixed subset of fields, and a null value prints as
        // "null". planner, planner_info, partner_info, risk_info, package_info, is_pay,
        // pkg_subscription_price and the pkg praise, against and comment counts are left out, so a
        // field must be added here to appear. For example, a new instance prints pkg_sub_num=0 and
        // p_name='null'.
        return "MViewModel{" +
                "id='" + id + '\'' +
                ", v_id='" + v_id + '\'' +
                ", title='" + title + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", pkg_id='" + pkg_id + '\'' +
                ", summary='" + summary + '\'' +
                ", tags='" + tags + '\'' +
                ", image='" + image + '\'' +
                ", ind_id=" + ind_id +
                ", ind_name='" + ind_name + '\'' +
                ", price='" + price + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", quote_id='" + quote_id + '\'' +
                ", quote_title='" + quote_title + '\'' +
                ", p_time='" + p_time + '\'' +
                ", pkg_name='" + pkg_name + '\'' +
                ", is_praise='" + is_praise + '\'' +
                ", is_online='" + is_online + '\'' +
                ", p_position_name='" + p_position_name + '\'' +
                ", click='" + click + '\'' +
                ", p_time_first='" + p_time_first + '\'' +
                ", view_num=" + view_num +
                ", p_company_name='" + p_company_name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", p_resp_time='" + p_resp_time + '\'' +
                ", p_activity='" + p_activity + '\'' +
                ", p_satisfaction='" + p_satisfaction + '\'' +
                ", p_influence='" + p_influence + '\'' +
                ", p_image='" + p_image + '\'' +
                ", p_q_num='" + p_q_num + '\'' +
                ", pkg_collect_num=" + pkg_collect_num +
                ", pkg_sub_num=" + pkg_sub_num +
                ", pkg_limit_month=" + pkg_limit_month +
                ", pkg_is_sub='" + pkg_is_sub + '\'' +
                ", subscription_price=" + subscription_price +
                ", p_ability_industrys=" + p_ability_industrys +
                ", ability_industrys=" + ability_industrys +
                '}';
    }
}
