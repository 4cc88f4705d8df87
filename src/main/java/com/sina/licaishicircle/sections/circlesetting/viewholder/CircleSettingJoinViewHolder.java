/*
 * Renders the join/quit button on a circle's settings page and runs the matching network call.
 * renderData stores the bound model as the button's tag. The click listener, attached once in the
 * constructor, reads that tag's is_join to choose between joining and quitting, and
 * updateJoinStatus later writes back into the same tagged model. Quitting asks for confirmation
 * first. Both paths show a LoadingDialog and call CircleApis. On success they flip is_join,
 * restyle the button and post an EventBus MessageEvent carrying the circle id, and a successful
 * quit also finishes one or two activities.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.util.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.ActivityManager;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CircleSettingJoinViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    /**
     * Animation settings shared by every dialog that getLoadingDialog builds. color_2 is white at
     * alpha 100 out of 255.
     */
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private int repeatTime = 0;
    private int color_2 = Color.argb(100, 255, 255, 255);

    public CircleSettingJoinViewHolder(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
        // Visibility is decided once, from the admin check at construction time. renderData never
        // changes it afterwards.
        if (ModuleProtocolUtils.isAdminUser(getContext())) {
            itemView.setVisibility(View.GONE);
        }
        TextView tv_circle_info_join = (TextView) getView(R.id.tv_circle_info_join);
        tv_circle_info_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only once, so it depends on renderData having put the
                // current model in the tag. Before any bind the tag is null, and taps do nothing.
                CircleSettingWrapperModel wrapperModel = (CircleSettingWrapperModel) v.getTag();
                if (null != wrapperModel && null != wrapperModel.circle_info) {
                    boolean is_join = wrapperModel.circle_info.is_join == 1;
                    String circle_id = wrapperModel.circle_info.circle_id;
                    if (is_join) {
                        configExitAction(circle_id);
                    } else {
                        configJoinAction(circle_id);
                    }
                    // The reported value describes the state before the tap: "1" when the user was
                    // a member and is quitting, "0" when joining. It is sent as soon as the action
                    // starts, whatever the request's outcome, and before a quit is even confirmed.
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_exit_join(circle_id, is_join ? "1" : "0");
                }
            }
        });
    }


    @Override
    public void renderData(CircleSettingWrapperModel circleSettingWrapperModel) {
        // A null model or null circle_info leaves the tag and button style from the previous bind.
        if (null != circleSettingWrapperModel && null != circleSettingWrapperModel.circle_info) {
            TextView tv_circle_info_join = (TextView) getView(R.id.tv_circle_info_join);
            tv_circle_info_join.setTag(circleSettingWrapperModel);
            boolean is_join = 1 == circleSettingWrapperModel.circle_info.is_join;
            updateJoinStatus(is_join);
        }
    }

    /**
     * Joining has no confirmation step, so the loading dialog appears immediately.
     */
    private void configJoinAction(String circle_id) {
        String loadingText = getString(R.string.lcs_circle_setting_join_ing);
        String successText = getString(R.string.lcs_circle_setting_join_success);
        String failedText = getString(R.string.lcs_circle_setting_join_failed);
        LoadingDialog loadingDialog = getLoadingDialog(loadingText, successText, failedText);
        joinCircleById(circle_id, loadingDialog);
    }

    private void configExitAction(final String circle_id) {
        // Only onConfirm starts the quit request. Cancelling leaves the membership and the button
        // unchanged.
        DialogUtil.showAlertDailog(getContext(), "提示", getString(R.string.lcs_circle_setting_quit_tip), "确认", "取消", new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                String loadingText = getString(R.string.lcs_circle_setting_quit_ing);
                String successText = getString(R.string.lcs_circle_setting_quit_success);
                String failedText = getString(R.string.lcs_circle_setting_quit_failed);
                LoadingDialog loadingDialog = getLoadingDialog(loadingText, successText, failedText);
                quitCircleById(circle_id, loadingDialog);
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    /**
     * Builds a fresh dialog for each action with the given texts and the shared speed, repeat
     * count and draw color.
     */
    private LoadingDialog getLoadingDialog(String loadingText, String successText, String failedText) {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setLoadingText(loadingText)
                .setSuccessText(successText)
                .setFailedText(failedText)
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color_2);
        return loadingDialog;
    }


    private void quitCircleById(final String circle_id, final LoadingDialog loadingDialog) {
        loadingDialog.show();
        // mContext is cast to Activity, so this holder must be created with an activity context.
        // The first argument is the simple name of CircleManagerItemViewHolder.
        CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) mContext, circle_id, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.loadSuccess();

                // The button is restyled and event 9009 is posted before any activity is finished.
                updateJoinStatus(false);
                EventBus.getDefault().post(new MessageEvent(9009, circle_id));
                Activity preActivity = ActivityManager.getInstance().getPreviousActivity();
                if (preActivity instanceof CircleActivity) {
                    //CircleActivity 退圈时，清除之前的Activity
                    ActivityManager.getInstance().finishTopActivity(2);
                } else {
                    ActivityManager.getInstance().finishActivity();
                }
            }

            @Override
            public void onFailure(int i, String errMsg) {
                loadingDialog.loadFailed();
                ToastUtil.showMessage(getContext(), errMsg);
            }
        });
    }

    private void updateJoinStatus(boolean is_join) {
        TextView tv_circle_info_join = (TextView) getView(R.id.tv_circle_info_join);
        CircleSettingWrapperModel wrapperModel = (CircleSettingWrapperModel) tv_circle_info_join.getTag();
        // Does nothing if no model has been bound yet.
        if (null != wrapperModel && null != wrapperModel.circle_info) {
            // Writing is_join back into the tagged model makes the next tap pick the opposite
            // action without a rebind. After a join succeeds, is_join becomes 1, so the next tap
            // goes to configExitAction.
            wrapperModel.circle_info.is_join = is_join ? 1 : 0;
            TextView tv_circle_join_status = (TextView) getView(R.id.tv_circle_info_join);
            // Joined state shows a white background, red text and the quit label. Not joined shows
            // a red background, white text and the join label.
            tv_circle_join_status.setBackgroundResource(is_join ? R.drawable.tag_white_solid_bg : R.drawable.tag_red_solid_bg);
            tv_circle_join_status.setTextColor(ContextCompat.getColor(getContext(), is_join ? R.color.red_ff484a : R.color.white));
            tv_circle_join_status.setText(is_join ? R.string.lcs_circle_setting_quit_circle : R.string.lcs_circle_setting_join_circle);
        }
    }

    private void joinCircleById(final String circle_id, final LoadingDialog loadingDialog) {
        loadingDialog.show();
        CircleApis.joinCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) mContext, circle_id, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.loadSuccess();
                updateJoinStatus(true);
                // Unlike quitting, a successful join keeps the current screen open.
                EventBus.getDefault().post(new MessageEvent(9008, circle_id));
            }

            @Override
            public void onFailure(int i, String errMsg) {
                // On failure the model and button stay as they were, and the server's message is
                // shown as a toast.
                loadingDialog.loadFailed();
                ToastUtil.showMessage(getContext(), errMsg);
            }
        });
    }
}
