/*
 * Static navigation helpers that pack arguments into an Intent or Bundle and start one of the
 * admin app's screens. Most pass a Bundle of extras to toNextActivity, which is inherited from
 * SinaActivityUtils. The rest build the Intent directly so they can set flags, request a result,
 * or add extras one at a time. The string keys written here must match the keys the target
 * activities read, so renaming a key on only one side loses the value. Stock detail navigation is
 * handed off to StockDetailNavHelper from the quotation module.
 */
package com.sina.licaishiadmin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishiadmin.live.ui.activity.LiveAddPicActivity;
import com.sina.licaishiadmin.live.ui.activity.LiveStopActivity;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.activity.AnswerActivity;
import com.sina.licaishiadmin.ui.activity.CouponDetailActivity;
import com.sina.licaishiadmin.ui.activity.CustomerListActivity;
import com.sina.licaishiadmin.ui.activity.CustomerPushActivity;
import com.sina.licaishiadmin.ui.activity.CustomerPushDetailActivity;
import com.sina.licaishiadmin.ui.activity.CustomerPushHistoryActivity;
import com.sina.licaishiadmin.ui.activity.CustomerPushListActivity;
import com.sina.licaishiadmin.ui.activity.DetailActivity;
import com.sina.licaishiadmin.ui.activity.GirlFlexibleSpaceActivity;
import com.sina.licaishiadmin.ui.activity.HotTalkListActivity;
import com.sina.licaishiadmin.ui.activity.LcsLiveActivity;
import com.sina.licaishiadmin.ui.activity.LcsWebViewActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.ui.activity.MainActivity;
import com.sina.licaishiadmin.ui.activity.MovieRecorderActivity;
import com.sina.licaishiadmin.ui.activity.PackageDetailActivity;
import com.sina.licaishiadmin.ui.activity.PostViewpointActivity;
import com.sina.licaishiadmin.ui.activity.TalkDetailActivity;
import com.sina.licaishiadmin.ui.activity.UserPageActivity;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.util.SinaActivityUtils;
import com.pelrezo.framework.util.StringUtil;

import java.io.Serializable;

public class ActivityUtils extends SinaActivityUtils {

    /**
     * Returns silently on a null context. setFlags replaces any flags already on the intent.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. FLAG_ACTIVITY_CLEAR_TOP
     * removes any activities stacked above an existing MainActivity, so the chosen tab comes up in
     * front.
     */
    public static void turn2MainActivity(Context context, int TabId) {
        if (context == null)
            return;
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("TabId", TabId);
        context.startActivity(i);
    }

    /**
     * Sets only FLAG_ACTIVITY_CLEAR_TOP, unlike the two-argument overload. The context is
     * therefore expected to be one that can start an activity without a new task, such as an
     * Activity. circleId is sent under "circle_id" next to the tab id.
     */
    public static void turn2MainActivity(Context context, int TabId, String circleId) {
        if (context == null)
            return;
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("TabId", TabId);
        i.putExtra("circle_id", circleId);
        context.startActivity(i);
    }

    /**
     * Uses addFlags rather than setFlags, so NEW_TASK is added to any flags already present. This
     * lets the stop screen open from a service or application context. isStopCurrent travels under
     * the "debug" key.
     */
    public static void turn2LiveStopActivity(Context context, boolean isStopCurrent) {
        if (context == null)
            return;
        Intent live = new Intent(context, LiveStopActivity.class);
        live.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        live.putExtra("debug", isStopCurrent);
        context.startActivity(live);
    }

