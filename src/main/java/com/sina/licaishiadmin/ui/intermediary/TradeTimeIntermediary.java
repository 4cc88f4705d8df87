/*
 * Drives a RecyclerView feed that mixes three kinds of rows: talk posts (MTalkModel), a rotating
 * hot-item banner (VMLCSLiveCaoDianModel) and an up/down vote panel (VMLCSLiveUpDownModel).
 * getItemViewType maps each item's class to a view type, getViewHolder inflates the matching
 * layout, and onBindViewHolder hands the row to one of three binders. The binders send some clicks
 * back to the host through OnTradeTimeItemClickListener and handle others here: deleting or
 * blocking a post, praising it, or opening detail screens, some of which live in another installed
 * app and are first gated by a one-time notice dialog. The data list mDatas and the adapter
 * mAdapter come from the base class, and every adapter notification adds mAdapter.getHeadersSize()
 * to the data position. The fields cur_caodian and position_caodian link refreshCaodianData to the
 * last bound banner, and mCollapsedStatus keeps the expanded state of each post's text across view
 * recycling.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.activity.LcsLiveActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.ui.activity.TalkDetailActivity;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.FinanceSourceModel;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianBaseModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianModel;
import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The element type is Object, so every binder casts getItem(position) to the model class that
 * getItemViewType found for that position.
 */
public class TradeTimeIntermediary extends BaseIntermediary<Object> {

    /**
     * Codes passed as which_hit to OnTradeTimeItemClickListener. setBalaData sends TYPE_REPLY_HIT,
     * and setUpDownData sends TYPE_UP_HIT or TYPE_DOWN_HIT.
     */
    public static final int TYPE_CONTENT_HIT = 0x01;
    public static final int TYPE_REPLY_HIT = 0x02;
    public static final int TYPE_UP_HIT = 0x03;
    public static final int TYPE_DOWN_HIT = 0x04;

    /**
     * View-type codes returned by getItemViewType and switched on in getViewHolder and
     * onBindViewHolder. They share numeric values with the hit codes and the dialog option codes,
     * but the three sets are never compared with one another.
     */
    public static final int ITEM_BALA = 0x01;
    public static final int ITEM_CAODIAN = 0x02;
    public static final int ITEM_UP_DOWN = 0x03;

    /**
     * 点击删除评论条目
     */
    public static final int DELETE_COMMENT = 0x01;

    /**
     * 点击屏蔽评论条目
     */
    public static final int BLOCK_COMMENT = 0x02;

    /**
     * The delete/block/report dialog that is open now. showDeleteDialog dismisses any earlier one
     * before building a new one, and each option button dismisses it and sets it back to null.
     */
    private MaterialDialog materialDialog;
    /**
     * Dialog created on each call to showNotifyUserDialog. Its button handlers dismiss it through
     * this field, so it always refers to the dialog shown last.
     */
    private MaterialDialog notifydDialog;
    /**
     * Index of the banner entry to show. It is applied modulo the entry count, so the caller can
     * keep increasing it: with 3 entries, a value of 7 shows entry 7 % 3 = 1.
     */
    private int cur_caodian = 0;
    /**
     * Data position (without headers) of the banner row, recorded when setCaoDianData binds a
     * non-empty banner. refreshCaodianData uses it to rebind just that row; until a banner is
     * bound it stays 0.
     */
    private int position_caodian;
    /**
     * Set by the constructor. The methods showDeleteDialog and deleteComment have parameters of
     * the same name that hide this field inside them.
     */
    private int who_use;

    //it know which item is collapsed
    private SparseBooleanArray mCollapsedStatus;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Receives the hit callbacks. It must be set through setOnPlannerItemClickListener before rows
     * can be clicked, because the click handlers call it directly.
     */
    private OnTradeTimeItemClickListener tradeTimeItemClick;


    /**
     * who_use is stored as it is. The inflater and the collapse map are created once here and
     * shared by every row this intermediary binds.
     */
    public TradeTimeIntermediary(Context context, int who_use) {
        super(context);
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.who_use = who_use;
    }

    public void setOnPlannerItemClickListener(OnTradeTimeItemClickListener tradeTimeItemClick) {
        this.tradeTimeItemClick = tradeTimeItemClick;
    }

    /**
     * Updates a post in place after a new reply arrives. The reply count goes up by one, and
     * last_replays is kept as a newest-first preview of at most two replies. For example, [A]
     * becomes [new, A], and [A, B] drops B and becomes [new, A]. A null list is replaced by a
     * one-element list. A list with more than two entries keeps its contents and only the count
     * changes. A null reply does nothing. The row is then rebound at its adapter position.
     */
    public void refreshChildData(MTalkModel add_talkModel, int position) {
        if (add_talkModel != null) {
            MTalkModel talkModel = (MTalkModel) getItem(position);
            // getItem(position) and mDatas.get(position) refer to the same data position, so the
            // count that is read and the count that is written belong to the same post.
            int rpl_num = talkModel.getReplay_num();
            ((MTalkModel) mDatas.get(position)).setReplay_num(rpl_num + 1);
            List<MTalkModel> lastReplays = talkModel.getLast_replays();
            if (lastReplays != null) {
                if (lastReplays.size() == 0) {
                    ((MTalkModel) mDatas.get(position)).getLast_replays().add(add_talkModel);
                } else if (lastReplays.size() == 1) {
                    ((MTalkModel) mDatas.get(position)).getLast_replays().add(0, add_talkModel);
                } else if (lastReplays.size() == 2) {
                    ((MTalkModel) mDatas.get(position)).getLast_replays().remove(1);
                    ((MTalkModel) mDatas.get(position)).getLast_replays().add(0, add_talkModel);
                }
            } else {
                // The model had no preview list, so a new one is created holding only the new
                // reply.
                List<MTalkModel> lastRep = new ArrayList<>();
                lastRep.add(add_talkModel);
                ((MTalkModel) mDatas.get(position)).setLast_replays(lastRep);
            }
            // Adapter positions include header rows. Data position 0 with one header is adapter
            // position 1, so the header count is added here and in every other notification.
            mAdapter.notifyItemChanged(position + mAdapter.getHeadersSize());
        }
    }

