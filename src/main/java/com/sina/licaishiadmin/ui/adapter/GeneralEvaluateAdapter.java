/*
 * Binds evaluation records into list rows for a ListBaseAdapter, reusing each row's views through
 * a ViewHolder kept as the row's tag. For each item getView fills in the avatar, name, star
 * rating, time and expandable content. In planner mode it also fills the three score labels and a
 * link line naming the related plan or viewpoint, and tapping that line opens the plan detail or
 * the viewpoint detail screen. Unreplied evaluations show a reply button that starts
 * ViewReplyEvaluateActivity for a result with request code 1002. Replied ones show the reply text,
 * prefixed with the planner's name, which getCommentStyle colours. The expand state of every
 * content block lives in one SparseBooleanArray shared by all rows, and change_id, set from
 * outside, makes one evaluation render as already replied.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.ViewReplyEvaluateActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtil;

/**
 * 规范评价adapter
 */

public class GeneralEvaluateAdapter extends ListBaseAdapter<EvaluateDetailItemModel> {

    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    // 记录每一项评价内容的展开状态
    private final SparseBooleanArray mCollapsedStatus;
    private Activity mContext;
    /**
     * Evaluation id that getView treats as replied even while its is_reply flag is still 0; it is
     * compared with equals on this field, so it must not be set to null.
     */
    public String change_id="";
    public int u_type;
    /**
     * When true, rows show the score labels and the relation link line; when false, getView leaves
     * those score views as they were inflated.
     */
    public boolean isfrom_planner;

