/*
 * Binds a list of plan discussion posts and comments into recycled rows. Each row shows the
 * author, the content, a praise count, up to two latest replies and, for plan-trade posts, a trade
 * card. getView reuses the holder kept in the row's tag and sets every view from the model at that
 * position, so every branch must set each view it touches. Clicks on the comment button, the row
 * body and each reply go to the registered CommentClickListener with an action code. The praise
 * button sends a network toggle and then updates both the model and the label. The public mutators
 * change mDatas and then notify the list so rows rebind.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.listview.ListBaseAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Items live in mDatas, the list field inherited from ListBaseAdapter. getItem(position) reads
 * from that list, so every mutator below edits it in place and then calls notifyDataSetChanged.
 */
public class MsgPlanAdapter extends ListBaseAdapter<MTalkModel> {

    /**
     * Shared singleton loader, fetched once in the constructor and used for avatars.
     */
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    /**
     * Used for inflating, resource strings, drawables, animations, the login check and navigation,
     * so it must stay valid for the adapter's lifetime.
     */
    private Context mContext;
    /**
     * Must be set through setCommentClickListener before the user taps a comment area or a row.
     * The click handlers in getView call it directly.
     */
    private CommentClickListener commentClickListener;
    /**
     * Action codes passed to talkDetailItemClick. 1 is the comment button, 2 is the row body, 3 is
     * the first reply and 4 is the second reply.
     */
    public static final int INDEX_COMMENT = 1;
    public static final int INDEX_DETAIL = 2;
    public static final int INDEX_COMMENT_ONE = 3;
    public static final int INDEX_COMMENT_TWO = 4;

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Filled only by setPlannerInfo.
     */
    private String pln_name;
    private String pln_pic;
    private int pln_id;

    //收起标识
    private final SparseBooleanArray mCollapsedStatus;
    //本条说说仅限购买该计划的用户可见~
    String suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
    /**
     * suffix is the exact HTML the server places in content for posts hidden from non-buyers.
     * Content is compared to it with equalsIgnoreCase and, on a match, is replaced by suffix_str
     * re-coloured. mCollapsedStatus is handed to ExpandableTextView with the row position, so each
     * row's expand or collapse state is keyed by its index.
     */
    String suffix_str = "本条说说仅限购买该计划的用户可见~";

    /**
     * All four fields are set here. No data is loaded; items arrive through the inherited list.
     */
    public MsgPlanAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * 在指定位置插入一条数据
     */
    public void addData(MTalkModel currentData, int position) {
        // A null item is ignored. position must be between 0 and the current size, or List.add
        // throws.
        if (currentData != null) {
            mDatas.add(position, currentData);
            notifyDataSetChanged();
        }
    }

