/*
 * Binds a list of live-video entries to RecyclerView rows. A row whose item is null becomes an end
 * marker, and every other row becomes a full card. onBindViewHolder fills a card from the item's
 * status, type and video_type codes. It starts a shake animation on the share icon of the first
 * card and stops it when other rows bind. The view holder is its own click listener for four
 * views. It reads the bound item back from the container's tag to open the live detail, start a
 * share dialog or show a tip dialog.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.animations.library.YoYo;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MLiveVideoModel;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.ui.activity.GraphicLiveActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.sina.licaishilibrary.ui.view.ThreeLineView;
import com.sina.licaishilibrary.util.AnimationUtils;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.EnumUtils;

import java.util.Locale;

public class LiveVideoListIntermediary extends BaseIntermediary<MLiveVideoModel> {

    /**
     * View-type codes returned by getItemViewType and switched on in getViewHolder; END is used
     * for null items, BODY for real ones.
     */
    private static final int LIVE_VIDEO_ITEM_TYPE_END = 0;
    private static final int LIVE_VIDEO_ITEM_TYPE_BODY = 1;


    /**
     * Static, so every instance of this adapter shares one set of image options. A
     * RoundedBitmapDisplayer radius of 0 draws the image without rounded corners.
     */
    public static DisplayImageOptions live_video_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.a_stock_bg) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.a_stock_bg)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.a_stock_bg) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))//转换图形
            .build();

    /**
     * Status icons, looked up by item.status through the EnumUtils wrapper below. An entry of 0
     * passed to setCompoundDrawablesWithIntrinsicBounds means no left drawable.
     */
    private int[] statusIconResIds = {0, R.drawable.icon_live_video_status_wait, 0, R.drawable.icon_live_video_status_playback};
    private com.pelrezo.framework.util.EnumUtils statusIconResId = new EnumUtils(statusIconResIds);

    /**
     * Handle of the most recently started share-icon shake, kept so a later bind can stop it.
     */
    private YoYo.YoYoString previousYoYoString;

    public LiveVideoListIntermediary(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // End-marker rows carry no data to bind; binding one still stops any running shake.
        if (!(holder instanceof LiveVideoListViewHolder)) {
            stopShakeAnimation();
            return;
        }
        LiveVideoListViewHolder liveHolder = (LiveVideoListViewHolder) holder;
        MLiveVideoModel item = getItem(position);

        // Status 2 is the isIng case: it shows the ThreeLineView, drops the status icon and adds
        // 6dp of left padding; all other statuses hide the view and reset the padding to 0.
        boolean isIng = item.status == 2;
        liveHolder.threeLineView_live_video.setVisibility(isIng ? View.VISIBLE : View.GONE);

        int stateResId = MLiveVideoModel.LIVE_VIDEO_STATUS.get(item.status);
        liveHolder.tv_live_video_item_status.setText(stateResId);

        int iconResId = isIng ? 0 : this.statusIconResId.get(item.status);
        liveHolder.tv_live_video_item_status.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        setPaddingLeft(liveHolder.tv_live_video_item_status, isIng ? (int) DensityUtil.convertDpToPixels(mContext, 6) : 0);

        // The type code maps to a string resource id, which getString resolves into the type
        // label.
        String typeStr = getString(MLiveVideoModel.LIVE_VIDEO_TYPE.get(item.type));
        liveHolder.tv_live_video_item_type.setText(typeStr);
        liveHolder.tv_live_video_item_title.setText(item.title == null ? "--" : item.title);


        // The picture field is appended to a fixed host prefix, so item.picture is expected to be
        // a path, not a full URL.
        ImageLoader.getInstance().displayImage("http://img.example/" + item.picture, liveHolder.iv_live_video_bg, live_video_options);
        liveHolder.tv_live_video_item_hot.setText(String.format(Locale.getDefault(), "%d", item.livehot));

        // Both times are parsed from strings with strToDate. The start is formatted with
        // format2M_D_H_M_C and the end with format2H_M, and the two results fill the schedule
        // string's two arguments in that order.
        String startDateStr = DateUtils.format2M_D_H_M_C(DateUtils.strToDate(item.start_time));
        String endDateStr = DateUtils.format2H_M(DateUtils.strToDate(item.end_time));
        liveHolder.tv_live_video_item_schedule.setText(mContext.getString(R.string.tv_live_video_schedule, startDateStr, endDateStr));

        // Only the first card shakes. If position 0 holds a null item, the first card is taken to
        // be at position 1. For example, with items [null, A, B], binding position 1 starts the
        // shake and binding position 2 stops it.
        if (position == (getItem(0) == null ? 1 : 0)) {
            previousYoYoString = AnimationUtils.shakeView(liveHolder.iv_live_video_item_share, 3, 1000);
        } else {
            stopShakeAnimation();
        }

        // onClick reads the item from the container's tag no matter which view was clicked, so
        // this tag must be set on every bind.
        liveHolder.fl_live_video_list_item_container.setTag(item);
        liveHolder.iv_live_video_item_share.setTag(item);
        // The bottom tip shows only for video_type 1 when status is not 3. Its icon, text and red
        // background are reapplied on every bind because holders are recycled.
        boolean showBottomTip = item.video_type == 1 && item.status != 3;
        liveHolder.tv_live_video_list_bottom_tip.setVisibility(showBottomTip ? View.VISIBLE : View.GONE);
        liveHolder.tv_live_video_list_bottom_tip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_video_play_now, 0, 0, 0);
        liveHolder.tv_live_video_list_bottom_tip.setText(R.string.tv_live_video_play_now);
        liveHolder.tv_live_video_list_bottom_tip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_lcs_red));
        // The web-creation tip needs all three conditions: status 1, type 1 and a video_type other
        // than 1.
        boolean isCanShow = item.status == 1 && item.type == 1 && item.video_type != 1;
        liveHolder.tv_create_live_video_at_web_tip.setVisibility(isCanShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the left padding and keeps the view's current top, right and bottom padding.
     */
    private void setPaddingLeft(View view, int paddingLeft) {
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public int getItemViewType(int position) {
        MLiveVideoModel item = getItem(position);
        // A null item marks the end row. For example, [A, null] gives types BODY then END.
        return item != null ? LIVE_VIDEO_ITEM_TYPE_BODY : LIVE_VIDEO_ITEM_TYPE_END;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LIVE_VIDEO_ITEM_TYPE_END:
                // RecyclerView.ViewHolder is abstract, so the end row uses an empty anonymous
                // subclass. This class is not a LiveVideoListViewHolder, which is why
                // onBindViewHolder leaves it unbound.
                return new RecyclerView.ViewHolder(inflate(R.layout.item_live_video_end, parent)) {
                };
            case LIVE_VIDEO_ITEM_TYPE_BODY:
                return new LiveVideoListViewHolder(inflate(R.layout.item_live_video, parent), mContext);
        }
        return null;
    }

    /**
     * Looks up the card's views once. It registers itself as the click listener for the container,
     * share icon, bottom tip and web tip, and keeps the adapter's context for starting activities
     * and dialogs.
     */
    static class LiveVideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_live_video_bg;
        public ViewGroup fl_live_video_list_item_container;
        public TextView tv_create_live_video_at_web_tip;
        public TextView tv_live_video_item_status;
        public TextView tv_live_video_item_hot;
        public ImageView iv_live_video_item_share;
        public TextView tv_live_video_item_title;
        public TextView tv_live_video_item_type;
        public TextView tv_live_video_item_schedule;
        public ThreeLineView threeLineView_live_video;
        public TextView tv_live_video_list_bottom_tip;

        private Context mContext;

        public LiveVideoListViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            iv_live_video_bg = (ImageView) itemView.findViewById(R.id.iv_live_video_bg);
            fl_live_video_list_item_container = (ViewGroup) itemView.findViewById(R.id.fl_live_video_list_item_container);
            tv_create_live_video_at_web_tip = (TextView) itemView.findViewById(R.id.tv_create_live_video_at_web_tip);
            tv_live_video_item_status = (TextView) itemView.findViewById(R.id.tv_live_video_item_status);
            tv_live_video_item_hot = (TextView) itemView.findViewById(R.id.tv_live_video_item_hot);
            iv_live_video_item_share = (ImageView) itemView.findViewById(R.id.iv_live_video_item_share);
            tv_live_video_item_title = (TextView) itemView.findViewById(R.id.tv_live_video_item_title);
            tv_live_video_item_type = (TextView) itemView.findViewById(R.id.tv_live_video_item_type);
            tv_live_video_item_schedule = (TextView) itemView.findViewById(R.id.tv_live_video_item_schedule);
            threeLineView_live_video = (ThreeLineView) itemView.findViewById(R.id.threeLineView_live_video);
            tv_live_video_list_bottom_tip = (TextView) itemView.findViewById(R.id.tv_live_video_list_bottom_tip);

            fl_live_video_list_item_container.setOnClickListener(this);
            iv_live_video_item_share.setOnClickListener(this);
            tv_live_video_list_bottom_tip.setOnClickListener(this);
            tv_create_live_video_at_web_tip.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The item always comes from the container's tag, even when the share icon or a tip
            // was clicked.
            MLiveVideoModel item = (MLiveVideoModel) fl_live_video_list_item_container.getTag();
            switch (v.getId()) {
                case R.id.fl_live_video_list_item_container:
                    // Type 1 opens a link-detail page built from the item id, and type 2 opens
                    // GraphicLiveActivity for the item. Any other type does nothing.
                    if (item.type == 1) { //视频
                        ActivityUtils.turn2LinkDetailActivity(mContext, "http://live.example/web/videoLive?liveid=" + item.id);
                    } else if (item.type == 2) { //图文
                        Intent intent = GraphicLiveActivity.newIntentInstance(mContext, item);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.iv_live_video_item_share:
                    if (item != null) {
                        // The share settings are static fields in Constants, so each share
                        // overwrites them for the whole app. An empty title falls back to a fixed
                        // platform title.
                        Constants.SHARE_WEIBO_DESCRIPTION = "";
                        Constants.SHARE_TYPE = 3;
                        Constants.SHARE_URL = "http://live.example/web/videoLive?liveid=" + item.id;
                        Constants.SHART_TITLE = TextUtils.isEmpty(item.title) ? "示例平台,为您提供最具专业性的投资理财咨询服务" : item.title;
                        Constants.SHARE_SUMMARY = "示例财经直播平台，为您提供最有价值的直播！";
                        ((BaseShareActivity) mContext).createShareDialog(8);
                    }
                    break;
                case R.id.tv_live_video_list_bottom_tip:
                    // Both tip views only show an informational dialog with a single acknowledge
                    // button.
                    DialogUtil.showTipDialog(mContext, R.string.tv_instant_play_title, R.string.tv_instant_play_hint, R.string.tv_know);
                    break;
                case R.id.tv_create_live_video_at_web_tip:
                    DialogUtil.showTipDialog(mContext, R.string.tv_live_intro_title, R.string.tv_live_intro, R.string.tv_know);
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Stops the last shake only while it is still running, so calling this repeatedly or before
     * any shake has started does nothing.
     */
    private void stopShakeAnimation() {
        if ((this.previousYoYoString != null) && (this.previousYoYoString.isRunning())) {
            this.previousYoYoString.stop(true);
        }

    }
}
