/*
 * Builds one list row per message by parsing the JSON string held in the model's client-content
 * field and filling the row's views from it. getView inflates a row or reuses a recycled one,
 * keeping its view lookups in a holder stored as the view's tag. It then parses the JSON and sets
 * the parent line, reply line, time, avatar, name and organization. The message type picks which
 * JSON fields fill the two text lines and which detail screen a tap opens, and u_type picks whose
 * avatar and name are shown. Every view is written only after parsing succeeds.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTalkAdapter extends ListBaseAdapter<MLcsMsgInfoModel> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;

    public MsgTalkAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row skips the
     * findViewById calls.
     */
    private class TalkViewHolder {

        private View ll_talk_notification;
        private ImageView iv_talk_avatar, iv_lcs_flag;
        private TextView tv_talk_name, tv_talk_organization, tv_reply_content, tv_reply_time, tv_talk_parent;

        public TalkViewHolder(View v) {
            ll_talk_notification = v.findViewById(R.id.ll_talk_notification);
            iv_talk_avatar = v.findViewById(R.id.iv_talk_avatar);
            iv_lcs_flag = v.findViewById(R.id.iv_lcs_flag);
            tv_talk_name = v.findViewById(R.id.tv_talk_name);
            tv_talk_organization = v.findViewById(R.id.tv_talk_organization);
            tv_reply_content = v.findViewById(R.id.tv_reply_content);
            tv_reply_time = v.findViewById(R.id.tv_reply_time);
            tv_talk_parent = v.findViewById(R.id.tv_talk_parent);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result_view = convertView;
        TalkViewHolder holder = null;
        if (null == result_view) {
            // With a null parent the inflated row's root layout_* attributes are not resolved
            // against the list; the list supplies the row's layout params instead.
            result_view = mInflater.inflate(R.layout.item_msg_talk, null);
            holder = new TalkViewHolder(result_view);
            // Storing the holder as the tag is what lets the else branch recover it when the list
            // hands back a recycled row.
            result_view.setTag(holder);
        } else {
            holder = (TalkViewHolder) result_view.getTag();
        }
        MLcsMsgInfoModel data = getItem(position);
        String relationId;
        // Expected to be a JSON object string; a malformed or null value makes the JSONObject
        // constructor throw and lands in the catch below.
        String contentJson = data.getContent_client();//内容
        String time = data.getC_time();
        final String childRelationId = data.getChild_relation_id();
        final String type = data.getType();
        // If parsing fails, none of the row's views or its click listener are rewritten, so a
        // recycled row keeps the text and tap target of the row it last showed.
        try {
            JSONObject itemObj = new JSONObject(contentJson);
            // optString returns an empty string for a missing key, so the switch on u_type below
            // never gets null; a missing u_type falls to the default branch.
            final String u_type = itemObj.optString("u_type");
            final String name = itemObj.optString("name");
            final String image = itemObj.optString("image");
            itemObj.optString("comment_type");
            final String cmn_type = itemObj.optString("cmn_type");
            String content = itemObj.optString("content");
            final String cmn_content = itemObj.optString("cmn_content");
            itemObj.optString("p_uid");
            final String planner_name = itemObj.optString("planner_name");
            final String planner_image = itemObj.optString("planner_image");
            final String company = itemObj.optString("company");
            itemObj.optString("from");
            final String from_id = itemObj.optString("from_id");
            // from_id wins when present; with from_id "" the model's own relation id is used, and
            // whichever is chosen is what the tap handler passes to the detail screen.
            relationId = TextUtils.isEmpty(from_id) ? data.getRelation_id() : from_id;
            //如果是回复，则按照正常逻辑操作，如果是赞，需要将上面的消息内容更改为r_content
            final String r_content = itemObj.optString("r_content");
            // For type "16" the parent line shows r_content and the reply line wraps content; for
            // any other type the parent line shows content and the reply line wraps cmn_content.
            // Both go through the tv_answer_me format string and Html.fromHtml, so markup in the
            // values is rendered.
            if ("16".equals(type)) {
                holder.tv_talk_parent.setText(r_content);
                String note = mContext.getString(R.string.tv_answer_me, content);
                holder.tv_reply_content.setText(Html.fromHtml(note));
            } else {//回复
                holder.tv_talk_parent.setText(content);
                String note = mContext.getString(R.string.tv_answer_me, cmn_content);
                holder.tv_reply_content.setText(Html.fromHtml(note));
            }
            // c_time is handed to formatMsgTime as a string, which turns it into the text shown in
            // the time view.
            holder.tv_reply_time.setText(DateUtils.formatMsgTime(mContext, time));
            // u_type decides whose identity the row shows: "1" and "3" use name and image, "2"
            // uses planner_name, planner_image and company, and anything else uses name and image
            // with company shown only when present.
            switch (u_type) {
                case "1":
                case "3": { //1平台账号，3系统账号
                    //设置用户头像
                    if (!StringUtil.isEmpty(image)) {
                        mImageLoader.displayImage(image, holder.iv_talk_avatar, FConstants.radiu_90_options);
                    } else {
                        holder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
                    }
                    //设置用户名
                    if (!StringUtil.isEmpty(name)) {
                        holder.tv_talk_name.setText(name);
                    } else {
                        holder.tv_talk_name.setText("--");
                    }
                    // Hiding the flag and organization here is needed because a recycled row may
                    // still show them from a planner row.
                    holder.iv_lcs_flag.setVisibility(View.GONE);
                    holder.tv_talk_organization.setVisibility(View.GONE);
                }
                break;
                case "2"://理财师
                    //设置用户头像
                    if (!StringUtil.isEmpty(planner_image)) {
                        mImageLoader.displayImage(planner_image, holder.iv_talk_avatar, FConstants.radiu_90_options);
                    } else {
                        holder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
                    }
                    //设置用户名
                    if (!StringUtil.isEmpty(planner_name)) {
                        holder.tv_talk_name.setText(planner_name);
                    } else {
                        holder.tv_talk_name.setText("--");
                    }

                    // Planner rows always show the flag and organization view, even when company
                    // is empty.
                    holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                    holder.tv_talk_organization.setVisibility(View.VISIBLE);
                    holder.tv_talk_organization.setText(company);
                    break;
                default:
                    //设置用户头像
                    if (!StringUtil.isEmpty(image)) {
                        mImageLoader.displayImage(image, holder.iv_talk_avatar, FConstants.radiu_90_options);
                    } else {
                        holder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
                    }
                    //设置用户名
                    if (!StringUtil.isEmpty(name)) {
                        holder.tv_talk_name.setText(name);
                    } else {
                        holder.tv_talk_name.setText("--");
                    }
                    //有机构时显示机构信息
                    if (!StringUtil.isEmpty(company)) {
                        holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        holder.tv_talk_organization.setVisibility(View.VISIBLE);
                        holder.tv_talk_organization.setText(company);
                    } else {
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.tv_talk_organization.setVisibility(View.GONE);
                    }
                    break;
            }
            // A new listener is set on every bind, replacing the previous row's one; the values it
            // reads are captured from this bind, which is why they are final.
            holder.ll_talk_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the click handling.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Type "16" maps cmn_type to a detail mode: plan gives 1, package or view
                    // gives 2, topic gives 3, system gives 4, trade_time gives 51; any other
                    // cmn_type opens nothing. Type "6" opens mode 1 and every other type opens
                    // mode 2.
                    if ("16".equals(type)) {
                        if ("plan".equals(cmn_type)) {//组合
                            ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 1);
                        } else if ("package".equals(cmn_type) || "view".equals(cmn_type)) {//观点包
                            ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 2);
                        } else if ("topic".equals(cmn_type)) {//投票
                            ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 3);
                        } else if ("system".equals(cmn_type)) {//系统消息
                            ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 4);
                        } else if ("trade_time".equals(cmn_type)) {//交易时间
                            ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 51);
                        }
                    } else if ("6".equals(type)) {//回复我的 投票回复
                        ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 1);
                    } else {
                        ActivityUtils.turn2TalkDetailActivity(mContext, relationId, childRelationId, 2);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result_view;
    }
}
