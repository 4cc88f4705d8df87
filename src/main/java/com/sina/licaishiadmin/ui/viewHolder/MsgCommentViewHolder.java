/*
 * Fills one comment-notification row and passes its taps to callbacks set by the owning list.
 * getViewHolder inflates the row and the constructor caches its child views. setViewData with a
 * position then shows the author, time, a caption picked by the commented item's type, the title,
 * the comment text, an unread badge and the featured-comment toggle. Title and reply taps do
 * nothing until their listener is set. A toggle tap may still send its click report even without a
 * listener.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.util.LcsUtil;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;

public class MsgCommentViewHolder extends LcsHomeBaseViewHolder<MsgCommentModel.DataBean> {
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_reply;
    private TextView tv_commentTail;
    private TextView tv_viewpoint_title;
    private TextView tv_content;
    private TextView tv_unread;
    private RecyclerView.Adapter adapter;
    private ImageView iv_comment_state;
    private TextView tv_comment_state;
    private LinearLayout ll_comment_star;
    private View v_divider;


    /**
     * Each id must exist in the inflated row, as in the layout used by getViewHolder. Otherwise
     * the field stays null and binding fails when it touches that view.
     */
    public MsgCommentViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_commentTail = (TextView) itemView.findViewById(R.id.tv_comment_tail);
        tv_viewpoint_title = (TextView) itemView.findViewById(R.id.tv_viewpoint_title);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_unread = (TextView) itemView.findViewById(R.id.un_read_tv);
        iv_comment_state = (ImageView) itemView.findViewById(R.id.iv_comment_state);
        ll_comment_star = (LinearLayout) itemView.findViewById(R.id.ll_comment_state);
        tv_comment_state = (TextView) itemView.findViewById(R.id.tv_comment_state);
        v_divider = (View) itemView.findViewById(R.id.v_divider);
    }


    @Override
    public void setViewData(final MsgCommentModel.DataBean model, final int position, String statue) {
        if (model == null) {
            return;
        }
        if (model.getUser_info() != null) {
            ImageLoader.getInstance().displayImage(model.getUser_info().getImage(), iv_avatar, FConstants.radiu_90_options);
            tv_name.setText(model.getUser_info().getName());
        }

        tv_time.setText(DateUtils.newformatOtherTime(model.getComment_time()));


        // Only "dynamic" and "video" get their own captions. Any other type, a null type or a
        // missing data_info all show the viewpoint caption; for example, a type of "article" looks
        // the same as no data at all.
        if (model.getData_info() != null) {
            String type = model.getData_info().getType();
            if (TextUtils.equals(type, "dynamic")) {
                tv_commentTail.setText("评论了你的动态");
            } else if (TextUtils.equals(type,"video")){
                tv_commentTail.setText("评论了你的视频");
            } else {
                tv_commentTail.setText("评论了你的观点");
            }
        } else {
            tv_commentTail.setText("评论了你的观点");
        }

        if (model.getData_info() != null) {
            tv_viewpoint_title.setText(model.getData_info().getTitle());
        }
        tv_content.setText(model.getContent());
        // Only is_read == 0 counts as unread. Both branches set visibility because a recycled row
        // may still show an earlier entry's badge.
        if (model.getIs_read() == 0) {
            tv_unread.setVisibility(View.VISIBLE);
        } else {
            tv_unread.setVisibility(View.GONE);
        }
        // The badge is hidden on screen only, and only when a listener is set. is_read on the
        // model stays as it was, so rebinding an entry whose is_read is still 0 shows the badge
        // again.
        tv_viewpoint_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewpointClickedListener != null){
                    tv_unread.setVisibility(View.GONE);
                    mOnViewpointClickedListener.onViewpointClicked(model);
                }
            }
        });

        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplyClickedListener != null){
                    tv_unread.setVisibility(View.GONE);
                    mOnReplyClickedListener.onReplyClicked(model);
                }
            }
        });

        setupComment(position,model);
    }


    private void setupComment(final int position, final MsgCommentModel.DataBean model) {
        // Only the exact string "1" marks the comment as featured. Null, empty or any other value
        // shows the unfeatured icon and the action that sets it.
        if (!TextUtils.isEmpty(model.getIs_good()) && model.getIs_good().equals("1")) {
            iv_comment_state.setImageResource(R.drawable.icon_comment_star);
            tv_comment_state.setText("取消精选评论");
        } else {
            tv_comment_state.setText("设为精选评论");
            iv_comment_state.setImageResource(R.drawable.icon_comment_unstar);
        }
        // The handler never flips the icon itself; it only reports and calls the listener. The row
        // changes only when it is bound again with an updated model.
        ll_comment_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    return;
                }


                // The report is sent only when data_info and LcsUtil.getLcsInfo are both non-null.
                // customParams carries is_good as it was before the tap, so a tap that removes the
                // mark reports "1". The listener runs whether or not the report was sent.
                if (model.getData_info() != null &&
                        LcsUtil.getLcsInfo(getContext()) != null) {
                    LcsReporter.reportClick(
                            new LcsEvent()
                                    .eventName("消息_评论页_设为精选")
                                    .messageTitle(model.getData_info().getTitle())
                                    .messageId(model.getId())
                                    .lcsId(LcsUtil.getLcsInfo(getContext()).s_uid)
                                    .lcsName(LcsUtil.getLcsInfo(getContext()).name)
                                    .customParams(String.valueOf(model.getIs_good())));
                }

                if (mOnSetupCommentListener != null) {
                    mOnSetupCommentListener.onStarComment(position, model);
                }
            }
        });
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        return new MsgCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_comment, parent, false));
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void setViewData(MsgCommentModel.DataBean model) {

    }


    /**
     * Each of the three listeners stays null until its setter runs.
     */
    private OnViewpointClickedListener mOnViewpointClickedListener = null;

    private OnReplyClickedListener mOnReplyClickedListener = null;

    private OnSetupCommentListener mOnSetupCommentListener = null;


    public void setOnViewpointClickedListener(OnViewpointClickedListener onViewpointClickedListener) {
        this.mOnViewpointClickedListener = onViewpointClickedListener;
    }

    public void setOnReplyClickedListener(OnReplyClickedListener onReplyClickedListener) {
        this.mOnReplyClickedListener = onReplyClickedListener;
    }


    public void setOnSetupCommentListener(OnSetupCommentListener onSetupCommentListener) {
        this.mOnSetupCommentListener = onSetupCommentListener;
    }


//    xiao xi li biao ping lun

    public interface OnSetupCommentListener {
        void onStarComment(int position, MsgCommentModel.DataBean model);
    }

    public interface OnViewpointClickedListener{
        void onViewpointClicked(MsgCommentModel.DataBean model);
    }

    public interface OnReplyClickedListener{
        void onReplyClicked(MsgCommentModel.DataBean model);
    }
}
