/*
 * Names the preference keys used for per-app settings and wraps each in a typed getter and setter.
 * Most pairs go through SharedPreferencesUtil.getParam and setParam. Each getter casts the
 * returned object to the type of the default it passes, so that default must have the same type as
 * what the matching setter stores. A few methods work on the preference file "share" directly;
 * writeversion2 and readversion2 scope their keys to the device id. saveBoolean and getBoolean use
 * a file named after the app package.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.util.SharedPreferencesUtil;

public class LcsSharedPreferenceUtil {

    public static final String MSG_INFO_NAME = "com_sina_licaishiadmin_msg_info";
    /**
     * version2审批开关状态
     */
    public static final String ASK_STATUS = "com_sina_licaishiadmin_switch_status";
    /**
     * 记录新手引导页的显示
     */
    public static final String SHOW_GUIDE_PAGE = "com_sina_licaishiadmin_show_guide_page";
    /**
     * 获取最新的fin's girl 发的消息内容
     */
    public static final String FINANCE_GIRL_NEW_MGS_CONTENT = "new_msg_content_from_girl";
    /**
     * 获取最新的fin's girl 发的消息时间
     */
    public static final String FINANCE_GIRL_NEW_MGS_TIME = "new_msg_time_from_girl";
    /**
     * 是否需要通知fin's girl 的消息内容
     */
    public static final String FINANCE_GIRL_IS_NOTIFY = "com_sina_licaishi_finance_girl_is_notify";

    public static final String USER_RUNNING_PLAN = "user_running_plan";

    /**
     * 是否是第一次安装应用
     */
    public static final String FIRST_NOTIFY_USER = "first_notify_user";


    /**
     * Stores under the key plus "_" plus the device id; for example, key "ask" becomes "ask_"
     * followed by that id. readversion2 builds the same name to read it back.
     */
    public static void writeversion2(String key, String value, Context context) {
        SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key + "_" + getUserid(context), value);
        editor.commit();
    }

    public static String readversion2(String key, Context context) {
        SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns the string "0" when nothing has been written for this key on this device.
        return share.getString(key + "_" + getUserid(context), "0");
    }

    public static int getUserPlanId(Context context) {
        // Returns 0 when no plan id has been stored; the result is cast back to int.
        return (int) SharedPreferencesUtil.getParam(context, USER_RUNNING_PLAN, 0);
    }

    /**
     * Returns the id from DeviceId, which is the suffix that writeversion2 and readversion2 append
     * to their keys.
     */
    private static String getUserid(Context context) {
        return DeviceId.getDeviceId(context);
    }

    public static void setUserPlanId(Context context, int planId) {
        SharedPreferencesUtil.setParam(context, USER_RUNNING_PLAN, planId);
    }

    /**
     * 设置更多页面信息
     */
    public static void setMsgInfo(Context context, String allInfo) {
        SharedPreferencesUtil.setParam(context, MSG_INFO_NAME, allInfo);
    }

    /**
     * 获取更多信息
     */
    public static String getMsgInfo(Context context) {
        return (String) SharedPreferencesUtil.getParam(context, MSG_INFO_NAME, "");
    }

    /**
     * 设置version2 审批开关状态
     */
    public static void setAskswitchStatus(Context context, boolean status) {
        SharedPreferencesUtil.setParam(context, ASK_STATUS, status);
    }

    /**
     * 获取version2 审批开关状态
     */
    public static boolean getAskswitchStatus(Context context) {
        return (boolean) SharedPreferencesUtil.getParam(context, ASK_STATUS, false);
    }

    /**
     * 设置新手引导页面是否需要显示
     */
    public static void setGuidePageShow(Context context, boolean isShow) {
        SharedPreferencesUtil.setParam(context, SHOW_GUIDE_PAGE, isShow);
    }

    /**
     * 获取新手引导页面是否显示
     */
    public static boolean getGuidePageShow(Context context) {
        return (boolean) SharedPreferencesUtil.getParam(context, SHOW_GUIDE_PAGE, false);
    }
    /**************************
     * 获取fin's girl 消息相关的修改
     ********************************************/

    /**
     * 获取最新fin's girl 消息内容
     */
    public static String getNewMsgFromGril(Context context) {
        // When no message is stored, the hint text from the string resource is returned instead,
        // resolved through the given context.
        return (String) SharedPreferencesUtil.getParam(context, FINANCE_GIRL_NEW_MGS_CONTENT, context.getString(R.string.tv_msg_girl_hint));
    }

    /**
     * 设置最新 fin's girl 消息内容
     */
    public static void setNewMsgFromGril(Context context, String msg) {
        SharedPreferencesUtil.setParam(context, FINANCE_GIRL_NEW_MGS_CONTENT, msg);
    }

    public static long getNewMsgTimeFromGril(Context context) {
        // With nothing stored, the default is the time of this call, so repeated reads return
        // different values until setNewMsgTimeFromGril writes one.
        return (long) SharedPreferencesUtil.getParam(context, FINANCE_GIRL_NEW_MGS_TIME, System.currentTimeMillis());
    }

    /**
     * 设置最新 fin's girl 消息时间
     */
    public static void setNewMsgTimeFromGril(Context context, Long msgTime) {
        // The boxed Long is stored as it is; getNewMsgTimeFromGril casts the stored value back to
        // long.
        SharedPreferencesUtil.setParam(context, FINANCE_GIRL_NEW_MGS_TIME, msgTime);
    }

    public static void storeMsgSettingInfo(Context context, int setting) {
        SharedPreferencesUtil.setParam(context, FINANCE_GIRL_IS_NOTIFY, setting);
    }

    public static int getMsgSettingInfo(Context context) {
        // Returns 1 when no setting has been stored.
        return (int) SharedPreferencesUtil.getParam(context, FINANCE_GIRL_IS_NOTIFY, 1);
    }

    public static void setFirstNotifyUser(Context context,boolean isFirst){
        SharedPreferencesUtil.setParam(context, FIRST_NOTIFY_USER,isFirst);
    }

    public static boolean getFirstNotifyUser(Context context){
        // Defaults to true, so the flag reads as first until setFirstNotifyUser stores false.
        return (boolean) SharedPreferencesUtil.getParam(context,FIRST_NOTIFY_USER,true);
    }

    /**
     * 个推的 cid
     */
    public static final String PUSH_GT_CID = "push_gt_cid";

    public static void writeCID(String CID, Context context) {
        SharedPreferencesUtil.setParam(context, PUSH_GT_CID, CID);
    }


    public static String getCID(Context context) {
        return (String) SharedPreferencesUtil.getParam(context, PUSH_GT_CID, "");
    }

    /**
     * 存储版本更新标示
     */
    public static void saveBoolean(Context context, String key,boolean value) {
        // Writes to the package-named file from getSharedPreference, not to "share"; getBoolean
        // reads the same file.
        SharedPreferences.Editor sharedata = getSharedPreference(context).edit();
        sharedata.putBoolean(key, value);
        sharedata.commit();
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String lastDisplayedPermissionDialogVersion(Context context){
        SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns null until updateDisplayedPermissionDialogVersion has stored a value.
        return share.getString("last_displayed_permission_dialog_version",null);

    }
    public static void updateDisplayedPermissionDialogVersion(Context context, String obj){
        SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("last_displayed_permission_dialog_version",obj);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate lastDisplayedPermissionDialogVersion call already sees the new value.
        editor.apply();
    }
    public static boolean getBoolean(Context context, String key, boolean defValue){

        return getSharedPreference(context).getBoolean(key, defValue);
    }



}
