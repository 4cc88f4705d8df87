/*
 * Supplies the item views for a RecyclerView of MTalkModel entries. Each row shows an avatar, a
 * name, expandable HTML content with expression spans, a time, an optional source-title line and
 * up to two reply previews with a "see more" count. It does not extend an adapter itself: a
 * RecyclerView.Adapter is attached through setAdapter and the data methods notify it, so
 * setAdapter must run before refreshData or addData. onBindViewHolder writes the post and reply
 * models into view tags, and onClick, shared by all rows, reads those tags back to call the
 * CommentListener with the right post and reply.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PkgSayIntermediary implements IRecyclerViewIntermediary, View.OnClickListener {
    /**
     * Shared image loader that fetches each avatar with the rounded display options.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Backing list owned by this class; callers' lists are copied into it with addAll, so later
     * changes to a passed list do not reach the rows.
     */
    private List<MTalkModel> talkModels = new ArrayList<>();
    private final Context context;
    /**
     * Expanded or collapsed state of the content text, keyed by adapter position and handed to
     * ExpandableTextView together with the position on each bind.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Adapter that displays these rows. refreshData and addData call notifyDataSetChanged on it,
     * so until setAdapter runs those calls would throw a NullPointerException.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Receives taps on a post or a reply preview; it may stay null, in which case onClick passes
     * nothing on.
     */
    private CommentListener commentListener;

    public PkgSayIntermediary(Context context) {
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Replaces the whole list with the given models and redraws. A null argument keeps the current
     * rows and skips the notify, while an empty list clears all rows.
     */
    public void refreshData(List<MTalkModel> models) {
        if (models != null) {
            this.talkModels.clear();
            this.talkModels.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows and redraws the whole list, not only the new range; for
     * example 10 rows plus 10 models gives 20. Null is ignored.
     */
    public void addData(List<MTalkModel> models) {
        if (models != null) {
            this.talkModels.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return talkModels.size();
    }

    @Override
    public Object getItem(int position) {
        return talkModels.get(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position uses the same view type, so getViewHolder always inflates the same
        // layout.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root is not attached here; the RecyclerView attaches
        // it when the holder is shown.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.talk_group_content, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MTalkModel item = (MTalkModel) getItem(i);
        // The first row hides its header divider with INVISIBLE, which keeps its space in the
        // layout, while every other row shows it.
        if (i == 0) {
            holder.view_header_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_header_line.setVisibility(View.VISIBLE);
        }
        imageLoader.displayImage(item.getImage(), holder.iv_talk_avatar, FConstants.radiu_90_options);
        holder.tv_talk_name.setText(item.getName());
        // Content is parsed as HTML first and then run through the expression parser, whose result
        // is cast to SpannableString; the cast throws ClassCastException if the parser returns
        // another CharSequence type.
        Spanned spanned = Html.fromHtml(item.getContent());
        SpannableString expSpannable = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, spanned);
        // Passing the position with the shared SparseBooleanArray lets the view read and store
        // this row's expanded state under that key.
        holder.tv_talk_content.setText(expSpannable, mCollapsedStatus, i);


        //设置发布时间
        holder.tv_talk_time.setText(LcsUtil.formatTimeline(item.getC_time()));

        // The group row's tag carries the post, so onClick can hand it to comment() when the row
        // is tapped; the click listener itself is set once in the ViewHolder constructor.
        holder.rlgroupcontent.setTag(item);

        // The last row drops its bottom divider with GONE; with 5 items, only position 4 hides it.
        if (i == getItemCount() - 1) {
            holder.view_bottom_line.setVisibility(View.GONE);
        } else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }
        // With at least one reply, the preview block is shown and the comment button loses its
        // click listener. With none, the block is hidden and the button is wired up instead in the
        // else branch.
        if (item.getLast_replays() != null && item.getLast_replays().size() > 0) {
            holder.rl_comment_content.setVisibility(View.VISIBLE);
            holder.tv_talk_comment.setOnClickListener(null);
            // Only indexes 0 and 1 have a case, so at most two replies are drawn. The break at 3
            // ends the loop, and index 2 passes through the switch with no effect.
            for (int k = 0; k < item.getLast_replays().size(); k++) {
                if (k == 3) break;
                switch (k) {
                    // First reply: fills row one and hides all second-row views and the see-more
                    // line, which resets any state a recycled holder kept from a post with more
                    // replies.
                    case 0:
                        // Builds "name : content    time" as HTML, with the name and the time
                        // wrapped in color markup by StringUtil.stringToColor before parsing.
                        Spanned spannedComment = Html.fromHtml(StringUtil.stringToColor(item.getLast_replays().get(k).getName() + " : ", "#586c95") + item.getLast_replays().get(k).getContent() + "    " + StringUtil.stringToColor(LcsUtil.formatTimeline(item.getLast_replays().get(k).getC_time()), "#808080"));
                        SpannableString expSpannableComment = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, spannedComment);
                        // An anonymous reply ("1") gets the lock drawable at the start of its
                        // floor label; otherwise the drawables are cleared, so a recycled row does
                        // not keep an old lock.
                        if ("1".equals(item.getLast_replays().get(k).getIs_anonymous())) {
                            Drawable privateDrawable = context.getResources().getDrawable(R.drawable.plan_talk_lock);
                            holder.tv_comment_one_floor.setCompoundDrawables(privateDrawable, null, null, null);
                        } else {
                            holder.tv_comment_one_floor.setCompoundDrawables(null, null, null, null);
                        }
                        holder.tv_comment_one.setText(expSpannableComment);
                        holder.ll_comment_one.setVisibility(View.VISIBLE);
                        // The plain tag holds the parent post, and the tag keyed by the row's own
                        // id holds the reply; onClick reads both to call commentFloor.
                        holder.ll_comment_one.setTag(item);
                        holder.ll_comment_one.setTag(R.id.ll_comment_one, item.getLast_replays().get(k));
                        holder.ll_comment_one.setOnClickListener(this);
                        holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_line.setVisibility(View.GONE);
                        holder.tv_comment_two_floor.setVisibility(View.GONE);
                        holder.ll_comment_two.setVisibility(View.GONE);
                        holder.tv_comment_two_line.setVisibility(View.GONE);
                        holder.tv_comment_two.setVisibility(View.GONE);
                        holder.tv_see_more.setVisibility(View.GONE);
                        break;
                    // Second reply: runs after case 0 in the same loop, so it re-shows row one,
                    // turns on the divider under row one and fills row two with its own pair of
                    // tags.
                    case 1:
                        Spanned spannedComment1 = Html.fromHtml(StringUtil.stringToColor(item.getLast_replays().get(k).getName() + " : ", "#586c95") + item.getLast_replays().get(k).getContent() + "    " + StringUtil.stringToColor(LcsUtil.formatTimeline(item.getLast_replays().get(k).getC_time()), "#808080"));
                        SpannableString expSpannableComment1 = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, spannedComment1);
                        if ("1".equals(item.getLast_replays().get(k).getIs_anonymous())) {
                            Drawable privateDrawable = context.getResources().getDrawable(R.drawable.plan_talk_lock);
                            holder.tv_comment_two_floor.setCompoundDrawables(privateDrawable, null, null, null);
                        } else {
                            holder.tv_comment_two_floor.setCompoundDrawables(null, null, null, null);
                        }
                        holder.tv_comment_two.setText(expSpannableComment1);
                        holder.ll_comment_one.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_line.setVisibility(View.VISIBLE);
                        holder.tv_comment_two_floor.setVisibility(View.VISIBLE);
                        holder.ll_comment_two.setVisibility(View.VISIBLE);
                        holder.tv_comment_two_line.setVisibility(View.GONE);
                        holder.tv_comment_two.setVisibility(View.VISIBLE);
                        holder.tv_see_more.setVisibility(View.GONE);
                        holder.ll_comment_two.setOnClickListener(this);
                        holder.ll_comment_two.setTag(R.id.ll_comment_two, item.getLast_replays().get(k));
                        holder.ll_comment_two.setTag(item);
                        break;
                }
            }

            // Replies not previewed: the total reply count minus the size of the preview list. For
            // example, replay_num 5 with 2 previews gives 3 for the see-more text. When this is 0
            // or less, see-more stays hidden as the switch left it.
            int replayCount = item.getReplay_num() - item.getLast_replays().size();
            if (replayCount > 0) {
                holder.tv_see_more.setText(context.getString(R.string.talk_see_more, replayCount));
                holder.ll_comment_one.setVisibility(View.VISIBLE);
                holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                holder.tv_comment_one_line.setVisibility(View.VISIBLE);
                // With two or more previews, the divider under row two is also shown, so see-more
                // sits below both rows; with one preview, only the divider under row one appears.
                if (item.getLast_replays().size() > 1) {
                    holder.tv_comment_two_floor.setVisibility(View.VISIBLE);
                    holder.ll_comment_two.setVisibility(View.VISIBLE);
                    holder.tv_comment_two_line.setVisibility(View.VISIBLE);
                    holder.tv_comment_two.setVisibility(View.VISIBLE);
                }
                holder.tv_see_more.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rl_comment_content.setVisibility(View.GONE);
            // The comment button's text and tag are set only in this branch, where the tag carries
            // the post for comment().
            holder.tv_talk_comment.setText(context.getString(R.string.talk_comment));
            holder.tv_talk_comment.setOnClickListener(this);
            holder.tv_talk_comment.setTag(item);
        }
        // The post's private marker follows its own anonymous flag, which overrides the VISIBLE
        // set in the ViewHolder constructor.
        if ("1".equals(item.getIs_anonymous())) {
            holder.tv_private.setVisibility(View.VISIBLE);
        } else {
            holder.tv_private.setVisibility(View.GONE);
        }
        // When the relation id is "0" the source line is hidden. Otherwise it shows the
        // comment_pkg prefix and the title in 《》 brackets, and it is hidden when the title is
        // null.
        if ("0".equals(item.getRelation_id())) {
            holder.tv_from_viewpoint.setVisibility(View.GONE);
        } else {
            if (item.getView_title() != null) {
                Spanned spanner = Html.fromHtml(context.getString(R.string.comment_pkg) + StringUtil.stringToColor("《" + item.getView_title() + "》", "#586c95"));
                SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, spanner);
                holder.tv_from_viewpoint.setText(span);
                holder.tv_from_viewpoint.setVisibility(View.VISIBLE);
            } else {
                holder.tv_from_viewpoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called with the adapter that shows these rows before refreshData or addData is used.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole dispatch, so any new case
        // must sit between them and must not return early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatch is by view id. The group row and the comment button pass the post from the
        // plain tag to comment(), while each preview row also reads its reply from the tag keyed
        // by its own id and calls commentFloor.
        switch (v.getId()) {
            case R.id.rl_group_content:
            case R.id.tv_talk_comment:
                if (commentListener != null) {
                    MTalkModel model = (MTalkModel) v.getTag();
                    commentListener.comment(model);
                }
                break;
            case R.id.ll_comment_two:
                if (commentListener != null) {
                    MTalkModel model = (MTalkModel) v.getTag();
                    MTalkModel comment = (MTalkModel) v.getTag(R.id.ll_comment_two);
                    commentListener.commentFloor(model, comment);
                }
                break;
            case R.id.ll_comment_one:
                if (commentListener != null) {
                    MTalkModel model = (MTalkModel) v.getTag();
                    MTalkModel comment = (MTalkModel) v.getTag(R.id.ll_comment_one);
                    commentListener.commentFloor(model, comment);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public CommentListener getCommentListener() {
        return commentListener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * Callback for taps: comment receives the post itself, and commentFloor receives the post and
     * the reply whose preview row was tapped.
     */
    public interface CommentListener {
        void comment(MTalkModel talk);


        void commentFloor(MTalkModel mainTalk, MTalkModel floorTalk);
    }

    /**
     * Looks up every view of talk_group_content once; the constructor also fixes some views to a
     * single state for all rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlgroupcontent;
        public final ImageView iv_talk_avatar;
        public final View view_header_line;
        public final TextView tv_talk_name;
        public final ImageView ivtalkreport;
        public final TextView tv_private;
        public final TextView iv_talk_organization;
        public final LinearLayout ll_talk_report;
        public final LinearLayout lltalkuserinfo;
        public final ExpandableTextView tv_talk_content;
        public final ImageView ivtalkcontentimg;
        public final TextView tv_from_viewpoint;
        public final TextView tv_talk_time;
        public final TextView tv_talk_upvote;
        public final TextView tv_talk_comment;
        public final TextView tv_comment_one;
        public final TextView tv_comment_one_floor;
        public final LinearLayout ll_comment_one;
        public final TextView tv_comment_one_line;
        public final TextView tv_comment_two;
        public final TextView tv_comment_two_floor;
        public final LinearLayout ll_comment_two;
        public final TextView tv_comment_two_line;
        public final TextView tv_see_more;
        public final RelativeLayout rl_comment_content;
        public final LinearLayout ll_comment_group;
        public final TextView view_bottom_line;
        public final View view_footer_line;
        public final View root;

        public ViewHolder(View view) {
            super(view);
            iv_talk_avatar = view.findViewById(R.id.iv_talk_avatar);
            view_header_line = view.findViewById(R.id.view_header_line);
            tv_talk_name = view.findViewById(R.id.tv_talk_name);
            // The name drawables, organization label, report block and upvote count are switched
            // off here and never touched by onBindViewHolder, so they stay off for every row.
            tv_talk_name.setCompoundDrawables(null, null, null, null);
            iv_talk_organization = view.findViewById(R.id.iv_talk_organization);
            iv_talk_organization.setVisibility(View.INVISIBLE);
            ivtalkreport = view.findViewById(R.id.iv_talk_report);
            ll_talk_report=view.findViewById(R.id.ll_talk_report);
            ll_talk_report.setVisibility(View.GONE);
            tv_private = view.findViewById(R.id.tv_private);
            tv_private.setVisibility(View.VISIBLE);
            lltalkuserinfo = view.findViewById(R.id.ll_talk_userinfo);
            tv_talk_content = view.findViewById(R.id.tv_talk_content);
            ivtalkcontentimg = view.findViewById(R.id.iv_talk_content_img);
            tv_from_viewpoint = view.findViewById(R.id.tv_from_viewpoint);
            tv_talk_time = view.findViewById(R.id.tv_talk_time);
            tv_talk_upvote = view.findViewById(R.id.tv_talk_upvote);
            tv_talk_upvote.setVisibility(View.GONE);
            tv_talk_comment = view.findViewById(R.id.tv_talk_comment);
            tv_comment_one = view.findViewById(R.id.tv_comment_one);
            tv_comment_one_floor = view.findViewById(R.id.tv_comment_one_floor);
            ll_comment_one = view.findViewById(R.id.ll_comment_one);
            tv_comment_one_line = view.findViewById(R.id.tv_comment_one_line);
            tv_comment_two = view.findViewById(R.id.tv_comment_two);
            tv_comment_two_floor = view.findViewById(R.id.tv_comment_two_floor);
            ll_comment_two = view.findViewById(R.id.ll_comment_two);
            tv_comment_two_line = view.findViewById(R.id.tv_comment_two_line);
            tv_see_more = view.findViewById(R.id.tv_see_more);
            rl_comment_content = view.findViewById(R.id.rl_comment_content);
            ll_comment_group = view.findViewById(R.id.ll_comment_group);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
            view_footer_line = view.findViewById(R.id.view_footer_line);
            rlgroupcontent = view.findViewById(R.id.rl_group_content);
            root = view;
            // The outer instance handles taps on the whole row, and the matching post comes from
            // the tag set in onBindViewHolder.
            rlgroupcontent.setOnClickListener(PkgSayIntermediary.this);

        }
    }
}
