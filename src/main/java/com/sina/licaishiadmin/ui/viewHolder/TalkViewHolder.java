/*
 * Holds the views of one post row (avatar, name, content, upvote and comment counts, two reply
 * rows and an embedded card) so adapter code can fill them without repeated lookups. It binds no
 * data itself and exposes every view as a public field. The constructor resolves views in three
 * scopes: the whole row, each reply row, and the card. Each container has to be found before
 * anything inside it can be looked up.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;

public class TalkViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_group_content;//最外层的组合布局

    public ImageView iv_talk_avatar;
    public ImageView iv_lcs_flag;
    public TextView tv_talk_name;
    public TextView tv_talk_organization;
    public ImageView iv_plan_grade;
    public ImageView iv_view_grade;
    public ImageView iv_talk_report;
    public TextView tv_talk_time;
    public ExpandableTextView tv_talk_content;
    public View layout_card;
    public TextView tv_from;
    public TextView tv_upvote_num;
    public TextView tv_comment_num;
    public LinearLayout ll_reply;
    public View ll_reply_one;
    public View ll_reply_two;
    public TextView tv_comment_one;
    public TextView tv_comment_two;
    public View view_baseline_one;
    public View view_baseline_two;
    public TextView tv_more_reply;
    public View view_bottom_line;
    public LinearLayout ll_see_all;

    public ImageView mLcsAvatarImageView;
    public ImageView mMarkingIconImageView;
    public TextView mRelationTitleTextView;
    public TextView mStatusTextView;
    public View mCenterView;//层叠数字区域
    public TextView mPositionOneTextView;//第一层叠
    public TextView mPositionTwoTextView;//第二层叠
    public TextView mPositionThreeTextView;//第三层叠

    /**
     * A missing layout_card, ll_reply_one or ll_reply_two makes the scoped lookups below throw
     * NullPointerException. Any other missing id just leaves its field null.
     */
    public TalkViewHolder(View itemView) {
        super(itemView);
        rl_group_content = itemView.findViewById(R.id.rl_group_content);
        iv_talk_avatar = itemView.findViewById(R.id.iv_talk_avatar);
        iv_lcs_flag = itemView.findViewById(R.id.iv_lcs_flag);
        tv_talk_name = itemView.findViewById(R.id.tv_talk_name);
        tv_talk_organization = itemView.findViewById(R.id.tv_talk_organization);
        iv_plan_grade = itemView.findViewById(R.id.iv_plan_grade);
        iv_view_grade = itemView.findViewById(R.id.iv_view_grade);
        iv_talk_report = itemView.findViewById(R.id.iv_talk_report);
        tv_talk_time = itemView.findViewById(R.id.tv_talk_time);
        tv_talk_content = itemView.findViewById(R.id.tv_talk_content);
        layout_card = itemView.findViewById(R.id.layout_card);
        tv_from = itemView.findViewById(R.id.tv_from);
        tv_upvote_num = itemView.findViewById(R.id.tv_upvote_num);
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        ll_reply = itemView.findViewById(R.id.ll_reply);
        ll_reply_one = itemView.findViewById(R.id.ll_reply_one);
        ll_reply_two = itemView.findViewById(R.id.ll_reply_two);
        // Both reply rows hold children with the ids tv_comment and view_baseline, so each lookup
        // is confined to its own row. A search from itemView would return the same view for both
        // fields.
        tv_comment_one = ll_reply_one.findViewById(R.id.tv_comment);
        tv_comment_two = ll_reply_two.findViewById(R.id.tv_comment);
        view_baseline_one = ll_reply_one.findViewById(R.id.view_baseline);
        view_baseline_two = ll_reply_two.findViewById(R.id.view_baseline);
        tv_more_reply = itemView.findViewById(R.id.tv_more_reply);
        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        ll_see_all = itemView.findViewById(R.id.ll_see_all);

        /*这块代码是卡片里面的东西*/
        mLcsAvatarImageView = layout_card.findViewById(R.id.iv_avatar);//头像区域
        // Card views are searched only within layout_card. Ids such as iv_avatar and tv_name
        // therefore resolve to the card's views, even if the row uses those ids elsewhere.
        mMarkingIconImageView = layout_card.findViewById(R.id.iv_marking_icon);//蓝V标识
        mRelationTitleTextView = layout_card.findViewById(R.id.tv_name);//姓名区域
        mStatusTextView = layout_card.findViewById(R.id.tv_plan_status);//计划状态

        mCenterView = layout_card.findViewById(R.id.ll_plan_view_center);//层叠数字区域

        // The three stacked number fields are searched from layout_card, not from mCenterView, so
        // they are found anywhere inside the card.
        mPositionOneTextView = layout_card.findViewById(R.id.tv_position_one);//第一层叠
        mPositionTwoTextView = layout_card.findViewById(R.id.tv_position_two);//第二层叠
        mPositionThreeTextView = layout_card.findViewById(R.id.tv_position_three);//第三层叠
    }
}
