/*
 * Drops down a popup under an anchor view that shows one circle notice, either as plain text or as
 * a live forecast with a time. Tapping the notice opens the circle's notice list. The short
 * showPopupWindow hides the caller's tv_live_forecast view and calls the long form. The long form
 * inflates lcs_circle_popup_window_notice, fills it through initView and renderView, and shows a
 * new inner PopupWindow with this object as its dismiss listener. On dismissal, onDismiss notifies
 * the CallBack and, for TYPE_LIVE notices, brings tv_live_forecast back with a bounce.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.uilib.animations.library.Techniques;
import com.android.uilib.animations.library.YoYo;
import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.pelrezo.framework.util.DateUtils;

public class CircleNoticePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context mContext;
    /**
     * This is the window that each showPopupWindow call builds and displays, replacing any earlier
     * one; dismiss events come back from it.
     */
    private PopupWindow popupWindow;
    /**
     * This caller-owned view is hidden while the popup opens through the short overload, and it is
     * shown again on dismissal only for a TYPE_LIVE notice.
     */
    private TextView tv_live_forecast;
    private CallBack mCallBack;
    private MBaseNoticeModel noticeModel;
    /**
     * These are matched against MBaseNoticeModel.type. TYPE_NORMAL renders plain content, while
     * TYPE_LIVE and TYPE_VIDEO_LIVE render a title and a time. Any other value leaves the inflated
     * layout unchanged.
     */
    public final static String TYPE_NORMAL = "1";
    public final static String TYPE_LIVE = "2";
    public final static String TYPE_VIDEO_LIVE = "4";

    public CircleNoticePopupWindow(Context context, MBaseNoticeModel notice, TextView tv_live_forecast) {
        this.mContext = context;
        this.noticeModel = notice;
        this.tv_live_forecast = tv_live_forecast;
    }

    /**
     * 创建popupWindow
     */
    public void showPopupWindow(Context context, View anchorView, int width, int height, int x, int y) {
        if (context == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_notice, null);
        //初始化界面
        initView(contentView);

        //创建弹窗
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOnDismissListener(this);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置外部点击消失
        popupWindow.setOutsideTouchable(true);

        //弹窗位置，x:偏移量（原点是anchorView的左下角）
        //y ;偏移量（原点是anchorView的左下角）
        popupWindow.showAsDropDown(anchorView, x, y);
    }

    public void showPopupWindow(Context context, View anchorView) {
        if (context == null) return;
        // onDismiss restores this view only when the type is TYPE_LIVE, so for other types it
        // stays hidden after the popup closes.
        tv_live_forecast.setVisibility(View.GONE);
        // The popup is full width and as tall as its content, with no offset from the anchor's
        // bottom-left corner.
        showPopupWindow(context, anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    private void initView(View contentView) {
        LinearLayout ll_notice = contentView.findViewById(R.id.ll_notice);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_time = contentView.findViewById(R.id.tv_time);
        ImageView iv_notice_icon = contentView.findViewById(R.id.iv_notice_icon);
        TextView tv_normal_content = contentView.findViewById(R.id.tv_normal_content);
        renderView(tv_title, tv_time, iv_notice_icon, tv_normal_content);
        ll_notice.setOnClickListener(this);
    }

    private void renderView(TextView tv_title, TextView tv_time, ImageView iv_notice_icon, TextView tv_normal_content) {
        // May be null; both branches check it before reading its fields.
        MBaseNoticeModel.NoticeContentModel noticeContentObj = noticeModel.getNoticeContent();
        if (TYPE_NORMAL.equals(noticeModel.type)) {
            ViewUtil.setViewVisibility(View.GONE, tv_title, tv_time);
            tv_normal_content.setVisibility(View.VISIBLE);
            // A null content object gives empty text instead of an exception.
            tv_normal_content.setText(noticeContentObj != null ? noticeContentObj.content : null);
        } else if (TYPE_LIVE.equals(noticeModel.type) || TYPE_VIDEO_LIVE.equals(noticeModel.type)) {
            tv_normal_content.setVisibility(View.GONE);
            ViewUtil.setViewVisibility(View.VISIBLE, tv_title, tv_time);
            String startTime = null;
            String endTime = null;
            if (null != noticeContentObj) {
                // Start and end times use two different DateUtils formats. Both stay null when the
                // content object is missing and are passed to the time string as they are.
                startTime = DateUtils.format2M_D_H_M_C(noticeContentObj.start_time);
                endTime = DateUtils.format2H_M(noticeContentObj.end_time);
            }
            tv_title.setText(mContext.getString(R.string.lcs_circle_fore_notice, noticeModel.title));
            tv_time.setText(mContext.getString(R.string.lcs_circle_notice_live_time, startTime, endTime));
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap opens the notice list without dismissing the popup, and a model with an empty
        // circle_id makes the tap do nothing.
        if (v.getId() == R.id.ll_notice) {
            if (noticeModel != null && !TextUtils.isEmpty(noticeModel.circle_id)) {
                mContext.startActivity(CircleNoticeListActivity.newIntentInstance(mContext, noticeModel.circle_id));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onDismiss() {
        if (mCallBack != null) {
            mCallBack.dismiss();
        }
        // Reading type here also requires a non-null model. TYPE_VIDEO_LIVE notices share the live
        // layout but do not restore the forecast view.
        if (TYPE_LIVE.equals(noticeModel.type)) {
            tv_live_forecast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInRight).playOn(tv_live_forecast);
        }
    }

    public interface CallBack {
        void dismiss();
    }
}
