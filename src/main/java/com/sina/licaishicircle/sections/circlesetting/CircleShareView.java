/*
 * Builds an off-screen invitation card for a planner, and getBitmap renders it as a 670×935 pixel
 * image. The constructor inflates the layout without a parent and keeps references to the child
 * views. Either setData overload fills in the title, name, avatar, summary and a QR code made from
 * the planner id. Tags come from the model's comma-separated tag string or from a separate setTags
 * call. The view is measured and laid out at the same fixed size both when data is set and when
 * the bitmap is taken, so the drawing never depends on any window.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;

import java.util.Locale;

public class CircleShareView {
    /**
     * The view is inflated with a null parent, so it is never attached to a window and is sized
     * only by reSize and getBitmap.
     */
    private final View rootView;
    private TextView tvTitle;
    private TextView tvLcsName;
    private ImageView ivLcsThumb;
    private ImageView ivQrcode;
    private LinearLayout llTags;
    private TextView tvLcsDesc;

    public CircleShareView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_view_share, null);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvLcsName = rootView.findViewById(R.id.tv_lcs_name);
        tvLcsDesc = rootView.findViewById(R.id.tv_lcs_desc);
        ivLcsThumb = rootView.findViewById(R.id.iv_lcs_thumb);
        ivQrcode = rootView.findViewById(R.id.iv_qrcode);
        llTags = rootView.findViewById(R.id.ll_tags);
    }

    public void setData(CircleSettingWrapperModel model) {
        // A null model or missing planner info leaves the card unchanged.
        if (model == null || model.planner_info == null) {
            return;
        }
        reSize();
        MPlannerInfoModel mPlannerInfoModel = model.planner_info;
        tvTitle.setText(String.format(Locale.CHINA, "%s 邀你一起看直播", mPlannerInfoModel.getName()));
        tvLcsName.setText(mPlannerInfoModel.getName());
        ImageLoader.getInstance().displayImage(mPlannerInfoModel.getImage(), ivLcsThumb, Constants.lcs_circle_options_0c0c0);
        generateQrcode(mPlannerInfoModel.getP_uid());
        tvLcsDesc.setText(mPlannerInfoModel.short_summary);
        // An empty or null tag string leaves the existing tag row untouched, because setTags is
        // not called to clear it.
        if (!TextUtils.isEmpty(mPlannerInfoModel.tags)) {
            setTags(mPlannerInfoModel.tags.split(","));
        }
    }

    /**
     * Fills the same fields as the model overload, except for tags. Callers must call
     * setTags(String) separately.
     */
    public void setData(String pId, String name, String imageUrl, String summary, String tags) {
        reSize();
        tvTitle.setText(String.format(Locale.CHINA, "%s 邀你一起看直播", name));
        tvLcsName.setText(name);
        ImageLoader.getInstance().displayImage(imageUrl, ivLcsThumb, Constants.lcs_circle_options_0c0c0);
        generateQrcode(pId);
        tvLcsDesc.setText(summary);
    }

    public void setTags(String tagString) {
        if (!TextUtils.isEmpty(tagString)) {
            setTags(tagString.split(","));
        }
    }

    private void generateQrcode(String pId) {
        // The QR code encodes a share page URL with the planner id added as the p_id parameter.
        String qrcodeContent = "http://share.example/FE_vue_wap/supportWeixinQQ.html?type=4.2&p_id=" + pId + "&index=chat" + "&fr=lcs_client_caidao_android" + "&channel=zhibojian";
        // The QR code is 140×140 pixels, as passed to QRCodeUtil.
        Bitmap bitmap = QRCodeUtil.generateBitmaps(qrcodeContent, 140, 140);
        ivQrcode.setImageBitmap(bitmap);
    }

    private void setTags(String[] tags) {
        // Old chips are always cleared first, so an empty or null array leaves the row empty.
        llTags.removeAllViews();
        if (tags == null || tags.length == 0) {
            return;
        }
        int color = Color.parseColor("#855D18");
        int currentWidth = 0;
        // Pixel budget for the tag row. Once adding a chip would push the running width past this
        // value, that chip and all later tags are dropped.
        int maxWidth = 468;
        // Counts the chips added so far, not wrapped lines. Every chip after the first gets a left
        // margin.
        int line = 0;
        for (String tag : tags) {
            // Empty entries, such as those produced by ",," in the source string, are skipped and
            // do not count toward the width.
            if (!TextUtils.isEmpty(tag)) {
                AppCompatTextView textView = new AppCompatTextView(llTags.getContext());
                textView.setTextSize(10f);
                textView.setTextColor(color);
                textView.setBackgroundResource(R.drawable.liveroom_share_living);
                textView.setGravity(Gravity.CENTER);
                textView.setText(tag);
                textView.setPadding(10, 0, 10, 0);
                textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                textView.setMaxLines(1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, rootView.getResources().getDisplayMetrics()));

                // The width estimate is the 10+10 px horizontal padding plus the tag's measured
                // text width, and the compound assignment truncates the total to an int. Example:
                // widths 100, 120 and 150 give running totals of 120, then 280 (including the 20
                // px margin), then 470, which is greater than 468, so only two chips are shown.
                currentWidth += 20 + textView.getPaint().measureText(tag);
                if (line>0){
                    layoutParams.leftMargin = 20;
                    currentWidth+= layoutParams.leftMargin;
                }
                textView.setLayoutParams(layoutParams);
                // The check happens after the width is added, so the first chip that overflows is
                // not added.
                if (currentWidth > maxWidth) {
                    break;
                }
                llTags.addView(textView);
                line++;
            }
        }
    }

    private void reSize() {
        // Uses the same fixed 670×935 px EXACTLY specs as getBitmap, so the card is laid out at
        // its final size while it is being filled.
        int width = View.MeasureSpec.makeMeasureSpec(670, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(935, View.MeasureSpec.EXACTLY);
        rootView.measure(width, height);
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
    }

    /**
     * Measures and lays out the view again so the latest text and images are placed before
     * drawing. The white fill sits under any transparent parts of the layout in the RGB_565
     * bitmap.
     */
    public Bitmap getBitmap() {
        int width = View.MeasureSpec.makeMeasureSpec(670, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(935, View.MeasureSpec.EXACTLY);
        rootView.measure(width, height);
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        rootView.draw(canvas);
        return bitmap;
    }
}
