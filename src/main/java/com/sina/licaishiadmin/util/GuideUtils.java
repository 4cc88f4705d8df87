/*
 * Records one-time guide prompts as keys in the preference file "com_sina_licaishi_nav_info", so
 * callers can ask whether a given prompt should be shown now. Each check method looks only for its
 * own key. The first call finds the key missing, writes it through putBooleanValue and returns
 * true, and every later call returns false. Asking the question therefore marks the prompt as
 * seen, so ask only when the prompt will really be displayed. isRankGuide stores a day number
 * instead, so its prompt can return once per calendar day, and isTradeTimeFragment picks one of
 * five keys by page index.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class GuideUtils {

    /**
     * Writes synchronously with commit, so when a check method returns true its key is already
     * saved and the very next check sees it. The checks never read the stored boolean, only
     * whether the key exists, so the value written makes no difference to them.
     */
    public static void putBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * 是否有图片引导入口页
     */
    public static boolean hasGraphicGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Only the first call on an install, or after the file is cleared, takes this branch. The
        // key stays from then on, so true is returned exactly once.
        if (!share.contains("hasGraphicGuide")) {
            putBooleanValue(context, "hasGraphicGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 进入攻略页
     */
    public static boolean isServiceNeedGuided(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Same one-shot pattern under its own key, so each guide is tracked independently of the
        // others.
        if (!share.contains("isServiceNeedGuided")) {
            putBooleanValue(context, "isServiceNeedGuided", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 专业说一级tab下驾驭养成计划引导
     */
    public static boolean isTalkTabNeedGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isTalkTabNeedGuide")) {
            putBooleanValue(context, "isTalkTabNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 首页toast 提示框引导
     */
    public static boolean isCirclePopupWindowGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // The stored key is "isCirclePopupWindow", which differs from the method name.
        if (!share.contains("isCirclePopupWindow")) {
            putBooleanValue(context, "isCirclePopupWindow", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 圈子引导页
     */
    public static boolean isCircleNeedGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isCircleNeedGuide")) {
            putBooleanValue(context, "isCircleNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 首页是否显示 圈子 tab
     */
    public static boolean isShowCircle(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Like the guide checks, this answers true only on the first call. Every later call
        // returns false because the key then exists.
        if (!share.contains("isShowCircle")) {
            putBooleanValue(context, "isShowCircle", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 消息 计划滑动提示
     */
    public static boolean isMsgPlanNeedGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isMsgPlanNeedGuide")) {
            putBooleanValue(context, "isMsgPlanNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 消息 服务包滑动提示
     */
    public static boolean isMsgPkgNeedGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isMsgPkgNeedGuide")) {
            putBooleanValue(context, "isMsgPkgNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 个人中心 scroller view
     */
    public static boolean isUserCardNeedGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isUserCardNeedGuide")) {
            putBooleanValue(context, "isUserCardNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 首页 tab 滑动提示
     */
    public static boolean isMainTabNeedSwipe(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // The stored key is "mainTab", not the method name, so any other code using the same key
        // shares this flag.
        if (!share.contains("mainTab")) {
            putBooleanValue(context, "mainTab", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 买入 观点 策略 研报 直播
     */
    public static boolean isBuyFragmentSwipe(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("BuyFragment")) {
            putBooleanValue(context, "BuyFragment", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 个人中心 scroller view
     */
    public static boolean isUserFragmentGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Uses the key "UserFragment", separate from the key of isUserCardNeedGuide, so the two
        // user-centre prompts are consumed independently.
        if (!share.contains("UserFragment")) {
            putBooleanValue(context, "UserFragment", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示个人中心引导页:最后一页提示点击跳转
     */
    public static boolean isLimitGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isLimitGuide")) {
            putBooleanValue(context, "isLimitGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示发现页引导页
     */
    public static boolean isfindGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // The key carries a "2" suffix, so an entry stored under "isfindGuide" does not suppress
        // this prompt.
        if (!share.contains("isfindGuide2")) {
            putBooleanValue(context, "isfindGuide2", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示排行榜引导图（每天一次）
     */
    public static boolean isRankGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Today's date, read once and used by both branches.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (!share.contains("isRankGuide")) {
            SharedPreferences.Editor editor = share.edit();
            // Stores the day-of-year number (1 to 366) instead of a boolean. The other methods
            // only test whether their keys exist, so only this method reads the int.
            editor.putInt("isRankGuide", calendar.get(Calendar.DAY_OF_YEAR));
            editor.commit();
            return true;
        } else {
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            // Shows again whenever the stored day differs from today. With 45 stored and today
            // being day 46, this returns true and overwrites the value with 46, and a second call
            // on day 46 returns false. Only the day number is compared, so the year plays no part.
            // The -1 default never equals a real day.
            if (share.getInt("isRankGuide", -1) != today) {
                share.edit().putInt("isRankGuide", today).commit();
                return true;
            }
            return false;
        }
    }


    /**
     * 是否显示个人中心引导页:小美直播提示框
     */
    public static boolean isxiaomeiGuide(Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        if (!share.contains("isxiaomeiGuide")) {
            putBooleanValue(context, "isxiaomeiGuide", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTradeTimeFragment(int page, Context context) {
        SharedPreferences share = context.getSharedPreferences("com_sina_licaishi_nav_info", Context.MODE_APPEND);
        // Pages 0 through 4 each have their own one-shot key. Any other page value, including
        // negatives, returns false and writes nothing.
        if (page == 0) {
            if (!share.contains("isTradeTimeFragment0")) {
                putBooleanValue(context, "isTradeTimeFragment0", true);
                return true;
            } else {
                return false;
            }
        } else if (page == 1) {
            if (!share.contains("isTradeTimeAFragment1")) {
                putBooleanValue(context, "isTradeTimeAFragment1", true);
                return true;
            } else {
                return false;
            }
        } else if (page == 2) {
            if (!share.contains("isTradeTimeAFragment2")) {
                putBooleanValue(context, "isTradeTimeAFragment2", true);
                return true;
            } else {
                return false;
            }
        } else if (page == 3) {
            if (!share.contains("isTradeTimeGoldFragment3")) {
                putBooleanValue(context, "isTradeTimeGoldFragment3", true);
                return true;
            } else {
                return false;
            }
        } else {
            if (page == 4) {
                if (!share.contains("isTradeTimeGoldFragment4")) {
                    putBooleanValue(context, "isTradeTimeGoldFragment4", true);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
