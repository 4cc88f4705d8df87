/*
 * Asks the user to confirm joining a circle, then joins it through the network API.
 * showEnterCircleDailog picks the prompt and button strings, using the _org variants when the app
 * source is 3, and calls enterCircle on confirm. enterCircle sends the join request and toasts the
 * outcome. On success it also posts event 9008 carrying the circle id, so subscribers can react to
 * the join.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.uilib.util.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CircleDialogUtil extends DialogUtil {

    public static void showEnterCircleDailog(Context mContext, String circle_id) {
        int message = R.string.lcs_circle_enter_hint;
        int postive = R.string.lcs_circle_enter;

        if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
            message = R.string.lcs_circle_enter_hint_org;
            postive = R.string.lcs_circle_enter_org;
        }
        showAlertDailog(mContext, R.string.lcs_circle_tips, message, postive, R.string.cancel, new DialogCallBack() {
            @Override
            public void onConfirm(View view) {
                enterCircle(mContext, circle_id);
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    public static void enterCircle(Context mContext, String circle_id) {
        // Returns here when isToLogin reports true, so no join request is sent.
        if (ModuleProtocolUtils.isToLogin(mContext)) return;
        // The context is cast to Activity, so callers must pass an Activity. The fixed string
        // "CircleActivity" is passed as the first argument.
        CircleApis.joinCircle("CircleActivity", (Activity) mContext, circle_id, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
                    ToastUtil.showMessage(R.string.lcs_circle_join_success_org);
                } else {
                    ToastUtil.showMessage(R.string.lcs_circle_join_success);
                }
                EventBus.getDefault().post(new MessageEvent(9008, circle_id));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The failure toast shows the error message exactly as the request reported it.
                ToastUtil.showMessage(errorMessage);
            }
        });
    }

}
