/*
 * Turns user actions into Sensors Analytics events. Most public methods build a fresh property
 * object from getJsonObject, which seeds the current user_id and a formatted create_time. Each
 * then adds its own keys and passes the object with a fixed event name to the SDK's track call.
 * getInstance creates the one instance lazily, and user_id is its only mutable state, shared by
 * every event built later. setChannelSource works apart from the rest: it reads channel values
 * from the manifest meta-data and records an install event without the common keys. Every tracking
 * method catches and prints its own exceptions, so a tracking failure never reaches the calling
 * screen.
 */
package com.tortatec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * One object serves the whole process; the constructor is private, so getInstance is the only way
 * to obtain it.
 */
public class SensorStatisticEvent {
    /**
     * Assigned lazily by getInstance and never reset, so once created it lives for the rest of the
     * process.
     */
    private static SensorStatisticEvent instance;
    /**
     * Sent as the userid property of every event that getJsonObject builds. The initializer value
     * is always overwritten by the constructor, which assigns its argument even when that argument
     * is null.
     */
    private String user_id = "--";

    /**
     * Whatever the first caller of getInstance passes becomes the user id, until setUser_id
     * replaces it.
     */
    private SensorStatisticEvent(String userID){
        this.user_id = userID;
    }
    /**
     * The only way to change the user id after creation. Events built after this call carry the
     * new value, while events already built keep the old one.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The userID argument matters only on the very first call, because later calls return the
     * existing instance and ignore it. For example, getInstance("a") followed by getInstance("b")
     * still reports "a" until setUser_id("b") is called.
     */
    public static SensorStatisticEvent getInstance(String userID) {
        // This unlocked first check lets the common path skip the lock once the instance exists.
        if (instance == null) {
            synchronized (SensorStatisticEvent.class) {
                // Checked again inside the lock, so that two threads which both saw null create
                // only one instance between them.
                if (instance == null) {
                    instance = new SensorStatisticEvent(userID);
                }
            }

        }
        return instance;
    }

