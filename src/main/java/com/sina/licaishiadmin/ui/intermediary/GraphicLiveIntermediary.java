/*
 * Binds graphic live items (MTalkModel) into a RecyclerView in one of two modes fixed at
 * construction: the live feed or the interaction list. In live mode getItemViewType picks a text,
 * picture or audio row from the first media entry, and in interaction mode every row is a user
 * text row. getViewHolder inflates the matching layout and wires click callbacks back to this
 * object. onBindViewHolder recomputes the view type and hands the item to a render method, and
 * every render method starts with renderCommonData. Clicks become EventBus MessageEvents carrying
 * the tapped view's tag.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.viewHolder.GraphicAudioViewHolder;
import com.sina.licaishiadmin.ui.viewHolder.GraphicLiveBaseViewHolder;
import com.sina.licaishiadmin.ui.viewHolder.GraphicPicViewHolder;
import com.sina.licaishiadmin.ui.viewHolder.GraphicTextViewHolder;
import com.sina.licaishilibrary.model.MHeadItemModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MediaModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ExpsParser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 图文直播
 */
public class GraphicLiveIntermediary extends BaseIntermediary<MTalkModel> implements GraphicTextViewHolder
        .TextItemClickListener, GraphicPicViewHolder.PicItemClickListener {

    /**
     * View type codes returned by getItemViewType; 0 is the fallback value for rows that match
     * none of them.
     */
    private static final int TYPE_LIVE_TEXT = 3;
    private static final int TYPE_LIVE_PICTURE = 4;
    private static final int TYPE_LIVE_AUDIO = 5;
    private static final int TYPE_INTERACT_USER = 1;
    /**
     * Public mode values for the constructor's type argument; the mode decides how rows are
     * classified and which clicks post events.
     */
    public static final int TYPE_LIVE = 17;
    public static final int TYPE_INTERACT = 18;
    private ImageLoader mImageLoader;
    /**
     * Mode, TYPE_LIVE or TYPE_INTERACT, read on every classification, render and click.
     */
    private int type;

    public GraphicLiveIntermediary(Context context, int type) {
        super(context);
        this.type = type;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        List<MediaModel> media_list = mDatas.get(position).getMedia_list();
        int viewType = 0;
        switch (type) {
            case TYPE_LIVE:
                // In live mode a talk with no media is a plain text post.
                if (media_list == null || media_list.isEmpty()) {
                    viewType = TYPE_LIVE_TEXT;
                    break;
                }
                MediaModel mediaModel = media_list.get(0);
                // This local shadows the mode field, so the tests below compare the media type: 1
                // gives a picture row, 2 an audio row, and any other value leaves viewType at 0.
                int type = mediaModel.type;
                if (type == 1) {
                    viewType = TYPE_LIVE_PICTURE;
                } else if (type == 2) {
                    viewType = TYPE_LIVE_AUDIO;
                }
                break;
            case TYPE_INTERACT:
                viewType = TYPE_INTERACT_USER;
                break;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_INTERACT_USER:
                // Interaction rows use the plain text layout and report taps through
                // onTextItemClick; live text rows below use the owner layout and get no text click
                // listener.
                holder = new GraphicTextViewHolder(mInflater.inflate(R.layout.item_graphic_live_text, parent, false));
                ((GraphicTextViewHolder) holder).setTextItemClickListener(this);
                break;
            case TYPE_LIVE_TEXT:
                holder = new GraphicTextViewHolder(mInflater.inflate(R.layout.item_graphic_live_text_owner, parent, false));
                break;
            case TYPE_LIVE_PICTURE:
                holder = new GraphicPicViewHolder(mInflater.inflate(R.layout.item_graphic_live_picture, parent, false));
                ((GraphicPicViewHolder) holder).setPicItemClickListener(this);
                break;
            case TYPE_LIVE_AUDIO:
                holder = new GraphicAudioViewHolder(mInflater.inflate(R.layout.item_graphic_live_audio, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row data, and each branch casts to the holder class that
        // getViewHolder creates for that type.
        switch (getItemViewType(position)) {
            case TYPE_LIVE_TEXT:
                renderTextData(((GraphicTextViewHolder) holder), getItem(position));
                break;
            case TYPE_INTERACT_USER:
                renderTextData(((GraphicTextViewHolder) holder), getItem(position));
                break;
            case TYPE_LIVE_PICTURE:
                renderPicData(((GraphicPicViewHolder) holder), getItem(position));
                break;
            case TYPE_LIVE_AUDIO:
                renderAudioData(((GraphicAudioViewHolder) holder), getItem(position));
                break;
            default:
                break;
        }
    }

    /**
     * Shared header for every row kind: relative time, round avatar, and a flag shown only when
     * u_type is "2". In live mode the private marker shows when is_anonymous is "1"; in
     * interaction mode tv_private is left untouched.
     */
    public void renderCommonData(GraphicLiveBaseViewHolder holder, MTalkModel talkModel) {
        holder.tv_time.setText(DateUtils.formatOtherTime(talkModel.getC_time()));
        mImageLoader.displayImage(talkModel.getImage(), holder.iv_avatar, FConstants.radiu_90_options);
        holder.iv_lcs_flag.setVisibility("2".equals(talkModel.getU_type()) ? View.VISIBLE : View.GONE);
        if (type == TYPE_LIVE) {
            if ("1".equals(talkModel.getIs_anonymous())) {
                holder.tv_private.setVisibility(View.VISIBLE);
            } else {
                holder.tv_private.setVisibility(View.GONE);
            }
        }
    }

    private void renderTextData(GraphicTextViewHolder holder, MTalkModel talkModel) {
        renderCommonData(holder, talkModel);
        // Name and company are set only when the holder found those views in its layout.
        if (holder.tv_name != null) {
            holder.tv_name.setText(talkModel.getName());
        }
        if (holder.tv_company != null) {
            holder.tv_company.setText(talkModel.getCompany());
        }

        String content = talkModel.getContent();
        // Interaction rows append every head item after the content: for content "Hi" and one item
        // named "Q" with content "x", the text becomes "Hi || Q: x".
        if (type == TYPE_INTERACT) {
            List<MHeadItemModel> headItemList = talkModel.getHeaditems();
            if (headItemList != null && !headItemList.isEmpty()) {
                for (MHeadItemModel headItemModel : headItemList) {
                    content += " || " + headItemModel.name + ": " + headItemModel.content;
                }
            }
        }

        // Expression codes in the text are turned into spans; the result is cast to
        // SpannableString, so the parser must return that class.
        SpannableString spannableString = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, content);
        holder.tv_content.setText(spannableString);
        // The talk model rides on the content view's tag so that a tap can hand it on through
        // getTag.
        holder.tv_content.setTag(talkModel);
    }

    private void renderPicData(GraphicPicViewHolder holder, MTalkModel talkModel) {
        renderCommonData(holder, talkModel);
        List<MediaModel> list = talkModel.getMedia_list();
        if (list != null && !list.isEmpty()) {
            MediaModel mediaModel = list.get(0);
            // Only the first media entry is shown; its url field is a path appended to a fixed
            // image host. The full URL is stored as the tag so that a tap on the picture can hand
            // it on.
            String img_url = "http://images.example/" + mediaModel.url;
            holder.iv_picture.load(img_url, R.drawable.bg_graphic_left, R.drawable.icon_lion_super_small);
            holder.iv_picture.setTag(img_url);
        }
    }

    private void renderAudioData(GraphicAudioViewHolder holder, MTalkModel talkModel) {
        renderCommonData(holder, talkModel);
        List<MediaModel> list = talkModel.getMedia_list();
        if (list != null && !list.isEmpty()) {
            // As with pictures, only the first media entry is played, its url being appended to a
            // fixed storage path.
            String audioUrl = "http://sinastorage.com/licaishi/" + list.get(0).url;
            holder.view_audio.playRemoteAudio(audioUrl);
        }
    }

    @Override
    public void onTextItemClick(View view, int pos) {
        // Only interaction mode reacts, posting code 3002 with the tapped view's tag; taps in live
        // mode are ignored.
        switch (type) {
            case TYPE_LIVE:
                break;
            case TYPE_INTERACT:
                EventBus.getDefault().post(new MessageEvent(3002, view.getTag()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPicItemClick(View view, int pos) {
        // Posts code 3003 with the tapped view's tag in either mode.
        EventBus.getDefault().post(new MessageEvent(3003, view.getTag()));
    }

}
