/*
 * Drives login: one-key login through OneKeyLoginManager with a fallback to the code login screen,
 * then token storage and MainActivity. startLoginActivity closes any open auth page, then asks for
 * READ_PHONE_STATE. Whether it is granted or denied, the auth page opens with OneKeyConfig's UI
 * config. The status listener falls back to code login on failure. The result listener parses the
 * token JSON, exchanges it through UserApi.okLogin, saves the returned tokens and fetches user
 * info, and then MainActivity opens whether that fetch succeeds or fails.
 */
package com.sina.licaishiadmin.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.UserApi;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.ui.activity.LoginCodeActivity;
import com.sina.licaishiadmin.ui.activity.LoginSelectActivity;
import com.sina.licaishiadmin.ui.activity.MainActivity;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.yanzhenjie.permission.AndPermission;

public class LoginHandler {

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole back stack with the login selection screen.
     */
    public static void logout(Activity activity) {
        Intent loginActivity = new Intent(activity, LoginSelectActivity.class);
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(loginActivity);
    }

    /**
     * Closes any one-key auth page still open before requestPermission opens a new one.
     */
    public static void startLoginActivity(Activity activity) {
        finishOkLoginActivity();
        requestPermission(activity);
    }

    public static void startNormalLoginActivity(Context activity) {
        activity.startActivity(new Intent(activity, LoginCodeActivity.class));
    }

    private static void showLoadingView(ShanYanUIConfig config) {
        if((config != null) && (config.getLoadingView()!= null)) {
            config.getLoadingView().setVisibility(View.VISIBLE);
        }
    }

    private static void hideLoadingView(ShanYanUIConfig config) {
        if((config != null) && (config.getLoadingView()!= null)) {
            config.getLoadingView().setVisibility(View.GONE);
        }
    }

