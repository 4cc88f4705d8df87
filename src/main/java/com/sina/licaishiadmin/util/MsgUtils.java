/*
 * Starts detail, search, link and live screens from message entries. Each helper returns silently
 * when the context or a required id is null or empty. It then builds an explicit Intent with the
 * extras its target activity reads and starts it with the given context. turn2ViewDetailActivity
 * and turn2PlanTalkActivity catch launch failures and only print them, while the other helpers let
 * failures reach the caller.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.licaishiadmin.ui.activity.DetailActivity;
import com.sina.licaishiadmin.ui.activity.LcsLiveActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.ui.activity.SearchResultActivity;
import com.sina.licaishiadmin.ui.activity.TalkDetailActivity;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.util.SinaActivityUtils;

public class MsgUtils extends SinaActivityUtils {
    /**
     * 跳转到详情界面
     */
    public static void turn2ViewDetailActivity(Context context, String vId) {
        if (context == null || TextUtils.isEmpty(vId)) {
            return;
        }
        try {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("v_id", vId);
            // DetailActivity serves two views: type 1 here carries only the id as "v_id", while
            // turn2AskDetailActivity sends type 2 with an ask model.
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void turn2PkgDetailActivity(Context context, String vId) {

    }

    /**
     * 跳转到计划详情页面
     */
    public static void turn2PlanTalkActivity(Context context, String vId, String planId) {
        // Both ids are required: vId becomes "cmn_id" and planId becomes "relation_id", with the
        // comment type and click type fixed at 1.
        if (context == null || TextUtils.isEmpty(vId) || TextUtils.isEmpty(planId)) {
            return;
        }
        try {
            Intent intent = new Intent(context, TalkDetailActivity.class);
            intent.putExtra("cmn_id", vId);
            intent.putExtra("cmn_type", 1);
            intent.putExtra("click_type", 1);
            intent.putExtra("relation_id", planId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turn2TalkTopicDetailActivity(Context context, String vId) {

    }

    /**
     * to the Q & A detail
     */
    public static void turn2AskDetailActivity(Context context, String vId) {

        if (context == null || TextUtils.isEmpty(vId)) {
            return;
        }
        Intent intent = new Intent(context, DetailActivity.class);
        MAskModel mAskModel = new MAskModel();
        // The same id fills both q_id and id of a fresh model. The whole model goes in the
        // "askModel" extra, and that putExtra call requires MAskModel to be Parcelable or
        // Serializable.
        mAskModel.setQ_id(vId);
        mAskModel.setId(vId);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", mAskModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        context.startActivity(intent);
    }

    public static void turnAskRootListActivity(Context context) {

    }

    public static void turn2PlanerDetailActivity(Context context, String planId) {

    }

    public static void turn2PlanCollectActivity(Context context) {

    }

    public static void turn2PlanDynamicActivity() {

    }

    public static void turn2PlannerActivity(Context context, String repType) {

    }
    public static void turn2BuyLookPointActivity(Context context) {

    }

    /**
     *跳转到动态界面
     */
    public static void turn2LcsLiveActivity(Context context) {
        if (context == null) {
            return;
        }
        // Uses toNextActivity inherited from SinaActivityUtils and passes no extras.
        toNextActivity(context,LcsLiveActivity.class);
    }

    /**
     * to SearchResultActivity
     */
    public static void turn2SearchResultActivity(Context context, String keyword) {
        if (context == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * 跳转到链接
     */
    public static void turn2LinkDetailActivity(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        // The URL goes in "base_url", the same extra H5JumpUtil uses when it opens
        // LinkDetailActivity.
        intent.putExtra("base_url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到新闻链接
     */
    public static void turn2LinkDetailActivity(Context context, String url, String title, String summary) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", url);
        // Title and summary are passed unchecked and may be null; only the URL is required.
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        context.startActivity(intent);
    }

    /**
     * 跳转到新闻链接
     */
    public static void turn2ImageLinkDetailActivity(Context context, String url, String title, String summary) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Builds the same Intent as the four-argument turn2LinkDetailActivity, so both open
        // LinkDetailActivity identically.
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", url);
        intent.putExtra("title",title);
        intent.putExtra("summary",summary);
        context.startActivity(intent);
    }
}
