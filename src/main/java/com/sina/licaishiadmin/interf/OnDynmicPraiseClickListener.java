/*
 * Click listener that passes a click to the subclass's onSingleClick only after a fast-click check
 * and a login check. It also sends a praise request for a dynamic item. On a non-null success
 * response it posts an LcsPraiseEvent on the default EventBus, carrying the caller's position and
 * praise flag. Screens therefore learn the outcome from that event rather than from a return
 * value.
 */
package com.sina.licaishiadmin.interf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.sinagson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishiadmin.even.LcsPraiseEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyNet;
import com.pelrezo.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/***
 * 点赞点击监听
 */

public abstract class OnDynmicPraiseClickListener implements View.OnClickListener {

    /**
     * Request tag passed to VolleyNet when the praise request is executed.
     */
    private String Tag = "OnDynmicPraiseClickListener";
    private Activity activity;

    public OnDynmicPraiseClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every exit from onClick, including the early return, calls onClickEventExit after this
        // enter call, so the two stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // onSingleClick runs only when ViewUtils.isFastClick() returned true and isToLogin returns
        // false for this activity.
        if (!ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isToLogin(activity)) {
            onSingleClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onSingleClick(View v);
    /**
     * 执行动态点赞操作
     *
     * @param did
     */
    public void getDynamicZan(String did, final int position, final int is_praise) {
        // Only did goes into the query; position and is_praise are never sent and serve only the
        // success event.
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + "dynamicPraise").buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, activity);
        if (builder != null) {
            builder.appendQueryParameter("did", did);
        }
        VolleyNet.connect()
                .createRequest()
                .get(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()))
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute(Tag, new RequestCallback<DataWrapper<Object>>() {

                    @Override
                    public void onRequestSuccess(DataWrapper<Object> data) {
                        // A null body posts no event and shows no message.
                        if (data != null) {
                            EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(position, is_praise));
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // A failure only shows the server message; no event is posted.
                        ToastUtil.showMessage(msg);
                    }

                });

    }

}