    /**
     * 发表评论后刷新列表中的评论
     */
    public void refreshChildData(MTalkModel currentData, int position) {
        // Called after a new reply is posted. It bumps the reply count and keeps last_replays as
        // the at-most-two newest replies, newest first, which is the order getView renders.
        if (currentData != null) {

            // item and mDatas.get(position) are the same object, so the reads and writes below act
            // on one model.
            MTalkModel item = mDatas.get(position);
            int replay_num = item.getReplay_num();
            // replay_num drives the "see more" count in getView. For example, 2 becomes 3, which
            // makes the link appear with a value of 1.
            mDatas.get(position).setReplay_num(replay_num+1);
            // 判断评论集合中的记录
            if (item.getLast_replays() != null) {
                // With an empty list, the reply is simply appended.
                if (item.getLast_replays().size() == 0) {
                    mDatas.get(position).getLast_replays().add(currentData);
                } else if (item.getLast_replays().size() == 1) {
                    // With one reply, the new one goes in front. For example, [A] plus C gives [C,
                    // A].
                    mDatas.get(position).getLast_replays().add(0, currentData);
                } else if (item.getLast_replays().size() == 2) {
                    // With two replies, the older one at index 1 is dropped before the new one is
                    // placed first. For example, [B, A] plus C gives [C, B]. Lists longer than two
                    // are not touched here.
                    mDatas.get(position).getLast_replays().remove(1);
                    mDatas.get(position).getLast_replays().add(0, currentData);
                }
            } else {
                // A null reply list is replaced by a fresh list holding only the new reply.
                List<MTalkModel> last_replays = new ArrayList<>();
                last_replays.add(currentData);
                mDatas.get(position).setLast_replays(last_replays);

            }
            MsgPlanAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws, which leaves the list showing no rows.
     */
    public void removeAllData() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Guards against a null or empty list. A non-empty list still needs a valid index, or
        // List.remove throws.
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.remove(position);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder pattern. A fresh row is inflated and tagged with its TalkViewHolder, and
        // a recycled row gets its holder back from the tag. Because rows are recycled, each
        // section below resets the views it owns.
        View convertViewCache = null;
        final TalkViewHolder holderTalk;

        if (convertView == null) {
            // Inflated with no parent, so the root's layout params come from the list when the row
            // is attached.
            convertViewCache = mInflater.inflate(R.layout.item_talk, null);
            holderTalk = new TalkViewHolder(convertViewCache);
            convertViewCache.setTag(holderTalk);
        } else {
            convertViewCache = convertView;
            holderTalk = (TalkViewHolder) convertViewCache.getTag();
        }

        // Values are copied into final locals so the anonymous click handlers below can capture
        // the item that is bound now.
        final MTalkModel talkModel = getItem(position);
        final String view_title = talkModel.getView_title();
        final String cmn_id = talkModel.getCmn_id();
        final String comment_id = talkModel.getId();
        final String cmn_type = talkModel.getCmn_type();
        final String relation_id = talkModel.getRelation_id();
        final String parent_relation_id = talkModel.getParent_relation_id();
        final String u_type = talkModel.getU_type();
        final String uid = talkModel.getUid();
        final String content = talkModel.getContent();
        final String praise_num = talkModel.getPraise_num();
        final int replay_num = talkModel.getReplay_num();
        final String floor_num = talkModel.getFloor_num();
        final String replay_id = talkModel.getReplay_id();
        final String is_display = talkModel.getIs_display();
        final String is_anonymous = talkModel.getIs_anonymous();
        final String status = talkModel.getStatus();
        final String c_time = talkModel.getC_time();
        final String u_time = talkModel.getU_time();
        List<MTalkModel> last_replays = talkModel.getLast_replays();
        final String c_time_fmt = talkModel.getC_time_fmt();
        final int is_parise = talkModel.getIs_parise();
        String name = talkModel.getName();
        String image = talkModel.getImage();
        String relation_title = talkModel.getRelation_title();
        final String company = talkModel.getCompany();
        int discussion_type = talkModel.getDiscussion_type();
        final MPlanerDynamicModel discussion_plan_trans = talkModel.getDiscussion_plan_trans();


        // 设置头像
        if (!StringUtil.isEmpty(image)) {
            // Non-empty URLs load through the shared loader with the round options. Otherwise the
            // default avatar is set explicitly so a recycled row does not keep the previous user's
            // picture.
            mImageLoader.displayImage(image, holderTalk.iv_talk_avatar, FConstants.radiu_90_options);
        } else {
            holderTalk.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
        }
        holderTalk.tv_talk_name.setText(name);

        //设置理财师旗图标和公司
        if (u_type != null) {
            // Types 1 and 3 hide the planner flag and clear the company. Type 2 shows both. Any
            // other value, or null, leaves these two views as the recycled row had them.
            switch (u_type) {
                case "1"://普通用户
                case "3"://交易员
                    holderTalk.iv_lcs_flag.setVisibility(View.GONE);
                    holderTalk.tv_talk_organization.setText("");
                    break;
                case "2"://理财师
                    holderTalk.iv_lcs_flag.setVisibility(View.VISIBLE);
                    holderTalk.tv_talk_organization.setText(company);
                    break;
            }
        }

        //1代表本条说说是私有的、
        if ("1".equals(talkModel.getIs_anonymous())) {
            // is_anonymous "1" marks the post as private and shows the label.
            holderTalk.tv_private.setVisibility(View.VISIBLE);
        } else {
            holderTalk.tv_private.setVisibility(View.GONE);
        }

        //2代表是评论，1代表说说
        if ("2".equals(cmn_type)) {
            // Comments (cmn_type "2") have no floor label. For posts, floor "0" shows the
            // non-buyer label, and any other value is shown with a floor suffix; for example, "12"
            // becomes "12楼".
            holderTalk.tv_floor.setVisibility(View.GONE);
        } else {
            holderTalk.tv_floor.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(floor_num) && "0".equals(floor_num)){
                holderTalk.tv_floor.setText("非购买用户");
            }else {
                holderTalk.tv_floor.setText(floor_num + "楼");
            }

        }
        // 设置时间
        holderTalk.tv_talk_time.setText(c_time_fmt);

        //设置说说内容
        if (discussion_type == 7) {//计划动态
            // Plan-trade posts (type 7) get generated text from setTalkContent in place of
            // content. The same type also shows the trade card below.
            setTalkContent(holderTalk.tv_talk_content, discussion_plan_trans, position);
        } else {
            if (suffix.equalsIgnoreCase(content)) {
                // The hidden-post marker is replaced by the plain notice text re-coloured, so the
                // notice shows in a single colour.
                holderTalk.tv_talk_content.setText(Html.fromHtml(StringUtil.stringToColor(suffix_str, "#ec940e")), mCollapsedStatus, position);

            } else {
                // Content is parsed as HTML first and then given expression spans by ExpsParser.
                // The cast assumes ExpsParser returns a SpannableString.
                SpannableString result = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, Html.fromHtml(content));
                holderTalk.tv_talk_content.setText(result, mCollapsedStatus, position);
            }
        }


