// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): one-key login is not
// available here, so opening the auth page always reports failure and the app's own login runs.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Status code for "one-key login unavailable" (1000 would mean the auth page opened). */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        // The login listener and isFinish go unused, so no login result ever arrives; the real SDK
        // reports the login through that listener.
        mMain.post(() -> openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, "一键登录不可用"));
    }

    public void finishAuthActivity() {
    }
}