    public GeneralEvaluateAdapter(Activity mContext, String u_type, boolean isfrom_planner) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.imageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
        // Integer.valueOf throws NumberFormatException unless the type string is a decimal
        // integer, so callers must pass a numeric string.
        this.u_type = Integer.valueOf(u_type);
        this.isfrom_planner = isfrom_planner;

    }
    /**
     * Takes effect only on later getView calls; nothing here refreshes the list, so callers must
     * make it redraw.
     */
    public void setChange_id(String change_id){
        this.change_id = change_id;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, then cached in the tag;
        // recycled rows reuse the cached holder, so every field that varies by item has to be set
        // again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_evaluate_detail_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.user_icon = (ImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.u_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.mTalkContentTextView = (ExpandableTextView) convertView.findViewById(R.id.tv_talk_content);
            viewHolder.quality = (TextView) convertView.findViewById(R.id.tv_quality);
            viewHolder.attitude = (TextView) convertView.findViewById(R.id.tv_attitude);
            viewHolder.timely = (TextView) convertView.findViewById(R.id.tv_timely);
            viewHolder.rb_star = (RatingBar) convertView.findViewById(R.id.star_bar);
            viewHolder.comment_layout = (LinearLayout) convertView.findViewById(R.id.ll_comment_one);
            viewHolder.reply_alt = (TextView) convertView.findViewById(R.id.reply_alt);
            viewHolder.reply_evaluate_layout = (LinearLayout) convertView.findViewById(R.id.reply_evaluate_layout);
            viewHolder.from_relation_type = (TextView) convertView.findViewById(R.id.from_relation_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden first because the row may be recycled from a planner row; only the planner branch
        // with relation info shows it again.
        viewHolder.from_relation_type.setVisibility(View.GONE);
        final EvaluateDetailItemModel model = getItem(position);
        // With no user info, the default avatar and an empty name are shown.
        if (model.getUser_info() != null){
            if(!TextUtils.isEmpty(model.getUser_info().getImage())){
                imageLoader.displayImage(model.getUser_info().getImage(), viewHolder.user_icon, FConstants.radiu_90_options);
            }else {
                viewHolder.user_icon.setImageResource(R.drawable.default_user);
            }
            viewHolder.u_name.setText(model.getUser_info().getName());
        } else {
            viewHolder.user_icon.setImageResource(R.drawable.default_user);
            viewHolder.u_name.setText("");
        }

        // Relation type "1" is a plan and shows the profit/attitude/help labels; any other value,
        // including null, is treated as a viewpoint and shows quality/attitude/timeliness. Scores
        // are printed with ".0分" appended, so a score of 4 reads "4.0分".
        if(isfrom_planner){
            viewHolder.from_relation_type.setVisibility(View.VISIBLE);
            if(model.getRelation_info() != null) {
                if ("1".equals(model.getRelation_info().getRelation_type())){
                    viewHolder.quality.setText("赚钱：" + model.getScore_1() + ".0分");
                    viewHolder.attitude.setText("态度：" + model.getScore_2() + ".0分");
                    viewHolder.timely.setText("帮助：" + model.getScore_3() + ".0分");
                    viewHolder.from_relation_type.setText("来自计划《" + model.getRelation_info().getRelation_name() + "》");
                }else{
                    viewHolder.quality.setText("质量：" + model.getScore_1() + ".0分");
                    viewHolder.attitude.setText("态度：" + model.getScore_2() + ".0分");
                    viewHolder.timely.setText("及时：" + model.getScore_3() + ".0分");
                    viewHolder.from_relation_type.setText("来自观点《" + model.getRelation_info().getRelation_name() + "》");
                }

            } else {
                viewHolder.quality.setText("质量：" + model.getScore_1() + ".0分");
                viewHolder.attitude.setText("态度：" + model.getScore_2() + ".0分");
                viewHolder.timely.setText("及时：" + model.getScore_3() + ".0分");
                viewHolder.from_relation_type.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind so that it captures this row's model, not the one
        // the recycled view showed before.
        viewHolder.from_relation_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //无关联信息时点击无效
                if (model.getRelation_info() != null) {
                    if ("1".equals(model.getRelation_info().getRelation_type())) {
                        //计划详情
                        MPlanBaseModel plModel = new MPlanBaseModel();
                        int id;
                        // A relation id that StringUtil does not report as a number becomes plan
                        // id 0, so Integer.valueOf is never given a non-numeric string.
                        id = StringUtil.isNumber(model.getRelation_info().getRelation_id()) ? Integer.valueOf(model.getRelation_info().getRelation_id()) : 0;
                        plModel.setPln_id(id);
                        plModel.setName(model.getRelation_info().getRelation_name());
                        plModel.setSummary(model.getRelation_info().getSummary());
                        ActivityUtils.turn2PlanDetailActivity(mContext, plModel);
                    } else {
                        //去公开观点详情
                        ActivityUtils.turn2PackDetailActivity(mContext, model.getRelation_info().getRelation_id());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewHolder.rb_star.setRating(model.getStar_num());

        viewHolder.time.setText(DateUtils.formatOtherTime(model.getC_time()));
        // The reply button shows only when is_reply is 0 and the id differs from change_id; for
        // example, with change_id "88", an unreplied item with id "88" shows the replied hint
        // instead.
        if (model.getIs_reply() == 0 && !change_id.equals(model.getGradeCmn_id())) {
            viewHolder.reply_evaluate_layout.setVisibility(View.VISIBLE);
            viewHolder.reply_alt.setVisibility(View.GONE);

            // Set only while the button is visible; the evaluation id goes under the extra key
            // "evaluate", and 1002 is the request code the host activity receives in
            // onActivityResult.
            viewHolder.reply_evaluate_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, ViewReplyEvaluateActivity.class);
                    intent.putExtra("evaluate",model.getGradeCmn_id());
                    mContext.startActivityForResult(intent,1002);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            viewHolder.reply_alt.setVisibility(View.VISIBLE);
            viewHolder.reply_evaluate_layout.setVisibility(View.GONE);
        }

        // The position is the key into mCollapsedStatus, so the expanded or collapsed state
        // follows the list position across view recycling rather than following the view.
        viewHolder.mTalkContentTextView.setText(model.getContent(), mCollapsedStatus, position);
        // The reply block depends only on is_reply, not on change_id, so an item matched by
        // change_id shows the replied hint but no reply text until its is_reply changes.
        if (model.getIs_reply() == 0) {
            viewHolder.comment_layout.setVisibility(View.GONE);
        } else {
            viewHolder.comment_layout.setVisibility(View.VISIBLE);
            viewHolder.comment.setText(getCommentStyle(model.getPlanner_info() != null? model.getPlanner_info().getName():"", model.getReply()));

        }
        return convertView;
    }

    private SpannableString getCommentStyle(String vName, String content) {

        // Start index 3 is the length of the prefix "理财师", so only the planner name is coloured;
        // with a three-character name the span covers indices 3 to 6, and " 回复:" plus the reply
        // keep the default colour.
        SpannableString span = new SpannableString("理财师" + vName + " 回复:" + content);
        String mString = "理财师" + vName;
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_586c95)), 3, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Cached child views of one row, created once per inflated row and stored as its tag.
     */
    private static class ViewHolder {
        public ImageView user_icon;
        public TextView u_name;
        public TextView time;
        public TextView content;
        public ExpandableTextView mTalkContentTextView;
        public RatingBar rb_star;
        public LinearLayout comment_layout;
        public TextView attitude;
        public TextView quality;
        public TextView timely;
        public TextView reply_alt;
        public TextView comment;
        public LinearLayout reply_evaluate_layout;
        public TextView from_relation_type;
    }

}
