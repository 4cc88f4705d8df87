/*
 * Binds one video item to a list row: the cover image, title, comment and praise counts, a
 * formatted duration, a top badge and a creation-time label. renderView is called on every bind
 * and re-registers the cover click and the share click. A click on the cover is passed to the
 * onPlayListener by position. The share click reports an event, builds a share model with title,
 * link and optional thumbnail, and opens the host activity's mini-program share dialog.
 * formatString2Time and string2int turn a whole-second count into an "HH:MM:SS" or "MM:SS" label.
 */
package com.sina.licaishiadmin.video.videoadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi_library.model.ShareInfoModel;
import com.sina.licaishi_library.share.LcsShareMiniProgramView;
import com.sina.licaishi_library.share.MiniProgramFactory;
import com.sina.licaishi_library.utils.ShareBitmapUtils;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.imageloader.GlideRoundTransform;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishiadmin.video.VideoUtils;
import com.sina.licaishiadmin.video.model.VideoModel;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;

public class LcsPageVideoHolder extends RecyclerView.ViewHolder {

    private TextView tvVideoText;

    private TextView tvTop;
    private TextView tvTime;
    private LinearLayout reShare;

    private TextView tvPraiseNum;
    private String vipurl;

    /**
     * Public so VideoListIntermediary can resize layoutBox and so the container can be reached
     * from outside the holder.
     */
    public RelativeLayout layoutBox;
    public FrameLayout layoutContainer;
    private TextView tv_video_duration;
    /**
     * Overwritten with the item's type on every renderView call, so it always reflects the last
     * bound item.
     */
    String type;
    RelativeLayout albumLayout;
    ImageView albumImage;
    private TextView tvCommentCount;
    /**
     * Read only when the cover is clicked, so it may be set after renderView and still take
     * effect.
     */
    private onPlayListener onPlayListener;

    private String service_id;

    public void setOnPlayclickListener(onPlayListener listener) {
        onPlayListener = listener;
    }

    public LcsPageVideoHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    private void initView(View itemView) {
        tvVideoText = itemView.findViewById(R.id.tv_video_text);
        tvTop = itemView.findViewById(R.id.tv_top);
        tvTime = itemView.findViewById(R.id.tv_time);
        reShare = itemView.findViewById(R.id.re_share);
        tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        layoutBox = itemView.findViewById(R.id.layBox);
        albumLayout = (RelativeLayout) itemView.findViewById(R.id.album_layout);
        albumImage = (ImageView) itemView.findViewById(R.id.albumImage);
        tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
    }

