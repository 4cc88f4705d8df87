/*
 * Bottom-sheet choice menus for live-video type, video source and picture source. Each method
 * inflates a layout with two options and a cancel item, paints the preselected option red, shows
 * it via DialogUtil.showBottomDialog and installs one shared click listener on all three items
 * through ViewUtil.setViewClickListener. Every tap, cancel included, is passed on to the caller's
 * listener, which tells the choice apart by the view id.
 */
package com.android.uilib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 *  底部弹出带取消按钮的dialog工具类
 */

public class DialogUtils {
    /**
     * TYPE_VIDEO/TYPE_GRAPHIC serve showLiveVideoBottomDialog, while
     * TYPE_VIDEO_YIZHIBO/TYPE_VIDEO_HUOSHA serve showLiveVideoTypeBottomDialog; the two pairs
     * share the values 1 and 2, so a type is only meaningful with the method it belongs to.
     */
    public static final int TYPE_VIDEO= 1;
    public static final int TYPE_GRAPHIC = 2;
    public static final int TYPE_VIDEO_YIZHIBO = 1;
    public static final int TYPE_VIDEO_HUOSHA = 2;
    /**
     *  直播视频Dialog 视频 图文
     * @param context
     * @param type
     * @param listener
     */
    public static void showLiveVideoBottomDialog(final Context context, int type, final View.OnClickListener listener){
        View popWindowView = LayoutInflater.from(context).inflate(R.layout.lcs_layout_popup_window_bottom_video, null);
        final TextView tv_type_video = (TextView) popWindowView.findViewById(R.id.tv_type_video);
        final TextView tv_type_graphic = (TextView) popWindowView.findViewById(R.id.tv_type_graphic);
        TextView tv_cancel = (TextView) popWindowView.findViewById(R.id.tv_cancel);
        //默认选中一个
        if (type == TYPE_VIDEO){
            tv_type_video.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        } else if (type == TYPE_GRAPHIC){
            tv_type_graphic.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        }

        // The sheet is already showing when the click listener is attached below.
        final AlertDialog typeSelectDialog = DialogUtil.showBottomDialog(context,popWindowView);
        // Tapping either option paints it red and closes the sheet; cancel only closes it.
        ViewUtil.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int id = v.getId();
                if (id == R.id.tv_type_video) {
                    tv_type_video.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                    typeSelectDialog.dismiss();
                } else if (id == R.id.tv_type_graphic) {
                    tv_type_graphic.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                    typeSelectDialog.dismiss();
                } else if (id == R.id.tv_cancel) {
                    typeSelectDialog.dismiss();
                }
                // The listener is called for every tap after the dismissal, so it must be non-null
                // and should compare v.getId() with the option ids, including tv_cancel.
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        },tv_type_video,tv_type_graphic,tv_cancel);
    }

    /**
     *  直播视频 一直播 活沙
     *  @param context
     * @param type
     * @param listener
     */
    public static void showLiveVideoTypeBottomDialog(final Context context, int type, final View.OnClickListener listener){
        // Same flow as showLiveVideoBottomDialog with the source options and the
        // TYPE_VIDEO_YIZHIBO/TYPE_VIDEO_HUOSHA values.
        View popWindowView = LayoutInflater.from(context).inflate(R.layout.lcs_layout_popup_window_bottom_video_type, null);
        final TextView tv_type_yizhibo = (TextView) popWindowView.findViewById(R.id.tv_type_yizhibo);
        final TextView tv_type_huosha = (TextView) popWindowView.findViewById(R.id.tv_type_huosha);

        TextView tv_cancel = (TextView) popWindowView.findViewById(R.id.tv_cancel);
        //默认选中一个
        if (type == TYPE_VIDEO_YIZHIBO){
            tv_type_yizhibo.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        } else if (type == TYPE_VIDEO_HUOSHA){
            tv_type_huosha.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        }

        final AlertDialog typeSelectDialog = DialogUtil.showBottomDialog(context,popWindowView);
        ViewUtil.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int id = v.getId();
                if (id == R.id.tv_type_yizhibo) {
                    tv_type_yizhibo.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                    typeSelectDialog.dismiss();
                } else if (id == R.id.tv_type_huosha) {
                    tv_type_huosha.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                    typeSelectDialog.dismiss();
                } else if (id == R.id.tv_cancel) {
                    typeSelectDialog.dismiss();
                }
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        },tv_type_yizhibo,tv_type_huosha,tv_cancel);
    }
    /**
     * 图片选择Dialog 相册 拍照
     */
    public static void showPictureBottomDialog(final Context context, final View.OnClickListener listener){
        // Picture-source menu with no preselection; both options start in their default colour.
        View popWindowView = LayoutInflater.from(context).inflate(R.layout.lcs_layout_popup_window_picture, null);
        final TextView tv_picture = (TextView) popWindowView.findViewById(R.id.tv_picture);
        final TextView tv_take_picture = (TextView) popWindowView.findViewById(R.id.tv_take_picture);
        TextView tv_cancel = (TextView) popWindowView.findViewById(R.id.tv_cancel);

        final AlertDialog typeSelectDialog = DialogUtil.showBottomDialog(context,popWindowView);
        ViewUtil.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int id = v.getId();
                if (id == R.id.tv_picture) {
                    tv_picture.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                } else if (id == R.id.tv_take_picture) {
                    tv_take_picture.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
                }
                // Dismissal here is unconditional, so the sheet closes for any of the three items
                // before the listener runs.
                typeSelectDialog.dismiss();
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        },tv_picture,tv_take_picture,tv_cancel);
    }
}
