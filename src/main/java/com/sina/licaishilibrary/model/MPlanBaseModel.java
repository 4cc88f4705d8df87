/*
 * Holds one investment plan's figures: status, dates, returns, positions, profits and pricing, a
 * nested planner object, and asset and delegate lists. They are public fields that also have
 * matching getters and setters, so field access and accessor calls reach the same value. The only
 * logic maps the int status code to a tag background drawable and to HTML-styled status text. Both
 * mappings use one case layout: 2, 3 and 4 each get their own look, and every other code falls
 * back to grey. The instance forms read this.status and hand it to the static forms, which also
 * take a bare code.
 */
package com.sina.licaishilibrary.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.sina.licaishilibrary.R;

import java.io.Serializable;
import java.util.List;

public class MPlanBaseModel implements Serializable{

    /**
     * Changing this value makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fields are public, so any code can change them without the setters; the setters add no
     * checks, so both routes give the same result.
     */
    public int pln_id;

    public String name;

    public int status;

    public String start_date;

    public String end_date;

    public int run_days;

    public String operate_style;

    /**
     * Rates and money values here are float, which holds about seven significant digits: 16777217
     * cannot be stored and becomes 16777216.
     */
    public float curr_ror;

    public float hs300;

    public float target_ror;

    public int invest_days;

    public float stop_loss;

    public float market_value;//组合总市值

    public float available_value;//可用资金

    public float weight;//组合仓位

    public String trans_winning;

    public float history_year_ror;//历史年化收益

    public String industry_name;

    public MUserModel planner_info;

    public String image;//方案图片
    public float subscription_price;//方案报名费用
    public float min_profit;
    public float max_profit;

    public int ind_id;
    public String summary;
    public int number;//报名人数

    public float day_profit;//日盈亏额
    public float pln_total_profit;//累计收益额
    public String total_available_amount;
    public float transaction_cost_commission;

    /**
     * No accessors are declared for asset_list, delegate_list, total_available_amount,
     * transaction_cost_commission, g_id or is_unread_comment, so they are reached only as public
     * fields. Serializing this object also serializes the lists, so the List implementation and
     * its elements must be Serializable when present.
     */
    public List<MStockAssetModel> asset_list;
    public List<MStockDelegateModel> delegate_list;
    public String g_id;//推荐，关注：预留
    public int is_unread_comment;//是否有未读评论，1：是，0：否

    public float getPln_total_profit() {
        return pln_total_profit;
    }

    public void setPln_total_profit(float pln_total_profit) {
        this.pln_total_profit = pln_total_profit;
    }

    public float getDay_profit() {
        return day_profit;
    }

    public void setDay_profit(float day_profit) {
        this.day_profit = day_profit;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public float getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(float subscription_price) {
        this.subscription_price = subscription_price;
    }

    public float getMin_profit() {
        return min_profit;
    }

    public void setMin_profit(float min_profit) {
        this.min_profit = min_profit;
    }

    public float getMax_profit() {
        return max_profit;
    }

    public void setMax_profit(float max_profit) {
        this.max_profit = max_profit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public int getPln_id() {
        return pln_id;
    }

    public void setPln_id(int pln_id) {
        this.pln_id = pln_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getOperate_style() {
        return operate_style;
    }

    public void setOperate_style(String operate_style) {
        this.operate_style = operate_style;
    }

    public float getCurr_ror() {
        return curr_ror;
    }

    public void setCurr_ror(float curr_ror) {
        this.curr_ror = curr_ror;
    }

    public float getHs300() {
        return hs300;
    }

    public void setHs300(float hs300) {
        this.hs300 = hs300;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public void setTarget_ror(float target_ror) {
        this.target_ror = target_ror;
    }

    public int getInvest_days() {
        return invest_days;
    }

    public void setInvest_days(int invest_days) {
        this.invest_days = invest_days;
    }

    public float getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(float stop_loss) {
        this.stop_loss = stop_loss;
    }

    public int getRun_days() {
        return run_days;
    }

    public void setRun_days(int run_days) {
        this.run_days = run_days;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public float getMarket_value() {
        return market_value;
    }

    public void setMarket_value(float market_value) {
        this.market_value = market_value;
    }

    public float getAvailable_value() {
        return available_value;
    }

    public void setAvailable_value(float available_value) {
        this.available_value = available_value;
    }

    public String getTrans_winning() {
        return trans_winning;
    }

    public void setTrans_winning(String trans_winning) {
        this.trans_winning = trans_winning;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHistory_year_ror() {
        return history_year_ror;
    }

    public void setHistory_year_ror(float history_year_ror) {
        this.history_year_ror = history_year_ror;
    }

    /**
     * The Context is used by the static form to load string resources, so it must be non-null.
     */
    public Spanned get_status_text(Context context) {
        int status = this.status;
        return get_status_text(context,status);
    }

    /**
     * No Context is needed here because only a resource id is returned, not a loaded drawable.
     */
    public int get_status_color() {
        int s = this.status;
        return get_status_color(s);
    }

    /**
     * 方案状态：2-即将运行，3-运行中，4-到期，5-清仓，6-淘汰，7-停盘，其余为灰色。
     */
    public static int get_status_color(int status) {
        // The result starts as grey, so an unmatched code such as 0 (the int default) or 8 returns
        // tag_grey_bg. The value is an R.drawable id, not a color.
        int color_res = R.drawable.tag_grey_bg;//灰色
        switch (status){
            case 2://即将运行，黄色
                color_res = R.drawable.tag_yellow_ff9b2f_bg;
                break;
            case 3://运行中，红色
                color_res = R.drawable.tag_red_light_bg;
                break;
            case 4://到期，紫色
            case 5://清仓
            case 6://淘汰
            case 7://停盘
            {
                // Codes 4 to 7 land here: 4 yields tag_purple_bg, while 5, 6 and 7 reassign the
                // grey id already set. For example, status 6 fails status == 4 and returns
                // tag_grey_bg.
                if (status == 4) {
                    color_res = R.drawable.tag_purple_bg;
                } else {
                    color_res = R.drawable.tag_grey_bg;
                }
            }
            // The block above has no break, so control falls into default, which only breaks; the
            // value just chosen is kept.
            default:
                break;
        }
        return color_res;
    }

    /**
     * Each branch loads an HTML string resource via context.getString and parses it with
     * Html.fromHtml into a styled Spanned. A null context throws NullPointerException at the first
     * line.
     */
    public static Spanned get_status_text(Context context, int status) {
        // The grey stop text is parsed up front as the fallback, so codes 2 and 3 load and parse
        // two strings and discard the first.
        Spanned res = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));//灰色
        switch (status){
            case 2://即将运行，黄色
                res = Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow));
                break;
            case 3://运行中，红色
                res = Html.fromHtml(context.getString(R.string.msg_plan_running_red));
                break;
            case 4://到期，紫色
            case 5://清仓
            case 6://淘汰
            case 7://停盘
            {
                // This follows get_status_color: 4 gets the purple finished text, 5 to 7 get the
                // grey stop text, and control then falls into default, which only breaks.
                if (status == 4) {
                    res = Html.fromHtml(context.getString(R.string.tv_plan_finished_purple));
                } else {
                    res = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
                }
            }
            default:
                break;
        }
        return res;
    }
}