    /**
     * Stores the new banner index and rebinds the banner row so that setCaoDianData picks entry
     * cur_caodian % size. The notification is skipped when the list is empty, because
     * position_caodian would then refer to no row.
     */
    public void refreshCaodianData(int cur_caodian) {
        this.cur_caodian = cur_caodian;
        if (getItemCount() > 0) {
            mAdapter.notifyItemChanged(position_caodian + mAdapter.getHeadersSize());
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated against the parent without attaching them, so they receive the
        // parent's layout parameters and RecyclerView attaches them itself.
        switch (viewType) {
            case ITEM_BALA:
                return new TradeTimeViewHolder(mInflater.inflate(R.layout.item_bala_content, parent, false));
            case ITEM_CAODIAN:
                return new CaoDianViewHolder(mInflater.inflate(R.layout.item_caodian_layout, parent, false));
            case ITEM_UP_DOWN:
                return new UpDownViewHolder(mInflater.inflate(R.layout.item_up_down_layout, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof MTalkModel) {
            return ITEM_BALA;
        } else if (object instanceof VMLCSLiveCaoDianModel) {
            return ITEM_CAODIAN;
        } else if (object instanceof VMLCSLiveUpDownModel) {
            return ITEM_UP_DOWN;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_BALA:
                setBalaData((TradeTimeViewHolder) holder, position, (MTalkModel) getItem(position));
                break;
            case ITEM_UP_DOWN:
                setUpDownData((UpDownViewHolder) holder, position, (VMLCSLiveUpDownModel) getItem(position));
                break;
            case ITEM_CAODIAN:
                setCaoDianData((CaoDianViewHolder) holder, position, (VMLCSLiveCaoDianModel) getItem(position));
                break;
        }
    }

    /**
     * Shows today's weekday and date, both derived from LCSApp's system time, plus the share of up
     * and down votes. Both panels report the bound position and model to the host listener.
     */
    private void setUpDownData(UpDownViewHolder holder, final int position, final VMLCSLiveUpDownModel upDownModel) {
        if (upDownModel != null) {
            final int up = upDownModel.getUp();
            final int down = upDownModel.getDown();
            holder.tv_up_down_time.setText(DateUtils.dayOfWeek(LCSApp.getInstance().getSys_time()));
            holder.tv_up_down_hint.setText(context.getString(R.string.tv_up_down_hint, DateUtils.monthAndDay(LCSApp.getInstance().getSys_time())));
            // With no votes at all, up + down is 0. The float division would give NaN, and new
            // BigDecimal(NaN) throws NumberFormatException, so both sides show 0% instead.
            if (up == 0 && down == 0) {
                holder.tv_up_rate.setText("(0%)");
                holder.tv_down_rate.setText("(0%)");
            } else {
                holder.tv_up_rate.setText("(" + caculate_percentage(up, down) + "%)");
                // The down share is 100 minus the rounded up share, so the two always add up to
                // 100. For example, up=1 and down=2 give 33.33, which rounds to 33, and the down
                // share is then 67.
                holder.tv_down_rate.setText("(" + (100 - caculate_percentage(up, down).intValue()) + "%)");
            }
            holder.ll_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and model are captured when the row is bound, so the callback
                    // reports the row as it was at that moment.
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_UP_HIT, position, upDownModel, null);
                }
            });
            holder.ll_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_DOWN_HIT, position, upDownModel, null);
                }
            });

        }
    }

    /**
     * Works out up / (up + down) as a whole percentage, rounded half-up. For example, up=1 and
     * down=7 give 12.5, which rounds to 13. The caller must make sure up + down is not zero.
     */
    private BigDecimal caculate_percentage(int up, int down) {
        float result = 100 * (float) up / (up + down);
        return new BigDecimal(result).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Shows one entry of the banner's list, chosen by cur_caodian, and sets a click that routes by
     * the entry's type. When the model or its list is null or empty, nothing is bound and
     * position_caodian is not updated, so a recycled holder keeps its old text and listener.
     */
    private void setCaoDianData(CaoDianViewHolder holder, int position, VMLCSLiveCaoDianModel caoDianModel) {
        if (caoDianModel != null) {
            if (caoDianModel.getData() != null && caoDianModel.getData().size() > 0) {
                position_caodian = position;
                List<VMLCSLiveCaoDianBaseModel> list_data = caoDianModel.getData();
                // The modulo keeps the index inside the list even after the list shrinks or the
                // index keeps growing. With 4 entries and cur_caodian=9, entry 1 is shown.
                VMLCSLiveCaoDianBaseModel cao_dian = list_data.get(cur_caodian % list_data.size());
                final String title = cao_dian.getTitle();
                final String hot = cao_dian.getHot();
                final String type = cao_dian.getType();
                final String summary = cao_dian.getSummary();
                final String url = cao_dian.getUrl();
                final String relation_id = cao_dian.getRelation_id();
                holder.tv_title.setText(title);
                // The hot value is put into the tv_hot string resource as its format argument.
                holder.tv_hot.setText(context.getString(R.string.tv_hot, hot));


                // The values are read and made final before the listener is created, so the click
                // uses the entry shown at bind time even if cur_caodian changes later. A type that
                // matches no case, or an empty id or url, does nothing.
                holder.ll_caodian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (type) {
                            case "plan":
                                //计划
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2PlanerDetailActivity(relation_id);
                                }
                                break;
                            case "view":
                                //观点
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2ViewDetailActivity(relation_id, title);
                                }
                                break;
                            case "package":
                                //观点包
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2PkgDetailActivity(relation_id);
                                }
                                break;
                            case "link":
                                //链接
                                if (!TextUtils.isEmpty(url)) {
                                    turn2LinkDetailActivity(url, title, summary);
                                }
                                break;
                            case "topic":
                                //话题
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2TalkTopicDetailActivity(relation_id, title);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds one post row. It fills in the author header and badges, a source line and an optional
     * card chosen by cmn_type, the body text, the praise label, and up to two reply previews with
     * a "see more" link, then attaches all click handlers. Every listener captures this position
     * and model, so rows whose position changes must be rebound (deleteComment does this) for
     * their clicks to stay correct.
     */
    private void setBalaData(final TradeTimeViewHolder holder, final int position, final MTalkModel talkModel) {
        if (talkModel != null) {
            final String cmn_id = talkModel.getCmn_id();
            final String u_type = talkModel.getU_type();//1用户,2理财师
            final String uid = talkModel.getUid();
            String cmn_type = talkModel.getCmn_type();//来源类型（用于区分是计划或者观点）
            final String image = talkModel.getImage();
            String name = talkModel.getName();
            String company = talkModel.getCompany();
            String content = talkModel.getContent();
            String relation_title = talkModel.getRelation_title();
            String c_time = talkModel.getC_time();
            String praise_num = talkModel.getPraise_num();
            int is_parise = talkModel.getIs_parise();
            int replay_num = talkModel.getReplay_num();
            final String relation_id = talkModel.getRelation_id();//要判断是观点包还是观点
            final String parent_relation_id = talkModel.getParent_relation_id();
            int is_top = talkModel.getIs_top();//是否是置顶帖
            int is_good = talkModel.getIs_good();//是否是精华帖
            int up_down = talkModel.getUp_down();//是否是涨跌
            List<MTalkModel> last_replays = talkModel.getLast_replays();//回复的前两条
            FinanceSourceModel relation_info = talkModel.getRelation_info();
            // Without relation_info, these three values are empty strings. For cmn_type "51" this
            // hides the source line, and for any type it makes a click on the source line do
            // nothing.
            String relation_view_title = relation_info != null ? relation_info.getTitle() : "";
            String relation_desc = relation_info != null ? relation_info.getSummary() : "";
            String s_url = relation_info != null ? relation_info.getS_url() : "";

            // The avatar is loaded asynchronously with the rounded display options from
            // FConstants.
            imageLoader.displayImage(image, holder.mAvatarImageView, FConstants.radiu_90_options);
            holder.mTalkNameTextView.setText(name);
            // "1" and "3" hide the flag and clear the company, and "2" shows both. Any other value
            // leaves the recycled holder's previous state.
            if (u_type != null) {
                switch (u_type) {
                case "1":
                case "3":
                    holder.iv_lcs_flag.setVisibility(View.GONE);
                    holder.mCompanyTextView.setText("");
                    break;
                case "2":
                    holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                    holder.mCompanyTextView.setText(company);
                    break;
                }
            }
            holder.tv_sticky.setVisibility(is_top == 1 ? View.VISIBLE : View.GONE);
            holder.tv_extras.setVisibility(is_good == 1 ? View.VISIBLE : View.GONE);
            holder.mTalkCardLayout.setVisibility(View.GONE);
            // Each branch below sets a pair of texts: a plain text and the same text wrapped in an
            // HTML span. When a post's or reply's content equals the span form (ignoring case),
            // the plain form is shown recolored instead of parsing the content.
            String remind;
            String remind_info;
            if (cmn_type != null) {
                // Apart from the texts, each branch decides the source line under the post. The
                // source title is wrapped in the bracket characters, colored with
                // StringUtil.stringToColor, and inserted into a type-specific string resource.
                switch (cmn_type) {
                // Plan-sourced post: the source line uses talk_from_plan and is hidden when
                // relation_title is empty.
                case "1":
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u8ba1\u5212\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u8ba1\u5212\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    //配置来源标题
                    String alply_src_detail;
                    if (!StringUtil.isEmpty(relation_title)) {
                        holder.mFromViewTextView.setVisibility(View.VISIBLE);
                        alply_src_detail = "\u300a" + relation_title + "\u300b";
                        String html_from = StringUtil.stringToColor(alply_src_detail, "#586c95");
                        holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_plan, html_from)));
                    } else {
                        holder.mFromViewTextView.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    //配置来源标题
                    if (!StringUtil.isEmpty(relation_title)) {
                        holder.mFromViewTextView.setVisibility(View.VISIBLE);
                        // A relation_id of "0" together with a parent_relation_id that is not "0"
                        // selects the package wording; every other case uses the viewpoint
                        // wording. showAlertDialog applies the same test to choose its hint and
                        // its navigation target.
                        if (!(relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0"))) {
                            alply_src_detail = "\u300a" + relation_title + "\u300b";
                            String html_from = StringUtil.stringToColor(alply_src_detail, "#586c95");
                            holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_viewpoint, html_from)));
                        } else {
                            alply_src_detail = "\u300a" + relation_title + "\u300b";
                            String html_from = StringUtil.stringToColor(alply_src_detail, "#586c95");
                            holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_package, html_from)));
                        }
                    } else {
                        holder.mFromViewTextView.setVisibility(View.GONE);
                    }
                    break;
                // Type "3" labels the source with talk_from_topic. Type "4" below never shows a
                // source line.
                case "3":
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    //配置来源标题
                    if (!StringUtil.isEmpty(relation_title)) {
                        holder.mFromViewTextView.setVisibility(View.VISIBLE);
                        alply_src_detail = "\u300a" + relation_title + "\u300b";
                        String html_from = StringUtil.stringToColor(alply_src_detail, "#586c95");
                        holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_topic, html_from)));
                    } else {
                        holder.mFromViewTextView.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    holder.mFromViewTextView.setVisibility(View.GONE);
                    break;
                // Type "51" is the only type that can show the embedded card. Its source title
                // comes from relation_info instead of relation_title, and uses the generic
                // talk_from string.
                case "51":
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    // renderCard chooses the plan, viewpoint, package or question card from
                    // discussion_type, and hides the card again when the matching sub-model is
                    // missing.
                    if (talkModel.getDiscussion_type() != 0) {
                        // The card is hidden before the switch, so other comment types never
                        // show it.
                        holder.mTalkCardLayout.setVisibility(View.VISIBLE);
                        renderCard(talkModel, holder);
                    } else {
                        holder.mTalkCardLayout.setVisibility(View.GONE);
                    }

                    //配置来源标题
                    if (!TextUtils.isEmpty(relation_view_title)) {
                        holder.mFromViewTextView.setVisibility(View.VISIBLE);
                        String html_from = StringUtil.stringToColor("\u300a" + relation_view_title + "\u300b", "#586c95");
                        holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from, html_from)));
                    } else {
                        holder.mFromViewTextView.setVisibility(View.GONE);
                    }

                    break;
                // For unlisted types and a null type, the source line is left as it was, and
                // only the remind text is set.
                default:
                    remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                    remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
                    break;
                }
            } else {
                remind = "\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~";
                remind_info = "<span style=\"color:#9a7815\">\u672c\u6761\u8bf4\u8bf4\u4ec5\u9650\u8d2d\u4e70\u8be5\u89c2\u70b9\u5305\u7684\u7528\u6237\u53ef\u89c1~</span>";
            }

            //日期
            holder.mTalkTimeTextView.setText(DateUtils.formatMsgTime(context, c_time));

            //点赞数
            if (praise_num != null && !praise_num.equals("0")) {
                // A null or "0" count shows the fixed label text instead of a number. toUpvote
                // reads the label back and treats that exact label as a count of zero, so the two
                // places must use the same literal.
                holder.mUpvoteTextView.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(praise_num)));
                // The icon on the right shows whether the current user has already praised the
                // post: is_parise == 1 uses the pressed drawable.
                if (is_parise == 1) {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                } else {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
            } else {
                // This label is the zero-count marker that toUpvote compares against when it
                // increments.
                holder.mUpvoteTextView.setText("\u8d5e");
                holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            }

            // A placeholder body is shown as the plain remind text. Only real content is parsed
            // for spans and gets URL click handling.
            if (remind_info.equalsIgnoreCase(content)) {
                String html_remind = StringUtil.stringToColor(remind, "#ec940e");
                // Passing the shared collapse map and the position lets ExpandableTextView restore
                // this row's expanded or collapsed state when a recycled view is rebound.
                holder.mTalkContentTextView.setText(Html.fromHtml(html_remind), mCollapsedStatus, position);
            } else {
                // A non-zero up_down first runs the content through StockUtils.formatUpDownText.
                // Either way, ExpsParser builds the spans, and its result is cast to
                // SpannableString.
                if (up_down == 0) {
                    SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, content);
                    holder.mTalkContentTextView.setText(span, mCollapsedStatus, position);
                } else {
                    SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context,
                            StockUtils.formatUpDownText(context, up_down, content));
                    holder.mTalkContentTextView.setText(span, mCollapsedStatus, position);
                }
                // Link handling is attached to the inner text view, with the row's item view
                // passed along, only for real content.
                LcsUtil.setURLClickEvent(holder.mTalkContentTextView.mTv, holder.itemView);
            }

            //评论
            if (last_replays != null && last_replays.size() > 0) {
                // The comment label shows the total reply_num, while the layouts show at most the
                // first two preview entries.
                int reply_size = last_replays.size();
                holder.mCommentTextView.setText(replay_num + "");
                holder.mCommentLayout.setVisibility(View.VISIBLE);
                // With one preview, the second slot is hidden. Each preview line is the colored
                // author name, " : ", and the content, with the same placeholder substitution as
                // the post body.
                if (reply_size == 1) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.GONE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                    String re_name1 = last_replays.get(0).getName();
                    String re_content = last_replays.get(0).getContent();
                    if (remind_info.equalsIgnoreCase(re_content)) {
                        String html_name1 = StringUtil.stringToColor(re_name1 + " : ", "#586c95");
                        String html_remind = StringUtil.stringToColor(remind, "#ec940e");
                        holder.mCommentOneTextView.setText(Html.fromHtml(html_name1 + html_remind));
                    } else {
                        String html_name1 = StringUtil.stringToColor(re_name1 + " : ", "#586c95");
                        SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, Html.fromHtml(html_name1 + re_content));
                        holder.mCommentOneTextView.setText(span);
                        LcsUtil.setURLClickEvent(holder.mCommentOneTextView, holder.itemView);
                    }
                } else if (reply_size >= 2) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                    String re_name1 = last_replays.get(0).getName();
                    String re_content = last_replays.get(0).getContent();
                    String re_name2 = last_replays.get(1).getName();
                    String re_content2 = last_replays.get(1).getContent();

                    if (remind_info.equalsIgnoreCase(re_content)) {
                        String html_name1 = StringUtil.stringToColor(re_name1 + " : ", "#586c95");
                        String html_remind = StringUtil.stringToColor(remind, "#ec940e");
                        holder.mCommentOneTextView.setText(Html.fromHtml(html_name1 + html_remind));
                    } else {
                        String html_name1 = StringUtil.stringToColor(re_name1 + " : ", "#586c95");
                        SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, Html.fromHtml(html_name1 + re_content));
                        holder.mCommentOneTextView.setText(span);
                        LcsUtil.setURLClickEvent(holder.mCommentOneTextView, holder.itemView);
                    }

                    if (remind_info.equalsIgnoreCase(re_content2)) {
                        String html_name1 = StringUtil.stringToColor(re_name2 + " : ", "#586c95");
                        String html_remind = StringUtil.stringToColor(remind, "#ec940e");
                        holder.mCommentTwoTextView.setText(Html.fromHtml(html_name1 + html_remind));
                    } else {
                        String html_name1 = StringUtil.stringToColor(re_name2 + " : ", "#586c95");
                        SpannableString span = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(context, Html.fromHtml(html_name1 + re_content2));
                        holder.mCommentTwoTextView.setText(span);
                        LcsUtil.setURLClickEvent(holder.mCommentTwoTextView, holder.itemView);
                    }
                }
                // This decision overrides the GONE set in the branches above. For example,
                // replay_num=5 with two previews shows "see more" with 5 - 2 = 3; with replay_num
                // of 2 or less the link stays hidden.
                if (replay_num <= 2) {
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                } else {
                    holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setText(context.getString(R.string.talk_see_more, String.valueOf(replay_num - reply_size)));
                }
            } else {
                // With no previews, the whole comment block is hidden and the label shows fixed
                // text instead of a count.
                holder.mCommentLayout.setVisibility(View.GONE);
                holder.mCommentTextView.setText("\u8bc4\u8bba");
            }

            // Final copies so the anonymous listeners below can capture these values.
            final String finalRelationView_id = relation_id;
            final String finalRelationViewTitle = relation_view_title;
            final String finalRelationDesc = relation_desc;
            final String finalS_url = s_url;
            final String finalParent_relation_id = parent_relation_id;
            final String finalU_type = u_type;
            // Only posts with u_type "2" react to an avatar click, by forwarding the uid to
            // turn2PlannerActivity.
            holder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalU_type != null && finalU_type.equals("2")) {
                        turn2PlannerActivity(uid);
                    }
                }
            });


            //可删除举报
            holder.mReportLayout.setOnClickListener(new BtnDeleteClickListener(talkModel, position));

            //整条点击事件
            ViewUtil.setViewClickListener(new View.OnClickListener() {
                // The body text and the comment label share one listener. It reports
                // TYPE_REPLY_HIT with a null reply model, which tells the host that the post
                // itself was clicked rather than a reply.
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, talkModel, null);
                }
            }, holder.mTalkContentTextView, holder.mCommentTextView);

            //评论区域
            holder.mCommentOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the specific preview entry as reply_item_model. The preview layouts
                    // are shown only when that entry exists.
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, talkModel, last_replays.get(0));
                }
            });
            holder.mCommentTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, talkModel, last_replays.get(1));
                }
            });

            //查看更多评论
            final String final_cmn_type = cmn_type;
            // Opens TalkDetailActivity with click_type 1. cmn_type is turned into an int with
            // Integer.valueOf.
            holder.mSeeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn2TalkDetailActivity(finalRelationView_id, finalParent_relation_id, cmn_id, Integer.valueOf(final_cmn_type), 1);
                }
            });

            //点赞
            holder.mUpvoteTextView.setOnClickListener(new BtnPraiseClickListener(talkModel, holder.mUpvoteTextView));//要把model传过去，为了点赞后model有新的数据

            //引用来源的点击事件
            holder.mFromViewTextView.setOnClickListener(new View.OnClickListener() {
                // Only an s_url from relation_info opens anything. A source line built only from
                // relation_title (types 1 to 3) does nothing when clicked.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(finalS_url)) {
                        turn2LinkDetailActivity(finalS_url, finalRelationViewTitle, finalRelationDesc);
                    }
                }
            });
        }
    }

    /**
     * Chooses the card renderer by discussion_type: 1 for plan, 2 for viewpoint, 3 for package, 4
     * for question. A missing sub-model or any other type hides the card. The click listener reads
     * discussion_type again when clicked and opens the matching detail screen.
     */
    private void renderCard(final MTalkModel talkModel, TradeTimeViewHolder holder) {
        final MViewModel viewpoint;
        switch (talkModel.getDiscussion_type()) {
        case 0:
            holder.mTalkCardLayout.setVisibility(View.GONE);
            break;
        case 1:
            if (talkModel.getDiscussion_plan() != null) {
                renderPlanCard(talkModel.getDiscussion_plan(), holder);
            } else {
                holder.mTalkCardLayout.setVisibility(View.GONE);
            }
            break;
        case 2:
            if (talkModel.getDiscussion_view() != null) {
                viewpoint = talkModel.getDiscussion_view();
                renderViewpointCard(viewpoint, holder);
            } else {
                holder.mTalkCardLayout.setVisibility(View.GONE);
            }
            break;
        case 3:
            if (talkModel.getDiscussion_package() != null) {
                MPkgModel pkg = talkModel.getDiscussion_package();
                renderPackageCard(pkg, holder);
            } else {
                holder.mTalkCardLayout.setVisibility(View.GONE);
            }
            break;
        case 4:
            if (talkModel.getDiscussion_ask() != null) {
                final MAskModel askModel = talkModel.getDiscussion_ask();
                renderAskCard(askModel, holder);
            } else {
                holder.mTalkCardLayout.setVisibility(View.GONE);
            }
            break;
        default:
            holder.mTalkCardLayout.setVisibility(View.GONE);
            break;
        }
        // Plan and package cards navigate by discussion_id. Viewpoint and question cards use their
        // sub-model, so the card opens only when that model is present.
        holder.mTalkCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (talkModel.getDiscussion_type()) {
                case 1:
                    // 1 计划
                    if (talkModel != null && !StringUtil.isEmpty(talkModel.getDiscussion_id())) {
                        turn2PlanerDetailActivity(talkModel.getDiscussion_id());
                    }
                    break;
                case 2:
                    // 2 观点
                    if (talkModel != null && talkModel.getDiscussion_view() != null) {
                        MViewModel mViewModel = talkModel.getDiscussion_view();
                        String v_id = mViewModel.getId();
                        String v_title = mViewModel.getTitle();
                        turn2ViewDetailActivity(v_id, v_title);
                    }
                    break;
                case 3:
                    // 3 观点包
                    if (talkModel != null && !StringUtil.isEmpty(talkModel.getDiscussion_id())) {
                        turn2PkgDetailActivity(talkModel.getDiscussion_id());
                    }
                    break;
                case 4:
                    // 4 问答
                    if (talkModel != null && talkModel.getDiscussion_ask() != null) {
                        turn2AskDetailActivity(talkModel.getDiscussion_ask());
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Fills the card for a plan. The status decides the tag style and which figures go on the two
     * lines. Ratios are multiplied by 100 and shown with two decimals, and the sign picks between
     * a red string resource (zero or more) and a green one (less than zero). Statuses other than 2
     * to 7 leave the tag and both lines as the recycled holder had them.
     */
    private void renderPlanCard(MPlanerModel plan, TradeTimeViewHolder viewHolder) {
        if (plan != null) {
            int status = plan.getStatus();
            String title = plan.getName();
            float target_ror = plan.getTarget_ror();
            float curr_ror = plan.getCurr_ror();
            float hs300 = plan.getHs300();
            plan.getAvg_weight();
            int run_days = plan.getRun_days();
            String image;
            float pln_year_rate = 0f;

            // Without planner_info, the yearly rate stays 0 and the default image is shown.
            MUserModel planner_info = plan.getPlanner_info();
            if (planner_info != null) {
                pln_year_rate = planner_info.getPln_year_rate();
                image = planner_info.getImage();
            } else {
                image = "";
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image, viewHolder.mLcsAvatarImageView, FConstants.radiu_90_options);
            } else {
                viewHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            viewHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_plan_small);
            title = title == null ? "" : title;
            viewHolder.mTitleTextView.setText(title);
            viewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mTitleTextView.setSingleLine(true);
            viewHolder.mStatusTextView.setVisibility(View.VISIBLE);
            viewHolder.mCenterView.setVisibility(View.VISIBLE);
            viewHolder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            viewHolder.mPositionThreeTextView.setVisibility(View.GONE);

            // Values arrive as fractions, so 0.125 becomes 12.5, which is shown as "12.50%".
            float rise_rate_plan = pln_year_rate * 100F;
            float rate_total_plan = target_ror * 100F;
            float rate_plan = curr_ror * 100F;
            float rise_rate_hs300 = hs300 * 100F;
            // "0.00" always gives two decimals and a leading minus for negative values, for
            // example -3.456 gives "-3.46".
            DecimalFormat df = new DecimalFormat("0.00");
            switch (status) {
            // Before launch, the card shows the target return and the planner's yearly rate.
            case 2:
                //已确定待上线
                viewHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                viewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_yellow));
                viewHolder.mStatusTextView.setText(R.string.tv_plan_going_to_run);
                if (rate_total_plan >= 0) {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_target_red, df.format(rate_total_plan) + "%")));
                } else {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_target_green, df.format(rate_total_plan) + "%")));
                }
                if (rise_rate_plan >= 0) {
                    viewHolder.mPositionTwoTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_history_persent_red, df.format(rise_rate_plan) + "%")));
                } else {
                    viewHolder.mPositionTwoTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_history_persent_green, df.format(rise_rate_plan) + "%")));
                }
                break;
            // While running, the card shows the current return against the hs300 figure.
            case 3:
                //进行中
                viewHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_red_light_bg);
                viewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                viewHolder.mStatusTextView.setText(R.string.msg_plan_running);
                if (rate_plan >= 0) {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_current_red, df.format(rate_plan) + "%")));
                } else {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_current_green, df.format(rate_plan) + "%")));
                }
                if (rise_rate_hs300 >= 0) {
                    viewHolder.mPositionTwoTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_hs300_red, df.format(rise_rate_hs300) + "%")));
                } else {
                    viewHolder.mPositionTwoTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_hs300_green, df.format(rise_rate_hs300) + "%")));
                }
                break;
            // Status 4 is tagged as finished, and 5 to 7 as stopped. All four show the actual
            // return and the number of run days.
            case 4:
            case 5:
            case 6:
            case 7:
                if (status == 4) {//计划已结束
                    viewHolder.mStatusTextView.setText(R.string.tv_plan_finished);
                    viewHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_blue_bg);
                    viewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_blue));
                } else {//其余状态为计划停止
                    viewHolder.mStatusTextView.setText(R.string.tv_plan_stop);
                    viewHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_grey_bg);
                    viewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey_light));
                }
                if (rate_plan >= 0) {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_real_red, df.format(rate_plan) + "%")));
                } else {
                    viewHolder.mPositionOneTextView.setText(Html.fromHtml(
                            context.getString(R.string.tv_real_green, df.format(rate_plan) + "%")));
                }
                viewHolder.mPositionTwoTextView.setText(Html.fromHtml(
                        context.getString(R.string.tv_plan_run_days, run_days)));
                break;
            }
        }
    }

    /**
     * Fills the card for a package. Line one shows the planner's name and company, and line two
     * shows the subscriber total. The status tag and line three are hidden.
     */
    private void renderPackageCard(MPkgModel pkg, TradeTimeViewHolder viewHolder) {
        if (pkg != null) {
            String title = pkg.getTitle();
            // format_number treats null or empty as 0, so "12" and "3" give a total of 15 before
            // SinaLcsUtil.NumberFormat formats it, and two missing values give 0.
            int mSub_num_int = format_number(pkg.getSub_num());
            int mBuy_num_int = format_number(pkg.getCollect_num());

            String total_num = SinaLcsUtil.NumberFormat(mSub_num_int + mBuy_num_int);
            String like_num = SinaLcsUtil.NumberFormat(format_number(pkg.getView_num()));

            MUserModel lcs = pkg.getPlanner_info();
            String lcs_name = "";
            String lcs_company = "";
            String image = "";
            // Any missing planner field becomes an empty string, and a missing image falls back to
            // the default drawable.
            if (lcs != null) {
                lcs_name = !TextUtils.isEmpty(lcs.getName()) ? lcs.getName() : "";
                image = !TextUtils.isEmpty(lcs.getImage()) ? lcs.getImage() : "";
                lcs_company = !TextUtils.isEmpty(lcs.getCompany_name()) ? lcs.getCompany_name() : "";
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image, viewHolder.mLcsAvatarImageView, FConstants.radiu_90_options);
            } else {
                viewHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            viewHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_pkg_small);
            title = title == null ? "" : title;
            viewHolder.mTitleTextView.setText(title);
            viewHolder.mTitleTextView.setSingleLine(true);
            viewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mStatusTextView.setVisibility(View.GONE);
            viewHolder.mCenterView.setVisibility(View.VISIBLE);
            viewHolder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            viewHolder.mPositionThreeTextView.setVisibility(View.GONE);

            viewHolder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company, lcs_name, lcs_company));
            viewHolder.mPositionTwoTextView.setText(context.getString(R.string.lcs_personal_order, total_num));
            viewHolder.mPositionThreeTextView.setText(context.getString(R.string.pkg_viewpoint_num, like_num));
        }
    }

    /**
     * Fills the card for a viewpoint. Line one shows name and company, line two is hidden, and
     * line three shows the formatted publish time.
     */
    private void renderViewpointCard(MViewModel viewModel, TradeTimeViewHolder viewHolder) {
        if (viewModel != null) {
            String title = viewModel.getTitle();
            String click = viewModel.getClick();
            String p_time = viewModel.getP_time();

            MUserModel lcs = viewModel.getPlanner_info();
            String lcs_name = "";
            String lcs_company = "";
            String image = "";
            if (lcs != null) {
                lcs_name = !TextUtils.isEmpty(lcs.getName()) ? lcs.getName() : "";
                image = !TextUtils.isEmpty(lcs.getImage()) ? lcs.getImage() : "";
                lcs_company = !TextUtils.isEmpty(lcs.getCompany_name()) ? lcs.getCompany_name() : "";
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image, viewHolder.mLcsAvatarImageView, FConstants.radiu_90_options);
            } else {
                viewHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            viewHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_view_small);
            title = title == null ? "" : title;
            viewHolder.mTitleTextView.setText(title);
            viewHolder.mTitleTextView.setSingleLine(true);
            viewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mStatusTextView.setVisibility(View.GONE);
            viewHolder.mCenterView.setVisibility(View.VISIBLE);
            viewHolder.mPositionTwoTextView.setVisibility(View.GONE);
            viewHolder.mPositionThreeTextView.setVisibility(View.VISIBLE);

            viewHolder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company, lcs_name, lcs_company));
            // An empty click count counts as 0 before formatting.
            viewHolder.mPositionTwoTextView.setText(context.getString(R.string.read_count, LcsUtil.NumberFormat(TextUtils.isEmpty(click) ? 0 : Integer.valueOf(click))));
            viewHolder.mPositionThreeTextView.setText(DateUtils.formatMsgTime(context, p_time));
        }
    }

    /**
     * Fills the card for a question. The title slot shows the question text over up to two lines,
     * and the status tag and center block are hidden. The image stays empty when the planner is
     * missing, so the default drawable is shown.
     */
    private void renderAskCard(MAskModel askModel, TradeTimeViewHolder viewHolder) {
        if (askModel != null) {
            String content = askModel.getContent();
            MUserModel mLcsModel = askModel.getPlanner_info();
            String image = "";
            if (mLcsModel != null) {
                image = mLcsModel.getImage();
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image, viewHolder.mLcsAvatarImageView, FConstants.radiu_90_options);
            } else {
                viewHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            viewHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            content = content == null ? "" : content;
            viewHolder.mTitleTextView.setText(content);
            // The other card renderers set single-line mode again, so a holder reused after a
            // question card does not keep the two-line layout.
            viewHolder.mTitleTextView.setSingleLine(false);
            viewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.mTitleTextView.setMaxLines(2);
            viewHolder.mStatusTextView.setVisibility(View.GONE);
            viewHolder.mCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * Null or "" gives 0. Any other text goes to Integer.valueOf, which throws
     * NumberFormatException when the text is not a whole number.
     */
    private int format_number(String number) {
        if (number != null && !number.equals("")) {
            return Integer.valueOf(number);
        }
        return 0;
    }

    private void turn2TalkDetailActivity(String relation_id, String parent_relation_id, String cmn_id, int cmn_type,
            int type) {
        // Opens the in-app talk detail screen. is_from_trade_time marks where the screen was
        // opened from, and click_type is the value the caller passed (1 from "see more").
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", type);
        intent.putExtra("relation_id", relation_id);
        intent.putExtra("is_from_trade_time", true);
        context.startActivity(intent);
    }

    private void turn2PlannerActivity(String uid) {
        // TODO 没有跳转
    }

    //跳转至plan
    private void turn2PlanerDetailActivity(String relation_id) {
        // 首次跳转前先提示用户，之后直接跳转至理财师的计划详情页
        if (LcsSharedPreferenceUtil.getFirstNotifyUser(context)) {
            //需要弹出对话框
            showNotifyUserDialog("pln", relation_id, null);
        } else {
            // The notice has already been shown, so the other app is opened directly when
            // installed. If launching fails, including Integer.valueOf failing on the id, the
            // download dialog is shown with true; a missing package shows it with false.
            if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                try {
                    Intent intent = new Intent("com.sina.licaishi.ui.activity.PlannerDetailActivity");
                    MPlanerModel planerModel = new MPlanerModel();
                    planerModel.setPln_id(Integer.valueOf(relation_id));
                    intent.putExtra("planerModel", planerModel);
                    intent.putExtra("FromWhere", 5);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LcsUtil.showDownloadDialog(context, true);
                }
            } else {
                LcsUtil.showDownloadDialog(context, false);
            }
        }
    }

    // 跳转至view
    private void turn2ViewDetailActivity(String v_id, String title) {
        // Same gate as the other navigation helpers: the first time, the notice dialog is shown
        // and it performs the launch itself.
        if (LcsSharedPreferenceUtil.getFirstNotifyUser(context)) {
            //需要弹出对话框
            showNotifyUserDialog("view", v_id, title);
        } else {
            if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                try {
                    // Viewpoints and questions use the same DetailActivity action. The type extra
                    // (1 here, 2 for questions) tells the target which one it received.
                    Intent intent = new Intent("com.sina.licaishi.ui.activity.DetailActivity");
                    intent.putExtra("v_id", v_id);
                    intent.putExtra("title", title);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LcsUtil.showDownloadDialog(context, true);
                }
            } else {
                LcsUtil.showDownloadDialog(context, false);
            }
        }
    }

    //跳转到观点包详情
    private void turn2PkgDetailActivity(String pkgID) {
        // The package id travels inside a Bundle as a Serializable under "point_data", not as a
        // plain string extra.
        if (LcsSharedPreferenceUtil.getFirstNotifyUser(context)) {
            //需要弹出对话框
            showNotifyUserDialog("pkg", pkgID, null);
        } else {
            if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                try {
                    Intent intent = new Intent("com.sina.licaishi.ui.activity.PkgDetailActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("point_data", pkgID);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LcsUtil.showDownloadDialog(context, true);
                }
            } else {
                LcsUtil.showDownloadDialog(context, false);
            }
        }
    }

    //跳转至问股
    private void turn2AskDetailActivity(MAskModel mMAskModel) {
        // A question passes its whole MAskModel as an extra, so the model must be Serializable or
        // Parcelable for the launch to succeed.
        if (LcsSharedPreferenceUtil.getFirstNotifyUser(context)) {
            //需要弹出对话框
            showNotifyUserDialog("ask", mMAskModel, null);
        } else {
            if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                try {
                    Intent intent = new Intent("com.sina.licaishi.ui.activity.DetailActivity");
                    intent.putExtra("isOwner", true);
                    intent.putExtra("askModel", mMAskModel);
                    intent.putExtra("type", 2);
                    intent.putExtra("UIType", 1);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LcsUtil.showDownloadDialog(context, true);
                }
            } else {
                LcsUtil.showDownloadDialog(context, false);
            }
        }
    }

    // 跳转至话题
    private void turn2TalkTopicDetailActivity(String topic_id, String topic_name) {
        // Topics are opened by id and name through the TalkTopicDetailActivity action.
        if (LcsSharedPreferenceUtil.getFirstNotifyUser(context)) {
            //需要弹出对话框
            showNotifyUserDialog("topic", topic_id, topic_name);
        } else {
            if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                try {
                    Intent talkTopicIntent = new Intent("com.sina.licaishi.ui.activity.TalkTopicDetailActivity");
                    talkTopicIntent.putExtra("topic_id", topic_id);
                    talkTopicIntent.putExtra("topic_name", topic_name);
                    context.startActivity(talkTopicIntent);
                } catch (Exception e) {
                    LcsUtil.showDownloadDialog(context, true);
                }
            } else {
                LcsUtil.showDownloadDialog(context, false);
            }
        }
    }

    /**
     * The tag picks which intent to build: "ask" expects obj to be an MAskModel, and "pkg",
     * "view", "pln" and "topic" expect a String id. These intents repeat the extras of the turn2
     * helpers, so a change to one must be made in both places. The cancel button only dismisses
     * the dialog and leaves the first-notice flag set, so the notice appears again on the next
     * navigation.
     */
    private void showNotifyUserDialog(final String tag, final Object obj, final String title) {
        notifydDialog = new MaterialDialog(context);
        notifydDialog.setMessage(Html.fromHtml(context.getString(R.string.notify_user_tip)));
        notifydDialog.setPositiveButton(context.getString(R.string.open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After either outcome, including a failed launch or a missing package, the
                // first-notice flag is cleared, so later navigations go straight to the other app.
                if (LcsUtil.checkPackageIsExist(context, "com.sina.licaishi")) {
                    try {
                        if (tag.equals("ask")) {
                            //问股
                            Intent intent = new Intent("com.sina.licaishi.ui.activity.DetailActivity");
                            intent.putExtra("isOwner", true);
                            intent.putExtra("askModel", (MAskModel) obj);
                            intent.putExtra("type", 2);
                            intent.putExtra("UIType", 1);
                            context.startActivity(intent);
                        } else if (tag.equals("pkg")) {
                            //观点包
                            Intent intent = new Intent("com.sina.licaishi.ui.activity.PkgDetailActivity");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("point_data", (String) obj);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (tag.equals("view")) {
                            Intent intent = new Intent("com.sina.licaishi.ui.activity.DetailActivity");
                            intent.putExtra("v_id", (String) obj);
                            intent.putExtra("title", title);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        } else if (tag.equals("pln")) {
                            Intent intent = new Intent("com.sina.licaishi.ui.activity.PlannerDetailActivity");
                            MPlanerModel planerModel = new MPlanerModel();
                            planerModel.setPln_id(Integer.valueOf((String) obj));
                            intent.putExtra("planerModel", planerModel);
                            intent.putExtra("FromWhere", 5);
                            context.startActivity(intent);
                        } else if (tag.equals("topic")) {
                            Intent talkTopicIntent = new Intent("com.sina.licaishi.ui.activity.TalkTopicDetailActivity");
                            talkTopicIntent.putExtra("topic_id", (String) obj);
                            talkTopicIntent.putExtra("topic_name", title);
                            context.startActivity(talkTopicIntent);
                        }
                    } catch (Exception e) {
                        LcsUtil.showDownloadDialog(context, true);
                    }
                } else {
                    LcsUtil.showDownloadDialog(context, false);
                }
                //取消掉notify_user的状态
                LcsSharedPreferenceUtil.setFirstNotifyUser(context, false);
                notifydDialog.dismiss();
            }
        });
        notifydDialog.setNegativeButton(context.getString(R.string.answer_wait), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifydDialog.dismiss();
            }
        });
        notifydDialog.show();
    }

    /**
     * which_hit is one of the TYPE_ codes, and position is the data position without headers. obj
     * is the row's model, and reply_item_model is set only when a reply preview was clicked.
     */
    public static interface OnTradeTimeItemClickListener {
        public void onTradeTimeItemClick(int which_hit, int position, Object obj, MTalkModel reply_item_model);
    }

    /**
     * Holder for post rows. Besides the post views it holds the embedded card's views (avatar,
     * icon, title, status, center block and three lines), which the card renderers reset on every
     * bind. Those fields are private but reachable from the outer class.
     */
    public static class TradeTimeViewHolder extends RecyclerView.ViewHolder {
        private View mTalkCardLayout;
        private ImageView mLcsAvatarImageView;
        private ImageView mMarkingIconImageView;
        private TextView mTitleTextView;
        private TextView mStatusTextView;
        private View mCenterView;
        private TextView mPositionOneTextView;
        private TextView mPositionTwoTextView;
        private TextView mPositionThreeTextView;
        public ImageView mAvatarImageView;
        public ImageView iv_lcs_flag;
        public TextView mTalkNameTextView;
        public TextView mCompanyTextView;
        public TextView tv_sticky;
        public TextView tv_extras;
        public ExpandableTextView mTalkContentTextView;
        public ImageView mContentImageView;
        public TextView mFromViewTextView;
        public TextView mTalkTimeTextView;
        public ImageView mReportBoxImageView;
        public LinearLayout mReportLayout;

        public TextView mUpvoteTextView;
        public TextView mCommentTextView;
        public TextView mCommentOneTextView;
        public TextView mCommentTwoTextView;
        public LinearLayout mCommentOneLayout;
        public LinearLayout mCommentTwoLayout;
        public TextView mSeeMoreTextView;
        public LinearLayout mUserInfoLayout;

        public LinearLayout mUpvoteCommentLayout;
        public RelativeLayout mCommentLayout;
        public RelativeLayout mGroupContentLayout;

        public View mTalkDivLine;
        public LinearLayout mAllCommentLayout;

        /**
         * The card views are found in the same item layout as the post views, so every post holder
         * carries a card even when it is hidden.
         */
        TradeTimeViewHolder(View view) {
            super(view);
            mAvatarImageView = (ImageView) view.findViewById(R.id.iv_talk_avatar);
            iv_lcs_flag = (ImageView) view.findViewById(R.id.iv_lcs_flag);
            mTalkNameTextView = (TextView) view.findViewById(R.id.tv_talk_name);
            mCompanyTextView = (TextView) view.findViewById(R.id.iv_talk_organization);
            tv_sticky = (TextView) view.findViewById(R.id.tv_sticky);
            tv_extras = (TextView) view.findViewById(R.id.tv_extras);
            mContentImageView = (ImageView) view.findViewById(R.id.iv_talk_content_img);
            mFromViewTextView = (TextView) view.findViewById(R.id.tv_from_viewpoint);
            mTalkTimeTextView = (TextView) view.findViewById(R.id.tv_talk_time);
            mUpvoteTextView = (TextView) view.findViewById(R.id.tv_talk_upvote);
            mCommentTextView = (TextView) view.findViewById(R.id.tv_talk_comment);
            mCommentOneTextView = (TextView) view.findViewById(R.id.tv_comment_one);
            mCommentTwoTextView = (TextView) view.findViewById(R.id.tv_comment_two);
            mTalkContentTextView = (ExpandableTextView) view.findViewById(R.id.tv_talk_content);
            mSeeMoreTextView = (TextView) view.findViewById(R.id.tv_see_more);
            mCommentOneLayout = (LinearLayout) view.findViewById(R.id.ll_comment_one);
            mCommentTwoLayout = (LinearLayout) view.findViewById(R.id.ll_comment_two);
            mCommentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment_content);
            mUserInfoLayout = (LinearLayout) view.findViewById(R.id.ll_talk_userinfo);
            mUpvoteCommentLayout = (LinearLayout) view.findViewById(R.id.ll_upvote_comment);
            mReportLayout = (LinearLayout) view.findViewById(R.id.ll_talk_report);
            mReportBoxImageView = (ImageView) view.findViewById(R.id.iv_talk_report);
            mGroupContentLayout = (RelativeLayout) view.findViewById(R.id.rl_group_content);

            mTalkDivLine = view.findViewById(R.id.view_bottom_line);
            mTalkCardLayout = view.findViewById(R.id.layout_card);

            mLcsAvatarImageView = (ImageView) view.findViewById(R.id.iv_avatar);
            mMarkingIconImageView = (ImageView) view.findViewById(R.id.iv_marking_icon);
            mTitleTextView = (TextView) view.findViewById(R.id.tv_name);
            mStatusTextView = (TextView) view.findViewById(R.id.tv_plan_status);
            mCenterView = view.findViewById(R.id.ll_plan_view_center);
            mPositionOneTextView = (TextView) view.findViewById(R.id.tv_position_one);
            mPositionTwoTextView = (TextView) view.findViewById(R.id.tv_position_two);
            mPositionThreeTextView = (TextView) view.findViewById(R.id.tv_position_three);
        }
    }

    /**
     * Holder for the banner row. Its listener is attached to the ll_caodian view.
     */
    public static class CaoDianViewHolder extends RecyclerView.ViewHolder {
        public View ll_caodian;
        public ImageView iv_caodian;
        public TextView tv_title;
        public TextView tv_hot;
        public ImageView iv_right_arrow;

        public CaoDianViewHolder(View itemView) {
            super(itemView);
            ll_caodian = itemView.findViewById(R.id.ll_caodian);
            iv_caodian = (ImageView) itemView.findViewById(R.id.iv_caodian);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            iv_right_arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Holder for the vote panel row. ll_up and ll_down are the click targets.
     */
    public static class UpDownViewHolder extends RecyclerView.ViewHolder {
        public View ll_up;
        public View ll_down;
        public TextView tv_up_down_time;
        public TextView tv_up_down_hint;
        public TextView tv_up_rate;
        public TextView tv_down_rate;

        public UpDownViewHolder(View itemView) {
            super(itemView);
            ll_up = itemView.findViewById(R.id.ll_up);
            ll_down = itemView.findViewById(R.id.ll_down);
            tv_up_down_time = (TextView) itemView.findViewById(R.id.tv_up_down_time);
            tv_up_down_hint = (TextView) itemView.findViewById(R.id.tv_up_down_hint);
            tv_up_rate = (TextView) itemView.findViewById(R.id.tv_up_rate);
            tv_down_rate = (TextView) itemView.findViewById(R.id.tv_down_rate);
        }
    }


    /**
     * A new instance is made on each bind. Permission is worked out at click time, so it reflects
     * the login and admin state when the dialog opens.
     */
    class BtnDeleteClickListener implements View.OnClickListener {
        private MTalkModel talkModel;
        private int position;

        public BtnDeleteClickListener(MTalkModel talkModel, int position) {
            this.talkModel = talkModel;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            showDeleteDialog(talkModel, isCommentOwner(talkModel), position);
        }
    }

    /**
     * 判断是否具有删除该评论的权限
     */
    private int isCommentOwner(MTalkModel talkModel) {
        // Returns 2 for any admin, whoever wrote the post. For everyone else it returns 1 when the
        // post's uid equals the current user's id and 0 when it does not. Which id is used depends
        // on cmn_type: "1"/"2" use getUserId, "3"/"4"/"51" use getUId, and other types keep
        // getWbId. For example, cmn_type "3" with a uid equal to getUId gives 1.
        String wb_id = LcsUtil.getWbId(context);
        String uid = talkModel.getUid();
        String cmn_type = talkModel.getCmn_type();
        // 0无法操作，1删除，2封禁
        int isOwner = 0;

        if (LcsUtil.isAdminUser(context)) {
            //给管理员权限
            isOwner = 2;
        } else {
            // A null type is mapped to "" so the switch cannot throw and the wb_id from getWbId is
            // used.
            switch (cmn_type != null ? cmn_type : "") {
            case "1":
            case "2":
                wb_id = LcsUtil.getUserId(context);
                break;
            case "3":
            case "4":
            case "51":
                wb_id = LcsUtil.getUId(context);
                break;
            }

            isOwner = (uid != null && uid.equals(wb_id)) ? 1 : 0;
        }

        return isOwner;
    }

    /**
     * 点击删除的dialog
     */
    private void showDeleteDialog(final MTalkModel talkModel, int who_use, final int position) {
        // In this method, who_use is the permission level from isCommentOwner. 0 shows only
        // report, 1 adds delete, and 2 adds delete and block. The labels are set before the
        // visibility rules are applied.
        View view = mInflater.inflate(R.layout.stock_operation_lay, null);
        TextView tv_pay_operation_one = (TextView) view.findViewById(R.id.tv_pay_operation_one);
        TextView tv_operation_one = (TextView) view.findViewById(R.id.tv_operation_one);
        TextView tv_operation_two = (TextView) view.findViewById(R.id.tv_operation_two);

        View line_operate_three = view.findViewById(R.id.view_operation_one);
        View line_operate_four = view.findViewById(R.id.view_operation_two);
        tv_pay_operation_one.setText(R.string.tv_delete);
        tv_operation_one.setText(R.string.tv_block);
        tv_operation_two.setText(R.string.tv_tip_off);

        // 控制dialog展示
        switch (who_use) {
        // Placing default first does not change how the switch matches. It covers level 0 and any
        // unexpected value.
        default:
            tv_pay_operation_one.setVisibility(View.GONE);
            tv_operation_one.setVisibility(View.GONE);
            line_operate_three.setVisibility(View.GONE);
            line_operate_four.setVisibility(View.GONE);
            break;
        case 1:
            //"删除评论";
            tv_pay_operation_one.setVisibility(View.VISIBLE);
            tv_operation_one.setVisibility(View.GONE);
            line_operate_three.setVisibility(View.GONE);
            line_operate_four.setVisibility(View.VISIBLE);
            break;
        case 2:
            //"屏蔽用户";删除评论
            tv_pay_operation_one.setVisibility(View.VISIBLE);
            tv_operation_one.setVisibility(View.VISIBLE);
            line_operate_three.setVisibility(View.VISIBLE);
            line_operate_four.setVisibility(View.VISIBLE);
            break;
        }

        //判断是否为管理员账户
        if (!LcsUtil.isAdminUser(context)) {
            // Block stays hidden for anyone who is not an admin, whatever level was passed.
            tv_operation_one.setVisibility(View.GONE); /*屏蔽用户*/
            line_operate_three.setVisibility(View.GONE);
        }

        // Dismisses any dialog still open so two option dialogs never stack and the field always
        // refers to the visible one.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }

        materialDialog = new MaterialDialog(context).setContentView(view);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        // DELETE_COMMENT and BLOCK_COMMENT here are the dialog option codes that deleteComment
        // turns into a server reason.
        tv_pay_operation_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除用户说说
                deleteComment(talkModel, DELETE_COMMENT, position);
                materialDialog.dismiss();
                materialDialog = null;
            }
        });

        tv_operation_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽用户说说
                deleteComment(talkModel, BLOCK_COMMENT, position);
                materialDialog.dismiss();
                materialDialog = null;
            }
        });

        // Report only closes the dialog.
        tv_operation_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 举报不需要跳转谁，直接消失就行
                materialDialog.dismiss();
                materialDialog = null;
            }
        });
    }

    //点击了删除评论或屏蔽评论之后，执行删除后的操作
    private void deleteComment(final MTalkModel talkModel, int who_use, final int position) {
        // who_use here is the option code. DELETE_COMMENT sends reason "3", BLOCK_COMMENT sends
        // "2", and any other value sends an empty reason. On success the post is removed at the
        // captured data position; on failure a toast is shown and the list is left unchanged.
        final String cmn_id = talkModel.getCmn_id();
        final String cmn_type = talkModel.getCmn_type();//来源类型（用于区分是计划或者观点）
        final String relation_id = talkModel.getRelation_id();//要判断是观点包还是观点
        String which_reson = "";
        if (who_use == DELETE_COMMENT) {
            which_reson = "3";//3普通删除
        } else if (who_use == BLOCK_COMMENT) {
            which_reson = "2";//2禁言删除
        }

        // The simple name of LcsLiveActivity is passed as the request's first argument.
        TalkApi.deleteComment(LcsLiveActivity.class.getSimpleName(), cmn_type, relation_id, cmn_id,
                which_reson, new UIDataListener<String>() {
            @Override
            public void onSuccess(String response) {
                mDatas.remove(position);
                mAdapter.notifyItemRemoved(position + mAdapter.getHeadersSize());
                // Rows after the removed one have moved up by one, but their listeners captured
                // their old positions. The range-changed notification makes them rebind and
                // capture the new ones.
                mAdapter.notifyItemRangeChanged(position + mAdapter.getHeadersSize(), getItemCount());
                ToastUtil.showMessage(context, "\u5220\u9664\u64cd\u4f5c\u6210\u529f");
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showMessage(context, "\u5220\u9664\u64cd\u4f5c\u5931\u8d25");
            }
        });
    }

    /**
     * 判断是直接点赞还是提示不可点赞
     */
    private void dealPraise(MTalkModel talkModel, TextView tv_praise) {
        // Types "1" to "3" may be praised only when able_parise is 1; otherwise a dialog explains
        // why not. Types "4" and "51" are praised directly. A null or unknown type does nothing.
        int able_parise = talkModel.getAble_parise();
        String cmn_type = talkModel.getCmn_type();//来源类型（用于区分是计划或者观点）
        int is_parise = talkModel.getIs_parise();//0未赞1已赞
        String relation_id = talkModel.getRelation_id();
        String relation_title = talkModel.getRelation_title();
        String parent_relation_id = talkModel.getParent_relation_id();

        switch (cmn_type != null ? cmn_type : "") {
        case "1":
        case "2":
        case "3":
            if (able_parise == 1) {
                //可以点赞
                toUpvote(is_parise, talkModel, tv_praise);
            } else {
                showAlertDialog(cmn_type, relation_id, relation_title, parent_relation_id);
            }
            break;
        case "4":
            //直接点赞
            toUpvote(is_parise, talkModel, tv_praise);
            break;
        case "51": //理财师圈子，允许点赞
            toUpvote(is_parise, talkModel, tv_praise);
            break;
        default:
            break;
        }
    }

    // 点赞点击事件
    private void toUpvote(int is_praise, final MTalkModel talkModel_praise, final TextView tv_praise) {
        // The label cannot be clicked while the request runs, and both callbacks make it clickable
        // again, so a double tap cannot send two requests.
        tv_praise.setClickable(false);//在调使用接口期间设置不可点
        // The state and label from before the click decide in the callback whether to add or
        // subtract one. The count is read from the label, not from the model.
        final int is_upvoted = is_praise;//原点赞状态，用来在回调中控制显示+1或者－1
        final String praise_num = tv_praise.getText().toString();
        String cmn_id = talkModel_praise.getCmn_id();
        String cmn_type = talkModel_praise.getCmn_type();//来源类型（用于区分是计划或者观点）
        String relation_id = talkModel_praise.getRelation_id();//要判断是观点包还是观点
        String parise = is_praise == 0 ? 1 + "" : 0 + "";      //0为取消赞 1为赞

        //点赞动画效果
        final Animation animation_praise = AnimationUtils.loadAnimation(context, R.anim.praise_rotate);
        // fillAfter keeps the animation's final frame after it ends.
        animation_praise.setFillAfter(true);

        TalkApi.praiseComment("TalkDetailActivity", cmn_type, relation_id, cmn_id, parise,
                new UIDataListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Unpraising when the label is "1" shows the zero-count label and stores "0"; from
                // "5" it shows and stores "4". Praising from the zero-count label gives "1"; from
                // "7" it gives "8". Any other label text makes Integer.valueOf throw.
                if (is_upvoted == 1) {
                    talkModel_praise.setIs_parise(0);
                    //取消赞
                    tv_praise.startAnimation(animation_praise);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        //改为"赞"不是0
                        tv_praise.setText("\u8d5e");
                        talkModel_praise.setPraise_num("0");
                    } else {
                        tv_praise.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                        talkModel_praise.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                } else {
                    talkModel_praise.setIs_parise(1);
                    //点赞
                    tv_praise.startAnimation(animation_praise);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    if (praise_num.equals("\u8d5e")) {
                        tv_praise.setText("1");
                        talkModel_praise.setPraise_num("1");
                    } else {
                        tv_praise.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                        talkModel_praise.setPraise_num(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                }
                tv_praise.setClickable(true);//设置原先的可点击效果
            }

            @Override
            public void onFailure(int code, String error) {
                // -2004 时不提示
                if (code != -2004) {
                    // The server code -2004 gets no message; every other failure shows a Snackbar
                    // anchored to the label. The praise state and count stay unchanged.
                    Snackbar.make(tv_praise, "\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Snackbar.LENGTH_SHORT).show();
                }
                tv_praise.setClickable(true);//设置原先的可点击效果
            }
        });
    }

    /**
     * 提示不可点赞
     */
    public void showAlertDialog(final String cmn_type, final String relation_id, String relation_title,
            final String parent_relation_id) {
        // The hint names what has to be bought: a plan for type "1", a package when the
        // relation_id/parent_relation_id test matches, and a viewpoint otherwise. The "to see"
        // button opens the matching detail page; types other than "1" and "2" only dismiss.
        View view = mInflater.inflate(R.layout.dialog_unable_to_comment, null);
        TextView tv_cry_hint = (TextView) view.findViewById(R.id.tv_cry_hint);
        if (cmn_type.equals("1")) {
            tv_cry_hint.setText(R.string.plan_talk_unable_upvote);
        } else if (relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0")) {
            tv_cry_hint.setText(R.string.pkg_talk_unable_upvote);
        } else {
            tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
        }

        // A local dialog, kept separate from the materialDialog field, so it cannot close or be
        // closed by the delete dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog
                .setView(view)
                .setCanceledOnTouchOutside(true)
                .show();

        view.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_to_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (cmn_type) {
                case "1":
                    //计划
                    turn2PlanerDetailActivity(relation_id);
                    break;
                case "2":
                    //观点
                    if (relation_id != null && relation_id.equals("0") && !parent_relation_id.equals("0")) {
                        turn2PkgDetailActivity(parent_relation_id);
                    } else {
                        turn2ViewDetailActivity(relation_id, relation_title);
                    }
                    break;
                default:
                    break;
                }
                mMaterialDialog.dismiss();
            }
        });
    }

    /**
     * A new instance is made on each bind. It keeps the same model object held in mDatas, so the
     * count and state written by toUpvote survive a rebind.
     */
    class BtnPraiseClickListener implements View.OnClickListener {
        private MTalkModel talkModel;
        private TextView tv_praise;

        public BtnPraiseClickListener(MTalkModel talkModel, TextView tv_praise) {
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        @Override
        public void onClick(View view) {
            dealPraise(talkModel, tv_praise);
        }
    }

    // 跳转至link
    private void turn2LinkDetailActivity(String base_url, String title, String summary) {
        // Opens the in-app link screen directly, without the other-app check or the first-notice
        // gate that the turn2 helpers use.
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", base_url);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        context.startActivity(intent);
    }
}
