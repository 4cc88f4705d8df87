/*
 * Binds the "pin circle to top" switch on the circle settings page and reacts when it is toggled.
 * For admin users, the initial state comes from the persisted "isStick" preference, and a toggle
 * only posts EventBus message 9010 or 9011. For other users, the initial state comes from
 * circle_info.is_top. A toggle then shows a LoadingDialog, calls CircleApis.stickyCircle with
 * "set" or "unset", and records an analytics event. A successful call writes the new state into
 * the model kept in the item view's tag and posts the same event codes. A failed call flips the
 * switch back.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.switchbutton.SwitchButton;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class CircleSettingTopShowViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    /**
     * Animation speed, repeat count and draw color are shared by every LoadingDialog this holder
     * creates.
     */
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private int repeatTime = 0;
    private int color = Color.argb(100, 255, 255, 255);

    public CircleSettingTopShowViewHolder(Context context, int layoutId, ViewGroup viewGroup) {
        super(context, layoutId, viewGroup);
    }

    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        // With no model or no circle_info, the switch keeps whatever state and listener it had
        // from an earlier bind.
        if (circleSettingWrapperModel == null) return;
        if (circleSettingWrapperModel.circle_info == null) return;

        // The model is stored in the tag so that updateStickStatus can reach it later, from the
        // network callback.
        itemView.setTag(circleSettingWrapperModel);
        final SwitchButton sb_circle_setting_switch = (SwitchButton) getView(R.id.sb_circle_setting_switch);
        // Admins and regular users read the pinned state from different sources. Admins read the
        // local preference, which defaults to false; others read the server flag, where is_top ==
        // 1 means pinned.
        if (ModuleProtocolUtils.isAdminUser(getContext())) {
            boolean isStick = (boolean) SharedPreferencesUtil.getParam(getContext(), "isStick", false);
            sb_circle_setting_switch.setChecked(isStick,false);
        } else {
            sb_circle_setting_switch.setChecked(circleSettingWrapperModel.circle_info.is_top == 1,false);
        }

        // The listener is replaced on every bind, so the circle_id it reads belongs to the current
        // model.
        sb_circle_setting_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String circle_id = circleSettingWrapperModel.circle_info.circle_id;
                if (ModuleProtocolUtils.isAdminUser(getContext())) {
                    // The admin path makes no network call and sends no analytics event. It only
                    // posts 9010 when pinned and 9011 when unpinned.
                    EventBus.getDefault().post(new MessageEvent(isChecked ? 9010 : 9011, circle_id));
                } else {
                    if (isChecked) {
                        configStickAction(circle_id);
                    } else {
                        configUnStickAction(circle_id);
                    }
                    // Sent as soon as the request starts, before it has succeeded, with "1" for
                    // pinned and "0" for unpinned.
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_switch(circle_id,isChecked?"1":"0");
                    return;
                }
            }
        });

    }


    /**
     * The repeat count is 0 and back-press interception is off, so the user can dismiss the dialog
     * with back.
     */
    private LoadingDialog getLoadingDialog(String loading, String success, String failure) {

        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog
                .setLoadingText(loading)
                .setSuccessText(success)
                .setFailedText(failure)
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime) // 控制执行循环次数
                .setDrawColor(color);

        return loadingDialog;
    }


    private void configStickAction(String circle_id) {
        LoadingDialog loadingDialog = getLoadingDialog("加载中...", "置顶成功", "置顶失败");
        setStickyCircle(circle_id, "set", loadingDialog);
    }

    private void configUnStickAction(String circle_id) {
        LoadingDialog loadingDialog = getLoadingDialog("加载中...", "取消置顶成功", "取消置顶失败");
        setStickyCircle(circle_id, "unset", loadingDialog);
    }


    /**
     * type must be "set" or "unset". The success branch treats any other value as unpin.
     */
    private void setStickyCircle(final String circle_id, final String type, final LoadingDialog loadingDialog) {
        loadingDialog.show();
        // The cast requires the holder's context to be an Activity. The request is tagged with
        // CircleFragment's simple name.
        CircleApis.stickyCircle(CircleFragment.class.getSimpleName(), (Activity) getContext(), circle_id, type, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.loadSuccess();

                // The new state is taken from the requested type, not from the returned Boolean.
                boolean stickStatus = type.equals("set");
                updateStickStatus(stickStatus);

                // Other screens are told about the change with the same codes the admin path uses.
                EventBus.getDefault().post(new MessageEvent(stickStatus ? 9010 : 9011, circle_id));
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                loadingDialog.loadFailed();
                // revert the switch to its state before the failed request
                SwitchButton sb_circle_setting_switch = (SwitchButton) getView(R.id.sb_circle_setting_switch);
                // The switch is flipped back from its current state, which at this point is the
                // value the user just toggled to.
                sb_circle_setting_switch.setChecked(!sb_circle_setting_switch.isChecked(),false);
            }

        });
    }

    /**
     * The tag set in renderData is used rather than a captured reference, so the model bound most
     * recently is the one updated.
     */
    private void updateStickStatus(boolean is_top) {
        CircleSettingWrapperModel wrapperModel = (CircleSettingWrapperModel) itemView.getTag();
        if (wrapperModel != null) {
            if (wrapperModel.circle_info != null) {
                wrapperModel.circle_info.is_top = is_top ? 1 : 0;

            }
        }

    }




}