    /**
     * Both branches send the same "start_mode" and "push_type" extras. Only startMode 2 goes
     * through startActivityForResult with request code 1, so only that caller's onActivityResult
     * receives the list's result. Every other mode starts it without a result. fromActivity must
     * be non-null in mode 2, because it is called on directly.
     */
    public static void turn2CustomerPushListActivity(Activity fromActivity, int startMode, int PushType) {
        Bundle extra = new Bundle();
        extra.putInt("start_mode", startMode);
        extra.putInt("push_type", PushType);
        if (startMode == 2) {
            Intent intent = new Intent(fromActivity, CustomerPushListActivity.class);
            intent.putExtras(extra);
            fromActivity.startActivityForResult(intent, 1);
        } else {
            toNextActivity(fromActivity, CustomerPushListActivity.class, extra);
        }
    }

    public static void turnAskRootListActivity(Context context) {
    }

    /**
     * The model is cast to Serializable before it is stored under "push_model". It must implement
     * Serializable or be null, otherwise the cast throws ClassCastException before any navigation
     * happens.
     */
    public static void turn2CustomerPushActivity(Context fromActivity, int PushType, Object model) {
        Bundle extra = new Bundle();
        extra.putInt("push_type", PushType);
        extra.putSerializable("push_model", (Serializable) model);
        toNextActivity(fromActivity, CustomerPushActivity.class, extra);
    }

    public static void turn2CustomerPushHistoryActivity(Context fromActivity) {
        toNextActivity(fromActivity, CustomerPushHistoryActivity.class);
    }

    public static void turn2CustomerPushDetailActivity(Context fromActivity, VMCustomerPushModel model) {
        Bundle extra = new Bundle();
        extra.putSerializable("customer_push", model);
        toNextActivity(fromActivity, CustomerPushDetailActivity.class, extra);
    }

    public static void turn2CouponDetailActivity(Context fromActivity, MAdminCouponModel model) {
        Bundle extra = new Bundle();
        extra.putSerializable("coupon_info", model);
        toNextActivity(fromActivity, CouponDetailActivity.class, extra);
    }

    public static void turn2CustomerListActivity(Context fromActivity, VMCustomerGroupModel model) {
        Bundle extra = new Bundle();
        extra.putSerializable("customer_group", model);
        toNextActivity(fromActivity, CustomerListActivity.class, extra);
    }

    public static void turn2HotTalkList(Context fromActivity) {
        Intent intent = new Intent(fromActivity, HotTalkListActivity.class);
        fromActivity.startActivity(intent);
    }

    public static void turn2LcsWebViewActivity(Context fromActivity, int type) {
        Bundle extra = new Bundle();
        extra.putInt("type", type);
        toNextActivity(fromActivity, LcsWebViewActivity.class, extra);
    }

    /**
     * Does nothing when the model is null. Otherwise it copies v_id, title, summary and
     * getStatus() into separate extras instead of passing the whole model. The detail screen
     * therefore gets only these four values.
     */
    public static void turn2ViewDtailActivity(Context fromActivity, MViewBaseModel model) {
        if (null != model) {
            Bundle bundle = new Bundle();
            bundle.putString("v_id", model.v_id);
            bundle.putString("title", model.title);
            bundle.putString("summary", model.summary);
            bundle.putInt("status", model.getStatus());
            toNextActivity(fromActivity, DetailActivity.class, bundle);
        }
    }

    public static void turn2UserActivity(Context context) {
        Intent intent = new Intent(context, UserPageActivity.class);
        context.startActivity(intent);
    }

    public static void turn2PackDetailActivity(Context context, String p_id) {
        Bundle bundle = new Bundle();
        bundle.putString("pkg_id", p_id);
        toNextActivity(context, PackageDetailActivity.class, bundle);
    }

