/*
 * Builds the header for one talk. The constructor inflates the layout and fills the avatar, name,
 * organization, time, content, related title and the two counters. It then sends every click and
 * the long press to one listener with the talk and a type code. Without a listener, clicks are
 * dropped but a long press is still consumed. The two counter views are public fields, and the
 * text and icon set here are only their initial state.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.ExpsParser;

/**
 * 讨论详情头部: the parent talk above its replies, with its upvote and comment counters.
 * Clicks are reported through {@link TalkDetailHeaderClickListener#talkDetailItemClick}
 * with the types TalkDetailActivity handles: 1 avatar, 2 long press, 3 reply, 4 related item,
 * 5 upvote (6, a discussed planner card, is not shown here).
 */
public class TalkDetailHeaderView extends LinearLayout implements View.OnClickListener {

    public TextView mUpvoteTextView;
    public TextView mCommentTextView;
    private final MTalkModel mTalkModel;
    private TalkDetailHeaderClickListener mListener;

    public TalkDetailHeaderView(Context context, MTalkModel talkModel) {
        super(context);
        mTalkModel = talkModel;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_talk_detail_header, this, true);
        ImageView avatar = (ImageView) findViewById(R.id.iv_talk_avatar);
        TextView name = (TextView) findViewById(R.id.tv_talk_name);
        TextView company = (TextView) findViewById(R.id.tv_talk_organization);
        TextView time = (TextView) findViewById(R.id.tv_talk_time);
        TextView content = (TextView) findViewById(R.id.tv_talk_content);
        TextView relation = (TextView) findViewById(R.id.tv_from_viewpoint);
        mUpvoteTextView = (TextView) findViewById(R.id.tv_talk_upvote);
        mCommentTextView = (TextView) findViewById(R.id.tv_talk_comment);

        ImageLoader.getInstance().displayImage(talkModel.getImage(), avatar, FConstants.radiu_90_options);
        name.setText(talkModel.getName());
        // The organization is shown only when u_type is "2"; other users get empty text.
        company.setText("2".equals(talkModel.getU_type()) ? talkModel.getCompany() : "");
        time.setText(talkModel.getC_time_fmt());
        // Null content keeps the layout's own text; otherwise the content goes through ExpsParser
        // for its spans.
        if (talkModel.getContent() != null) {
            content.setText(ExpsParser.getInstace().getStrWithExpsSpans(context, talkModel.getContent()));
        }
        if (TextUtils.isEmpty(talkModel.getRelation_title())) {
            // Without a related title the line is hidden, so its click listener cannot fire.
            relation.setVisibility(View.GONE);
        } else {
            relation.setText(talkModel.getRelation_title());
        }
        String praise = talkModel.getPraise_num();
        // The praise count is a string: empty or "0" shows "赞", and "12" shows 12.
        mUpvoteTextView.setText(TextUtils.isEmpty(praise) || "0".equals(praise) ? "赞" : praise);
        // The right-hand icon is the pressed one only when getIs_parise() returns 1.
        mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                talkModel.getIs_parise() == 1 ? R.drawable.talk_upvote_pressed : R.drawable.talk_upvote_normal, 0);
        // The reply count is an int; zero or less shows "评论" instead of a number.
        mCommentTextView.setText(talkModel.getReplay_num() > 0 ? String.valueOf(talkModel.getReplay_num()) : "评论");

        avatar.setOnClickListener(this);
        relation.setOnClickListener(this);
        mUpvoteTextView.setOnClickListener(this);
        mCommentTextView.setOnClickListener(this);
        // A long press anywhere on the header reports type 2 and returns true, so it is consumed
        // even with no listener.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.talkDetailItemClick(mTalkModel, 2);
                }
                return true;
            }
        });
    }

    public void setTalkDetailHeaderClickListener(TalkDetailHeaderClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        // Views are told apart by id. A view not listed here reports nothing, though only the four
        // listed views get this listener.
        if (id == R.id.iv_talk_avatar) {
            mListener.talkDetailItemClick(mTalkModel, 1);
        } else if (id == R.id.tv_talk_comment) {
            mListener.talkDetailItemClick(mTalkModel, 3);
        } else if (id == R.id.tv_from_viewpoint) {
            mListener.talkDetailItemClick(mTalkModel, 4);
        } else if (id == R.id.tv_talk_upvote) {
            mListener.talkDetailItemClick(mTalkModel, 5);
        }
    }

    public interface TalkDetailHeaderClickListener {
        void talkDetailItemClick(MTalkModel talkModel, int type);
    }
}
