/*
 * Opens a screen whose job is to show BaseShareFragment for a ShareModel and to close when that
 * fragment is dismissed or Weibo returns a result. The model travels in the Intent as
 * Serializable, so its listener and bitmap are moved into static fields before launch and read
 * back in onCreate. A Weibo result arrives through onNewIntent, which hands it to the fragment's
 * Weibo API; that API then calls onResponse, which shows a toast and finishes. The NBS calls
 * around the lifecycle methods report tracing to the networkbench agent.
 */
package com.sina.licaishi_library.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.sina.licaishilibrary.protocol.ShareModel;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.pelrezo.framework.FrameworkApp;

public class ShareActivity extends AppCompatActivity implements IWeiboHandler.Response,
        DialogInterface.OnDismissListener {

    public NBSTraceUnit _nbs_trace;
    private BaseShareFragment mBaseShareFragment;
    /**
     * Static, so each launch overwrites the listener and bitmap left by the previous one, and they
     * stay set after the activity finishes.
     */
    private static RefreshListener mRefreshListener;
    //不能在shareModel中携带，因为shareModel需要序列化，但是bitmap无法序列化，所以单独拿出bitmap
    private static Bitmap mShareBitmap;

    /**
     * context must be an Activity, or the cast for the transition throws ClassCastException. The
     * bitmap and listener are taken out of the caller's model and nulled there, so the model can
     * go into the Intent without them.
     */
    public static void startShareActivity(Context context, ShareModel shareModel) {
        Intent it = new Intent(context, ShareActivity.class);
        mRefreshListener = shareModel.mRefreshListener;
        mShareBitmap = shareModel.mShareBitmap;
        shareModel.mShareBitmap = null;
        shareModel.mRefreshListener = null;
        it.putExtra("shareModel", shareModel);
        context.startActivity(it);
        ((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * Attaches the listener to the model and lets the other overload move it into the static
     * field.
     */
    public static void startShareActivity(Context context, ShareModel shareModel,
                                          RefreshListener refreshListener) {
        shareModel.mRefreshListener = refreshListener;
        startShareActivity(context, shareModel);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "shareModel" key must match the one used in startShareActivity.
        ShareModel shareModel = (ShareModel) intent.getSerializableExtra("shareModel");

        // Without a model there is nothing to show, so the screen closes at once. The create-end
        // trace call still runs on this early return.
        if (shareModel == null) {
            finish();
            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The bitmap and listener come from the static fields set just before launch, not from the
        // Intent.
        mBaseShareFragment = BaseShareFragment.newInstance(shareModel, mShareBitmap, mRefreshListener);
        // Dismissing the share fragment calls onDismiss, which finishes this activity.
        mBaseShareFragment.setDismissListener(this);
        mBaseShareFragment.show(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
        if (mBaseShareFragment.mWeiboShareAPI != null) {
            mBaseShareFragment.mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    // 微博Client 发送请求给请求方分享消息时，请求方接受消息的回调函数
    @Override public void onResponse(BaseResponse baseResponse) {
        // A null response closes the screen without any toast.
        if (baseResponse == null) {
            finish();
            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            return;
        }
        // Error codes other than these three show no toast, but the screen still finishes below.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(FrameworkApp.getInstance(), "分享成功！", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(FrameworkApp.getInstance(), "取消分享", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                // An empty errMsg leaves only the prefix, e.g. "分享失败Error Message: ".
                Toast.makeText(FrameworkApp.getInstance(),
                        "分享失败" + "Error Message: " + (TextUtils.isEmpty(baseResponse.errMsg) ? "" :
                                baseResponse.errMsg),
                        Toast.LENGTH_LONG).show();
                break;
        }
        finish();
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        finish();
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * Records the key press for tracing, then keeps the default key handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume and start each wrap the super call between begin/end trace calls.
     */
    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Tells the monitor the activity stopped before the default stop handling runs.
     */
    @Override protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
