/*
 * Records user actions as analytics events through the Sensors Analytics SDK, from one shared
 * instance that holds the current user id. Nearly every tracking method follows the same steps: it
 * gets a base JSONObject from getJsonObject, which adds that id and the current time, puts its own
 * arguments under fixed keys, and passes the object with a fixed event name to
 * SensorsDataAPI.track, using FrameworkApp.getInstance() as the context. setChannelSource is the
 * exception: it reads channel values from the manifest meta-data and sends them through
 * trackInstallation with the context the caller passes. Every method catches Exception, prints the
 * stack trace and returns, so a failed event never interrupts the caller. Obtain the object with
 * getInstance first, and call setUser_id whenever the id changes, because getInstance uses its
 * argument only on the first call.
 */
package sensors;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * All event methods are instance methods, so callers reach them through getInstance. Each call
 * builds a new JSONObject and keeps no per-event state, so calls share nothing except user_id.
 */
public class SensorStatisticEvent {

    /**
     * Created by the first getInstance call and kept for the rest of the process; nothing in this
     * class resets it to null.
     */
    private static SensorStatisticEvent instance;
    /**
     * getJsonObject reads this on every event, so a change made through setUser_id appears in the
     * next event sent, while events already sent keep the old value. A null id leaves the userid
     * key out, because JSONObject.put removes a key whose value is null.
     */
    private String user_id = "--";

    /**
     * Private, so getInstance is the only way to create an instance; the argument replaces the
     * field's initial value.
     */
    private SensorStatisticEvent(String user_id){
            this.user_id =user_id;
    }

    /**
     * The only way to change the id after the instance exists. Example: getInstance("42") followed
     * by getInstance("77") still reports userid "42" until setUser_id("77") is called.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Lazy creation with double-checked locking. The first null check skips the lock once the
     * instance exists; the second check, made while holding the class lock, stops a thread that
     * waited on the lock from building another instance.
     */
    public static SensorStatisticEvent getInstance(String user_id){
            if(instance == null){
                    synchronized (SensorStatisticEvent.class){
                            if(instance == null) {
                                    instance = new SensorStatisticEvent(user_id);
                            }
                    }
            }
            // Once the instance exists, this returns it unchanged and the user_id argument has no
            // effect.
            return instance;
    }

    /**
     * Sends one "appInstall" event through trackInstallation rather than track, carrying the two
     * channel values from the manifest and a first-use time. It uses the context passed in, not
     * FrameworkApp.getInstance(), so it can run before anything else here is used, and it does not
     * read user_id.
     */
    public void setChannelSource(Context context) {
            try {
                    JSONObject properties = new JSONObject();
                    // GET_META_DATA is needed to fill in metaData. A missing package throws
                    // NameNotFoundException, which the catch below handles. If the manifest
                    // declares no meta-data, metaData is null, the next line throws
                    // NullPointerException, and no installation event is sent.
                    ApplicationInfo appInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // Bundle.getString returns null for a missing key; that null then makes
                    // JSONObject.put drop the key instead of failing, so the event is still sent
                    // without it.
                    String utmSource = appInfo.metaData.getString("SENSORS_ANALYTICS_UTM_SOURCE");
                    String utmCampaign = appInfo.metaData.getString("SENSORS_ANALYTICS_UTM_CAMPAIGN");
                    properties.put("$utm_source", utmSource);
                    properties.put("$utm_campaign", utmCampaign);
                    // Stored as a Date object rather than a DateUtils string, so this time value
                    // has a different form from the create_time used by the other events.
                    properties.put("FirstUseTime", new Date());
                    SensorsDataAPI.sharedInstance(context).trackInstallation("appInstall", properties);
            } catch (Exception e) {
                    // The failure is only printed; the caller receives no result or exception and
                    // cannot tell whether the event was recorded.
                    e.printStackTrace();
            }
    }

