/*
 * Renders a list of discussion posts in a ListView and handles taps on each row. getView binds one
 * MTalkModel to a recycled row: avatar, author badge, source label, body text, like count and up
 * to two reply previews. It then attaches click listeners that capture that row's values, so a
 * reused view always acts on the post it currently shows. A like tap goes from
 * BtnPraiseClickListener through dealPraise to toUpvote, which calls TalkApi and then updates both
 * the model and the view. The static show flag is the only state shared across instances, and it
 * allows just one hint dialog at a time.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.activity.TalkDetailActivity;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.StringUtil;

import java.util.List;

public class HotTalkListAdapter extends ListBaseAdapter<MTalkModel> {

    private Context mContext;
    /**
     * One map shared by every row, handed with the row position to each ExpandableTextView.setText
     * call so per-position entries live in the adapter rather than in a recycled view.
     */
    private final SparseBooleanArray mCollapsedStatus;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public static final int TYPE_CONTENT_HIT = 1;
    public static final int TYPE_REPLY_HIT = 2;
    /**
     * Static, so it is shared by all adapter instances. It stays true from the moment
     * showHintDialog opens a dialog until that dialog's dismiss listener runs, and blocks any
     * second dialog in that time.
     */
    public static boolean show;

    /**
     * Only sets up the helpers; rows are supplied later through ListBaseAdapter, and getItem reads
     * them.
     */
    public HotTalkListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Builds or reuses a row and rebinds every visible part from the model at this position. Each
     * branch below sets visibility in both directions, because a reused view keeps whatever the
     * previous post left on it.
     */
    @Override
    public View getView(final int positon, View convertView, ViewGroup parent) {
        TalkViewHolder holder = null;
        // A new row is inflated with no parent and its child views are cached in a TalkViewHolder
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.talk_group_content, null);
            holder = new TalkViewHolder();
            holder.mAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_talk_avatar);
            holder.iv_lcs_flag = (ImageView) convertView.findViewById(R.id.iv_lcs_flag);
            holder.mTalkNameTextView = (TextView) convertView.findViewById(R.id.tv_talk_name);
            holder.mCompanyTextView = (TextView) convertView.findViewById(R.id.iv_talk_organization);
            holder.mReportBoxImageView = (ImageView) convertView.findViewById(R.id.iv_talk_report);
            holder.mReportLayout = (LinearLayout) convertView.findViewById(R.id.ll_talk_report);
            holder.mTalkContentTextView = (ExpandableTextView) convertView.findViewById(R.id.tv_talk_content);
            holder.mContentImageView = (ImageView) convertView.findViewById(R.id.iv_talk_content_img);
            holder.mFromViewTextView = (TextView) convertView.findViewById(R.id.tv_from_viewpoint);
            holder.mTalkTimeTextView = (TextView) convertView.findViewById(R.id.tv_talk_time);
            holder.mUpvoteTextView = (TextView) convertView.findViewById(R.id.tv_talk_upvote);
            holder.mCommentTextView = (TextView) convertView.findViewById(R.id.tv_talk_comment);
            holder.mCommentOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one);
            holder.mCommentTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two);
            holder.mCommentOneLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_one);
            holder.mCommentTwoLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);
            holder.mSeeMoreTextView = (TextView) convertView.findViewById(R.id.tv_see_more);
            holder.mUserInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_talk_userinfo);
            holder.mUpvoteCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_upvote_comment);
            holder.mCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_content);
            holder.mAllCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_group);
            holder.mGroupContentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_content);
            holder.mTalkDivLine = convertView.findViewById(R.id.view_bottom_line);
            holder.mBottomDiv = convertView.findViewById(R.id.view_grey_div);
            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder) convertView.getTag();
        }

        // A null item leaves the row exactly as it was last bound, including its old listeners.
        final MTalkModel mTalkModel = getItem(positon);


        if (mTalkModel != null) {
            final String cmn_id = mTalkModel.getCmn_id();
            final String u_type = mTalkModel.getU_type();
            final String u_id = mTalkModel.getUid();
            final String cmn_type = mTalkModel.getCmn_type();
            final String image = mTalkModel.getImage();
            final String name = mTalkModel.getName();
            final String company = mTalkModel.getCompany();
            final String content = mTalkModel.getContent();
            final String relation_title = mTalkModel.getRelation_title();
            final String c_time_fmt = mTalkModel.getC_time_fmt();
            final String praise_num = mTalkModel.getPraise_num();
            final int is_parise = mTalkModel.getIs_parise();
            final int replay_num = mTalkModel.getReplay_num();
            final String relation_id = mTalkModel.getRelation_id();
            final String parent_relation_id = mTalkModel.getParent_relation_id();
            final int able_parise = mTalkModel.getAble_parise();
            //加载大家说数据
            String htmlLimitedTip = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
            // Bodies and replies that the server replaces with a purchase-restricted notice arrive
            // as exactly this HTML span. The plain text is what gets shown instead, recoloured.
            // The default wording refers to a viewpoint package; the cmn_type switch below swaps
            // in plan wording for type 1.
            String LimitedTip = "本条说说仅限购买该观点包的用户可见~";

            List<MTalkModel> last_replays = mTalkModel.getLast_replays();

            // The avatar is loaded with the shared radius-90 display options; a null image URL is
            // passed on as is.
            imageLoader.displayImage(image, holder.mAvatarImageView, FConstants.radiu_90_options);
            holder.mTalkNameTextView.setText(name);


            // Type "2" is the only one that shows the badge and company; "1" and "3" hide both. A
            // null or any other type changes neither, so the reused row keeps its previous badge
            // and company text.
            if (u_type != null) {
                switch (u_type) {
                    case "1":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.mCompanyTextView.setText("");
                        break;
                    case "2":
                        holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        holder.mCompanyTextView.setText(company);
                        break;
                    case "3":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.mCompanyTextView.setText("");
                        break;
                }
            }


            // Picks the source label and its template by post type, with the title wrapped in
            // book-title marks and coloured. A null title hides the label. Type 4 always hides it,
            // and a null or unknown type leaves the label as the reused row had it.
            if (cmn_type != null) {
                switch (cmn_type) {
                    case "1":
                        if (relation_title != null) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            holder.mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_plan,
                                    StringUtil.stringToColor("《" + relation_title
                                            + "》", "#586c95"))));
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        // Only types 1 and 2 set the notice text here. Types 3 and 4 keep the
                        // package wording from the defaults above, and that is the text matched
                        // against the content.
                        htmlLimitedTip = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                        LimitedTip = "本条说说仅限购买该计划的用户可见~";
                        break;
                    case "2":
                        if (relation_title != null) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);

                            // relation_id "0" together with a non-zero parent selects the package
                            // template. For example, relation 0 with parent 35 uses
                            // talk_from_package, while relation 12 uses talk_from_viewpoint. The
                            // label's click handler uses the same test to choose its target.
                            if (relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0")) {
                                holder.mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_package,
                                        StringUtil.stringToColor("《" + relation_title + "》", "#586c95"))));
                            } else {
                                holder.mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_viewpoint,
                                        StringUtil.stringToColor("《" + relation_title + "》", "#586c95"))));
                            }
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        htmlLimitedTip = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                        LimitedTip = "本条说说仅限购买该观点包的用户可见~";
                        break;
                    case "3":
                        if (relation_title != null) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            holder.mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_topic,
                                    StringUtil.stringToColor("《" + relation_title
                                            + "》", "#586c95"))));
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                    case "4":
                        holder.mFromViewTextView.setVisibility(View.GONE);
                        break;
                }
            }

            holder.mTalkTimeTextView.setText(c_time_fmt);

            // A null or "0" count shows the word for like and the unpressed icon. Otherwise the
            // count is shown, with the pressed icon only when is_parise is 1. toUpvote relies on
            // this text to derive the next count.
            if (praise_num != null && !praise_num.equals("0")) {
                holder.mUpvoteTextView.setText(praise_num);
                if (is_parise == 1) {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                } else {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
            } else {
                holder.mUpvoteTextView.setText("赞");
                holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            }
            // The match ignores case and must be exact. Any other content goes through ExpsParser,
            // and its result is cast to SpannableString, so the parser must return that type for
            // this row to bind.
            if (htmlLimitedTip.equalsIgnoreCase(content)) {
                holder.mTalkContentTextView.setText(Html.fromHtml(StringUtil.stringToColor(LimitedTip, "#ec940e")), mCollapsedStatus, positon);
            } else {
                SpannableString spannableString = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, content);
                holder.mTalkContentTextView.setText(spannableString, mCollapsedStatus, positon);
            }


            // Only the first two replies have preview rows. With more than two, the second size
            // branch shows the first two of them.
            if (last_replays != null && last_replays.size() > 0) {
                int size = last_replays.size();
                // The comment button shows the server's total reply count, not the number of
                // previews; for example 5 replies with 2 previews shows "5".
                holder.mCommentTextView.setText("" + replay_num);
                holder.mCommentLayout.setVisibility(View.VISIBLE);
                if (size == 1) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.GONE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);

                    String name_one = last_replays.get(0).getName();

                    String content_one = last_replays.get(0).getContent();

                    // Each preview is the author name in blue followed by " : " and then the
                    // reply. A restricted reply gets the orange notice in place of its body; any
                    // other reply is parsed from HTML first and then run through ExpsParser.
                    if (htmlLimitedTip.equalsIgnoreCase(content_one)) {
                        holder.mCommentOneTextView.setText(Html.fromHtml(StringUtil.stringToColor(name_one + " : ", "#586c95")
                                + StringUtil.stringToColor(LimitedTip, "#ec940e")));
                    } else {
                        SpannableString spannableString = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                                Html.fromHtml(StringUtil.stringToColor(name_one + " : ", "#586c95") + content_one));

                        holder.mCommentOneTextView.setText(spannableString);
                    }
                } else if (size >= 2) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);

                    String name_one = last_replays.get(0).getName();
                    String content_one = last_replays.get(0).getContent();

                    String name_two = last_replays.get(1).getName();
                    String content_two = last_replays.get(1).getContent();

                    if (htmlLimitedTip.equalsIgnoreCase(content_one)) {
                        holder.mCommentOneTextView.setText(Html.fromHtml(StringUtil.stringToColor(name_one + " : ", "#586c95") +
                                StringUtil.stringToColor(LimitedTip, "#ec940e")));
                    } else {
                        SpannableString spannableString = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                                Html.fromHtml(StringUtil.stringToColor(name_one + " : ", "#586c95") + content_one));
                        holder.mCommentOneTextView.setText(spannableString);
                    }

                    if (htmlLimitedTip.equalsIgnoreCase(content_two)) {
                        holder.mCommentTwoTextView.setText(Html.fromHtml(StringUtil.stringToColor(name_two + " : ", "#586c95") +
                                StringUtil.stringToColor(LimitedTip, "#ec940e")));
                    } else {
                        SpannableString spannableString = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                                Html.fromHtml(StringUtil.stringToColor(name_two + " : ", "#586c95") + content_two));
                        holder.mCommentTwoTextView.setText(spannableString);
                    }

                }
                //全文
                if (replay_num <= 2) {
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                } else {
                    holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    // The link counts the replies not previewed. For example, replay_num 5 with 2
                    // previews reads 3, and replay_num 5 with a single preview reads 4. Totals of
                    // 2 or fewer hide the link.
                    holder.mSeeMoreTextView.setText(mContext.getString(R.string.talk_see_more,
                            String.valueOf(replay_num - size)));
                }

            } else {
                // With no previews the whole comment block is hidden and the button shows the
                // plain word for comment, even if replay_num is above zero.
                holder.mCommentLayout.setVisibility(View.GONE);
                holder.mCommentTextView.setText("评论");
            }


            // Only type "2" authors react to avatar or name taps. The listener is replaced on
            // every bind, so it always holds the current row's u_type and u_id.
            holder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (u_type != null && u_type.equals("2")) {
                        turn2PlannerActivity(u_id);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            holder.mTalkNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(u_type!=null && u_type.equals("2")) {
                        turn2PlannerActivity(u_id);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            holder.mGroupContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Integer.valueOf parses cmn_type on each click. A non-numeric type throws
                    // NumberFormatException at that point; a post without a type goes as 1, the
                    // detail screen's own default. Focus type 1 opens the detail screen on the
                    // post itself.
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, cmn_type == null ? 1 : Integer.valueOf(cmn_type), 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            // The comment block and the comment button both open the detail screen with focus type
            // 2, while a tap on the post body uses focus type 1.
            holder.mAllCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, cmn_type == null ? 1 : Integer.valueOf(cmn_type), 2);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            holder.mCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, cmn_type == null ? 1 : Integer.valueOf(cmn_type), 2);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            // A new listener per bind binds the like handler to this row's model and its count
            // view. toUpvote then updates that model, so the list shows the new state after
            // recycling.
            holder.mUpvoteTextView.setOnClickListener(new BtnPraiseClickListener(mTalkModel, holder.mUpvoteTextView));


            holder.mFromViewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // A post without a type opens nothing from its label.
                    switch (cmn_type != null ? cmn_type : "") {
                        case "1":
                            turn2PlanerDetailActivity(relation_id);
                            break;
                        case "2":
                            // Same package test as the label text above. When it holds, the
                            // package target gets parent_relation_id; otherwise the viewpoint
                            // target gets relation_id and the title.
                            if (relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0")) {
                                turn2PkgDetailActivity(parent_relation_id);
                            } else {
                                turn2ViewDetailActivity(relation_id, relation_title);
                            }
                            break;
                        case "3":

                            turn2TalkTopicDetailActivity(relation_id, relation_title);
                            break;

                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            holder.mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // consumes clicks on the user info area
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }


        return convertView;
    }

    /**
     * Login comes first: when LcsUtil.isToLogin reports true, nothing else happens. After that,
     * only posts with able_parise equal to 1 reach the network; any other value shows the hint
     * dialog.
     */
    private void dealPraise(final MTalkModel mTalkModel, final TextView tv_praise) {
        int able_parise = mTalkModel.getAble_parise();

        if (LcsUtil.isToLogin(mContext)) {
            return;
        }
        if (able_parise == 1) {
            // The model's current is_parise decides whether this tap adds or removes the like.
            toUpvote(mTalkModel.getIs_parise(), mTalkModel, tv_praise);
        } else {
            showHintDialog("暂不支持理财师点赞");
        }

    }

    /**
     * At most one hint dialog exists at a time across all adapters. A call made while one is open
     * is dropped, not queued, so its message is never shown.
     */
    private void showHintDialog(String hint) {
        if (show) {
            return;
        }
        show = true;
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        materialDialog
                .setPositiveButton(R.string.lcs_live_tradetime_update_successtip,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                materialDialog.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resetting the flag here means both the button and any other dismissal let the
                // next hint show.
                show = false;
            }
        })
                .setMessage(hint)
                .show();

    }


    private void turn2PlanerDetailActivity(String relation_id) {
    }

    private void turn2PkgDetailActivity(String relation_id) {
    }

    private void turn2ViewDetailActivity(String relation_id, String content) {
    }

    private void turn2TalkTopicDetailActivity(String relationId, String content) {
    }

    private void turn2PlannerActivity(String userId) {
    }

    /**
     * Sends the post id, its numeric type and the focus type as extras. For type 2 the relation_id
     * extra carries parent_relation_id instead; for example, type 2 with relation 0 and parent 35
     * sends "35". Every other type sends relation_id.
     */
    private void turn2TalkDetailActivity(String relation_id, String parent_relation_id, String cmn_id, int cmn_type, int to_focus_type) {
        Intent intent = new Intent(mContext, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", to_focus_type);
        if (cmn_type == 2) {
            intent.putExtra("relation_id", parent_relation_id);
        } else {
            intent.putExtra("relation_id", relation_id);
        }
        mContext.startActivity(intent);
    }

    /**
     * Toggles the like on the server, then mirrors the change in the model and the view. The
     * request asks for the opposite of is_upvoted: 1 to like when it is 0, and 0 otherwise.
     */
    private void toUpvote(final int is_upvoted, final MTalkModel talkModel, final TextView praiseView) {
        // The view stays unclickable until a callback arrives, so repeated taps cannot send
        // overlapping requests for the same row.
        praiseView.setClickable(false);
        // The count is read from the displayed text, not the model, so it must hold a number or
        // the word for like, as getView writes it.
        final String praise_num = praiseView.getText().toString();

        final String cmn_id = talkModel.getCmn_id();
        final String cmn_type = talkModel.getCmn_type();
        final String relation_id = talkModel.getRelation_id();
        final String parent_relation_id = talkModel.getParent_relation_id();

        // setFillAfter keeps the rotation's last frame on the view after the animation ends.
        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.praise_rotate);
        rotate.setFillAfter(true);
        // A null type is sent as 1, as in the click handlers. The tag string is passed as the
        // request's first argument.
        TalkApi.upvoteTalk("HotTalkListAdapter", cmn_id, cmn_type == null ? 1 : Integer.valueOf(cmn_type),
                is_upvoted == 0 ? 1 : 0, relation_id, parent_relation_id, true,
                new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //展示数据
                        if (is_upvoted == 1) {
                            // Removing a like: a displayed "1" becomes the word for like and a
                            // stored "0", matching how getView renders a zero count. For example,
                            // "7" becomes "6" in both the view and the model.
                            talkModel.setIs_parise(0);
                            praiseView.startAnimation(rotate);
                            praiseView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                            if (praise_num.equals("1")) {
                                praiseView.setText("赞");
                                talkModel.setPraise_num("0");
                            } else {
                                praiseView.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                                talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                            }
                        } else {
                            talkModel.setIs_parise(1);
                            praiseView.startAnimation(rotate);
                            praiseView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                            // Adding a like: the word for like means zero, so it becomes "1". A
                            // number is increased by one, for example "4" becomes "5".
                            if (praise_num.equals("赞")) {
                                praiseView.setText("1");
                                talkModel.setPraise_num("1");
                            } else {
                                praiseView.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                                talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) + 1));

                            }
                        }

                        // Clicks are only enabled again after the model and view agree.
                        praiseView.setClickable(true);

                    }

                    @Override
                    public void onFailure(int failureCode, String errorMsg) {
                        // On failure the model and the view keep their old state; only a short
                        // Snackbar appears, anchored to the count view.
                        Snackbar.make(praiseView, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                        praiseView.setClickable(true);
                    }
                });
    }


    /**
     * Inner, not static, so it can call the adapter's dealPraise. Each instance holds the model
     * and view given at bind time.
     */
    class BtnPraiseClickListener implements View.OnClickListener {

        private MTalkModel talkModel;
        private TextView tv_praise;

        public BtnPraiseClickListener(MTalkModel talkModel, TextView tv_praise) {
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            dealPraise(talkModel, tv_praise);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Holds the child views found once per inflated row. getView reuses them through the row's
     * tag; some fields are looked up but never bound.
     */
    private static class TalkViewHolder {
        public TextView mTalkNameTextView, mCompanyTextView, mFromViewTextView,
                mTalkTimeTextView, mUpvoteTextView, mCommentTextView, mCommentOneTextView,
                mCommentTwoTextView, mSeeMoreTextView;
        public LinearLayout mReportLayout, mUpvoteCommentLayout, mCommentOneLayout,
                mCommentTwoLayout, mAllCommentLayout, mUserInfoLayout;
        public RelativeLayout mCommentLayout, mGroupContentLayout;
        public View mTalkDivLine, mBottomDiv;
        public ExpandableTextView mTalkContentTextView;
        public ImageView mAvatarImageView, mContentImageView, mReportBoxImageView, iv_lcs_flag;
    }
}