    public void renderView(final Context context, VideoModel.VideoBean videoBean, final int position) {

        if (context == null || videoBean == null) {
            return;
        }
        final VideoModel.VideoBean.VideoBeanDetail videoBeanDetail = videoBean.data;
        type = videoBean.type;
        // Clears any child views left in the container from an earlier bind of this recycled
        // holder.
        layoutContainer.removeAllViews();
        // Rounded-corner transform with radius argument 6; the default video drawable shows while
        // loading and when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, 6))
                .placeholder(R.drawable.bg_default_video).error(R.drawable.bg_default_video);
        Glide.with(context).load(videoBeanDetail.video_img).apply(options).into(albumImage);
        albumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the position captured when this bind ran, not a position looked up at
                // click time.
                onPlayListener.onplayclick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvVideoText.setText(videoBeanDetail.video_title);
        // Prefixes the integer count, e.g. 12 comments gives "评论12".
        tvCommentCount.setText(String.format("评论%d", videoBeanDetail.comment_num));
        tvPraiseNum.setText(videoBeanDetail.praisenums);
        // video_duration holds seconds as decimal text and is rounded to whole seconds, e.g.
        // "75.6" gives 76, shown as "01:16". Null or non-numeric text shows as "00:00".
        int i = 0;
        try {
            i = Math.round(Float.valueOf(videoBeanDetail.video_duration));
        } catch (Exception e) {
            i = 0;
        }
        tv_video_duration.setText(formatString2Time(i + ""));
        // A new black drawable with a 15dp corner radius is built on each bind and used as the
        // duration badge background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimensionUtils.dp2px(context, 15));
        gradientDrawable.setColor(Color.parseColor("#000000"));
        tv_video_duration.setBackground(gradientDrawable);
        if (!TextUtils.isEmpty(videoBeanDetail.is_top) && videoBeanDetail.is_top.equals("1")) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        String matchTime;
        Date date = new Date();
        // The current time is formatted with the same Y_M_D_H_M_S formatter and passed with c_time
        // to DateUtils.newformatOtherTime, and that result becomes the label.
        String currentTime = DateUtils.Y_M_D_H_M_S.format(date);
        matchTime = DateUtils.newformatOtherTime(videoBeanDetail.c_time, currentTime);
        tvTime.setText(matchTime);
        reShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (videoBeanDetail == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Sets a shared static flag in VideoUtils before the share flow starts.
                VideoUtils.isSharePageLive = true;
                // The signed-in adviser's name, or null when LcsUtil has no adviser info; reused
                // for the report and the share view.
                final String lcsName = LcsUtil.getLcsInfo(context) != null ? LcsUtil.getLcsInfo(context).name : null;

                // Reports the share click with message type "2" and the item's id, title and
                // p_uid.
                LcsReporter.reportClick(new LcsEvent().eventName("首页_分享")
                        .messageTitle(videoBeanDetail.title)
                        .messageId(videoBeanDetail.id)
                        .messageType("2")
                        .lcsId(videoBeanDetail.p_uid)
                        .lcsName(lcsName));

                // The bitmap is decoded from albumImage as currently drawn, so it is the
                // placeholder if the cover has not loaded yet.
                new LcsShareMiniProgramView(context).
                        setData(lcsName, videoBeanDetail.c_time, "video", ShareBitmapUtils.decodeFromView(albumImage), null);

                final ShareInfoModel shareInfoModel = new ShareInfoModel();
                // Title order: the item's lcs_name with title; else the signed-in adviser's name
                // with video_title; else video_title alone, joined by a full-width colon.
                if (!TextUtils.isEmpty(videoBeanDetail.lcs_name)) {
                    shareInfoModel.setTitle(videoBeanDetail.lcs_name + "：" + videoBeanDetail.title);
                } else {
                    if (LcsUtil.getLcsInfo(context) != null && !TextUtils.isEmpty(LcsUtil.getLcsInfo(context).name)) {
                        shareInfoModel.setTitle(LcsUtil.getLcsInfo(context).name + "：" + videoBeanDetail.video_title);
                    } else {
                        shareInfoModel.setTitle(videoBeanDetail.video_title);
                    }

                }
                shareInfoModel.setDescription("加入粉丝团，免费在线提问。");

                // The share link is built by MiniProgramFactory from the "video" kind, the item id
                // and p_uid.
                String url = MiniProgramFactory.getMiniUrl("video", videoBeanDetail.id, videoBeanDetail.p_uid);
                shareInfoModel.setUrl(url);

                // Thumbnail address prefers share_img, falls back to image, and stays null when
                // there is no adviser info.
                String imgUrl = null;
                if (LcsUtil.getLcsInfo(context) != null) {
                    if (TextUtils.isEmpty(LcsUtil.getLcsInfo(context).share_img)) {
                        imgUrl = LcsUtil.getLcsInfo(context).image;
                    } else {
                        imgUrl = LcsUtil.getLcsInfo(context).share_img;
                    }
                }
                // With an address, the dialog opens only once the bitmap callback fires. Without
                // one, it opens at once with no thumbnail. Either way the context must be a
                // BaseShareActivity or the cast throws.
                if (!TextUtils.isEmpty(imgUrl)) {
                    MiniProgramFactory.requestShareImg(context, imgUrl, new MiniProgramFactory.OnShareBitmapSuccessListener() {
                        @Override
                        public void onShareBitmap(Bitmap bitmap) {
                            shareInfoModel.setThumbBitmap(bitmap);
                            ((BaseShareActivity)context).createMiniShareDialog(8, shareInfoModel);
                        }
                    });
                } else {
                    ((BaseShareActivity)context).createMiniShareDialog(8, shareInfoModel);

                }
                // Paired with the enter call at the start of onClick; the early return makes its
                // own exit call.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Parses an integer string, giving 0 for null, empty or unparsable text, e.g. "abc" gives 0.
     */
    private int string2int(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        int videoDur = 0;
        try {
            videoDur = Integer.parseInt(num);
        } catch (Exception e) {
            videoDur = 0;
        }
        return videoDur;
    }

    /**
     * Formats whole seconds as time text. For example, 3725 gives hh=1 and "01:", a remainder of
     * 125 gives mm=2 and "02:", and ss=5 gives "05", so the result is "01:02:05". For 76 the hour
     * part is left out and the result is "01:16".
     */
    private String formatString2Time(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        StringBuilder builder;

        int totalSeconds = 0;
        totalSeconds = string2int(num);

        builder = new StringBuilder();

        // The hour field appears only when at least one hour is present; values under 10 get a
        // leading zero, and values above 9 are written unpadded.
        int hh = totalSeconds / 3600; // 小时数
        if (hh > 0) {
            if (hh > 9) {
                builder.append(hh);
                builder.append(":");
            } else {
                builder.append("0");
                builder.append(hh);
                builder.append(":");
            }
        }
        // Seconds within the current hour, split next into minutes and seconds.
        int i = totalSeconds % 3600; // 不足一小时的秒数

        int mm = i / 60;
        if (mm > 0) {
            if (mm > 9) {
                builder.append(mm);
                builder.append(":");
            } else {
                builder.append("0");
                builder.append(mm);
                builder.append(":");
            }
        } else {
            // The minute field is always present, so under a minute still shows as "00:SS".
            builder.append("00:");
        }

        int ss = i % 60; //几秒

        // Seconds are always two digits, e.g. 5 gives "05".
        if (ss > 9) {
            builder.append(ss);
        } else {
            builder.append("0");
            builder.append(ss);
        }

        return builder.toString();

    }

    /**
     * Callback for a cover click; it receives the adapter position that was bound.
     */
    public interface onPlayListener {
        public void onplayclick(int position);
    }
}