    private static void requestPermission(Activity activity) {
        // Does nothing for a null, finishing or destroyed activity. The config inflates views with
        // it, and the callbacks start activities from it.
        if (!isActivityStatusOk(activity)) return;
        ShanYanUIConfig uiConfig = OneKeyConfig.getAuthConfig(activity);
        showLoadingView(uiConfig);
        // Both branches open the same auth page. The permission result only changes where the
        // click event is reported and whether a failure message is toasted.
        AndPermission.with(activity).permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(permissions -> {
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);
                    OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                        @Override
                        public void getOpenLoginAuthStatus(int code, String result) {
                            hideLoadingView(uiConfig);
                            // Any status other than 1000 hides the loading view, opens the code
                            // login screen and closes the auth page.
                            if (code != 1000) {
                                startNormalLoginActivity(activity);
                                finishOkLoginActivity();
                            }
                        }
                    }, (code, result) -> {
                        // This second listener receives the result string that
                        // onOneKeyTokenSuccess parses.
                        hideLoadingView(uiConfig);
                        new LcsEventClick().eventName("一键登录页_登录").report();
                        onOneKeyTokenSuccess(uiConfig, activity, result);
                    });
                })
                .onDenied(permissions -> {
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);
                    OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                        @Override
                        public void getOpenLoginAuthStatus(int code, String result) {
                            hideLoadingView(uiConfig);
                            if (code != 1000) {
                                hideLoadingView(uiConfig);
                                AbScreenUtils.showToast(activity.getApplicationContext(), result);
                                startNormalLoginActivity(activity);
                                finishOkLoginActivity();
                            }
                            new LcsEventClick().eventName("一键登录页_登录").report();

                        }
                    }, (code, result) -> {
                        hideLoadingView(uiConfig);
                        onOneKeyTokenSuccess(uiConfig, activity, result);
                    });
                }).start();
    }

    private static boolean isActivityStatusOk(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Any exception is printed and ignored, so every exit path can call this.
     */
    public static void finishOkLoginActivity() {
        try {
            OneKeyLoginManager.getInstance().finishAuthActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty result: toast and close the page. Unparsable JSON: toast the raw result, then close
     * the page in the else branch. A parsed model with an empty token also only closes the page
     * and does not open code login.
     */
    private static void onOneKeyTokenSuccess(ShanYanUIConfig uiConfig, Activity activity, String result) {
        if(TextUtils.isEmpty(result)) {
            AbScreenUtils.showToast(activity.getApplicationContext(), "一键登录token返回为空");
            finishOkLoginActivity();
            return;
        }
        OkTokenModel okTokenModel = null;
        try {
            okTokenModel = JSON.parseObject(result, OkTokenModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            AbScreenUtils.showToast(activity.getApplicationContext(), result);
        }
        if ((okTokenModel != null) && !TextUtils.isEmpty(okTokenModel.getToken())) {
            UserApi.okLogin("OkLogin", okTokenModel.getToken(), new UIDataListener<LoginModel>() {
                @Override
                public void onSuccess(LoginModel loginModel) {
                    // A null model, or one whose isLoginSuccess is false, falls back to code
                    // login.
                    if (loginModel != null && loginModel.isLoginSuccess()) {
                        onOneKeyLoginSuccess(activity, loginModel);
                    } else {
                        startNormalLoginActivity(activity);
                        finishOkLoginActivity();
                    }
                }

                @Override
                public void onFailure(int errorType, String errorMsg) {
                    hideLoadingView(uiConfig);
                    finishOkLoginActivity();
                    startNormalLoginActivity(activity);
                }
            });
        } else {
            finishOkLoginActivity();
        }
    }

    /**
     * Stores the tokens from the login response, then fetches the profile; navigation happens when
     * that request completes.
     */
    private static void onOneKeyLoginSuccess(Activity activity, LoginModel model) {
        AccessTokenKeeper.writeAccessToken(LCSApp.getInstance(), model.getAccess_token());
        AccessTokenKeeper.writeAccessToken(LCSApp.getInstance(), model.getAccess_token());
        AccessTokenKeeper.writeToken(LCSApp.getInstance(), model.getToken());
        AccessTokenKeeper.writeAdminToken(LCSApp.getInstance(), model.getAdmin_token());
        AccessTokenKeeper.writeLcsPhoneToken(LCSApp.getInstance(), model.getLcs_phone());
        getUserInfo(activity);
    }

    public static void onCodeLoginSuccess(LoginCodeActivity activity, LoginModel model) {
        saveTokenInfo(model);
        getUserInfo(activity);
    }

    /**
     * Navigates from LCSApp.getTopActivity() instead of a passed activity. No tokens are written
     * here.
     */
    public static void onCodeLoginSuccess2(LoginModel model) {
        finishOkLoginActivity();
        turn2MainActivity(LCSApp.getTopActivity());
    }

    public static void saveTokenInfo(LoginModel model) {
        AccessTokenKeeper.writeAccessToken(LCSApp.getInstance(), model.getAccess_token());
        AccessTokenKeeper.writeToken(LCSApp.getInstance(), model.getToken());
        AccessTokenKeeper.writeAdminToken(LCSApp.getInstance(), model.getAdmin_token());
        AccessTokenKeeper.writeLcsPhoneToken(LCSApp.getInstance(), model.getLcs_phone());
    }

    /**
     * Both outcomes close the auth page, open MainActivity as a fresh task and finish the passed
     * activity, so a failed profile fetch does not block login.
     */
    private static void getUserInfo(Activity activity) {
        UserApi.getUserInfo(LoginCodeActivity.class.getSimpleName(), new UIDataListener<MLcsModel>() {
            @Override
            public void onSuccess(MLcsModel mLcsModel) {
                finishOkLoginActivity();
                turn2MainActivity(activity);
                if (activity != null) activity.finish();

            }

            @Override
            public void onFailure(int i, String s) {
                finishOkLoginActivity();
                turn2MainActivity(activity);
                if (activity != null) activity.finish();

            }
        });
    }

    /**
     * NEW_TASK lets a non-activity context start this, and CLEAR_TASK removes the login screens
     * from the back stack.
     */
    public static void turn2MainActivity(Context context) {
        Intent profit = new Intent(context, MainActivity.class);
        profit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(profit);
    }
}