    /**
     * Sends "add_star_lcs" with three keys added to the base. Example: add_star_lcs("A", "9",
     * "ios") gives the properties userid, create_time, lcs_name "A", lcs_id "9" and plat "ios".
     */
    public void add_star_lcs(String lcs_name,String lcs_id,String plat){
            try {
                    // getJsonObject declares throws Exception, which is one reason each method
                    // body sits entirely inside the try.
                    JSONObject json = getJsonObject();
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    json.put("plat",plat);
                    // Any exception from track is handled by the same catch as a failed put, so
                    // the caller sees the same outcome for both.
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("add_star_lcs", json);
            } catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same lcs_name and lcs_id pair as add_star_lcs, without plat, under the name
     * "view_star_lcs".
     */
    public void view_star_lcs(String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_star_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_order is an int and is stored as a JSON number, so position 3 is sent as 3, not "3".
     * Compare click_up_down, which converts its int to text.
     */
    public void view_guess_circle(String circle_id,int circle_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_order",circle_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_guess_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Only the base userid and create_time, so the event records who opened the circle search and
     * when.
     */
    public void click_circle_search(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_circle_search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The keyword is sent exactly as given. A null keyword drops the search_keyword key, but the
     * event is still sent.
     */
    public void circle_search(String search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("search_keyword",search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Records the chosen hot keyword. hot_circle and hot_circle2 use the same hot_search_keyword
     * key under their own event names.
     */
    public void click_hot_circle(String hot_search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("hot_search_keyword",hot_search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_hot_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same keys as view_guess_circle, including a numeric circle_order, under
     * "view_my_circle_list".
     */
    public void view_my_circle_list(String circle_id,int circle_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id", circle_id);
                    json.put("circle_order", circle_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_circle_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends "my_circle_list_viewall" with nothing beyond the base pair.
     */
    public void my_circle_list_viewall(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_circle_list_viewall", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends circle_id and circle_name. circle_view_index and circle_ask_index send the same two
     * keys, so only the event name tells the three entry points apart.
     */
    public void circle_plan_index(String circle_id,String circle_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_name",circle_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan_index", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Same two circle keys as circle_plan_index, under the event "circle_view_index".
     */
    public void circle_view_index(String circle_id,String circle_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_name",circle_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view_index", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Same two circle keys again, under "circle_ask_index".
     */
    public void circle_ask_index(String circle_id,String circle_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_name",circle_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask_index", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * type is free text chosen by the caller and is not checked against any fixed set of values
     * here.
     */
    public void view_switch(String circle_id,String type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("type",type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_switch", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Links a view to its circle with both ids as strings. click_lcs_item and
     * click_view_commentaries2 send view_id as a JSON number instead.
     */
    public void circle_view(String view_id,String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Uses the plan_id key with an underscore. Follow, say_something, Plan_details and the other
     * planid methods use planid without one, so the two spellings appear as separate properties.
     */
    public void circle_plan(String plan_id,String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * ask_id next to circle_id, the same ask_id key used by click_ask_item and
     * view_my_ask_haveask.
     */
    public void circle_ask(String ask_id,String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ask_id",ask_id);
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id is the only key added. The circle_profile_* methods below follow this pattern,
     * each under its own event name.
     */
    public void circle_profile(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only, under "circle_profile_lcsprofile".
     */
    public void circle_profile_lcsprofile(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_lcsprofile", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only, under "circle_profile_notice".
     */
    public void circle_profile_notice(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_notice", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds a caller-chosen type string next to circle_id, as view_switch does.
     */
    public void circle_profile_switch(String circle_id,String type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("type",type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_switch", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only. Unlike click_view_share and click_plan_share, it carries no share_type.
     */
    public void circle_profile_share(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_share", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only, under "circle_profile_qr".
     */
    public void circle_profile_qr(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_qr", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The event name is fixed, so the type string is the only property that separates one call
     * from another.
     */
    public void circle_profile_exit_join(String circle_id,String type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("type",type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_exit_join", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The caller's create_time replaces the timestamp set by getJsonObject, because put on an
     * existing key overwrites it. Passing "X" sends create_time "X", not the current time. The
     * event name "follow_plan" is also used by follow_plan() and Follow_plan().
     */
    public void Follow_plan(String create_time){
            try {
                    JSONObject json = getJsonObject();
                    // A null argument removes create_time completely, so the event then carries no
                    // time property at all.
                    json.put("create_time",create_time);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Overwrites the generated create_time with the caller's value, as Follow_plan(String) does.
     * plan_rankings() sends the same event name and keeps the generated time.
     */
    public void Plan_rankings(String create_time){
            try {
                    JSONObject json = getJsonObject();
                    // The caller's string goes in unformatted, so it need not match the DateUtils
                    // format used for the generated value.
                    json.put("create_time",create_time);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends plan_type as a string. plan_type(int) uses the same event name and key with a numeric
     * value, so this property can arrive as either JSON type.
     */
    public void Plan_type(String plan_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_type",plan_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * One caller-supplied string under plan_state, sent as "plan_state".
     */
    public void Plan_state(String plan_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_state",plan_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_state", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * One caller-supplied string under plan_sort.
     */
    public void Plan_sort(String plan_sort){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_sort",plan_sort);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_sort", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The key is plan_period while the event name is "planning_period"; the two differ.
     */
    public void Planning_period(String plan_period){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_period",plan_period);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("planning_period", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * One caller-supplied string under plan_style.
     */
    public void Plan_style(String plan_style){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_style",plan_style);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_style", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Uses the key planid. plan_list(String) sends the same event with plan_id, and
     * Plan_list(String,String) adds plan_title, so "plan_list" arrives with three property layouts
     * plus the bare one below.
     */
    public void Plan_list(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The bare "plan_list" event, with only userid and create_time.
     */
    public void Plan_list(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }
 
    /**
     * Sends "capactity_rating" with nothing beyond the base pair.
     */
    public void Capactity_rating(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("capactity_rating",json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "highest_income".
     */
    public void Highest_income() {
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("highest_income", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "risk_Management", with the capital M kept exactly as written.
     */
    public void Risk_Management() {
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("risk_Management", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "contrarian".
     */
    public void Contrarian(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("contrarian", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "winning_probability".
     */
    public void winning_probability(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("winning_probability", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "stable_performance".
     */
    public void Stable_performance(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("stable_performance", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "best_stock_selection".
     */
    public void Best_stock_selection(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("best_stock_selection", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "new_talent".
     */
    public void New_talent(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_talent", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The id goes under financial_plannerid, a key no other method here uses.
     */
    public void Personal_homepage(String financial_plannerid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("financial_plannerid",financial_plannerid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("personal_homepage", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid without an underscore, under the event "follow".
     */
    public void Follow(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "sharing_function".
     */
    public void Sharing_function(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_function", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. The event name "sharing_Trading_a_shares" mixes capital and lower-case
     * letters as written.
     */
    public void Sharing_Trading_A_shares(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_Trading_a_shares", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The caller's create_time overwrites the generated one. planid and login_type are added as
     * given.
     */
    public void purchase(String create_time,String planid,String login_type){
            try {
                    JSONObject json = getJsonObject();
                    // Replaces the base timestamp with the caller's value, as in
                    // Follow_plan(String).
                    json.put("create_time",create_time);
                    json.put("planid",planid);
                    json.put("login_type",login_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "other_plans".
     */
    public void Other_plans(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("other_plans", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Same event name, keys and create_time overwrite as purchase.
     */
    public void Purchase(String create_time,String planid,String login_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("create_time",create_time);
                    json.put("planid",planid);
                    json.put("login_type",login_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid and login_type without a create_time argument, so the generated timestamp stays in
     * place.
     */
    public void Two_confirmation(String planid,String login_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    json.put("login_type",login_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("two_confirmation", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * order_type stays a JSON number, while isSuccess is a string, so callers pass text rather
     * than a boolean. immediate_payment(String,String) uses the same event name with lcs_id and
     * lcs_name instead.
     */
    public void Immediate_payment(String releation_id,String payment_type,int order_type,String isSuccess){
            try {
                    JSONObject json = getJsonObject();
                    json.put("releation_id",releation_id);
                    json.put("payment_type",payment_type);
                    // A numeric value such as 2 arrives as 2. The other fields here are text.
                    json.put("order_type",order_type);
                    json.put("isSuccess",isSuccess);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "my_plan".
     */
    public void My_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The caller's create_time replaces the generated one, and plan_type is added as a string.
     */
    public void Plan_type2(String create_time,String plan_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("create_time",create_time);
                    json.put("plan_type",plan_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The key is spelled purchase_statu, while the event name is "purchase_status".
     */
    public void Purchase_status(String purchase_statu){
            try {
                    JSONObject json = getJsonObject();
                    json.put("purchase_statu",purchase_statu);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase_status", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid only, under "say_something".
     */
    public void say_something(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("say_something", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid only, under "transaction_dynamics".
     */
    public void Transaction_dynamics(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transaction_dynamics", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid only, under "past_performance".
     */
    public void Past_performance(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("past_performance", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * planid only, under "plan_details".
     */
    public void Plan_details(String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_details", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends "plan_lcslist", not a name based on the method. The caller's create_time overwrites
     * the generated one.
     */
    public void Plan_list2(String create_time,String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("create_time",create_time);
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_lcslist", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends "plan_click_all" with the base pair only.
     */
    public void Plan__all(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_all", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends "plan_click_list". The caller's create_time overwrites the generated timestamp, as in
     * Plan_list2.
     */
    public void Plan_list3(String create_time,String planid){
            try {
                    JSONObject json = getJsonObject();
                    json.put("create_time",create_time);
                    json.put("planid",planid);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id and lcs_id, both strings.
     */
    public void click_lcs_profile(String view_id,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_profile", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id together with the lcs name and id.
     */
    public void click_view_follow_lcs(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_follow_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_view_unlock".
     */
    public void click_view_unlock(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_unlock", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_view_pay".
     */
    public void click_view_pay(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_pay", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Converts its int type to text before sending, unlike the numeric ints in view_guess_circle
     * or click_pass.
     */
    public void click_up_down(String view_id,int type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    // Concatenating with "" gives the decimal text, so 1 becomes "1" and -1
                    // becomes "-1", and the property is a string.
                    json.put("type",""+type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_up_down", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_down".
     */
    public void click_down(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_down", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * pkg_id only, under "click_viewpackage".
     */
    public void click_viewpackage(String pkg_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("pkg_id",pkg_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpackage", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * pkg_id is the only key added to the base.
     */
    public void click_buy_viewpackage(String pkg_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("pkg_id",pkg_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpackage", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * pkg_id only, under "click_follow_viewpackage".
     */
    public void click_follow_viewpackage(String pkg_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("pkg_id",pkg_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_follow_viewpackage", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * choose_item, the same key click_choose uses.
     */
    public void click_orderby(String choose_item){
            try {
                    JSONObject json = getJsonObject();
                    json.put("choose_item",choose_item);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_orderby", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * choose_item only, under "click_choose".
     */
    public void click_choose(String choose_item){
            try {
                    JSONObject json = getJsonObject();
                    json.put("choose_item",choose_item);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_choose", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_order is a string here, while view_guess_circle sends its order as a number.
     */
    public void click_viewindex_view(String view_id,String view_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("view_order",view_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewwindex_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * item_name with location_name. lcs_list_filter pairs item_name with qa_classify instead.
     */
    public void lcslist_filter(String item_name,String location_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("item_name",item_name);
                    json.put("location_name",location_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_filter", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs_order is sent as text, not a number.
     */
    public void lcslist_lcs(String lcs_id,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Same lcs_id and lcs_order keys as lcslist_lcs, under "lcslist_lcs_follow".
     */
    public void lcslist_lcs_follow(String lcs_id,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs_follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs_id only, under "lcs_follow".
     */
    public void lcs_follow(String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * button_name holds whatever label the caller passes.
     */
    public void lcs_more_function(String button_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("button_name",button_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_more_function", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_tab_view".
     */
    public void lcs_tab_view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_tab_plan".
     */
    public void lcs_tab_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_tab_answer".
     */
    public void lcs_tab_answer(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_answer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_tab_comment".
     */
    public void lcs_tab_comment(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_comment", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_badge".
     */
    public void lcs_badge(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_badge", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_introduction".
     */
    public void lcs_introduction(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_introduction", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only, under "lcs_circle".
     */
    public void lcs_circle(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_view_all_1".
     */
    public void lcs_view_all_1(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_1", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id and a string view_order.
     */
    public void lcs_view(String view_id,String view_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("view_order",view_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_view_bag".
     */
    public void lcs_view_bag(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_view_all_2".
     */
    public void lcs_view_all_2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_plan_more_1".
     */
    public void lcs_plan_more_1(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_1", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * plan_id only, under "lcs_plan".
     */
    public void lcs_plan(String plan_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_plan_more_2".
     */
    public void lcs_plan_more_2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answer_more_1".
     */
    public void lcs_answer_more_1(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_1", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answer".
     */
    public void lcs_answer(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answer_more_2".
     */
    public void lcs_answer_more_2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_comment_more_1".
     */
    public void lcs_comment_more_1(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_more_1", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_comment".
     */
    public void lcs_comment(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_comment_open".
     */
    public void lcs_comment_open(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_open", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_comment_close".
     */
    public void lcs_comment_close(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_close", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_comment_view".
     */
    public void lcs_comment_view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * plan_id only, under "lcs_comment_plan".
     */
    public void lcs_comment_plan(String plan_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * ask_price is a string, so any number formatting is left to the caller.
     */
    public void lcs_button_ask(String lcs_id,String ask_price){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("ask_price",ask_price);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_ask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id only, under "lcs_button_circle".
     */
    public void lcs_button_circle(String circle_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_bag_id only, under "lcs_view_bag_follow".
     */
    public void lcs_view_bag_follow(String view_bag_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_bag_id",view_bag_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_bag_id only, under "lcs_view_bag_buy".
     */
    public void lcs_view_bag_buy(String view_bag_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_bag_id",view_bag_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_buy", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds view_id and view_order. The no-argument overload sends the same event name with only
     * the base pair.
     */
    public void lcs_answerlist_quickask(String view_id,String view_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("view_order",view_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answerlist_askmine".
     */
    public void lcs_answerlist_askmine(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The bare form of "lcs_answerlist_quickask", without view keys.
     */
    public void lcs_answerlist_quickask(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answerlist_cheapask".
     */
    public void lcs_answerlist_cheapask(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_cheapask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs_id and lcs_order, under "lcs_answer_list_asklcs".
     */
    public void lcs_answer_list_asklcs(String lcs_id,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_list_asklcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "lcs_answerlist_seemoreanswer".
     */
    public void lcs_answerlist_seemoreanswer(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_seemoreanswer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * answer_id with a string answer_order.
     */
    public void lcs_answerlist_answer(String answer_id,String answer_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("answer_id",answer_id);
                    json.put("answer_order",answer_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_answer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds plan_id, plan_state and plan_order. The next three methods send the same three keys
     * under other event names.
     */
    public void lcs_planlist_plan(String plan_id,String plan_state,String plan_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_state",plan_state);
                    json.put("plan_order",plan_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three plan keys, under "lcs_planlist_shuoshuo".
     */
    public void lcs_planlist_shuoshuo(String plan_id,String plan_state,String plan_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_state",plan_state);
                    json.put("plan_order",plan_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_shuoshuo", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three plan keys, under "lcs_planlist_message".
     */
    public void lcs_planlist_message(String plan_id,String plan_state,String plan_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_state",plan_state);
                    json.put("plan_order",plan_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_message", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three plan keys, under "lcs_planlist_history".
     */
    public void lcs_planlist_history(String plan_id,String plan_state,String plan_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_state",plan_state);
                    json.put("plan_order",plan_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_history", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * message_date is passed through as given and is not formatted with DateUtils, unlike
     * create_time.
     */
    public void lcs_planlist_plan_message(String message_date,String message_operation){
            try {
                    JSONObject json = getJsonObject();
                    json.put("message_date",message_date);
                    json.put("message_operation",message_operation);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan_message", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs_price is text, like ask_price in lcs_button_ask.
     */
    public void lcs_answerlist_askmine_lcs(String lcs_id,String lcs_order,String lcs_price){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_order",lcs_order);
                    json.put("lcs_price",lcs_price);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "management".
     */
    public void Management(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("management", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "observe_plan".
     */
    public void Observe_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("observe_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "kid_sister_notice".
     */
    public void Kid_sister_notice(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("kid_sister_notice", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "notice".
     */
    public void notice(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("notice", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "qa_remind".
     */
    public void QA_remind(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_remind", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "take_notice".
     */
    public void take_notice(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("take_notice", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "already_bought_plans".
     */
    public void Already_bought_plans(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_plans", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "attention_views".
     */
    public void Attention_views(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("attention_views", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "already_bought_views".
     */
    public void Already_bought_views(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_views", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. The set_up family below adds remind_state or stick_state where a switch is
     * involved.
     */
    public void set_up(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_observe_plan".
     */
    public void set_up_observe_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_observe_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state is a caller string, not a boolean.
     */
    public void set_up_remind(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state is a caller string, like remind_state.
     */
    public void set_up_stick(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline".
     */
    public void set_up_hotline(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Uses plan_id, where Plan_list(String) uses planid for the same event name.
     */
    public void plan_list(String plan_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_xmtz".
     */
    public void set_up_xmtz(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_xmtz", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state only, under "set_up_remind2".
     */
    public void set_up_remind2(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state only, under "set_up_stick2".
     */
    public void set_up_stick2(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline2".
     */
    public void set_up_hotline2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * ann_name and ann_order. The three-argument overload sends the same event with ann_id,
     * lcs_name and lcs_id instead.
     */
    public void announcement_list(String ann_name,String ann_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ann_name",ann_name);
                    json.put("ann_order",ann_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same ann_name and ann_order keys as announcement_list(String,String).
     */
    public void read_more(String ann_name,String ann_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ann_name",ann_name);
                    json.put("ann_order",ann_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("read_more", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up2".
     */
    public void set_up2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state only, under "set_up_remind3".
     */
    public void set_up_remind3(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state only, under "set_up_stick3".
     */
    public void set_up_stick3(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline3".
     */
    public void set_up_hotline3(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The three-argument "announcement_list", keyed by ann_id rather than ann_name.
     */
    public void announcement_list(String ann_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ann_id",ann_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up4".
     */
    public void set_up4(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state only, under "set_up_remind4".
     */
    public void set_up_remind4(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state only, under "set_up_stick4".
     */
    public void set_up_stick4(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline4".
     */
    public void set_up_hotline4(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "my_question".
     */
    public void my_question(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_question", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up5".
     */
    public void set_up5(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up5", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state only, under "set_up_remind5".
     */
    public void set_up_remind5(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind5", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state only, under "set_up_stick5".
     */
    public void set_up_stick5(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick5", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline5".
     */
    public void set_up_hotline5(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline5", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same keys as the three-argument announcement_list, under "announcement_list2".
     */
    public void announcement_list2(String ann_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ann_id",ann_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * "plan_rankings" with the generated create_time kept, unlike Plan_rankings(String).
     */
    public void plan_rankings(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }

    }

    /**
     * "follow_plan" with only the base pair.
     */
    public void follow_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Numeric form of plan_type, so 2 is sent as 2. Plan_type(String) sends the same key as text.
     */
    public void plan_type(int plan_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_type",plan_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up6".
     */
    public void set_up6(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * remind_state only, under "set_up_remind6".
     */
    public void set_up_remind6(String remind_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("remind_state",remind_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stick_state only, under "set_up_stick6".
     */
    public void set_up_stick6(String stick_state){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stick_state",stick_state);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "set_up_hotline6".
     */
    public void set_up_hotline6(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id with the lcs name and id. The four-argument view_list uses ics_id and ics_name keys
     * under the same event name.
     */
    public void view_list(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Only the base pair is sent.
     */
    public void set_up7(){
        try {
                JSONObject json = getJsonObject();
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * remind_state is added as given.
     */
    public void set_up_remind7(String remind_state){
        try {
                JSONObject json = getJsonObject();
                json.put("remind_state",remind_state);
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * stick_state is added as given.
     */
    public void set_up_stick7(String stick_state){
        try {
                JSONObject json = getJsonObject();
                json.put("stick_state",stick_state);
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Only the base pair is sent.
     */
    public void set_up_hotline7(){
        try {
                JSONObject json = getJsonObject();
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Adds view_id, lcs_name and lcs_id, the same keys as the three-argument view_list.
     */
    public void view_list2(String view_id,String lcs_name,String lcs_id){
        try {
                JSONObject json = getJsonObject();
                json.put("view_id",view_id);
                json.put("lcs_name",lcs_name);
                json.put("lcs_id",lcs_id);
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Uses banner_sort, while click_banner uses banner_order for its position.
     */
    public void banner(String banner_title,String banner_sort){
        try {
                JSONObject json = getJsonObject();
                json.put("banner_title",banner_title);
                json.put("banner_sort",banner_sort);
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("banner", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Base pair only, under "self_select_stock".
     */
    public void self_select_stock(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("self_select_stock", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The no-argument form of "follow_plan", with the generated timestamp.
     */
    public void Follow_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "view".
     */
    public void view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "nrb_list".
     */
    public void nrb_list(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("nrb_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "qa_square".
     */
    public void QA_square(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "welfare_lottery".
     */
    public void Welfare_lottery(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("welfare_lottery", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * search_keyword, the same key circle_search and search2 use.
     */
    public void search(String search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("search_keyword",search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * hot_search_keyword only, under "hot_circle".
     */
    public void hot_circle(String hot_search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("hot_search_keyword",hot_search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "more_views".
     */
    public void More_views(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_views", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "harden_pioneer".
     */
    public void Harden_pioneer(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("harden_pioneer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "recently_release".
     */
    public void recently_release(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_release", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "hot_points".
     */
    public void hot_points(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_points", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "overvalue_point_package".
     */
    public void Overvalue_point_package(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("overvalue_point_package", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends "view_list" with view_title, view_type, ics_id and ics_name, a different key set from
     * the three-argument overload.
     */
    public void view_list(String view_title,String view_type,String ics_id,String ics_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_title",view_title);
                    json.put("view_type",view_type);
                    json.put("ics_id",ics_id);
                    json.put("ics_name",ics_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "more_plans".
     */
    public void More_plans(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_plans", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "new_plans".
     */
    public void New_plans(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_plans", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. The event name "genius_Reivers_lake" keeps its capital R.
     */
    public void genius_Reivers_lake(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("genius_Reivers_lake", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * plan_id and plan_title, the fourth property layout seen for "plan_list".
     */
    public void Plan_list(String plan_id,String plan_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_title",plan_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "more_earning_chances".
     */
    public void More_earning_chances(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_earning_chances", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * plan_id and plan_title, the same pair as Plan_list(String,String), under "peek".
     */
    public void peek(String plan_id,String plan_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    json.put("plan_title",plan_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("peek", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "home_page".
     */
    public void Home_page(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("home_page", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "news".
     */
    public void news(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "circle".
     */
    public void circle(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "mine".
     */
    public void mine(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("mine", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "qa_square2".
     */
    public void QA_square2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "most_answers".
     */
    public void Most_answers(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("most_answers", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds lcs_id, lcs_name and plan_id, in that order.
     */
    public void lcs_homepage(String lcs_id,String lcs_name,String plan_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_homepage", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The bare "quick_question". The two-argument overload adds lcs_id and lcs_name under the same
     * name.
     */
    public void quick_question(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * search_keyword only, under "search2".
     */
    public void search2(String search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("search_keyword",search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * hot_search_keyword only, under "hot_circle2".
     */
    public void hot_circle2(String hot_search_keyword){
            try {
                    JSONObject json = getJsonObject();
                    json.put("hot_search_keyword",hot_search_keyword);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The bare form of "quick_question2".
     */
    public void quick_question2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "ask_my_lcs".
     */
    public void Ask_my_lcs(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ask_my_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Sends a bare event with only the base pair.
     */
    public void Limitedtime_preferential(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("aimitedtime_preferential", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * item_name with qa_classify, while lcslist_filter pairs item_name with location_name.
     */
    public void lcs_list_filter(String item_name,String qa_classify){
            try {
                    JSONObject json = getJsonObject();
                    json.put("item_name",item_name);
                    json.put("qa_classify",qa_classify);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list_filter", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds lcs_id, lcs_name and a string lcs_order.
     */
    public void limited_time_preferential_list(String lcs_id,String lcs_name,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The two-argument "quick_question", adding the lcs id and name.
     */
    public void quick_question(String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three lcs keys as limited_time_preferential_list, under
     * "limited_time_preferential_list2".
     */
    public void limited_time_preferential_list2(String lcs_id,String lcs_name,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The two-argument "quick_question2", adding the lcs id and name.
     */
    public void quick_question2(String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "share".
     */
    public void share(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("share", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The bare "lcs_list". The overloads below add two or three lcs keys under the same name.
     */
    public void lcs_list(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds qa_title with lcs_id and lcs_name.
     */
    public void deblocking(String qa_title,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("qa_title",qa_title);
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "recently_answered_lcs".
     */
    public void Recently_answered_lcs(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_answered_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The three-key "lcs_list", including a string lcs_order.
     */
    public void lcs_list(String lcs_id,String lcs_name,String lcs_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_order",lcs_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "quick_question3".
     */
    public void quick_question3(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "selected_answer".
     */
    public void Selected_answer(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * answer_id with the lcs id and name.
     */
    public void Selected_answer_list(String answer_id,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("answer_id",answer_id);
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three keys as Selected_answer_list, under "shareing".
     */
    public void shareing(String answer_id,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("answer_id",answer_id);
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("shareing", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The two-key "lcs_list", without lcs_order.
     */
    public void lcs_list(String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same keys as deblocking, under "deblocking2".
     */
    public void deblocking2(String qa_title,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("qa_title",qa_title);
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same event name as Immediate_payment, but carrying lcs_id and lcs_name instead of the
     * payment fields.
     */
    public void immediate_payment(String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id and circle_name, under "enter_circle".
     */
    public void enter_circle(String circle_id,String circle_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_name",circle_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * circle_id and circle_name, under "circle_list".
     */
    public void circle_list(String circle_id,String circle_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("circle_id",circle_id);
                    json.put("circle_name",circle_name);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * value is the caller's string, sent unparsed.
     */
    public void choose_value_click_recharge(String value){
            try {
                    JSONObject json = getJsonObject();
                    json.put("value",value);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("choose_value_click_recharge", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "view_niubi".
     */
    public void view_niubi(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_niubi", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_niubi_recharge".
     */
    public void click_niubi_recharge(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_recharge", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_niubi_order".
     */
    public void click_niubi_order(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_order", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_invite".
     */
    public void click_invite(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_invite", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_openaccount".
     */
    public void click_openaccount(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_openaccount", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The key banner_N keeps its capital N, so it is a separate property from any lower-case
     * spelling.
     */
    public void click_mytab_banner(String banner_N,String banner_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("banner_N",banner_N);
                    json.put("banner_title",banner_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_banner", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_lcs".
     */
    public void click_mytab_lcs(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_mystock".
     */
    public void click_mytab_mystock(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_mystock", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_myask".
     */
    public void click_mytab_myask(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_myask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * ask_id only, under "view_my_ask_haveask".
     */
    public void view_my_ask_haveask(String ask_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ask_id",ask_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_haveask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * ask_id only, under "view_my_ask_unlock".
     */
    public void view_my_ask_unlock(String ask_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("ask_id",ask_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_unlock", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_view".
     */
    public void click_mytab_view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_mytab_view_list".
     */
    public void click_mytab_view_list(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_view_unlock".
     */
    public void click_mytab_view_unlock(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_unlock", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only. The method and event names both start with "clcik".
     */
    public void clcik_mytab_view_unlock_list(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("clcik_mytab_view_unlock_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_mytab_view_follow".
     */
    public void click_mytab_view_follow(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_mytab_view_follow_list".
     */
    public void click_mytab_view_follow_list(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "view_mytab_plan_ing".
     */
    public void view_mytab_plan_ing(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "view_mytab_plan_ing_list".
     */
    public void view_mytab_plan_ing_list(){
        try {
                JSONObject json = getJsonObject();
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing_list", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Base pair only, under "view_mytab_plan_ing2".
     */
    public void view_mytab_plan_ing2(){
        try {
                JSONObject json = getJsonObject();
                SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing2", json);
        }catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * plan_id only, under "view_mytab_plan_done_list".
     */
    public void view_mytab_plan_done_list(String plan_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_done_list", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "view_myorder".
     */
    public void view_myorder(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Uses the track overload that takes only an event name. getJsonObject is not called, so
     * userid and create_time are not attached to this event.
     */
    public void view_myorder_waitpay(){
            try {
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay");
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * order_id only, under "view_myorder_detail".
     */
    public void view_myorder_detail(String order_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("order_id",order_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_detail", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * order_id only, under "view_myorder_waitpay_detail".
     */
    public void view_myorder_waitpay_detail(String order_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("order_id",order_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay_detail", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * order_id only, under "my_allorder_pay".
     */
    public void my_allorder_pay(String order_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("order_id",order_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_allorder_pay", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. Unlike my_allorder_pay, it carries no order_id.
     */
    public void my_waitorder_pay(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_waitorder_pay", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_welcome".
     */
    public void click_welcome(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_welcome", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_rate".
     */
    public void click_rate(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rate", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_loginout". click_login_out sends a separate event name.
     */
    public void click_loginout(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_loginout", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "dynamic".
     */
    public void dynamic(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("dynamic", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "recommend".
     */
    public void recommend(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recommend", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "transact".
     */
    public void transact(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transact", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "news2".
     */
    public void news2(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "announcement".
     */
    public void announcement(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "research_report".
     */
    public void research_report(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("research_report", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "real_time".
     */
    public void real_time(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("real_time", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. The event name "ourRule" keeps its camel case.
     */
    public void ourRule(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ourRule", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. The event name "bigData" keeps its camel case.
     */
    public void bigData(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("bigData", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id with the lcs name and id, under "click_lcs_avatar".
     */
    public void click_lcs_avatar(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three keys as click_lcs_avatar, under "click_lcs_name".
     */
    public void click_lcs_name(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds view_id, view_type, lcs_name and lcs_id. click_view_item(String,int) sends the same
     * event name with picture_order and pass_remaining_time.
     */
    public void click_view_item(String view_id,String view_type,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    json.put("view_type",view_type);
                    json.put("lcs_name",lcs_name);
                    json.put("lcs_id",lcs_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id only, under "click_view_picture".
     */
    public void click_view_picture(String view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Adds share_type to the lcs and view ids, so one event name covers every share target the
     * caller reports.
     */
    public void click_view_share(String lcs_id,String lcs_name,String view_id,String share_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    json.put("share_type",share_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The lcs name and id plus view_id. The parameter order differs from the order of the put
     * calls, which has no effect on the resulting properties.
     */
    public void click_view_commentaries(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Same keys as click_view_commentaries plus a type string.
     */
    public void click_view_up(String view_id,String lcs_name,String lcs_id,String type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    json.put("type",type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The lcs name and id with view_id, under "click_lcs_avatar2".
     */
    public void click_lcs_avatar2(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same keys as click_lcs_avatar2, under "click_lcs_name2".
     */
    public void click_lcs_name2(String view_id,String lcs_name,String lcs_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The properties sent are lcs_id, type, lcs_name and view_id. view_id is a long and goes in as
     * a JSON number.
     */
    public void click_lcs_item(long view_id,String type,String lcs_name,String lcs_id,String view_type,String view_picture){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("type",type);
                    json.put("lcs_name",lcs_name);
                    // The primitive long cannot be null, so view_id is always present here, unlike
                    // the boxed Long in click_view_up2.
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_picture only, under "click_view_picture2".
     */
    public void click_view_picture2(String view_picture){
            try {
                    JSONObject json = getJsonObject();
                    json.put("view_picture",view_picture);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same four keys as click_view_share, under "click_view_share2".
     */
    public void click_view_share2(String lcs_id,String lcs_name,String view_id,String share_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    json.put("share_type",share_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id is a primitive long, so it is sent as a number and is always present.
     */
    public void click_view_commentaries2(String lcs_id,String lcs_name,long view_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id is a boxed Long. A null value drops the key because of how put treats null;
     * otherwise it is sent as a number.
     */
    public void click_view_up2(String lcs_id,String lcs_name,Long view_id,String type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    json.put("type",type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up2", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs_id, lcs_name and ask_id, under "click_lcs_avatar3".
     */
    public void click_lcs_avatar3(String lcs_id,String lcs_name,String ask_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("ask_id",ask_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same three keys as click_lcs_avatar3, under "click_lcs_name3".
     */
    public void click_lcs_name3(String lcs_id,String lcs_name,String ask_id){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("ask_id",ask_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name3", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The properties sent are lcs_id, lcs_name and ask_id.
     */
    public void click_ask_item(String lcs_id,String lcs_name,String ask_id,String ask_title,String ask_introduction){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("ask_id",ask_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_ask_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * plan_id comes first in the parameters but is put last, which does not change the properties.
     */
    public void click_lcs_avatar4(String plan_id,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same keys as click_lcs_avatar4, under "click_lcs_name4".
     */
    public void click_lcs_name4(String plan_id,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name4", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * lcs keys plus plan_id and plan_title, under "click_plan_item".
     */
    public void click_plan_item(String plan_id,String lcs_id,String lcs_name,String plan_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    json.put("plan_title",plan_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same four keys as click_plan_item, under "click_plan_follow".
     */
    public void click_plan_follow(String plan_id,String lcs_id,String lcs_name,String plan_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    json.put("plan_title",plan_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_follow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * click_plan_item's keys plus share_type.
     */
    public void click_plan_share(String plan_id,String lcs_id,String lcs_name,String plan_title,String share_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("plan_id",plan_id);
                    json.put("plan_title",plan_title);
                    json.put("share_type",share_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_share", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Pairs view_id with plan_title and the lcs keys. This plan event carries no plan_id.
     */
    public void click_plan_commentaries(String view_id,String lcs_id,String lcs_name,String plan_title){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    json.put("plan_title",plan_title);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_commentaries", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_news_item".
     */
    public void click_news_item(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_news_search".
     */
    public void click_news_search(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_announcement_item".
     */
    public void click_announcement_item(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_announcement_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_research_report_item".
     */
    public void click_research_report_item(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_research_report_search".
     */
    public void click_research_report_search(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * banner_title with banner_order, while banner() uses banner_sort for its position.
     */
    public void click_banner(String banner_title,String banner_order){
            try {
                    JSONObject json = getJsonObject();
                    json.put("banner_title",banner_title);
                    json.put("banner_order",banner_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_banner", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_find_view".
     */
    public void click_find_view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_bootom_view", spelled as written.
     */
    public void click_bootom_view(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bootom_view", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_bottom_plan".
     */
    public void click_bottom_plan(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_plan", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_find_ask".
     */
    public void click_find_ask(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_ask", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_find_lcs".
     */
    public void click_find_lcs(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_lcs", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_find_message".
     */
    public void click_find_message(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_message", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_find_search".
     */
    public void click_find_search(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_search", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_bottom_optional".
     */
    public void click_bottom_optional(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_optional", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_bottom_circle".
     */
    public void click_bottom_circle(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_circle", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_bottom_mine".
     */
    public void click_bottom_mine(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_mine", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_optional".
     */
    public void click_optional(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_quotation".
     */
    public void click_quotation(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_quotation", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_login".
     */
    public void click_login(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * stock_order and symbol, both strings.
     */
    public void click_add_search_result(String stock_order,String symbol){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stock_order",stock_order);
                    json.put("symbol",symbol);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * The same two keys as click_add_search_result, under "click_add_search_result_item".
     */
    public void click_add_search_result_item(String stock_order,String symbol){
            try {
                    JSONObject json = getJsonObject();
                    json.put("stock_order",stock_order);
                    json.put("symbol",symbol);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_screenshot_of_the_import".
     */
    public void click_screenshot_of_the_import(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_screenshot_of_the_import", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_upload_again".
     */
    public void click_upload_again(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_upload_again", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_current_pirce_orderby", spelled as written.
     */
    public void click_current_pirce_orderby(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_current_pirce_orderby", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_rise_and_fall_the_forehead".
     */
    public void click_rise_and_fall_the_forehead(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rise_and_fall_the_forehead", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_edit_optional_top".
     */
    public void click_edit_optional_top(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_top", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_edit_optional_delete".
     */
    public void click_edit_optional_delete(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_delete", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_edit_optional_move".
     */
    public void click_edit_optional_move(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_move", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_optional_delete".
     */
    public void click_optional_delete(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_delete", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_optional_top".
     */
    public void click_optional_top(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_top", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_cancel_import".
     */
    public void click_cancel_import(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_cancel_import", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_import".
     */
    public void click_import(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_import", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_industry_blocks_more".
     */
    public void click_industry_blocks_more(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_more", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only. Unlike the leaderboard events, it carries no position.
     */
    public void click_industry_blocks_item(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_concept_blocks_more".
     */
    public void click_concept_blocks_more(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_more", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_concept_blocks_item".
     */
    public void click_concept_blocks_item(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * position is a string, so an index arrives as text.
     */
    public void click_leaderboard_item(String position){
            try {
                    JSONObject json = getJsonObject();
                    json.put("position",position);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * position only, under "click_leaderboard_more".
     */
    public void click_leaderboard_more(String position){
            try {
                    JSONObject json = getJsonObject();
                    json.put("position",position);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_more", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * symbol only, under "enter_into_stock_page".
     */
    public void enter_into_stock_page(String symbol){
            try {
                    JSONObject json = getJsonObject();
                    json.put("symbol",symbol);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_into_stock_page", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * symbol only, under "click_stock_page_add_optional".
     */
    public void click_stock_page_add_optional(String symbol){
            try {
                    JSONObject json = getJsonObject();
                    json.put("symbol",symbol);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_add_optional", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * No symbol is sent, unlike click_stock_page_add_optional; only the base pair.
     */
    public void click_stock_page_cancel_optional(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_cancel_optional", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * share_type only, under "click_stock_page_share".
     */
    public void click_stock_page_share(String share_type){
            try {
                    JSONObject json = getJsonObject();
                    json.put("share_type",share_type);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_share", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_stock_page_quiz".
     */
    public void click_stock_page_quiz(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_quiz", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * view_id with the lcs id and name, under "click_stock_page_view_item".
     */
    public void click_stock_page_view_item(String view_id,String lcs_id,String lcs_name){
            try {
                    JSONObject json = getJsonObject();
                    json.put("lcs_id",lcs_id);
                    json.put("lcs_name",lcs_name);
                    json.put("view_id",view_id);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_view_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * pass_remaining_time is an int stored as a JSON number, so 5 arrives as 5. picture_order
     * stays text.
     */
    public void click_pass(String picture_order,int pass_remaining_time){
            try {
                    JSONObject json = getJsonObject();
                    json.put("pass_remaining_time",pass_remaining_time);
                    json.put("picture_order",picture_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_pass", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Uses the same two keys as click_pass under the event name "click_view_item", which the
     * four-argument overload also sends with view keys.
     */
    public void click_view_item(String picture_order,int pass_remaining_time){
            try {
                    JSONObject json = getJsonObject();
                    json.put("pass_remaining_time",pass_remaining_time);
                    json.put("picture_order",picture_order);
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_login_out".
     */
    public void click_login_out(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login_out", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_registernow_entrance".
     */
    public void click_registernow_entrance(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow_entrance", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_weibologin_entrance".
     */
    public void click_weibologin_entrance(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_weibologin_entrance", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Base pair only, under "click_registernow".
     */
    public void click_registernow(){
            try {
                    JSONObject json = getJsonObject();
                    SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow", json);
            }catch (Exception e) {
                    e.printStackTrace();
            }
    }

    /**
     * Builds the base properties shared by almost every event: the current user_id under userid
     * and the formatted current time under create_time. Each call returns a new object, so callers
     * can add keys freely. Example: with user_id "42", the result holds userid "42" and the
     * current time formatted by DateUtils.format2Y_M_D_H_M.
     */
    private JSONObject getJsonObject()throws Exception{
            JSONObject json = new JSONObject();
            // The key is userid, while the field is user_id. A null field removes this key rather
            // than storing a JSON null.
            json.put("userid",user_id);
            // Taken at the moment the event is built. Methods that put their own create_time
            // afterwards replace this value.
            json.put("create_time",DateUtils.format2Y_M_D_H_M(System.currentTimeMillis()));
            return json;
    }


}