    /**
     * Records the install event with channel attribution read from the app manifest. Any Context
     * works, because only its package manager and package name are used. This method does not call
     * getJsonObject, so the event carries no userid and no create_time.
     */
    public void setChannelSource(Context activity) {
        try {
            JSONObject properties = new JSONObject();
            PackageManager packageManager = activity.getPackageManager();
            // GET_META_DATA must be passed, because without it ApplicationInfo.metaData is left
            // null. If the manifest declares no meta-data, metaData is also null, and the
            // getString calls below throw an exception that the catch at the end absorbs.
            ApplicationInfo info = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key. JSONObject.put with a null value
            // removes the key, so a missing entry simply leaves $utm_source out of the event.
            String channelSource = info.metaData.getString("SENSORS_ANALYTICS_UTM_SOURCE");
            // Handled the same way as the source: a missing campaign entry leaves $utm_campaign
            // absent instead of sending null.
            String channelName = info.metaData.getString("SENSORS_ANALYTICS_UTM_CAMPAIGN");
            properties.put("$utm_source", channelSource);
            properties.put("$utm_campaign", channelName);
            // Stores a Date object, not a formatted string, unlike the create_time that
            // getJsonObject produces for the other events.
            properties.put("FirstUseTime", new Date());
            // Uses the Context passed in, whereas every other event in this class fetches the SDK
            // instance through FrameworkApp.getInstance().
            SensorsDataAPI.sharedInstance(activity).trackInstallation("appInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 特色lcs点击
     */
    public void add_star_lcs(String lcs_name, String lcs_id,String plat) {
        // Nearly every method below has this shape. Each call gets a fresh property object, so no
        // keys leak from one event into the next. One try block wraps getJsonObject, the puts and
        // track, so any failure drops only this event.
        try {
            JSONObject jsonObject = getJsonObject();

            // JSONObject.put with a null value removes the key, so a null lcs_name, lcs_id or plat
            // leaves that property out instead of sending null.
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("plat",plat);

            // The SDK instance is fetched through FrameworkApp.getInstance() on every call rather
            // than cached in a field, so the class itself needs no Context.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("add_star_lcs", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 特色lcs曝光
     *
     * @param lcs_name
     * @param lcs_id
     */
    public void view_star_lcs( String lcs_name,String lcs_id){
        try {
            // Sends the same lcs_name and lcs_id keys as add_star_lcs but no plat, under a
            // separate event name.
            JSONObject jsonObject = getJsonObject();

            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);


            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_star_lcs", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 猜你喜欢圈子曝光
     *
     * @param circle_id
     * @param circle_order
     */
    public void view_guess_circle(String circle_id, int circle_order){
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("circle_id",circle_id);
            // circle_order is an int, so put stores it as a JSON number rather than a string. For
            // example, position 3 is sent as 3, not "3".
            jsonObject.put("circle_order",circle_order);


            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_guess_circle", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 圈搜索页面点击
     */
    public void click_circle_search(){
        try {
            // Adds no keys of its own, so the event holds only the userid and create_time that
            // getJsonObject seeds.
            JSONObject jsonObject = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_circle_search", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈搜索
     *
     * @param search_keyword
     */
    public void circle_search(String search_keyword){
        try {
            JSONObject jsonObject = getJsonObject();

            // The keyword is sent exactly as given: an empty string stays as an empty value, while
            // null drops the key.
            jsonObject.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_search", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击热门圈
     *
     * @param hot_search_keyword
     */
    public void click_hot_circle(String hot_search_keyword){
        try {
            JSONObject jsonObject = getJsonObject();
            // Uses hot_search_keyword as its key, not the search_keyword key of circle_search, so
            // the two events never share that property.
            jsonObject.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_hot_circle", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我加入的圈子列表的曝光
     *
     * @param circle_id
     * @param circle_order
     */
    public void view_my_circle_list(String circle_id,int circle_order){
        try {
            JSONObject jsonObject = getJsonObject();

            jsonObject.put("circle_id",circle_id);
            // Same key pair and value types as view_guess_circle: the order is sent as a number
            // and circle_id as a string.
            jsonObject.put("circle_order",circle_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_circle_list", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我加入的圈子列表 点击进入全部圈列表
     */
    public void my_circle_list_viewall(){
        try {
            // Adds no keys of its own; the event is told apart from others only by its name.
            JSONObject jsonObject = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_circle_list_viewall", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内点击计划页面
     */
    public void circle_plan_index(String circle_id,String circle_name){
        try {
            JSONObject jsonObject = getJsonObject();
            // Both values are strings passed through unchanged, so the caller is responsible for
            // the id and name it supplies.
            jsonObject.put("circle_id",circle_id);
            jsonObject.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan_index", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内点击观点页面
     */
    public void circle_view_index(String circle_id,String circle_name){
        try {
            // Carries the same circle_id and circle_name keys as circle_plan_index; only the event
            // name differs.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("circle_id",circle_id);
            jsonObject.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view_index", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内点击提问页面
     */
    public void circle_ask_index(String circle_id,String circle_name){
        try {
            // Third of the trio with identical keys; the event name alone tells the three tabs
            // apart.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("circle_id",circle_id);
            jsonObject.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask_index", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内点击 计划 / 观点 / 提问 按钮
     */
    public void view_switch(String circle_id,String type){
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("circle_id",circle_id);
            // type is forwarded exactly as the caller supplies it; this method does no mapping or
            // validation of it.
            jsonObject.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_switch", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内观点
     *
     * @param view_id
     * @param circle_id
     */
    public void circle_view(String view_id,String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();
            // Pairs the item id with its circle, so a null view_id still records the circle alone,
            // because a null put removes only that key.
            jsonObject.put("view_id",view_id);
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内计划
     *
     * @param plan_id
     * @param circle_id
     */
    public void circle_plan(String plan_id,String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();
            // Uses the key plan_id, with an underscore, whereas Plan_list and Follow send the id
            // under planid.
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈内提问
     *
     * @param ask_id
     * @param circle_id
     */
    public void circle_ask(String ask_id,String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();
            // The ask id travels under ask_id, the same key that view_my_ask_haveask and
            // click_lcs_avatar3 use.
            jsonObject.put("ask_id",ask_id);
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击圈子的资料页面
     *
     * @param circle_id
     */
    public void circle_profile(String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();

            // circle_id is the only added key; a null id removes it, leaving just the common keys.
            jsonObject.put("circle_id",circle_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击圈子的lcs资料页
     */
    public void circle_profile_lcsprofile(String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();

            // Same single circle_id key as circle_profile, recorded under a separate event name.
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_lcsprofile", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 圈系统公告
     */
    public void circle_profile_notice(String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();

            // Adds only circle_id; the event name separates it from the other circle_profile
            // events.
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_notice", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精选点击
     */
    public void circle_profile_switch(String circle_id,String type){
        try {
            JSONObject jsonObject = getJsonObject();

            // circle_id and type are added in separate puts; their order does not matter, because
            // a JSON object has unordered keys.
            jsonObject.put("circle_id",circle_id);

            jsonObject.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_switch", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享圈子的资料页
     */
    public void circle_profile_share(String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();

            // Carries circle_id only; no share channel is recorded, unlike click_view_share, which
            // adds share_type.
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码点击
     */
    public void circle_profile_qr(String circle_id){
        try {
            JSONObject jsonObject = getJsonObject();

            // Adds circle_id alone to the common keys.
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_qr", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出或加入圈子
     */
    public void circle_profile_exit_join(String circle_id,String type){
        try {
            JSONObject jsonObject = getJsonObject();

            jsonObject.put("circle_id",circle_id);

            // One event name covers two opposite actions, so type is the only property that
            // separates them in the data.
            jsonObject.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_exit_join", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 跟单点击计划页面
     *
     * @param create_time
     */
    public void  Follow_plan(String create_time) {
        try {
            JSONObject jsonObject = getJsonObject();
            // The caller's create_time replaces the timestamp that getJsonObject stored under the
            // same key, because put overwrites. If the argument is null, the put removes the key,
            // so the event then has no create_time at all.
            jsonObject.put("create_time",create_time);
            // The event name is lowercase follow_plan, the same name that the no-argument
            // Follow_plan and follow_plan also send.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计划页面
     *
     * @param create_time
     */
    public void  Plan_rankings(String create_time){
        try {
            JSONObject jsonObject = getJsonObject();
            // As in Follow_plan, the passed create_time overwrites the generated one. The event
            // name plan_rankings is shared with the no-argument plan_rankings.
            jsonObject.put("create_time",create_time);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计划类型
     *
     * @param plan_type
     */
    public void  Plan_type(String plan_type){
        try {
            JSONObject jsonObject = getJsonObject();
            // Sends plan_type as a string, while plan_type(int) sends the same event name with a
            // numeric value. For example, "2" and 2 are different JSON types.
            jsonObject.put("plan_type",plan_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计划状态
     *
     * @param plan_state
     */
    public void  Plan_state(String plan_state){
        try {
            JSONObject jsonObject = getJsonObject();
            // Passes plan_state through as a string, unchanged.
            jsonObject.put("plan_state",plan_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_state", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的计划排序
     *
     * @param plan_sort
     */
    public void  Plan_sort(String plan_sort){
        try {
            JSONObject jsonObject = getJsonObject();
            // The single plan_sort value is whatever label the caller chose; no ordering logic
            // runs here.
            jsonObject.put("plan_sort",plan_sort);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_sort", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计划周期
     *
     * @param plan_period
     */
    public void  Planning_period(String plan_period){
        try {
            JSONObject jsonObject = getJsonObject();
            // The property key plan_period and the event name planning_period differ; only the
            // event name follows the method name.
            jsonObject.put("plan_period",plan_period);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("planning_period", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 计划风格统计
     *
     * @param plan_style
     */
    public void  Plan_style(String plan_style){
        try {
            JSONObject jsonObject = getJsonObject();
            // Adds plan_style alone, as a string.
            jsonObject.put("plan_style",plan_style);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_style", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 特色lcs计划
     *
     * @param planid
     */
    public void  Plan_list(String planid){
        try {
            JSONObject jsonObject = getJsonObject();
            // The id goes under planid without an underscore. The overloads Plan_list(String,
            // String) and plan_list(String) use plan_id for the same event name.
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 全面能力统计
     */
    public void  Plan_list(){
        try {
            // The overload with no arguments records plan_list with only the common keys, so it
            // can be told apart only by the missing id key.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 能力评级统计
     */
    public void  Capactity_rating(){
        try {
            // The event name is the method name with its first letter lowered, keeping the
            // spelling exactly as written.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("capactity_rating", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最高收益统计
     */
    public void  Highest_income(){
        try {
            // Adds no keys; the event carries only the user and timestamp.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("highest_income", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 风险控制统计
     */
    public void  Risk_Management(){
        try {
            // Only the first letter is lowered, so the event name keeps the capital M:
            // risk_Management.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("risk_Management", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 反向操作能力统计
     */
    public void  Contrarian(){
        try {
            // No extra properties; only the event name identifies this action.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("contrarian", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 胜率统计
     */
    public void  winning_probability(){
        try {
            // Method name and event name are identical here, with no case change.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("winning_probability", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 稳定表现统计
     */
    public void  Stable_performance(){
        try {
            // Common keys only, under the name stable_performance.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("stable_performance", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 最佳选股和择时能力统计
     */
    public void  Best_stock_selection(){
        try {
            // No parameters, so there is nothing but the common keys to send.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("best_stock_selection", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 潜力新秀统计
     */
    public void  New_talent(){
        try {
            // Common keys only; the event name is the method name lowercased.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_talent", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击lcs个人主页
     *
     * @param financial_plannerid
     */

    public void  Personal_homepage(String financial_plannerid){
        try {
            JSONObject jsonObject = getJsonObject();
            // The id is sent under financial_plannerid, not lcs_id as in most lcs-related events.
            jsonObject.put("financial_plannerid",financial_plannerid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("personal_homepage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击跟单
     *
     * @param planid
     */

    public void  Follow(String planid){
        try {
            JSONObject jsonObject = getJsonObject();
            // planid without an underscore, matching Plan_list(String) and purchase.
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享功能
     */

    public void  Sharing_function(){
        try {
            // Common keys only; no share channel is recorded.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_function", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 交易计划分享
     */

    public void  Sharing_Trading_A_shares(){
        try {
            // Case is changed in two places, giving sharing_Trading_a_shares; the capital T stays.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_Trading_a_shares", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 购买立即购买按钮
     *
     * @param create_time
     * @param planid
     * @param login_type
     */

    public void  purchase(String create_time,String planid,String login_type){
        try {
            JSONObject jsonObject = getJsonObject();
            // create_time from the caller replaces the generated timestamp, exactly as in
            // Follow_plan.
            jsonObject.put("create_time",create_time);
            jsonObject.put("planid",planid);
            jsonObject.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 其他计划
     */

    public void  Other_plans(){
        try {
            // No added keys.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("other_plans", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击购买按钮
     *
     * @param create_time
     * @param planid
     * @param login_type
     */


    public void  Purchase(String create_time,String planid,String login_type){
        try {
            // Builds the same keys and sends the same event name as purchase above. Java accepts
            // both methods because their names differ in case, so callers of either produce
            // identical events.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("create_time",create_time);
            jsonObject.put("planid",planid);
            jsonObject.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买二次确认
     *
     * @param planid
     * @param login_type
     */
    public void  Two_confirmation(String planid,String login_type){
        try {
            JSONObject jsonObject = getJsonObject();
            // Takes no create_time argument, so the event keeps the timestamp generated in
            // getJsonObject.
            jsonObject.put("planid",planid);
            jsonObject.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("two_confirmation", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 立即付款按钮
     *
     * @param releation_id
     * @param payment_type
     * @param order_type
     * @param isSuccess
     */
    public void  Immediate_payment(String releation_id,String payment_type,int order_type,String isSuccess){
        try {
            JSONObject jsonObject = getJsonObject();
            // order_type is an int and is stored as a JSON number, while isSuccess stays a string.
            // The two-argument immediate_payment sends the same event name with only lcs keys.
            jsonObject.put("releation_id",releation_id);
            jsonObject.put("payment_type",payment_type);
            jsonObject.put("order_type",order_type);
            jsonObject.put("isSuccess",isSuccess);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的计划列表
     */

    public void  My_plan(){
        try {
            // Common keys only.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_plan", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 选择计划类型
     *
     * @param create_time
     * @param plan_type
     */

    public void  Plan_type2(String create_time,String plan_type){
        try {
            JSONObject jsonObject = getJsonObject();
            // Another method in which the caller's create_time replaces the generated one. Its
            // event name plan_type2 is separate from plan_type.
            jsonObject.put("create_time",create_time);
            jsonObject.put("plan_type",plan_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type2", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 选择购买状态
     *
     * @param purchase_statu
     */

    public void  Purchase_status(String purchase_statu){
        try {
            JSONObject jsonObject = getJsonObject();
            // The key is spelled purchase_statu, as written, and it is the key the analytics side
            // receives.
            jsonObject.put("purchase_statu",purchase_statu);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase_status", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 我的计划的观点说说
     *
     * @param planid
     */

    public void say_something(String planid){
        try{
            // planid without an underscore, like Follow and purchase.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("say_something",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的计划的交易动态
     *
     * @param planid
     */

    public void Transaction_dynamics(String planid){
        try{
            // Adds planid only.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transaction_dynamics",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的计划的过往业绩
     *
     * @param planid
     */

    public void Past_performance(String planid){
        try{
            // Single planid key, under past_performance.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("past_performance",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划详情
     *
     * @param planid
     */

    public void Plan_details(String planid){
        try{
            // planid alone, under plan_details.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_details",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我关注的计划lcs列表
     *
     * @param create_time
     * @param planid
     */

    public void Plan_list2(String create_time,String planid){
        try{
            JSONObject jsonObject=getJsonObject();
            // The event name is plan_lcslist, not the method name. The caller's create_time again
            // overwrites the generated one.
            jsonObject.put("create_time",create_time);
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_lcslist",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击全部计划
     */

    public void Plan__all(){
        try{
            // Sends plan_click_all; the method name with its double underscore does not appear in
            // the data.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_all",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我关注的计划列表点击
     *
     * @param create_time
     * @param planid
     */

    public void Plan_list3(String create_time,String planid){
        try{
            JSONObject jsonObject=getJsonObject();
            // Records plan_click_list, and, like Plan_list2, lets the caller's create_time replace
            // the generated timestamp.
            jsonObject.put("create_time",create_time);
            jsonObject.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击lcs资料页
     *
     * @param view_id
     * @param lcs_id
     */
    public void click_lcs_profile(String view_id, String lcs_id) {
        try {
            // view_id and lcs_id together tie the profile click to the item it came from.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);
            jsonObject.put("lcs_id", lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_profile", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击关注
     *
     * @param view_id
     * @param lcs_name
     * @param lcs_id
     */
    public void click_view_follow_lcs(String view_id, String lcs_name, String lcs_id) {
        try {
            // Three string keys, each dropped individually when its argument is null.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);
            jsonObject.put("lcs_name", lcs_name);
            jsonObject.put("lcs_id", lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_follow_lcs", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击购买立即解锁
     *
     * @param view_id
     */
    public void click_view_unlock(String view_id) {
        try {
            // Adds view_id only.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_unlock", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击立即支付
     *
     * @param view_id
     */
    public void click_view_pay(String view_id) {
        try {
            // view_id is the single added key.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_pay", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击单价增减按钮
     *
     * @param view_id
     * @param type
     */
    public void click_up_down(String view_id, int type) {
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);
            // The int is turned into a string by concatenation, so type 1 is sent as "1". Other
            // int arguments in this class, such as circle_order, are sent as numbers instead.
            jsonObject.put("type", "" + type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_up_down", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击降价提醒
     *
     * @param view_id
     */
    public void click_down(String view_id) {
        try {
            // view_id alone, under click_down.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_down", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击点数包
     *
     * @param pkg_id
     */
    public void click_viewpackage(String pkg_id) {
        try {
            // pkg_id is the only added key.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("pkg_id", pkg_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpackage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击购买点数包
     *
     * @param pkg_id
     */
    public void click_buy_viewpackage(String pkg_id) {
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("pkg_id", pkg_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpackage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击关注点数包
     *
     * @param pkg_id
     */
    public void click_follow_viewpackage(String pkg_id) {
        try {
            // Adds pkg_id under click_follow_viewpackage.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("pkg_id", pkg_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_follow_viewpackage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 观点排序方式
     *
     * @param choose_item
     */
    public void click_orderby(String choose_item) {
        try {
            // choose_item is whatever option label the caller passes.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("choose_item", choose_item);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_orderby", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击个人观点筛选
     *
     * @param choose_item
     */
    public void click_choose(String choose_item) {
        try {
            // Uses the same choose_item key as click_orderby; the event name separates the two.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("choose_item", choose_item);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_choose", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击观点
     *
     * @param view_id
     * @param view_order
     */
    public void click_viewindex_view(String view_id,String view_order) {
        try {
            JSONObject jsonObject = getJsonObject();
            // view_order is a string here, unlike the int order values in the circle events.
            jsonObject.put("view_id", view_id);

            jsonObject.put("view_order", view_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewwindex_view", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 筛选过的项目名称搜索
     *
     * @param item_name
     * @param location_name
     */
    public void lcslist_filter(String item_name,String location_name) {
        try {
            JSONObject jsonObject = getJsonObject();
            // Both strings are stored as given; a null location_name drops only that key.
            jsonObject.put("item_name", item_name);

            jsonObject.put("location_name", location_name);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_filter", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击lcs
     *
     * @param lcs_id
     * @param lcs_order
     */
    public void lcslist_lcs(String lcs_id,String lcs_order) {
        try {
            JSONObject jsonObject = getJsonObject();
            // lcs_order is sent as a string, so ordering comparisons downstream see text unless
            // the caller passes digits.
            jsonObject.put("lcs_id", lcs_id);

            jsonObject.put("lcs_order", lcs_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击关注按钮
     *
     * @param lcs_id
     * @param lcs_order
     */
    public void lcslist_lcs_follow(String lcs_id,String lcs_order) {
        try {
            // Same key pair as lcslist_lcs, under a different event.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("lcs_id", lcs_id);

            jsonObject.put("lcs_order", lcs_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs_follow", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注lcs
     *
     * @param lcs_id
     */
    public void lcs_follow(String lcs_id) {
        try {
            // Single lcs_id key.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("lcs_id", lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_follow", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更多功能按钮
     *
     * @param button_name
     */
    public void lcs_more_function(String button_name) {
        try {
            // button_name is the label supplied by the caller; no fixed set of names is enforced
            // here.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("button_name", button_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_more_function", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 观点Tab
     */
    public void lcs_tab_view() {
        try {
            // Common keys only; one of four tab events that differ only in name.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_view", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划Tab
     */
    public void lcs_tab_plan() {
        try {
            // Tab event with no added properties.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_plan", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 提问Tab
     */
    public void lcs_tab_answer() {
        try {
            // Tab event with no added properties.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_answer", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 评价Tab
     */
    public void lcs_tab_comment() {
        try {
            // Last of the four tab events; common keys only.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_comment", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 徽章展示
     */
    public void lcs_badge() {
        try{
            // No added keys.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_badge",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 简介展示
     */
    public void lcs_introduction() {
        try{
            // No added keys.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_introduction",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击lcs圈子
     *
     * @param circle_id
     */
    public void lcs_circle(String circle_id) {
        try {
            // circle_id alone.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("circle_id", circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_circle", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查看全部
     */
    public void lcs_view_all_1() {
        try {
            // The numeric suffix in the event name is what separates it from lcs_view_all_2.
            JSONObject jsonObject = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_1", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查看观点tab
     *
     * @param view_id
     * @param view_order
     */
    public void lcs_view(String view_id,String view_order) {
        try {
            // view_order is sent as a string, like the order in click_viewindex_view.
            JSONObject jsonObject = getJsonObject();
            jsonObject.put("view_id", view_id);
            jsonObject.put("view_order", view_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查看view_bag
     */
    public void lcs_view_bag() {
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看全部
     */
    public void lcs_view_all_2() {
        try{
            // Counterpart of lcs_view_all_1; only the suffix differs.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查看更多Tab
     */
    public void lcs_plan_more_1(){
        try{
            // No added keys; the suffix _1 distinguishes it from lcs_plan_more_2.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_1",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击计划标签
     *
     * @param plan_id
     */
    public void lcs_plan(String plan_id){
        try{
            // plan_id with an underscore is the only added key.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看更多Plantab
     */
    public void lcs_plan_more_2() {
        try{
            // Counterpart of lcs_plan_more_1 with the suffix _2.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * ANSWER Tab
     */
    public void lcs_answer_more_1() {
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_1",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击answer
     */
    public void lcs_answer() {
        try{
            // No answer id is sent, so all answer clicks look alike apart from user and time.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看全部 answer
     */
    public void lcs_answer_more_2() {
        try{
            // Common keys only, under the _2 suffix.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 去评论 / 查看全部 评价
     */
    public void lcs_comment_more_1() {
        try{
            // No added keys.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_more_1",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击评价详情
     */
    public void lcs_comment() {
        try{
            // No added keys.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我要评价
     */
    public void lcs_comment_open() {
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_open",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我评论的
     */
    public void lcs_comment_close() {
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_close",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我评论的点击
     */
    public void lcs_comment_view() {
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_view",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我评论的点击
     *
     * @param plan_id
     */
    public void lcs_comment_plan(String plan_id) {
        try{
            // Adds plan_id.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 快速问答点击
     *
     * @param lcs_id
     * @param ask_price
     */
    public void lcs_button_ask(String lcs_id,String ask_price) {
        try{
            // ask_price is a string, so any formatting of the amount is up to the caller.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("ask_price",ask_price);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_ask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * lcs圈子
     *
     * @param circle_id
     */
    public void lcs_button_circle(String circle_id) {
        try{
            // circle_id alone.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_circle",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * view_bag关注
     *
     * @param view_bag_id
     */
    public void lcs_view_bag_follow(String view_bag_id) {
        try{
            // Key view_bag_id, shared with lcs_view_bag_buy.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("view_bag_id",view_bag_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_follow",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * view_bag购买
     *
     * @param view_bag_id
     */
    public void lcs_view_bag_buy(String view_bag_id) {
        try{
            // Same key as lcs_view_bag_follow under a different event name.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("view_bag_id",view_bag_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_buy",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 快速问答
     * @param view_id
     * @param view_order
     */
    public void  lcs_answerlist_quickask(String view_id,String view_order){
        try{
            // The two-argument overload adds view_id and view_order. The no-argument overload
            // below records the same event name with only the common keys.
            JSONObject jsonObject =getJsonObject();
            jsonObject.put("view_id",view_id);
            jsonObject.put("view_order",view_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的提问
     */
    public void lcs_answerlist_askmine(){
        try{
            // Common keys only.
            JSONObject jsonObject =getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine",jsonObject);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * 快速提问
     */
    public void  lcs_answerlist_quickask(){
        try{
            // Same event name as the overload above, without the view keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 便宜问
     */
    public void  lcs_answerlist_cheapask(){
        try{
            // No added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_cheapask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 向lcs提问
     */
    public void  lcs_answer_list_asklcs(String lcs_id, String lcs_order){
        try{
            // lcs_id and lcs_order, both strings.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_list_asklcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看更多问答
     */
    public void  lcs_answerlist_seemoreanswer(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_seemoreanswer",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击问答
     */
    public void  lcs_answerlist_answer(String answer_id, String answer_order){
        try{
            // answer_id and answer_order are both strings.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("answer_id",answer_id);
            jsonObject.put("answer_order",answer_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_answer",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击计划
     */
    public void  lcs_planlist_plan(String plan_id,String plan_state,String plan_order){
        try{
            // The same three plan keys are used by the three methods that follow, so only the
            // event name tells these four apart.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_state",plan_state);
            jsonObject.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击说说
     */
    public void  lcs_planlist_shuoshuo(String plan_id,String plan_state,String plan_order){
        try{
            // Identical key set to lcs_planlist_plan.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_state",plan_state);
            jsonObject.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_shuoshuo",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击消息
     */
    public void  lcs_planlist_message(String plan_id,String plan_state,String plan_order){
        try{
            // Identical key set to lcs_planlist_plan.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_state",plan_state);
            jsonObject.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_message",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击历史消息
     */
    public void  lcs_planlist_history(String plan_id,String plan_state,String plan_order){
        try{
            // Identical key set to lcs_planlist_plan.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_state",plan_state);
            jsonObject.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_history",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击计划消息
     */
    public void  lcs_planlist_plan_message(String message_date,String message_operation){
        try{
            // message_date is sent exactly as the caller formats it; unlike create_time, it is not
            // produced by getJsonObject.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("message_date",message_date);
            jsonObject.put("message_operation",message_operation);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan_message",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的提问点击lcs
     */
    public void  lcs_answerlist_askmine_lcs(String lcs_id,String lcs_order,String lcs_price){
        try{
            // lcs_price, like ask_price, is a string chosen by the caller.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_order",lcs_order);
            jsonObject.put("lcs_price",lcs_price);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine_lcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 投资经理页面
     */
    public void  Management(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("management",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 关注计划
     */
    public void  Observe_plan(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("observe_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 小妹通知
     */
    public void  Kid_sister_notice(){
        try{
            // No added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("kid_sister_notice",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 消息通知
     */
    public void  notice(){
        try{
            // No added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("notice",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * QA提醒
     */
    public void  QA_remind(){
        try{
            // The event name is fully lowercased to qa_remind.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_remind",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划通知
     */
    public void  take_notice(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("take_notice",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 已购计划
     */
    public void  Already_bought_plans(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_plans",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 关注的观点
     */
    public void  Attention_views(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("attention_views",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 已购观点
     */
    public void  Already_bought_views(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_views",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息按钮
     */
    public void set_up(){
        try{
            // The first of several set_up groups; the numeric suffix on each event name is what
            // separates one settings screen from another.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置关注计划消息按钮
     */
    public void set_up_observe_plan(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_observe_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind(String remind_state){
        try{
            // remind_state is passed as a string; the same key appears in every set_up_remind
            // variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick(String stick_state){
        try{
            // stick_state, a string, shared by every set_up_stick variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击进入计划列表
     */
    public void plan_list(String plan_id){
        try{
            // Uses plan_id with an underscore but sends plan_list, the same name the Plan_list
            // overloads send with planid or plan_id.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置系统通知按钮
     */
    public void set_up_xmtz(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_xmtz",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind2(String remind_state){
        try{
            // The suffix 2 in the event name is the only difference from set_up_remind.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick2(String stick_state){
        try{
            // Suffix 2; stick_state as in set_up_stick.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline2(){
        try{
            // Common keys only, suffix 2.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点开消息公告
     * @param ann_name
     * @param ann_order
     */
    public void announcement_list(String ann_name,String ann_order){
        try{
            // The two-argument announcement_list sends ann_name and ann_order. The three-argument
            // overload sends the same event name with ann_id and lcs keys.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("ann_name",ann_name);
            jsonObject.put("ann_order",ann_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查看全站消息
     * @param ann_name
     * @param ann_order
     */
    public void  read_more(String ann_name,String ann_order){
        try{
            // Same keys as the two-argument announcement_list, under read_more.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("ann_name",ann_name);
            jsonObject.put("ann_order",ann_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("read_more",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置公告消息按钮
     */
    public void set_up2(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind3(String remind_state){
        try{
            // Suffix 3 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind3",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick3(String stick_state){
        try{
            // Suffix 3 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick3",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline3(){
        try{
            // Suffix 3 variant with no added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline3",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *点击进入公告
     */
    public void announcement_list(String ann_id,String lcs_name,String lcs_id){
        try{
            // Shares the announcement_list event name with the two-argument overload, but no key
            // overlaps between them.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("ann_id",ann_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置求助按钮
     */
    public void set_up4(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up4",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind4(String remind_state){
        try{
            // Suffix 4 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind4",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick4(String stick_state){
        try{
            // Suffix 4 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick4",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline4(){
        try{
            // Suffix 4 variant with no added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline4",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *我的提问
     */
    public void  my_question(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_question",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置问答消息按钮
     */
    public void set_up5(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up5",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind5(String remind_state){
        try{
            // Suffix 5 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind5",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick5(String stick_state){
        try{
            // Suffix 5 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick5",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline5(){
        try{
            // Suffix 5 variant with no added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline5",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *点击进入我的提问
     */
    public void announcement_list2(String ann_id,String lcs_name,String lcs_id){
        try{
            // Same keys as the three-argument announcement_list, under its own event name
            // announcement_list2.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("ann_id",ann_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *计划排行榜
     */
    public void plan_rankings(){
        try{
            // Sends plan_rankings with no create_time override, unlike Plan_rankings(String).
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *点击跟单计划按钮
     */
    public void follow_plan(){
        try{
            // A second method sending follow_plan; here the generated create_time is kept.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *计划类型
     */
    public void  plan_type(int plan_type){
        try{
            JSONObject jsonObject=getJsonObject();
            // The int overload stores plan_type as a JSON number, while Plan_type(String) sends
            // the same event with a string.
            jsonObject.put("plan_type",plan_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *计划按钮
     */
    public void  set_up6(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind6(String remind_state){
        try{
            // Suffix 6 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick6(String stick_state){
        try{
            // Suffix 6 variant.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline6(){
        try{
            // Suffix 6 variant with no added keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *点击进入view列表
     */
    public void view_list(String view_id,String lcs_name,String lcs_id){
        try{
            // Three string keys; view_list is also sent by a four-argument overload with different
            // keys.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("view_id",view_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置按钮
     */
    public void set_up7(){
        try{
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置消息提醒
     */
    public void set_up_remind7(String remind_state){
        try{
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置置顶
     */
    public void set_up_stick7(String stick_state){
        try{
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置热线按钮
     */
    public void set_up_hotline7(){
        try{
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *点击进入view列表
     */
    public void view_list2(String view_id,String lcs_name,String lcs_id){
        try{
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("view_id",view_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击banner
     */
    public void banner(String banner_title,String banner_sort){
        try{
            // The position goes under banner_sort; click_banner uses banner_order for the same
            // idea.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("banner_title",banner_title);
            jsonObject.put("banner_sort",banner_sort);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("banner",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击PC自选
     */
    public void self_select_stock(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("self_select_stock",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * feed列表点击跟单按钮
     */
    public void  Follow_plan(){
        try{
            // Third method that records follow_plan, with only the common keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * feed列表点击VIEW
     */
    public void view(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 牛热榜列表
     */
    public void  nrb_list(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("nrb_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * QA广场
     */
    public void  QA_square(){
        try{
            // The event name is fully lowercased to qa_square.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 福利彩券
     */
    public void  Welfare_lottery(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("welfare_lottery",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 搜索
     */
    public void  search(String search_keyword){
        try{
            JSONObject jsonObject=getJsonObject();
            // Uses the search_keyword key, like circle_search, but a different event name.
            jsonObject.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击热门圈
     */
    public void  hot_circle(String hot_search_keyword){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same key as click_hot_circle, under the event hot_circle.
            jsonObject.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 更多观点
     */
    public void  More_views(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_views",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * No added keys; the event name is the method name with its first letter lowered.
     */
    public void  Harden_pioneer(){
        try{
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("harden_pioneer",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 最近发布
     */
    public void  recently_release(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_release",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 热点推荐
     */
    public void  hot_points(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_points",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 超值点数包
     */
    public void  Overvalue_point_package(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("overvalue_point_package",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转到view列表
     */
    public void view_list(String view_title,String view_type,String ics_id,String ics_name){
        try{
            // This overload sends view_list with ics_id and ics_name keys, where the
            // three-argument view_list uses lcs_id and lcs_name.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("view_title",view_title);
            jsonObject.put("view_type",view_type);
            jsonObject.put("ics_id",ics_id);
            jsonObject.put("ics_name",ics_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看更多计划
     */
    public void More_plans(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_plans",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 新计划
     */
    public void New_plans(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_plans",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The event name is identical to the method name, capital R included.
     */
    public void genius_Reivers_lake(){
        try{
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("genius_Reivers_lake",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划列表
     */
    public void Plan_list(String plan_id,String plan_title){
        try{
            JSONObject jsonObject=getJsonObject();
            // This overload sends plan_list with plan_id and plan_title, whereas Plan_list(String)
            // uses planid.
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 查看更多
     */
    public void More_earning_chances(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_earning_chances",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击peek
     */
    public void peek(String plan_id,String plan_title){
        try{
            // Same plan_id and plan_title pair as Plan_list(String, String).
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("peek",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 主页
     */
    public void  Home_page(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("home_page",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 投顾
     */
    public void  news(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 圈子
     */
    public void  circle(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的
     */
    public void  mine(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("mine",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * qa广场
     */
    public void  QA_square2(){
        try{
            // Lowercased to qa_square2.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 最多回答
     */
    public void  Most_answers(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("most_answers",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击进入lcs主页
     */
    public void  lcs_homepage(String  lcs_id,String  lcs_name,String    plan_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // Three string keys, each removed individually if null.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_homepage",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * qa快速问答
     */
    public void quick_question(){
        try{
            // The no-argument quick_question; the two-argument overload sends the same event with
            // lcs keys.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 搜索
     */
    public void  search2(String search_keyword){
        try{
            JSONObject jsonObject=getJsonObject();
            // search_keyword under search2.
            jsonObject.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击热门圈
     */
    public void  hot_circle2(String hot_search_keyword){
        try{
            JSONObject jsonObject=getJsonObject();
            // hot_search_keyword under hot_circle2.
            jsonObject.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * qa快速问答
     */
    public void quick_question2(){
        try{
            // The no-argument form; quick_question2(String, String) shares this event name.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击菜单ask my lcs
     */
    public void Ask_my_lcs(){
        try{
            // Lowercased to ask_my_lcs.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ask_my_lcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击限时优惠
     */
    public void  Limitedtime_preferential(){
        try{
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("aimitedtime_preferential",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 筛选过后的界面
     */
    public void lcs_list_filter(String item_name,String qa_classify){
        try{
            JSONObject jsonObject=getJsonObject();
            // Adds qa_classify where lcslist_filter adds location_name; item_name is common to
            // both.
            jsonObject.put("item_name",item_name);
            jsonObject.put("qa_classify",qa_classify);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list_filter",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 限时优惠点击进入lcs
     */
    public void limited_time_preferential_list(String lcs_id,String lcs_name,String lcs_order){
        try{
            JSONObject jsonObject=getJsonObject();
            // lcs_order is a string, as in lcslist_lcs.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 去购买点数
     */
    public void quick_question(String lcs_id,String lcs_name){
        try{
            // Overload of quick_question that adds lcs_id and lcs_name to the same event name.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击进入lcs页
     */
    public void limited_time_preferential_list2(String lcs_id,String lcs_name,String lcs_order){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same keys as limited_time_preferential_list under the _list2 event.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击去提问
     */
    public void quick_question2(String lcs_id,String lcs_name){
        try{
            // Overload of quick_question2 that adds lcs keys to the same event name.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 分享
     */
    public void share(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("share",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * lcs列表
     */
    public void lcs_list(){
        try{
            // lcs_list has three overloads that add no keys, three keys or two keys, all under one
            // event name.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 提问解锁
     */
    public void deblocking(String qa_title,String lcs_id,String lcs_name){
        try{
            // qa_title and the two lcs keys are strings.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("qa_title",qa_title);
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 最近回答的lcs
     */
    public void Recently_answered_lcs(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_answered_lcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 提问点击lcs
     */
    public void lcs_list(String lcs_id,String lcs_name,String lcs_order){
        try{
            JSONObject jsonObject=getJsonObject();
            // The three-key form of lcs_list, including lcs_order.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击关闭
     */
    public void quick_question3(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question3",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 精选回答
     */
    public void Selected_answer(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 精选回答列表点击
     */
    public void  Selected_answer_list(String answer_id,String lcs_id,String lcs_name){
        try{
            // answer_id together with the lcs pair.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("answer_id",answer_id);
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 分享
     */
    public void  shareing(String answer_id,String lcs_id,String lcs_name){
        try{
            // Same keys as Selected_answer_list, under shareing.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("answer_id",answer_id);
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("shareing",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 最新回答的lcs点击进去
     */
    public void lcs_list(String lcs_id,String lcs_name){
        try{
            // The two-key form of lcs_list, without lcs_order.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 选择答案提问解锁
     */
    public void deblocking2(String qa_title,String lcs_id,String lcs_name){
        try{
            // Same keys as deblocking, under deblocking2.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("qa_title",qa_title);
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking2",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择答案提问立即支付
     */
    public void immediate_payment(String lcs_id,String lcs_name){
        try{
            // Sends immediate_payment, like Immediate_payment, but with only lcs keys and none of
            // the order keys.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 圈子dashboard标签点击“进入”
     */
    public void enter_circle(String circle_id,String circle_name){
        try{
            // circle_id and circle_name, both strings.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("circle_id",circle_id);
            jsonObject.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_circle",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 圈子列表
     */
    public void circle_list(String circle_id,String circle_name){
        try{
            // Same pair as enter_circle.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("circle_id",circle_id);
            jsonObject.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的牛币
     * 点击选择点数页面的金额
     */
    public void choose_value_click_recharge(String value){
        try{
            JSONObject jsonObject=getJsonObject();
            // value is a string, so an amount is sent in whatever form the caller formats it.
            jsonObject.put("value",value);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("choose_value_click_recharge",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 进入牛币钱包界面
     */
    public void view_niubi(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_niubi",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 进入牛币钱包界面
     * 点击立即充值
     */
    public void click_niubi_recharge(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_recharge",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 进入牛币钱包界面
     * 点击订单
     */
    public void click_niubi_order(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_order",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 进入我的界面
     * 点击邀请好友
     */
    public void click_invite(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_invite",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面点击开户
     */
    public void click_openaccount(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_openaccount",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面banner点击后跳转
     */
    public void click_mytab_banner(String banner_N,String banner_title){
        try{
            JSONObject jsonObject=getJsonObject();
            // The key banner_N keeps its capital N.
            jsonObject.put("banner_N",banner_N);
            jsonObject.put("banner_title",banner_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_banner",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面lcs点击
     */
    public void click_mytab_lcs(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_lcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我自选点击后跳转我自选页面
     */
    public void click_mytab_mystock(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_mystock",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *我的界面个人提问点击后跳转(历史提问)列表
     */
    public void click_mytab_myask(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_myask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面个人提问点击后跳转列表的已经问曝光量
     */
    public void view_my_ask_haveask(String ask_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // ask_id alone.
            jsonObject.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_haveask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面个人提问点击后跳转列表的未解锁曝光量
     */
    public void view_my_ask_unlock(String ask_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // ask_id alone, under view_my_ask_unlock.
            jsonObject.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_unlock",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点
     */
    public void click_mytab_view(){
        try{
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点点击list
     */
    public void click_mytab_view_list(String view_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id alone.
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点已购
     */
    public void click_mytab_view_unlock(){
        try{
            // No keys are added, so the result of getJsonObject is passed straight to track
            // without a local variable.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_unlock",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点已购点击list
     */
    public void clcik_mytab_view_unlock_list(String view_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // The event name repeats the method name exactly as spelled.
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("clcik_mytab_view_unlock_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点关注
     */
    public void click_mytab_view_follow(){
        try{
            // Passes getJsonObject directly, as click_mytab_view_unlock does.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的观点关注点击list
     */
    public void click_mytab_view_follow_list(String view_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id alone.
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面计划状态跟踪列表—未完成
     */
    public void view_mytab_plan_ing(){
        try{
            // Common keys only, passed directly.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面计划状态跟踪列表—未完成点击list
     */
    public void view_mytab_plan_ing_list(){
        try{
            // Common keys only, passed directly.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing_list",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面计划状态跟踪列表—已完成
     */
    public void view_mytab_plan_ing2(){
        try{
            // Common keys only, passed directly.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing2",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面计划状态跟踪列表—已完成点击list
     */
    public void view_mytab_plan_done_list(String plan_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // plan_id alone.
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_done_list",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的订单
     */
    public void view_myorder(){
        try{
            // Common keys only, passed directly.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder",getJsonObject());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *我的订单待支付状态
     */
    public void view_myorder_waitpay(){
        try{
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面我的订单详情的列表曝光量
     */
    public void view_myorder_detail(String order_id){
        try {
            JSONObject jsonObject=getJsonObject();
            // order_id is the single added key.
            jsonObject.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_detail",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 我的界面我的订单待支付订单列表点击
     */
    public void view_myorder_waitpay_detail(String order_id){
        try {
            JSONObject jsonObject=getJsonObject();
            // order_id alone.
            jsonObject.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay_detail",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面全部订单待支付订单列表点击
     */
    public void my_allorder_pay(String order_id){
        try {
            JSONObject jsonObject=getJsonObject();
            // order_id alone.
            jsonObject.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_allorder_pay",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面待支付订单列表点击
     */
    public void my_waitorder_pay(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_waitorder_pay",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面点击桌面欢迎词
     */
    public void click_welcome(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_welcome",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面点击好评
     */
    public void click_rate(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rate",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 我的界面点击退出登陆
     */
    public void click_loginout(){
        try {
            // A different event name from click_login_out further down, so the two are recorded
            // separately.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_loginout",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 跟单动态
     */
    public void dynamic(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("dynamic",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 热门推荐
     */
    public void recommend(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recommend",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 全部交易
     */
    public void transact(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transact",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * NEWS
     */
    public void news2(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 公告
     */
    public void announcement(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 研究报告
     */
    public void research_report(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("research_report",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 实时
     */
    public void real_time(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("real_time",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 规则
     */
    public void ourRule(){
        try {
            // The camelCase ourRule is kept as the event name.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ourRule",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 大数据
     */
    public void bigData(){
        try {
            // The camelCase bigData is kept as the event name.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("bigData",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 观点页顶部lcs头像点击
     */
    public void click_lcs_avatar(String view_id,String lcs_name,String lcs_id){
        try{
            // Three string keys tying the avatar click to a view and an lcs.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("view_id",view_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 观点页顶部lcs名点击
     */
    public void click_lcs_name(String view_id,String lcs_name,String lcs_id){
        try{
            // Same keys as click_lcs_avatar, under click_lcs_name.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("view_id",view_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击观点
     */
    public void click_view_item(String view_id,String view_type,String lcs_id,String lcs_name){
        try{
            JSONObject jsonObject=getJsonObject();
            // Puts lcs_name before lcs_id, which has no effect because JSON object keys are
            // unordered. The overload click_view_item(String, int) sends the same event name with
            // entirely different keys.
            jsonObject.put("view_id",view_id);
            jsonObject.put("view_type",view_type);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击观点图片
     */
    public void click_view_picture(String view_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id alone.
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图分享
     */
    public void click_view_share(String lcs_id,String lcs_name,String view_id,String share_type){
        try{
            JSONObject jsonObject=getJsonObject();
            // share_type is the channel label passed in.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            jsonObject.put("share_type",share_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图评论
     */
    public void click_view_commentaries(String view_id,String lcs_name,String lcs_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // The puts run in a different order from the parameters; only the key names matter.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图赞踩
     */
    public void click_view_up(String view_id,String lcs_name,String lcs_id,String type){
        try{
            JSONObject jsonObject=getJsonObject();
            // type is a string here, unlike click_up_down, which converts an int.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            jsonObject.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 观点页顶部lcs头像点击
     */
    public void click_lcs_avatar2(String view_id,String lcs_name,String lcs_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same keys as click_lcs_avatar, under the suffix 2.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 观点页顶部lcs名点击
     */
    public void click_lcs_name2(String view_id,String lcs_name,String lcs_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same keys as click_lcs_name, under the suffix 2.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 不同状态的跳转
     */
    public void click_lcs_item(long view_id,String type,String lcs_name,String lcs_id,String imgUrl,String viewUser){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id is a long, so it is stored as a JSON number. For example, 1024L is sent as
            // 1024, while the String overloads send "1024".
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("type",type);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_item",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 观点图片点击
     */
    public void click_view_picture2(String view_picture){
        try{
            JSONObject jsonObject=getJsonObject();
            // Uses the view_picture key rather than view_id.
            jsonObject.put("view_picture",view_picture);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图分享
     */
    public void click_view_share2(String lcs_id,String lcs_name,String view_id,String share_type){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same four keys as click_view_share, under the suffix 2.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            jsonObject.put("share_type",share_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图评论
     */
    public void click_view_commentaries2(String lcs_id,String lcs_name,long view_id){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id is a long here and stored as a number.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 大图赞踩
     */
    public void click_view_up2(String lcs_id,String lcs_name,Long view_id,String type){
        try{
            JSONObject jsonObject=getJsonObject();
            // view_id is a boxed Long, so put(String, Object) is chosen. A null removes the key,
            // and a non-null value is sent as a number.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",view_id);
            jsonObject.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up2",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 问答列表lcs头像点击
     */
    public void click_lcs_avatar3(String lcs_id,String lcs_name,String ask_id){
        try{
            // lcs keys plus ask_id.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar3",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 问答列表lcs名点击
     */
    public void click_lcs_name3(String lcs_id,String lcs_name,String ask_id){
        try{
            // Same keys as click_lcs_avatar3.
            JSONObject jsonObject=getJsonObject();
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name3",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 问答点击
     */
    public void click_ask_item(String lcs_id,String lcs_name,String ask_id,String imgUrl,String viewUser){
        try{
            JSONObject jsonObject=getJsonObject();
            // Only lcs_id, lcs_name and ask_id are added to the event.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_ask_item",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划列表lcs头像点击
     */
    public void click_lcs_avatar4(String plan_id,String lcs_id,String lcs_name){
        try{
            JSONObject jsonObject=getJsonObject();
            // plan_id plus the lcs pair.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar4",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划列表lcs名点击
     */
    public void click_lcs_name4(String plan_id,String lcs_id,String lcs_name){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same keys as click_lcs_avatar4.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name4",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划列表item点击
     */
    public void click_plan_item(String plan_id,String lcs_id,String lcs_name,String plan_title){
        try{
            JSONObject jsonObject=getJsonObject();
            // Adds plan_title to the plan_id and lcs pair.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_item",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 计划列表lcs follow点击
     */
    public void click_plan_follow(String plan_id,String lcs_id,String lcs_name,String plan_title){
        try{
            JSONObject jsonObject=getJsonObject();
            // Same four keys as click_plan_item.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_follow",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 分享
     */
    public void click_plan_share(String plan_id,String lcs_id,String lcs_name,String plan_title,String share_type){
        try{
            JSONObject jsonObject=getJsonObject();
            // The four plan keys plus share_type.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("plan_id",plan_id);
            jsonObject.put("plan_title",plan_title);
            jsonObject.put("share_type",share_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_share",jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 评价
     */
    public void click_plan_commentaries(String viewId,String lcs_id,String lcs_name,String plan_title){
        try {
            JSONObject jsonObject=getJsonObject();
            // The viewId argument is sent under view_id, next to the plan title.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",viewId);
            jsonObject.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_commentaries",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击列表item
     */
    public void click_news_item(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 新闻搜索
     */
    public void click_news_search(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_search",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击列表item
     */
    public void click_announcement_item(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_announcement_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击报告item
     */
    public void click_research_report_item(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击报告搜索
     */
    public void click_research_report_search(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_search",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击banner
     */
    public void click_banner(String banner_title,String banner_order){
        try {
            JSONObject jsonObject=getJsonObject();
            // Uses banner_order, whereas banner() uses banner_sort.
            jsonObject.put("banner_title",banner_title);
            jsonObject.put("banner_order",banner_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_banner",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击发现观点
     */
    public void click_find_view(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_view",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击观点
     */
    public void click_bootom_view(){
        try {
            // The event name repeats the method name's spelling.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bootom_view",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击计划
     */
    public void click_bottom_plan(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_plan",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击问答
     */
    public void click_find_ask(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_ask",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击lcs
     */
    public void click_find_lcs(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_lcs",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击消息
     */
    public void click_find_message(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_message",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击搜索进入搜索
     */
    public void click_find_search(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_search",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击自选
     */
    public void click_bottom_optional(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_optional",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击圈子
     */
    public void click_bottom_circle(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_circle",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的
     */
    public void click_bottom_mine(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_mine",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击自选
     */
    public void click_optional(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击行情
     */
    public void click_quotation(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_quotation",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击登录
     */
    public void click_login(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击搜索结果添加
     */
    public void click_add_search_result(String stock_order,String symbol){
        try {
            JSONObject jsonObject=getJsonObject();
            // stock_order is a string, and symbol is passed through unchanged.
            jsonObject.put("stock_order",stock_order);
            jsonObject.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击具体股票最右侧添加按钮
     */
    public void click_add_search_result_item(String stock_order,String symbol){
        try {
            JSONObject jsonObject=getJsonObject();
            // Same keys as click_add_search_result.
            jsonObject.put("stock_order",stock_order);
            jsonObject.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击导入的截图
     */
    public void click_screenshot_of_the_import(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_screenshot_of_the_import",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击再次上传
     */
    public void click_upload_again(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_upload_again",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击现价排序
     */
    public void click_current_pirce_orderby(){
        try {
            // The event name repeats the method name's spelling.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_current_pirce_orderby",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击涨跌排序
     */
    public void click_rise_and_fall_the_forehead(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rise_and_fall_the_forehead",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的自选编辑置顶
     */
    public void click_edit_optional_top(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_top",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的自选编辑删除
     */
    public void click_edit_optional_delete(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_delete",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的自选编辑移动
     */
    public void click_edit_optional_move(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_move",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的自选编辑中的删除
     */
    public void click_optional_delete(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_delete",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击我的自选编辑中的置顶
     */
    public void click_optional_top(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_top",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击取消导入
     */
    public void click_cancel_import(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_cancel_import",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击导入
     */
    public void click_import(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_import",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击查看更多行业
     */
    public void click_industry_blocks_more(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_more",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击具体行业板块
     */
    public void click_industry_blocks_item(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击查看更多概念
     */
    public void click_concept_blocks_more(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_more",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击具体概念板块
     */
    public void click_concept_blocks_item(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击leaderboard的item
     */
    public void click_leaderboard_item(String position){
        try {
            JSONObject jsonObject=getJsonObject();
            // position is a string, so the caller converts an index before passing it.
            jsonObject.put("position",position);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击查看更多
     */
    public void click_leaderboard_more(String position){
        try {
            JSONObject jsonObject=getJsonObject();
            // position alone, under click_leaderboard_more.
            jsonObject.put("position",position);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_more",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 进入股票页面
     */
    public void enter_into_stock_page(String symbol){
        try {
            JSONObject jsonObject=getJsonObject();
            // symbol alone.
            jsonObject.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_into_stock_page",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 股票页面未添加时添加自选
     */
    public void click_stock_page_add_optional(String symbol){
        try {
            JSONObject jsonObject=getJsonObject();
            // symbol alone.
            jsonObject.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_add_optional",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 股票页面已添加时移除自选
     */
    public void click_stock_page_cancel_optional(){
        try {
            // Sends no symbol, unlike the add counterpart above.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_cancel_optional",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 股票页面分享
     */
    public void click_stock_page_share(String shareType){
        try {
            JSONObject jsonObject=getJsonObject();
            // The camelCase parameter is sent under the snake_case key share_type.
            jsonObject.put("share_type",shareType);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_share",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 股票页面点击向股票提问
     */
    public void click_stock_page_quiz(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_quiz",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 股票页面点击观点卡片
     */
    public void click_stock_page_view_item(String viewId,String lcs_id,String lcs_name){
        try {
            JSONObject jsonObject=getJsonObject();
            // The viewId argument becomes view_id.
            jsonObject.put("lcs_id",lcs_id);
            jsonObject.put("lcs_name",lcs_name);
            jsonObject.put("view_id",viewId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_view_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击跳过
     */
    public void click_pass(String pictureOrder,int remainingTime){
        try {
            JSONObject jsonObject=getJsonObject();
            // remainingTime is an int and is stored as a number. For example, 3 is sent as 3 under
            // pass_remaining_time.
            jsonObject.put("pass_remaining_time",remainingTime);
            jsonObject.put("picture_order",pictureOrder);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_pass",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击图片
     */
    public void click_view_item(String pictureOrder,int remainingTime){
        try {
            JSONObject jsonObject=getJsonObject();
            // Same two keys as click_pass, sent under click_view_item, which the four-string
            // overload also uses.
            jsonObject.put("pass_remaining_time",remainingTime);
            jsonObject.put("picture_order",pictureOrder);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点击注销按钮
     */
    public void click_login_out(){
        try {
            // A separate event name from click_loginout.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login_out",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 登录页面注册入口点击
     */
    public void click_registernow_entrance(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow_entrance",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 登录页面微博登录入口点击
     */
    public void click_weibologin_entrance(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_weibologin_entrance",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 登录页面点击注册
     */
    public void click_registernow(){
        try {
            // Common keys only.
            JSONObject jsonObject=getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow",jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 公共属性：用户id和创建时间
     */
    private JSONObject getJsonObject()throws Exception{
        // A new object on each call gives each event its own payload. Reusing one object would
        // carry keys such as lcs_id from one event into the next.
        JSONObject jsonObject=new JSONObject();
        // Reads user_id at call time, so a setUser_id made just before an event is reflected in
        // it. A null user_id makes this put remove the key.
        jsonObject.put("userid",user_id);
        // The timestamp is taken when the payload is built. Methods that later put their own
        // create_time replace this value, and a null create_time removes it.
        jsonObject.put("create_time", DateUtils.format2Y_M_D_H_M(System.currentTimeMillis()));
        return jsonObject;
    }
}
