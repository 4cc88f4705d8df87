/*
 * Shows push messages of MFinanceGirlMsgBaseModel in a RecyclerView; each message carries a JSON
 * string from getContent_client that drives both its layout and its navigation. getItemViewType
 * parses that JSON and picks the image-text layout when an "image" value is non-empty, otherwise
 * the session layout. getViewHolder inflates the matching holder, and onBindViewHolder dispatches
 * on the holder's class. The session binder styles its text with addGuideForMsg or setNormalMsg,
 * depending on the numeric "t" field. Taps on either layout go to dealTurn2Activity, which parses
 * the JSON again and opens a screen through MsgUtils chosen by the same "t" code.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MFinanceGirlMsgBaseModel;
import com.sina.licaishiadmin.ui.activity.GirlFlexibleSpaceActivity;
import com.sina.licaishiadmin.ui.viewHolder.GirlMsgImagePushViewHolder;
import com.sina.licaishiadmin.ui.viewHolder.GirlMsgSessionPushViewHolder;
import com.sina.licaishiadmin.util.MsgUtils;
import com.pelrezo.framework.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlMsgIntermediary extends BaseIntermediary<MFinanceGirlMsgBaseModel> {
    /**
     * View-type codes returned by getItemViewType and checked in getViewHolder.
     */
    private static final int TYPE_SESSION = 1;
    private static final int TYPE_IMAGE_TEXT = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * One default drawable shows while loading, for an empty URI and on failure; images are cached
     * in memory and on disk, and a corner radius of 0 draws them unrounded.
     */
    public static DisplayImageOptions girlOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_girl_msg_default)
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default)
            .showImageOnFail(R.drawable.bg_girl_msg_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();

    public GirlMsgIntermediary(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemViewType(int position) {

        //在此处区分数据类型
        JSONObject jsonContent = null;
        try {
            // If parsing fails, an empty object is used, so the message gets the session layout.
            jsonContent = new JSONObject(getItem(position).getContent_client());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonContent = new JSONObject();
        }
        // optString returns an empty string for a missing key, so a missing image and an empty one
        // both lead to the session layout.
        if (!TextUtils.isEmpty(jsonContent.optString("image"))) {
            //含有图片的是图文推送
            return TYPE_IMAGE_TEXT;
        } else {
            //不含图片的是会话推送
            return TYPE_SESSION;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE_TEXT) {
            // Inflating with parent and attachToRoot false keeps the item root's layout params and
            // leaves attaching to the RecyclerView.
            return new GirlMsgImagePushViewHolder(inflater.inflate(R.layout.item_financegirl_msg_image, parent, false));
        } else {
            return new GirlMsgSessionPushViewHolder(inflater.inflate(R.layout.item_financegirl_msg_session, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the view type chosen for this position, so
        // each binder only sees its own layout.
        if (holder instanceof GirlMsgImagePushViewHolder) {
            setImageTextViewHolder((GirlMsgImagePushViewHolder) holder, position);
        } else if (holder instanceof GirlMsgSessionPushViewHolder) {
            setSessionViewHolder((GirlMsgSessionPushViewHolder) holder, position);
        }
    }

    private void setImageTextViewHolder(GirlMsgImagePushViewHolder holder, int position) {
        final MFinanceGirlMsgBaseModel model = getItem(position);
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject(model.getContent_client());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // tv_msg_time gets the full timestamp formatted by DateUtils, while tv_time below shows
        // only the month and day.
        holder.tv_msg_time.setText(TextUtils.isEmpty(model.getC_time()) ? "" : DateUtils.newformatOtherTime(model.getC_time()));
        String title = jsonContent.optString("title");
        holder.tv_title.setText(TextUtils.isEmpty(title) ? "" : title);

        String monthAndDay = model.getC_time();
        // Reads fixed offsets, assuming a time shaped like yyyy-MM-dd HH:mm:ss: characters 5 and 6
        // give the month and 8 and 9 the day, each followed by its suffix. A non-empty value
        // shorter than 10 characters throws StringIndexOutOfBoundsException.
        String formatMonthAndDay = TextUtils.isEmpty(monthAndDay) ? "" : monthAndDay.substring(5, 7) + "月" + monthAndDay.substring(8, 10) + "日";
        holder.tv_time.setText(formatMonthAndDay);
        String imgUrl = jsonContent.optString("image");
        // The image and the title are shown or hidden together; the loader puts in
        // bg_girl_msg_default while loading or when loading fails.
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imgUrl, holder.iv_image, girlOptions);
        } else {
            holder.iv_image.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.GONE);
        }
        String content = jsonContent.optString("content");
        holder.tv_summary.setText(TextUtils.isEmpty(content) ? "" : content);
        // A new listener is set on every bind, so the captured model always matches the row now
        // shown.
        holder.ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    dealTurn2Activity(model);
                }
            }
        });
    }

    private void setSessionViewHolder(GirlMsgSessionPushViewHolder holder, int position) {
        final MFinanceGirlMsgBaseModel model = getItem(position);
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject(model.getContent_client());
        } catch (JSONException e) {
            e.printStackTrace();
            // With an empty object the code below sees t as 0 and no id or url, so it reaches
            // setNormalMsg with empty text.
            jsonContent = new JSONObject();
        }
        holder.tv_msg_time.setText(TextUtils.isEmpty(model.getC_time()) ? "" : DateUtils.newformatOtherTime(model.getC_time()));
        String content = jsonContent.optString("content");
        holder.tv_msg.setText(TextUtils.isEmpty(content) ? "" : content);

        if (content != null && model.getContent_client() != null) {
            // optInt gives 0 when t is absent or not a number, which leads to the default branch.
            int t = jsonContent.optInt("t");
            String id = jsonContent.optString("id", "");
            String url = jsonContent.optString("url", "");
            String k = jsonContent.optString("k", "");
            // Codes 1, 2, 13, 15 and 16 always get the guide arrow, and 11 gets it only when a
            // keyword k is present. Any other code gets it only when it carries a url or an id:
            // t=4 with an id gets the arrow, while t=4 with neither stays plain.
            switch (t) {
                case 1:
                    // 推送点策站
                case 2:
                    // 推送买点学习
                    addGuideForMsg(holder.tv_msg, content);
                    break;
                case 11:
                    // 推送搜索页关键词
                    if (!TextUtils.isEmpty(k)) {
                        addGuideForMsg(holder.tv_msg, content);
                    }
                    break;
                case 13:
                    // 推句话题列表页
                    addGuideForMsg(holder.tv_msg, content);
                    break;
                case 15:
                    // 调转直播间
                case 16:
                    // 那年今日
                    addGuideForMsg(holder.tv_msg, content);
                    break;
                default:
                    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(id)) {
                        setNormalMsg(holder.tv_msg, content);
                    } else {
                        addGuideForMsg(holder.tv_msg, content);
                    }
                    break;
            }
        }

        // The avatar always opens GirlFlexibleSpaceActivity, whatever the message.
        holder.iv_finance_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2FinanceGirlPage();
            }
        });
        holder.tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    dealTurn2Activity(model);
                }
            }
        });
    }

    //给需要添加箭头的文字添加箭头
    private void addGuideForMsg(TextView tv_msg, String content) {
        // The suffix is three spaces plus a four-character label, 7 characters in all. For content
        // "abc" the builder has length 10: indices 0 to 3 get 14dp black text, and index 5 (the
        // third space) is drawn as the arrow icon. Indices 6 to 10 get 14dp blue text, and the
        // first two spaces keep the default style.
        SpannableStringBuilder builder = new SpannableStringBuilder(content + "   查看详情");
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_timeline_card);
        // ImageSpan draws nothing sensible without bounds; the intrinsic size draws the icon at
        // its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, builder.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lcs_black)), 0, builder.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 5, builder.length() - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), builder.length() - 4, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_blue)), builder.length() - 4, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(builder);
    }

    private void setNormalMsg(TextView tv_msg, String content) {
        // Plain messages get the same 14dp black style as guided text, without the suffix.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lcs_black)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(builder);
    }

    private void turn2FinanceGirlPage() {
        Intent intent = new Intent(mContext, GirlFlexibleSpaceActivity.class);
        mContext.startActivity(intent);
    }

    private void dealTurn2Activity(MFinanceGirlMsgBaseModel model) {
        // A message with no payload, or one whose payload fails to parse, opens nothing.
        if (model.getContent_client() == null) {
            return;
        }
        String title, content;
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject(model.getContent_client());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        title = jsonContent.optString("title");
        title = TextUtils.isEmpty(title) ? "" : title;
        content = jsonContent.optString("content");
        content = TextUtils.isEmpty(content) ? "" : content;

        // Missing fields default to 0 or an empty string, so t=0 and any code not listed here,
        // such as 7 or 16, lead to default and open nothing.
        int t = jsonContent.optInt("t");
        String id = jsonContent.optString("id", "");
        String url = jsonContent.optString("url", "");
        String k = jsonContent.optString("k", "");
        String pln_id = jsonContent.optString("pln_id", "");
        switch (t) {
            case 1:// 推送点策站
                MsgUtils.turn2PlanCollectActivity(mContext);
                break;
            case 2:// 推送买点学习
                MsgUtils.turn2BuyLookPointActivity(mContext);
                break;
            case 3:// 推送组合详情页
                MsgUtils.turn2PkgDetailActivity(mContext, id);
                break;
            case 4:// 推送观点详情页
                MsgUtils.turn2ViewDetailActivity(mContext, id);
                break;
            case 5:// 推送理财师详情页
                MsgUtils.turn2PlanerDetailActivity(mContext, id);
                break;
            case 6:// 推送私聊
                // Private chat is the only destination that is given both id and pln_id.
                MsgUtils.turn2PlanTalkActivity(mContext, id, pln_id);
                break;
            case 8:// 推送问股详情
                MsgUtils.turn2AskDetailActivity(mContext, id);
                break;
            case 9:// 推送话题详情
                MsgUtils.turn2TalkTopicDetailActivity(mContext, id);
                break;
            case 10:// 推送投顾详情
                MsgUtils.turn2PlannerActivity(mContext, id);
                break;
            case 11:// 推送搜索页关键词”
                MsgUtils.turn2SearchResultActivity(mContext, k);
                break;
            case 12://推送链接页面
                // Link and image-link pages receive the url plus the title and content, each set
                // to an empty string when absent.
                MsgUtils.turn2LinkDetailActivity(mContext, url, title, content);
                break;
            case 13:// 推句话题列表页
                MsgUtils.turnAskRootListActivity(mContext);
                break;
            case 14:// 推送图片精编
                MsgUtils.turn2ImageLinkDetailActivity(mContext, url, title, content);
                break;
            case 15:// 跳转直播
                MsgUtils.turn2LcsLiveActivity(mContext);
                break;
            default:
                break;
        }
    }
}
