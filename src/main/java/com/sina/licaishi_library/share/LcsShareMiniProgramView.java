/*
 * Builds an off-screen card with an author name, a time, text content and an optional media image
 * with a video or audio play mark, and renders it into a Bitmap. The constructor inflates the
 * layout once and keeps its child views. One setData overload loads the image from a URL, and the
 * other takes a ready Bitmap and first clears the old text. Because the view is never attached to
 * a window, reSize and getBitmap measure and lay it out by hand at a fixed 220 by 176 dp before it
 * is drawn.
 */
package com.sina.licaishi_library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_library.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LcsShareMiniProgramView {

    private TextView lcsTvName;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView ivShare;
    private ImageView ivShareMedia;
    private View rl_media;
    private View llText;
    private View rootView;

    public LcsShareMiniProgramView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_small_app_share, null);
        lcsTvName = rootView.findViewById(R.id.lcs_share_name);
        tvTime = rootView.findViewById(R.id.lcs_share_tv_time);
        tvContent = rootView.findViewById(R.id.lcs_share_tv_content);
        llText = rootView.findViewById(R.id.ll_text);
        rl_media = rootView.findViewById(R.id.rl_media);
        ivShare = (ImageView) rootView.findViewById(R.id.iv_share);
        ivShareMedia = (ImageView) rootView.findViewById(R.id.iv_share_media);
    }

    /**
     * Empty arguments leave the earlier text in place, so reusing an instance can keep stale
     * values. The imageUrl check runs last and overrides the types branch: types "video" with no
     * imageUrl ends with rl_media hidden and the text block shown.
     */
    public void setData(String lcsName, String time, String types, String imageUrl, String content) {
        if (!TextUtils.isEmpty(lcsName)) {
            lcsTvName.setText(lcsName);
        }
        if (!TextUtils.isEmpty(time)) {
            String data = formatDate(time);
            tvTime.setText(data);
        }

        if (!TextUtils.isEmpty(types)) {
            // "video" is checked before "audio", so a types string that contains both shows the
            // video mark.
            if (types.contains("video")) {
                rl_media.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                ivShareMedia.setVisibility(View.VISIBLE);
                ivShareMedia.setImageResource(R.drawable.ic_play_video);
            } else if (types.contains("audio")) {
                rl_media.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                ivShareMedia.setVisibility(View.VISIBLE);
                ivShareMedia.setImageResource(R.drawable.ic_play_audio);
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            rl_media.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            // The view is laid out before loading so that ivShare already has a size when the
            // loader binds the image.
            reSize();
            LcsImageLoader.loadImage(ivShare, imageUrl, R.drawable.video_background);
        } else {
            rl_media.setVisibility(View.GONE);
            llText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);

        }

        // Runs the layout again after the content text may have changed its measured size.
        reSize();
    }

    //Bitmap 更新分享图片
    public void setData(String lcsName, String time, String types, Bitmap map, String content) {
        // Resets the text first, so a reused instance never keeps values from an earlier call.
        tvContent.setText("");
        lcsTvName.setText("");
        tvTime.setText("");
        rl_media.setBackgroundResource(0);
        if (!TextUtils.isEmpty(lcsName)) {
            lcsTvName.setText(lcsName);
        }
        if (!TextUtils.isEmpty(time)) {
            String data = formatDate(time);
            tvTime.setText(data);
        }
        if (!TextUtils.isEmpty(types) && (types.contains("video") || types.contains("audio"))) {
            if (types.contains("video")) {
                rl_media.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                ivShareMedia.setVisibility(View.VISIBLE);
                ivShareMedia.setImageResource(R.drawable.ic_play_video);
            } else if (types.contains("audio")) {
                rl_media.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                ivShareMedia.setVisibility(View.VISIBLE);
                ivShareMedia.setImageResource(R.drawable.ic_play_audio);
            }
        } else {
            ivShareMedia.setVisibility(View.GONE);
            rl_media.setVisibility(View.GONE);
            llText.setVisibility(View.VISIBLE);
        }

        // A non-null bitmap always shows the media area, whatever types says.
        if (map != null) {
            rl_media.setVisibility(View.VISIBLE);
            llText.setVisibility(View.GONE);
            ivShare.setImageBitmap(map);
        }

        //视频类型，但没有图片的情况
        if (!TextUtils.isEmpty(types) && (types.contains("video") || types.contains("audio")) && map == null) {
            reSize();
            // With no bitmap, an empty URL is passed so that ivShare shows the video_background
            // placeholder behind the play mark.
            LcsImageLoader.loadImage(ivShare, "", R.drawable.video_background);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

    }

    private void reSize() {
        // The card is 220 dp wide and 41 + 95 + 40 = 176 dp high, both EXACTLY. Calling layout is
        // needed because a detached view gets no layout pass of its own.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(220), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(41 + 95 + 40), View.MeasureSpec.EXACTLY);
        rootView.measure(widthSpec, heightSpec);
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
    }

    /**
     * Lays out again with the same fixed size, then draws into a new RGB_565 bitmap. Each call
     * creates a new bitmap.
     */
    public Bitmap getBitmap() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(220), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(41 + 95 + 40), View.MeasureSpec.EXACTLY);
        rootView.measure(widthSpec, heightSpec);
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the canvas is filled white first and that white is the
        // card's background.
        canvas.drawColor(0xFFFFFFFF);
        rootView.draw(canvas);
        return bitmap;
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss". Seconds are dropped, and the year is shown only when
     * it differs from the current year. Any parse failure, including null input, returns an empty
     * string.
     */
    private String formatDate(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            //年份是否相同
            Calendar now = Calendar.getInstance(Locale.CHINA);
            int nowYear = now.get(Calendar.YEAR);
            int oldYear = calendar.get(Calendar.YEAR);

            if (nowYear == oldYear) {
                return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
            } else {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);

            }
        } catch (Exception e) {
            return "";
        }
    }

}
