/*
 * Renders a circle dynamic-post message as either a locked card or a preview. The preview shows
 * text plus an optional first image or audio marker. renderData acts only on dynamic-type messages
 * and picks one of three visibility states from the dynamic model's VIP flag and permission. It
 * then picks image, audio or text-only layout from the model's media fields. Every branch sets the
 * visibility of each view it uses, which is how a reused holder drops state left over from an
 * earlier message. Text goes through setDynamicText so URL taps inside the content are wired after
 * every render.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.bumptech.glide.Glide;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MDynamicModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.DensityUtil;

public class CircleDetailDynamicViewHolder extends CircleDetailBaseViewHolder {
    private Context mContext;
    private RelativeInclude relativeInclude;

    public CircleDetailDynamicViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        mContext = context;
        if (mItemView instanceof RelativeInclude) {
            relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        // Long-press is registered on the preview container only, not on the locked card shown to
        // users without permission.
        setOnLongClickListener(R.id.rl_circle_detail_item_is_vip, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        ImageView iv_circle_detail_item_image = getView(R.id.iv_circle_detail_item_image);
        ImageView iv_circle_detail_item_audio = getView(R.id.iv_circle_detail_item_audio);
        ImageView iv_circle_detail_is_vip = getView(R.id.iv_circle_is_vip);
        RelativeLayout rl_circle_show_detail = getView(R.id.rl_circle_show_detail);
        RelativeLayout rl_circle_show_image_audio = getView(R.id.rl_circle_show_image_audio);
        TextView contentView = getView(R.id.tv_circle_detail_item_content);
        ViewGroup rl_circle_detail_item_is_vip = getView(R.id.rl_circle_detail_item_is_vip);
        ViewGroup rl_circle_detail_item_dynamic_no_vip_card = getView(R.id.rl_circle_detail_item_dynamic_no_vip_card);
        // The message must be non-null, since msg_type is read without a check. Messages of any
        // other type keep only what the base render produced.
        if (model.msg_type.equals("LCSG:IM:DYNAMIC")) {
            MDynamicModel mDynamicModel = model.getDiscussion_dynamic();
            // The item view's tag holds the whole message, while the preview container's tag below
            // holds only the dynamic model.
            itemView.setTag(model);
            // Content is locked only when it is VIP and the user lacks permission; a null dynamic
            // model shows neither view, and every other case takes the preview branch.
            if (mDynamicModel == null) {
                rl_circle_detail_item_is_vip.setVisibility(View.GONE);
                rl_circle_detail_item_dynamic_no_vip_card.setVisibility(View.GONE);
            } else if (mDynamicModel.getHas_permission() == 0 && mDynamicModel.getIs_vip() == 1) {
                rl_circle_detail_item_is_vip.setVisibility(View.GONE);
                rl_circle_detail_item_dynamic_no_vip_card.setVisibility(View.VISIBLE);
            } else {
                rl_circle_detail_item_is_vip.setTag(mDynamicModel);
                rl_circle_detail_item_dynamic_no_vip_card.setVisibility(View.GONE);
                rl_circle_detail_item_is_vip.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                // Both cases use a 12dp left and 10dp top margin. A VIP post shows the badge and
                // keeps a 0 right margin, while a non-VIP post hides it and adds a 12dp right
                // margin.
                if (mDynamicModel.getIs_vip() == 1) {
                    iv_circle_detail_is_vip.setVisibility(View.VISIBLE);
                    contentLayout.setMargins((int) DensityUtil.convertDpToPixels(getContext(), 12), (int) DensityUtil.convertDpToPixels(getContext(), 10), 0, 0);
                } else {
                    iv_circle_detail_is_vip.setVisibility(View.GONE);
                    contentLayout.setMargins((int) DensityUtil.convertDpToPixels(getContext(), 12), (int) DensityUtil.convertDpToPixels(getContext(), 10), (int) DensityUtil.convertDpToPixels(getContext(), 12), 0);
                }
                contentView.setLayoutParams(contentLayout);
                // The image layout needs a non-empty URL on the first entry. A list whose first
                // URL is empty falls through to the audio or text-only checks, even if later
                // entries hold URLs.
                if (mDynamicModel.getImgurls() != null && mDynamicModel.getImgurls().size() > 0 && !TextUtils.isEmpty(mDynamicModel.getImgurls().get(0).getUrl())) {
                    iv_circle_detail_item_image.setVisibility(View.VISIBLE);
                    rl_circle_show_image_audio.setVisibility(View.VISIBLE);
                    iv_circle_detail_item_audio.setVisibility(View.GONE);
                    Glide.with(mContext).load(mDynamicModel.getImgurls().get(0).getUrl()).into(iv_circle_detail_item_image);
                    if (!TextUtils.isEmpty(mDynamicModel.getContent())) {
                        setDynamicText(contentView, mDynamicModel.getContent());
                    } else {
                        setDynamicText(contentView, "点击详情查看更多图片");
                    }
                    // The more-content indicator appears only when there are at least two images,
                    // for example two URLs but not one.
                    if (mDynamicModel.getImgurls().size() > 1) {
                        rl_circle_show_detail.setVisibility(View.VISIBLE);
                    } else {
                        rl_circle_show_detail.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(mDynamicModel.getRadio_url())) {
                    iv_circle_detail_item_image.setVisibility(View.GONE);
                    iv_circle_detail_item_audio.setVisibility(View.VISIBLE);
                    rl_circle_show_image_audio.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mDynamicModel.getContent())) {
                        setDynamicText(contentView, mDynamicModel.getContent());
                    } else {
                        setDynamicText(contentView, "点击详情听语音");
                    }
                    rl_circle_show_detail.setVisibility(View.VISIBLE);
                } else {
                    rl_circle_show_detail.setVisibility(View.GONE);
                    iv_circle_detail_item_image.setVisibility(View.GONE);
                    iv_circle_detail_item_audio.setVisibility(View.GONE);
                    rl_circle_show_image_audio.setVisibility(View.GONE);
                    setDynamicText(contentView, mDynamicModel.getContent());
                }
            }

        }
    }

    /**
     * Sets the text first and then asks the common module protocol to attach URL click handling to
     * the text view, passing the item view along.
     */
    private void setDynamicText(TextView contentView, String text) {
        contentView.setText(text);
        ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(contentView, itemView);
    }

}
