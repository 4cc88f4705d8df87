/*
 * Receives callbacks from the WeChat SDK. onCreate builds an IWXAPI for APP_ID, registers it and
 * passes the launching intent to handleIntent, which calls back onReq or onResp on this activity.
 * onNewIntent repeats that hand-off for intents sent to an instance that already exists. onResp
 * logs the code, shows a toast for two codes and closes the screen, and onDestroy unregisters and
 * detaches the API object.
 */
package com.sina.licaishiadmin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelrezo.framework.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID);
        mIWXAPI.registerApp(APP_ID);
        mIWXAPI.handleIntent(this.getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent, so later reads do not see
        // the one that first created the activity.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        if (mIWXAPI != null) {
            mIWXAPI.unregisterApp();
            mIWXAPI.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response returns before finish(), so in that case the activity stays open.
        if (resp == null) {
            return;
        }
        Log.d("wechat", "resp.errCode=" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showMessage(getApplicationContext(), "分享成功");
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.showMessage(getApplicationContext(), "分享成功");
                break;
            default:
                break;
        }
        finish();
    }
}