        //计划动态卡片化
        if (discussion_type == 7) { // 计划动态
            // The card is shown and filled only for type 7. Every other type hides it so recycled
            // rows do not show a stale card.
            holderTalk.layout_card.setVisibility(View.VISIBLE);
            renderDynamicCard(holderTalk, discussion_plan_trans);
        } else {
            holderTalk.layout_card.setVisibility(View.GONE);
        }

        //设置来源
        if (cmn_type != null) {
            // Only comments can show a source link, and only when view_title is non-empty and
            // relation_id is not "0". Posts and unknown types hide it. A null cmn_type leaves the
            // view unchanged.
            switch (cmn_type) {
                case "2"://评论，这时候可能有来源，根据数据判断显示与隐藏
                    if (!StringUtil.isEmpty(view_title)) {
                        if (relation_id != null && relation_id.equals("0")) {
                            holderTalk.tv_belong.setVisibility(View.GONE);
                        } else {
                            holderTalk.tv_belong.setVisibility(View.VISIBLE);
                            // The title is wrapped in book-title brackets, coloured through an
                            // HTML span, and inserted into the talk_from_viewpoint string.
                            holderTalk.tv_belong.setText(Html.fromHtml(mContext.getString(R.string.talk_from_viewpoint, StringUtil.stringToColor("《" + view_title + "》", "#586c95"))));
                        }
                    } else {
                        holderTalk.tv_belong.setVisibility(View.GONE);
                    }
                    break;
                case "1"://说说不显示来源
                default:
                    holderTalk.tv_belong.setVisibility(View.GONE);
                    break;
            }
        }
        //判断赞的次数和是否点赞
        if (praise_num != null && !praise_num.equals("0")) {
            // The raw count goes through SinaLcsUtil.NumberFormat before display. The icon
            // reflects is_parise, where 1 means the current user already praised.
            holderTalk.tv_talk_upvote.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(praise_num)));
            if (is_parise == 1) { // 已点赞
                holderTalk.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
            } else {//未点赞
                holderTalk.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            }
        } else {
            holderTalk.tv_talk_upvote.setText("赞");
            holderTalk.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
        }


        //评论布局
        if (last_replays != null && last_replays.size() > 0) {
            int size = last_replays.size();
            holderTalk.ll_comment_group.setVisibility(View.VISIBLE);
            holderTalk.tv_talk_comment.setText(replay_num + "");
            // One reply shows only the first slot and hides the divider and the second slot. Each
            // reply is rendered as a coloured "name : " prefix followed by its content.
            if (size == 1) {
                holderTalk.ll_comment_one.setVisibility(View.VISIBLE);
                holderTalk.tv_comment_one_line.setVisibility(View.GONE);
                holderTalk.ll_comment_two.setVisibility(View.GONE);
                holderTalk.tv_comment_two_line.setVisibility(View.GONE);
                holderTalk.ll_see_more.setVisibility(View.GONE);
                String name1 = last_replays.get(0).getName();
                String content1 = last_replays.get(0).getContent();
                if (suffix.equalsIgnoreCase(content1)) {
                    holderTalk.tv_comment_one.setText(Html.fromHtml(StringUtil.stringToColor(name1 + " : ", "#586c95") + StringUtil.stringToColor(suffix_str, "#ec940e")));
                } else {
                    SpannableString result = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                            Html.fromHtml(StringUtil.stringToColor(name1 + " : ", "#586c95") + content1));
                    holderTalk.tv_comment_one.setText(result);
                }
            } else if (size >= 2) {
                holderTalk.ll_comment_one.setVisibility(View.VISIBLE);
                holderTalk.tv_comment_one_line.setVisibility(View.VISIBLE);
                holderTalk.ll_comment_two.setVisibility(View.VISIBLE);
                holderTalk.tv_comment_two_line.setVisibility(View.GONE);
                holderTalk.ll_see_more.setVisibility(View.GONE);
                String name1 = last_replays.get(0).getName();
                String content1 = last_replays.get(0).getContent();
                String name2 = last_replays.get(1).getName();
                String content2 = last_replays.get(1).getContent();
                // Each reply gets the same hidden-post check as the main content, so a hidden
                // reply shows its author plus the notice.
                if (suffix.equalsIgnoreCase(content1)) {
                    holderTalk.tv_comment_one.setText(Html.fromHtml(StringUtil.stringToColor(name1 + " : ", "#586c95") + StringUtil.stringToColor(suffix_str, "#ec940e")));
                } else {
                    SpannableString result = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                            Html.fromHtml(StringUtil.stringToColor(name1 + " : ", "#586c95") + content1));
                    holderTalk.tv_comment_one.setText(result);
                }
                if (suffix.equalsIgnoreCase(content2)) {
                    holderTalk.tv_comment_two.setText(Html.fromHtml(StringUtil.stringToColor(name2 + " : ", "#586c95") + StringUtil.stringToColor(suffix_str, "#ec940e")));
                } else {
                    SpannableString result = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext,
                            Html.fromHtml(StringUtil.stringToColor(name2 + " : ", "#586c95") + content2));
                    holderTalk.tv_comment_two.setText(result);
                }

            }
            // "See more" appears only when the total exceeds two. It counts replies not shown; for
            // example, replay_num 5 with 2 listed shows 3, and replay_num 3 with 1 listed shows 2.
            if (replay_num <= 2) {
                holderTalk.ll_see_more.setVisibility(View.GONE);
                holderTalk.tv_comment_two_line.setVisibility(View.GONE);
            } else {
                holderTalk.ll_see_more.setVisibility(View.VISIBLE);
                holderTalk.tv_comment_two_line.setVisibility(View.VISIBLE);
                holderTalk.tv_see_more.setText(mContext.getString(R.string.talk_see_more, String.valueOf(replay_num - size)));
            }

        } else {//无评论
            // With no listed replies the block is hidden and the button reverts to the 评论 label,
            // whatever replay_num says.
            holderTalk.ll_comment_group.setVisibility(View.GONE);
            holderTalk.tv_talk_comment.setText("评论");
        }

        // 设置点击事件

        holderTalk.tv_talk_upvote.setOnClickListener(new BtnPraiseClickListener(talkModel, holderTalk.tv_talk_upvote));
        // 评论点击
        holderTalk.tv_talk_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers are recreated on every bind, so each one carries the talkModel and
                // position of the item bound now, not of an earlier occupant of the recycled row.
                // Each handler is wrapped in the instrumentation enter and exit calls.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holderTalk.ll_comment_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT_ONE, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holderTalk.ll_comment_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT_TWO, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holderTalk.rl_talk_detail_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_DETAIL, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //来源跳转：评论才有跳转
        holderTalk.tv_belong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Builds a minimal view model carrying only the id and title, and opens the view
                // detail screen with it.
                MViewBaseModel item = new MViewBaseModel();
                item.setV_id(relation_id);
                item.setTitle(view_title);
                ActivityUtils.turn2ViewDtailActivity(mContext, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Returns the row with all sections set for this position.
        return convertViewCache;
    }

    /**
     * 根据type设置说说内容
     */
    private void setTalkContent(ExpandableTextView tv_talk_content, MPlanerDynamicModel discussion_plan_trans, int pos) {
        // Builds the content line for a plan-trade post from the trade model. The result goes
        // through the same ExpandableTextView path as ordinary content, sharing the collapse
        // state.
        int is_encrypt = discussion_plan_trans.getIs_encrypt();
        String symbol = discussion_plan_trans.getSymbol();
        int type = discussion_plan_trans.getType();
        String deal_price = discussion_plan_trans.getDeal_price();
        String stock_name = discussion_plan_trans.getStock_name();
        float single_profit = discussion_plan_trans.getSingle_profit();
        String reason = discussion_plan_trans.getReason();
        // An empty reason is replaced by a default phrase so the format string always gets a
        // value.
        if (StringUtil.isEmpty(reason)) {
            reason = "大家可以看下~";
        }
        // Type 1 is a buy and type 2 is a sell. Other types set no text, so the view keeps what
        // the recycled row had.
        switch (type) {
            case 1://买
                // An empty stock name on a buy means the trade is hidden from this viewer, and the
                // buyers-only notice is shown instead.
                if (StringUtil.isEmpty(stock_name)) {//不可见
                    tv_talk_content.setText(Html.fromHtml(StringUtil.stringToColor(suffix_str, "#ec940e")), mCollapsedStatus, pos);
                } else {//买入
                    // When is_encrypt is 1, price, name and symbol are each decrypted before use.
                    // The price is decrypted, parsed as a float and then formatted to two
                    // decimals.
                    if (is_encrypt == 1) {//需要解码
                        tv_talk_content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy,
                                formatFloatNumber(Float.valueOf(decodeTripleDes(deal_price))), decodeTripleDes(stock_name), decodeTripleDes(symbol), reason)), mCollapsedStatus, pos);
                    } else {
                        tv_talk_content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy,
                                formatFloatNumber(Float.valueOf(deal_price)), stock_name, symbol, reason)), mCollapsedStatus, pos);
                    }
                }
                break;
            case 2://卖
                // Sells add the per-trade profit, stored as a fraction and shown as a percentage;
                // for example, 0.056 becomes "5.60%".
                tv_talk_content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_sell,
                        formatFloatNumber(Float.valueOf(deal_price)),
                        stock_name, symbol, formatFloatNumber(single_profit * 100) + "%", reason)), mCollapsedStatus, pos);
                break;
        }
    }

    /**
     * 计划动态卡片
     */
    private void renderDynamicCard(TalkViewHolder holderTalk, final MPlanerDynamicModel discussion_plan_trans) {
        // Fills the trade card: stock identity, amount, price, profit rows, time and a position
        // bar showing weight before and after. Weights and profits are fractions of 1 and are
        // multiplied by 100 for display.
        final int is_encrypt = discussion_plan_trans.getIs_encrypt();
        final String symbol = discussion_plan_trans.getSymbol();
        int type = discussion_plan_trans.getType();
        String deal_price = discussion_plan_trans.getDeal_price();
        String deal_amount = discussion_plan_trans.getDeal_amount();
        float wgt_before = discussion_plan_trans.getWgt_before();
        float wgt_after = discussion_plan_trans.getWgt_after();
        String c_time = discussion_plan_trans.getC_time();
        final String stock_name = discussion_plan_trans.getStock_name();
        float single_profit = discussion_plan_trans.getSingle_profit();
        float total_profit = discussion_plan_trans.getTotal_profit();

        // The trade button background is reset on every bind.
        holderTalk.tv_stock_trade.setBackgroundResource(R.drawable.bg_grey_shape);
        switch (type) {
            case 1://买
                // A hidden buy swaps the name and code row for the blurred placeholder and puts
                // blur icons to the right of the amount and price labels.
                if (StringUtil.isEmpty(stock_name)) {
                    //股票不可见，显示模糊图标
                    holderTalk.ll_code_visible.setVisibility(View.GONE);
                    holderTalk.rl_code_invisible.setVisibility(View.VISIBLE);
                    holderTalk.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holderTalk.tv_stock_trade_amount.setText("买入：");
                    holderTalk.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holderTalk.tv_price.setText("价格：");
                } else {
                    holderTalk.ll_code_visible.setVisibility(View.VISIBLE);
                    holderTalk.rl_code_invisible.setVisibility(View.GONE);
                    // Drawables are cleared explicitly because a recycled row may still carry the
                    // blur icons from a hidden buy.
                    holderTalk.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holderTalk.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (is_encrypt == 1) {//需要解密
                        holderTalk.tv_stock_name.setText(decodeTripleDes(stock_name));
                        holderTalk.tv_stock_code.setText(decodeTripleDes(symbol));
                        // Encrypted buys decrypt the amount, price, name and symbol separately.
                        // The share and yuan units are appended after decryption.
                        holderTalk.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, decodeTripleDes(deal_amount) + "股")));
                        holderTalk.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(decodeTripleDes(deal_price))) + "元")));
                    } else {//直接显示
                        holderTalk.tv_stock_name.setText(stock_name);
                        holderTalk.tv_stock_code.setText(symbol);
                        holderTalk.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, deal_amount + "股")));
                        holderTalk.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                    }
                }
                // Buys never show the profit rows, so those are hidden here to undo a recycled
                // sell row.
                holderTalk.tv_stock_trade.setText(R.string.tv_follow_buy);
                holderTalk.tv_single_profit.setVisibility(View.GONE);
                holderTalk.tv_plan_profit.setVisibility(View.GONE);

                holderTalk.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time, c_time)));
                break;
            case 2://卖
                // Sells always show the name and code row and both profit rows, and use the "with
                // space" variants of the amount, price and time strings.
                holderTalk.ll_code_visible.setVisibility(View.VISIBLE);
                holderTalk.rl_code_invisible.setVisibility(View.GONE);
                holderTalk.tv_stock_name.setText(stock_name);
                holderTalk.tv_stock_code.setText(symbol);
                holderTalk.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holderTalk.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holderTalk.tv_stock_trade.setText(R.string.tv_follow_sell);
                holderTalk.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_sell_out_with_space, deal_amount + "股")));
                holderTalk.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price_with_space, formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                holderTalk.tv_single_profit.setVisibility(View.VISIBLE);
                holderTalk.tv_plan_profit.setVisibility(View.VISIBLE);
                // A strictly positive profit uses the red string and anything else, including
                // zero, uses green. For example, 0.12 gives a red "12.00%" and -0.03 gives a green
                // "-3.00%".
                if (single_profit > 0) {//红
                    holderTalk.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_red, formatFloatNumber(single_profit * 100) + "%")));
                } else {//绿
                    holderTalk.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_green, formatFloatNumber(single_profit * 100) + "%")));
                }
                if (total_profit > 0) {//红
                    holderTalk.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_red, formatFloatNumber(total_profit * 100) + "%")));
                } else {//绿
                    holderTalk.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_green, formatFloatNumber(total_profit * 100) + "%")));
                }
                holderTalk.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time_with_space, c_time)));
                break;
        }

        // 仓位变动
        holderTalk.tv_position_before.setText(formatFloatNumber(wgt_before * 100) + "%");
        holderTalk.tv_position_after.setText(formatFloatNumber(wgt_after * 100) + "%");
        // For an increase, the bar draws the old weight as primary and the new one as secondary on
        // a 0-100 scale. For example, 0.2 to 0.35 gives progress 20, secondary 35 and the text
        // "增15.00%". The int cast truncates, so 0.355 gives 35.
        if (wgt_after > wgt_before) {
            holderTalk.tv_position_change.setText(Html.fromHtml(StringUtil.stringToColor("增" + formatFloatNumber((wgt_after - wgt_before) * 100) + "%", "#ea5a3d")));
            holderTalk.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_red));
            holderTalk.progress_position.setMax(100);
            holderTalk.progress_position.setProgress((int) (wgt_before * 100));
            holderTalk.progress_position.setSecondaryProgress((int) (wgt_after * 100));
        } else {
            // Equal weights also land here and show "减0.00%". Primary is the smaller new weight
            // and secondary the old one, so the bar shows the reduced part.
            holderTalk.tv_position_change.setText(Html.fromHtml(StringUtil.stringToColor("减" + formatFloatNumber((wgt_before - wgt_after) * 100) + "%", "#08c991")));
            holderTalk.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_green));
            holderTalk.progress_position.setMax(100);
            holderTalk.progress_position.setProgress((int) (wgt_after * 100));
            holderTalk.progress_position.setSecondaryProgress((int) (wgt_before * 100));
        }

        // 设置点击事件
        holderTalk.layout_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Navigation is attempted only for a visible, unencrypted stock with both a name
                // and a symbol.
                if (!StringUtil.isEmpty(stock_name) && !StringUtil.isEmpty(symbol) && is_encrypt == 0) {//股票名称和代码不为空且未加密才跳到股票详情页
                    turn2PlanStockDetailsActivity(discussion_plan_trans);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Rounds to two decimals with String.format in the default locale, so the decimal separator
     * follows the device locale. For example, 3.14159 becomes "3.14".
     */
    public String formatFloatNumber(float value) {
        return String.format("%.2f", Float.valueOf(value));
    }

    /**
     * 点赞点击事件
     */
    class BtnPraiseClickListener implements View.OnClickListener {
        /**
         * Holds the item and the praise label it was bound with, so a click acts on that item even
         * if the row is later recycled.
         */
        private MTalkModel talkModel;
        private TextView tv_praise;

        public BtnPraiseClickListener(MTalkModel talkModel, TextView tv_praise) {
            super();
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Forwards to dealPraise inside the instrumentation enter and exit calls.
            dealPraise(talkModel, tv_praise);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 点赞操作
     */
    private void dealPraise(MTalkModel tkm, TextView tv_praise) {
        // When LcsUtil.isToLogin returns true, the praise is abandoned before any request is sent.
        String cmn_type = tkm.getCmn_type();
        int is_parise = tkm.getIs_parise();
        if (LcsUtil.isToLogin(mContext)) {//点赞前判断是否登录
            return;
        }
        // Only posts ("1") and comments ("2") can be praised. Other types do nothing.
        switch (cmn_type) {
            case "1":
            case "2":
                toUpvote(is_parise, tkm, tv_praise);
                break;
        }
    }

    /**
     * The label is made unclickable until either callback runs, so one tap sends at most one
     * request.
     */
    private void toUpvote(final int is_parise, final MTalkModel tkm, final TextView tv_praise) {
        tv_praise.setClickable(false);
        // The current count is read from the label text, not the model, so the 赞 label stands for
        // zero.
        final String praise_num = tv_praise.getText().toString();
        String cmn_id = tkm.getCmn_id();
        String cmn_type = tkm.getCmn_type();
        String relation_id = tkm.getRelation_id();
        String p_id = tkm.getParent_relation_id();
        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.praise_rotate);
        rotate.setFillAfter(true);
        // is_parise as captured at click time chooses the action: 0 sends 1 to praise and 1 sends
        // 0 to cancel. cmn_type must be a numeric string here.
        TalkApi.upvoteTalk(MsgPlanAdapter.class.getSimpleName(), cmn_id, Integer.valueOf(cmn_type), is_parise == 0 ? 1 : 0, relation_id, p_id, true, new UIDataListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Cancelling sets the model to not-praised and decrements the count. A count of
                // "1" falls back to the 赞 label with the model at "0", and for example "7" becomes
                // "6".
                if (is_parise == 1) {
                    tkm.setIs_parise(0);
                    tv_praise.startAnimation(rotate);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        tv_praise.setText("赞");
                        tkm.setPraise_num("0");
                    } else {
                        tv_praise.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                        tkm.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                } else {
                    // Praising sets the model to praised and increments the count. The 赞 label
                    // becomes "1", and for example "7" becomes "8". The label and the model are
                    // updated together so later binds agree.
                    tkm.setIs_parise(1);
                    tv_praise.startAnimation(rotate);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    if (praise_num.equals("赞")) {
                        tv_praise.setText("1");
                        tkm.setPraise_num("1");
                    } else {
                        tv_praise.setText(String.valueOf((Integer.valueOf(praise_num) + 1)));
                        tkm.setPraise_num(String.valueOf((Integer.valueOf(praise_num) + 1)));
                    }
                }
                tv_praise.setClickable(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the model and label stay as they were, a short message is shown, and
                // the label becomes clickable again.
                Snackbar.make(tv_praise, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                tv_praise.setClickable(true);
            }
        });
    }

    /**
     * Caches every view lookup for one inflated row. It is stored in the row's tag, so each row
     * does its lookups once.
     */
    private class TalkViewHolder {
        public View rl_talk_detail_root;
        public ImageView iv_talk_avatar;
        public ImageView iv_lcs_flag;
        public LinearLayout ll_right;
        public LinearLayout ll_userinfo;
        public TextView tv_talk_name;
        public TextView tv_talk_organization;
        public TextView tv_private;
        public TextView tv_floor;
        public TextView tv_talk_time;
        public ExpandableTextView tv_talk_content;
        public TextView tv_belong;
        public LinearLayout ll_upvote_comment;
        public TextView tv_talk_upvote;
        public TextView tv_talk_comment;
        public LinearLayout ll_comment_group;
        public LinearLayout ll_comment_one;
        public TextView tv_comment_one;
        public TextView tv_comment_one_floor;
        public TextView tv_comment_one_line;
        public LinearLayout ll_comment_two;
        public TextView tv_comment_two;
        public TextView tv_comment_two_floor;
        public TextView tv_comment_two_line;
        public LinearLayout ll_see_more;
        public TextView tv_see_more;
        public View layout_card;
        public TextView tv_stock_name;
        public TextView tv_stock_code;
        public TextView tv_position_before;
        public TextView tv_position_after;
        public TextView tv_position_change;
        public TextView tv_stock_trade;
        public ProgressBar progress_position;
        public TextView tv_stock_trade_amount;
        public TextView tv_single_profit;
        public TextView tv_price;
        public TextView tv_plan_profit;
        public TextView tv_trade_time;

        public View ll_code_visible;
        public View rl_code_invisible;

        /**
         * Finds each child by id in the inflated item layout. Every id must exist there, or the
         * field is null and the binds in getView throw.
         */
        public TalkViewHolder(View convertView) {
            rl_talk_detail_root = convertView.findViewById(R.id.rl_talk_detail_root);
            iv_talk_avatar = (ImageView) convertView.findViewById(R.id.iv_talk_avatar);
            iv_lcs_flag = (ImageView) convertView.findViewById(R.id.iv_lcs_flag);
            ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
            ll_userinfo = (LinearLayout) convertView.findViewById(R.id.ll_userinfo);
            tv_talk_name = (TextView) convertView.findViewById(R.id.tv_talk_name);
            tv_talk_organization = (TextView) convertView.findViewById(R.id.tv_talk_organization);
            tv_private = (TextView) convertView.findViewById(R.id.tv_private);
            tv_floor = (TextView) convertView.findViewById(R.id.tv_floor);
            tv_talk_time = (TextView) convertView.findViewById(R.id.tv_talk_time);
            tv_talk_content = (ExpandableTextView) convertView.findViewById(R.id.tv_talk_content);
            tv_belong = (TextView) convertView.findViewById(R.id.tv_belong);
            ll_upvote_comment = (LinearLayout) convertView.findViewById(R.id.ll_upvote_comment);
            tv_talk_upvote = (TextView) convertView.findViewById(R.id.tv_talk_upvote);
            tv_talk_comment = (TextView) convertView.findViewById(R.id.tv_talk_comment);
            ll_comment_group = (LinearLayout) convertView.findViewById(R.id.ll_comment_group);
            ll_comment_one = (LinearLayout) convertView.findViewById(R.id.ll_comment_one);
            tv_comment_one = (TextView) convertView.findViewById(R.id.tv_comment_one);
            tv_comment_one_floor = (TextView) convertView.findViewById(R.id.tv_comment_one_floor);
            tv_comment_one_line = (TextView) convertView.findViewById(R.id.tv_comment_one_line);
            ll_comment_two = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);
            tv_comment_two = (TextView) convertView.findViewById(R.id.tv_comment_two);
            tv_comment_two_floor = (TextView) convertView.findViewById(R.id.tv_comment_two_floor);
            tv_comment_two_line = (TextView) convertView.findViewById(R.id.tv_comment_two_line);
            ll_see_more = (LinearLayout) convertView.findViewById(R.id.ll_see_more);
            tv_see_more = (TextView) convertView.findViewById(R.id.tv_see_more);
            layout_card = convertView.findViewById(R.id.layout_card);
            tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            tv_stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
            tv_position_before = (TextView) convertView.findViewById(R.id.tv_position_before);
            tv_position_after = (TextView) convertView.findViewById(R.id.tv_position_after);
            tv_position_change = (TextView) convertView.findViewById(R.id.tv_position_change);
            tv_stock_trade = (TextView) convertView.findViewById(R.id.tv_stock_trade);
            progress_position = (ProgressBar) convertView.findViewById(R.id.progress_position);
            tv_stock_trade_amount = (TextView) convertView.findViewById(R.id.tv_stock_trade_amount);
            tv_single_profit = (TextView) convertView.findViewById(R.id.tv_single_profit);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_plan_profit = (TextView) convertView.findViewById(R.id.tv_plan_profit);
            tv_trade_time = (TextView) convertView.findViewById(R.id.tv_trade_time);
            ll_code_visible = convertView.findViewById(R.id.ll_code_visible);
            rl_code_invisible = convertView.findViewById(R.id.rl_code_invisible);

        }
    }

    /**
     * 计划评论点击接口
     */
    public interface CommentClickListener {
        /**
         * tkm is the bound item, action is one of the INDEX_ codes, and position is the row index
         * at bind time.
         */
        public void talkDetailItemClick(MTalkModel tkm, int action, int position);
    }


    /**
     * 解码方法
     */
    private String decodeTripleDes(String str) {
        // The fixed key string is turned into the cipher key by TripleDes.build3DesKey before
        // decoding.
        String key = "lcssymbol2015";
        String s = null;
        // If an UnsupportedEncodingException is raised, the trace is printed and null is returned.
        // Callers pass the result straight to setText or Float.valueOf.
        try {
            s = TripleDes.decode(TripleDes.build3DesKey(key), str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Copies the planner id, name and picture into fields. plannerInfo must be non-null.
     */
    public void setPlannerInfo(MPlanerModel plannerInfo) {
        pln_id = plannerInfo.getPln_id();
        pln_name = plannerInfo.getName();
        pln_pic = plannerInfo.getImage();
    }

    private void turn2PlanStockDetailsActivity(MPlanerDynamicModel item) {
    }

}