    /**
     *
     * @param context Context
     * @param relationId 关联ID
     * @param cmnId 互动ID
     * @param cmnType 类型
     */
    public static void turn2TalkDetailActivity(Context context, String relationId, String cmnId, int cmnType) {
        // relation_id is always sent as given. The extra flag "is_from_trade_time" is only added
        // for cmnType 51. For any other type it is absent, and the reader's default applies.
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmnId);
        intent.putExtra("cmn_type", cmnType);
        intent.putExtra("relation_id", relationId);
        if (cmnType == 51) {
            // 交易日志
            intent.putExtra("is_from_trade_time", true);
        }
        context.startActivity(intent);

    }

    /**
     * click_type 点击类型 1 来自互动卡片点击(点赞 评论 ) 2互动卡片红海其他区域
     */
    public static void turn2TalkDetailActivity(Context context, String defaultRelationId, String relationId, String cmnId, int cmnType, int clickType) {
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmnId);
        intent.putExtra("cmn_type", cmnType);
        intent.putExtra("click_type", clickType);
        if (cmnType == 2) {
            intent.putExtra("relation_id", relationId);
        } else {
            intent.putExtra("relation_id", defaultRelationId);
        }

        context.startActivity(intent);

    }

    /**
     * 问股详情
     *
     * @param context
     * @param state
     * @param relation_id
     * @param question_id
     */
    public static void turn2AskDetailActivity(Context context, String state, String relation_id, String question_id) {
        // q_id comes from relation_id when StringUtil.isEmpty says it is not empty, and falls back
        // to question_id otherwise. For example, relation_id "" with question_id "88" sends q_id
        // "88". state goes under "status" unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("status", state);
        if (!StringUtil.isEmpty(relation_id)) {
            bundle.putString("q_id", relation_id);
        } else {
            bundle.putString("q_id", question_id);
        }
        ActivityUtils.toNextActivity(context, AnswerActivity.class, bundle);

    }

    /**
     * Does nothing when packageModel is null. Otherwise it starts the post screen for a result
     * with request code 136, and the calling activity's onActivityResult must check 136 to pick up
     * the outcome. The model is put directly as an extra.
     */
    public static void turn2PostViewpointActivity(Activity activity, MPkgBaseModel packageModel) {
        if (packageModel != null) {
            Intent intent = new Intent(activity, PostViewpointActivity.class);
            intent.putExtra("pkgModel", packageModel);
            activity.startActivityForResult(intent, 136);
        }
    }

    public static void turn2MovieRecorderActivity(Context context) {
        Intent intent = new Intent(context, MovieRecorderActivity.class);
        context.startActivity(intent);
    }

    public static void turn2BKDetailActivity(Context fromActivity, String code) {
    }

    public static void turn2PlanTalkActivity(Context fromActivity, MPlanBaseModel model) {
    }

    public static void turn2PlanDetailActivity(Context fromActivity, MPlanBaseModel model) {
    }

    public static void turn2PlanActivity(Context fromActivity, MPlanerModel planerModel) {
    }

    // 跳到a股时间
    public static void turn2Tradetime_A(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, LcsLiveActivity.class);
        fromActivity.startActivity(intent);
    }

    public static void turn2HotTalkListActivity(Context fromActivity) {
        Intent intent = new Intent(fromActivity, HotTalkListActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * 跳到观点详情页
     *
     * @param fromActivity
     * @param viewId
     */
    public static void turn2ViewDetailActivity(Context fromActivity, String viewId) {
        // Returns early on a null context or an empty view id. "type" is fixed at 1 for every
        // caller of this overload.
        if (fromActivity == null || TextUtils.isEmpty(viewId))
            return;
        // Any exception from building or starting the intent is caught and printed, so the caller
        // carries on instead of crashing. This covers ActivityNotFoundException from
        // startActivity.
        try {
            Intent intent = new Intent(fromActivity, DetailActivity.class);
            intent.putExtra("v_id", viewId);
            intent.putExtra("type", 1);
            fromActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳到观点详情页，并定位评论
     *
     * @param fromActivity
     * @param viewId
     */
    public static void turn2ViewDetailActivityLocateComment(Context fromActivity, String viewId) {
        // Same extras as turn2ViewDetailActivity(Context, String), plus "locate_comment" set to 1.
        // This is the only difference, and it asks the detail screen to locate the comments.
        if (fromActivity == null || TextUtils.isEmpty(viewId))
            return;
        try {
            Intent intent = new Intent(fromActivity, DetailActivity.class);
            intent.putExtra("v_id", viewId);
            intent.putExtra("type", 1);
            intent.putExtra("locate_comment", 1);
            fromActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turn2ViewDetailActivity(Context fromActivity, String viewId, String title) {
        // Unlike the two-argument overload, there is no up-front null or empty check. A null
        // context makes the Intent constructor or startActivity throw, and the catch below
        // swallows that exception.
        try {
            Intent intent = new Intent(fromActivity, DetailActivity.class);
            intent.putExtra("v_id", viewId);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            fromActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳到网页链接详情页
     */
    public static void turn2LinkDetailActivity(Context context, String baseUrl) {
        // Returns when the context is null or baseUrl is null or empty, so LinkDetailActivity
        // never starts without a "base_url" extra.
        if (context == null || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", baseUrl);
        context.startActivity(intent);
    }

    /**
     * 跳到互动的网页链接详情页
     */
    public static void turn2CommentLinkDetailActivity(Context context, String title, String baseUrl, boolean isShowShare,
                                                      boolean hasSearch) {
        // The same empty-URL guard applies. title may be null and is passed as is. isShowShare and
        // hasSearch are boolean extras whose keys keep their camel case, unlike the snake_case
        // keys used elsewhere in this class.
        if (context == null || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("base_url", baseUrl);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("hasSearch", hasSearch);
        context.startActivity(intent);
    }

    /**
     * 跳到图片的网页链接详情页
     */
    public static void turn2ImageLinkDetailActivity(Context context, String baseUrl) {
        if (context == null || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", baseUrl);
        context.startActivity(intent);
    }

    /**
     * 交易时间
     */
    public static void turn2LcsLiveActivity(Context context) {
        // Guards against a null context before delegating. turn2Tradetime_A above starts the same
        // LcsLiveActivity directly through startActivity, with no null check.
        if (context != null) {
            toNextActivity(context, LcsLiveActivity.class);
        }
    }

    /**
     * 女王新动态
     */
    public static void turn2GirlFlexibleSpaceActivity(Context context) {
        if (context != null) {
            toNextActivity(context, GirlFlexibleSpaceActivity.class);
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public static void turn2DialActivity(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. The number is prefixed with the "tel:" scheme for
        // Uri.parse. NEW_TASK lets a non-Activity context use this.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void turn2DelegateActivity(Context context, int PushType) {

    }

    /**
     * 跳转至搜索结果页
     *
     * @param context
     * @param search_str
     */
    public static void turn2SearchResultActivity(Context context, String search_str) {
        // Forwards with a null stock_info, so both overloads end at the same stock detail
        // navigation.
        turn2SearchResultActivity(context, search_str, null);

    }

    /**
     * 按搜索词跳转至股票详情页
     *
     * @param context
     * @param search_str
     * @param stock_info
     */
    public static void turn2SearchResultActivity(Context context, String search_str, String stock_info) {
        // Only search_str is passed on, and it is used as the market id. For example, "sh600000"
        // would open the stock detail screen for that id.
        if (context == null || TextUtils.isEmpty(search_str))// 必须都不能为空
            return;
        turn2StockDetailActivity(context, search_str);

    }

    /**
     * 跳转到股票详情
     *
     * @param context
     * @param market_id
     */
    public static void turn2StockDetailActivity(Context context, String market_id) {
        // Passes context and market_id to StockDetailNavHelper unchanged. This method adds no null
        // or empty check of its own.
        StockDetailNavHelper.startStockDetailActivity(context,market_id);
    }

    public static void turn2AssetActivity(Context context, int PushType) {

    }

    public static void turn2PicListActivity(Context context) {
        // Adds NEW_TASK so the picture screen can also be opened from a non-Activity context. No
        // extras are sent.
        Intent intent = new Intent(context, LiveAddPicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
