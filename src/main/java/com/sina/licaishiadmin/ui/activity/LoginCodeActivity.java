/*
 * Signs a user in with a phone number and an SMS code. Two text watchers keep the get-code button
 * and the login button in step with the inputs, and onClick routes the taps. login() sends phone
 * and code through UserApi, then branches on the server's result code to a success handler, a
 * frozen-account dialog, a profile web page or a verification screen. The get-code button's
 * clickable state is the gate shared by the phone watcher, the 60-second countdown and the click
 * handler. A separate token path (AuthListener, weiboAuth, onActivityResult) saves a Weibo access
 * token, uploads stored visitor stocks, fetches user info and opens the welcome screen, each step
 * starting only after the previous request returns.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.constants.ProtocolConstants;
import com.sina.licaishiadmin.login.LoginHandler;
import com.sina.licaishiadmin.model.LoginResponseModel;
import com.sina.licaishiadmin.ui.dialog.LcsLoadingDialog;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginCodeActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ImageView iv_clean_phone;
    private EditText et_login_phone;
    private EditText et_login_code;
    private TextView tv_get_code;
    private Button btn_login;
    private TextView tv_weibo_login;
    private View v_radio;
    private TextView tv_protocol_service, tv_protocol_privacy, tv_protocol_disclaimer;

    private SsoHandler mSsoHandler = null;
    private AuthInfo authInfo = null;
    /**
     * Set to true once a code request succeeds and reset to false when one fails.
     */
    private boolean mIsGetVeryCodeClicked = false;
    /**
     * Built on the first showLoadingDialog call and then reused for every later login attempt.
     */
    private LcsLoadingDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        getSupportActionBar().hide();
        findViews();
        initListener();
        // The protocol box starts unchecked, so login() refuses to proceed until the user ticks
        // it.
        initPbCheckBox();
        // The login button starts enabled even with an empty code field, so the empty-code check
        // inside login() is what catches an early tap.
        enableBtnLogin();
    }

    private void findViews() {
        et_login_phone = findViewById(R.id.et_login_phone);
        iv_clean_phone = findViewById(R.id.iv_clean_phone);
        et_login_code = findViewById(R.id.et_login_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        btn_login = findViewById(R.id.btn_login);
        tv_weibo_login = findViewById(R.id.tv_weibo_login);
        v_radio = findViewById(R.id.v_radio);
        tv_protocol_service = findViewById(R.id.tv_protocol_service);
        tv_protocol_privacy = findViewById(R.id.tv_protocol_privacy);
        tv_protocol_disclaimer = findViewById(R.id.tv_protocol_disclaimer);
    }

    private void initListener() {
        iv_clean_phone.setOnClickListener(this);
        // setOnClickListener also makes the view clickable, so get-code starts out clickable; the
        // tv_get_code branch in onClick therefore rechecks the phone number before requesting.
        tv_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_weibo_login.setOnClickListener(this);
        v_radio.setOnClickListener(this);
        tv_protocol_service.setOnClickListener(this);
        tv_protocol_privacy.setOnClickListener(this);
        tv_protocol_disclaimer.setOnClickListener(this);

        et_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();

                // 控制手机号输入内容字号大小
                if (length > 0) {
                    et_login_phone.setTextSize(18);
                    iv_clean_phone.setVisibility(View.VISIBLE);
                    // Runs on every edit, so the button tracks the number as it is typed: ten
                    // digits disable it and the eleventh enables it.
                    boolean isPhoneInputLegal = isMobileNO(getPhoneInput());

                    if (isPhoneInputLegal) { // 开启获取验证码
                        if (mCountDownTimer != null) {
                            // CountDownTimer.cancel() does not call onFinish, so onFinish is
                            // called by hand to restore the label and re-enable the button;
                            // editing to a valid number therefore ends any running countdown.
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                        }
                        enableBtnGetCode();
                    } else {
                        disableBtnGetCode();
                    }
                } else {
                    disableBtnGetCode();
                    et_login_phone.setTextSize(14);
                    iv_clean_phone.setVisibility(View.GONE);
                }
            }
        });

        et_login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();

                // 控制验证码输入内容字号大小
                if (length > 0) {
                    et_login_code.setTextSize(18);
                } else {
                    et_login_code.setTextSize(14);
                }

                // The login button depends only on the code field; phone validity is checked later
                // in login().
                updateLoginBtnBg();
            }
        });
    }

    private void updateLoginBtnBg() {
        String code = getCodeInput();
        if (!TextUtils.isEmpty(code)) {
            enableBtnLogin();
        } else {
            disableBtnLogin();
        }
    }

    /**
     * 是否可以点击获取验证码
     */
    private boolean isGetCodeEnable() {
        // Clickable state is the only record of whether a code may be requested; enableBtnGetCode
        // and disableBtnGetCode set it together with the colours.
        return tv_get_code.isClickable();
    }

    private void enableBtnGetCode() {
        tv_get_code.setClickable(true);
        tv_get_code.setTextColor(Color.parseColor("#ffffffff"));
        tv_get_code.setBackground(getResources().getDrawable(R.drawable.lcs_library_bg_red_like));
    }

    private void disableBtnGetCode() {
        tv_get_code.setClickable(false);
        tv_get_code.setTextColor(Color.parseColor("#ffc9c9cf"));
        tv_get_code.setBackground(getResources().getDrawable(R.drawable.grey_code_btn));
    }

    private void enableBtnLogin() {
        btn_login.setEnabled(true);
    }

    private void disableBtnLogin() {
        btn_login.setEnabled(false);
    }

    /**
     * 点击登录按钮触发事件
     */
    private void login() {
        // Checks run in order protocol, phone, code; the first one that fails shows a toast and
        // returns before any network request.
        if (isProtocolUnChecked()) {
            ToastUtil.showMessage("请您先勾选同意相关协议");
            return;
        }

        String phoneInput = getPhoneInput();
        boolean isMobile = isMobileNO(phoneInput);
        if (!isMobile) {
            ToastUtil.showMessage("请输入正确手机号");
            return;
        }

        String codeInput = getCodeInput();

        // 检验验证码输入是否为空
        boolean isEmptyCode = TextUtils.isEmpty(codeInput);
        if (isEmptyCode) {
            ToastUtil.showMessage("验证码不能为空");
            return;
        }

        // The button stays disabled while the request runs; every non-navigating outcome
        // re-enables it through updateLoginBtnBg, provided the code field is still non-empty.
        disableBtnLogin();
        showLoadingDialog();
        UserApi.reqCodeLogin(LoginCodeActivity.class.getSimpleName(), phoneInput, codeInput, new UIDataListener<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel loginResponseModel) {
                hideLoadingDialog();
                if (loginResponseModel != null) {
                    String result = loginResponseModel.getCode();

                    // Any code not listed below leaves flag at -1 and falls to the default branch,
                    // which shows the server message.
                    int flag = -1;
                    /**
                     * code	result
                     * 0	成功登录
                     * -1814	绑定手机完善资料,登录态受限
                     * -1815	未绑定手机，登录态受限：只可请求绑定手机接口/绑定手机	绑定失败，重新绑定
                     * -1816	正常登录，可以跳转但缺少分析师信息,需要先注册
                     * -1818	未通过分析师注册审
                     * -1819	账户已被冻结
                     */
                    switch (result) {
                        case "-1819":
                            flag = 1;
                            break;
                        case "-1814":
                            flag = 2;
                            break;
                        case "-1815":
                            flag = 3;
                            break;
                        case "-1816":
                            flag = 4;
                            break;
                        case "0":
                            flag = 0;
                            break;
                        case "-1818":
                            flag = 5;
                            break;
                    }

                    switch (flag) {
                        case 0: // 正常
                            if (loginResponseModel.getData() != null) {
                                showLoginSucToast();
                                // The success toast and the hand-off to LoginHandler happen only
                                // when data is present.
                                LoginHandler.onCodeLoginSuccess(LoginCodeActivity.this, loginResponseModel.getData());
                            }
                            break;
                        case 1: // 账号被冻结
                            if (loginResponseModel.getData() != null) {
                                // Token data, when present, is stored before the alert is shown.
                                LoginHandler.saveTokenInfo(loginResponseModel.getData());
                            }
                            showAccountFreezeAlert();
                            break;
                        case 2: // 完善资料
                        case 3: // 去完善信息
                            if (loginResponseModel.getData() != null) {
                                LoginHandler.saveTokenInfo(loginResponseModel.getData());
                            }
                            // Token data is stored first, then the web view opens and this screen
                            // finishes, so back does not return to the login form.
                            ActivityUtils.turn2LcsWebViewActivity(LoginCodeActivity.this, 2);
                            LoginCodeActivity.this.finish();
                            break;
                        case 4: // 审核中
                        case 5: // 未通过审核
                            if (loginResponseModel.getData() != null) {
                                LoginHandler.saveTokenInfo(loginResponseModel.getData());
                            }
                            // Stores token data, then replaces this screen with the verification
                            // screen.
                            ActivityUtils.toNextActivityAndFinish(LoginCodeActivity.this, LcsVerifyActivity.class);
                            break;
                        default:
                            ToastUtil.showMessage(loginResponseModel.getMsg());
                            updateLoginBtnBg();
                            break;
                    }
                } else {
                    // A null response body counts as a failure: generic message and button state
                    // restored.
                    ToastUtil.showMessage("登录异常，请稍后重试");
                    updateLoginBtnBg();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Network failure: the dialog closes, the listener's message is shown and the
                // button is re-enabled if a code is still typed.
                hideLoadingDialog();
                ToastUtil.showMessage(message);
                updateLoginBtnBg();
            }
        });
    }

    MaterialDialog materialDialog;
    /**
     * 显示账户冻结提示框
     */
    private void showAccountFreezeAlert() {
        // A new dialog is built on each call; the field holds the latest one so both button
        // listeners dismiss the dialog that is showing.
        materialDialog = new MaterialDialog(this);
        materialDialog.setMessage("您的账户已被冻结, 如有疑问, 请咨询021-55501234")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                }).setPositiveButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the number filled in rather than placing the call;
                // NEW_TASK is set on the intent.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02155501234"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    @Override
    public void reloadData() {

    }

    /**
     * 清除手机号输入框
     */
    private void clearPhoneInput() {
        et_login_phone.setText("");
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_clean_phone:
                clearPhoneInput();
                break;
            case R.id.tv_get_code:
                boolean isGetCodeEnable = isGetCodeEnable();
                // Requests a code only when the button is clickable and the trimmed number passes
                // isMobileNO; otherwise the tap does nothing.
                if (isGetCodeEnable) {
                    String phoneNum = et_login_phone.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneNum) && isMobileNO(phoneNum)) {
                        reqIdentifyCode();
                    }
                }
                break;
            case R.id.tv_weibo_login:
                startWeiboLogin();
                break;
            case R.id.v_radio:
                // The selected state of v_radio is the only record of protocol agreement and is
                // read by isProtocolUnChecked.
                if (v_radio.isSelected()) {
                    uncheckPbCheckBox();
                } else {
                    checkPbCheckBox();
                }
                break;
            case R.id.tv_protocol_service:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.USER_AGREEMENT);
                break;
            case R.id.tv_protocol_privacy:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.PRIVACY_POLICY);
                break;
            case R.id.tv_protocol_disclaimer:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.DISCLAIMER);
                break;
        }
    }

    private void reqIdentifyCode() {
        // Disabled before the request so repeated taps cannot send more requests; after a failure
        // it stays disabled until the phone text changes again.
        disableBtnGetCode();
        String phoneInput = getPhoneInput();
        if (isMobileNO(phoneInput)) {
            UserApi.reqIdentifyCode(LoginCodeActivity.class.getSimpleName(), phoneInput, "", new UIDataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    // Only a successful send starts the countdown that later re-enables the
                    // button.
                    mIsGetVeryCodeClicked = true;
                    starTimer();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    mIsGetVeryCodeClicked = false;
                    ToastUtil.showMessage(message);
                }
            });
        } else {
            ToastUtil.showMessage("请输入正确手机号");
        }
    }

    /**
     * 获取验证码倒计时
     */
    private CountDownTimer mCountDownTimer;

    private void starTimer() {
        // Counts down 60000 ms in 1000 ms steps; the label uses integer division, so 42300 ms left
        // shows "42s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tv_get_code.setText("重新获取(" + l / 1000 + "s)");
                // Each tick re-disables the button, keeping it unclickable for the whole
                // countdown.
                disableBtnGetCode();
            }

            @Override
            public void onFinish() {
                // Restores the default label and makes a new request possible.
                tv_get_code.setText("获取验证码");
                enableBtnGetCode();
            }
        };
        mCountDownTimer.start();
    }

    private void initPbCheckBox() {
        uncheckPbCheckBox();
    }

    /**
     * 选中勾选框
     */
    private void checkPbCheckBox() {
        v_radio.setSelected(true);
    }

    /**
     * 取消勾选框
     */
    private void uncheckPbCheckBox() {
        v_radio.setSelected(false);
    }

    private boolean isProtocolChecked() {
        return v_radio.isSelected();
    }

    private boolean isProtocolUnChecked() {
        return !v_radio.isSelected();
    }

    /**
     * 检验手机号合法性
     */
    private boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits whose first digit is 1, e.g. "13912345678"; ten digits or a
        // leading "+86" fail because matches() must cover the whole string. The pattern is
        // compiled on every call.
        Pattern p = Pattern.compile("^(1[0-9])[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private String getPhoneInput() {
        // Trimmed, so spaces typed around the number do not break the regex check.
        return et_login_phone.getText().toString().trim();
    }

    private String getCodeInput() {
        return et_login_code.getText().toString().trim();
    }

    /**
     * 点击微博登录按钮
     */
    private void startWeiboLogin() {
        // The Weibo button only opens LoginActivity; this screen stays on the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    private class AuthListener implements WeiboAuthListener {

        /**
         * Parses the token from the callback bundle; only a token with a valid session is saved
         * and continues to addUserOption.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
                addUserOption();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The SDK exception message is shown as is.
            Toast.makeText(LoginCodeActivity.this,
                    e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginCodeActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * 封装微博调用授权。
     * 在 {@link Activity#onActivityResult} 中必须调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */
    public void weiboAuth() {
        // 创建授权认证信息
        if (authInfo != null) {
            // A new SsoHandler is made only when authInfo is set; otherwise any earlier handler is
            // reused, and with none the call does nothing.
            mSsoHandler = new SsoHandler(this, authInfo);
        }

        // SSO 授权
        if (mSsoHandler != null) {
            mSsoHandler.authorize(new AuthListener());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO authorisation returns here; forwarding to authorizeCallBack is what makes
        // AuthListener fire, so this must stay in place for SSO.
        super.onActivityResult(requestCode, resultCode, data);
        // 当 SSO 授权 Activity 退出时，该函数被调用。
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 请求获取用户信息
     */
    private void getUserInfo() {
        // Success and failure both go to the welcome screen, so a failed user-info request does
        // not block sign-in.
        showProgressBar();
        UserApi.getUserInfo(LoginCodeActivity.class.getSimpleName(), new UIDataListener<MLcsModel>() {
            @Override
            public void onSuccess(MLcsModel mLcsModel) {
                turn2WelcomeActivity();
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                turn2WelcomeActivity();
                dismissProgressBar();
            }
        });
    }

    private void turn2WelcomeActivity() {
        // Clears the back stack so the login screens cannot be returned to.
        ActivityUtils.toNextActivityAndClear(this, WelcomeActivity.class);
    }

    private void addUserOption() {
        // Stocks saved before sign-in are uploaded to the new account; with none the chain skips
        // to getUserInfo.
        List<MOptionalModel> option = LcsUtil.getVistorStock(this);

        if (option != null && !option.isEmpty()) {
            dismissProgressBar();
            StringBuilder builder = new StringBuilder();
            int len = option.size();
            // Joins names with commas and no trailing separator, e.g. A, B, C gives "A,B,C".
            for (int i = 0; i < len; i++) {
                if (i < len - 1) {
                    builder.append(option.get(i).getName()).append(",");
                } else {
                    builder.append(option.get(i).getName());
                }
            }

            // Either outcome continues to getUserInfo, so an upload failure is not reported.
            UserApi.addMyStock(LoginCodeActivity.class.getSimpleName(), "add", builder.toString(), new UIDataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    getUserInfo();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    getUserInfo();
                }
            });
        } else {
            getUserInfo();
        }
    }

    private void showLoadingDialog() {
        // Builds the dialog on the first call only; the builder settings below apply to every
        // later show.
        if (mLoadingDialog == null) {
            LcsLoadingDialog.Builder builder = new LcsLoadingDialog.Builder(this);
            builder.setMessage("正在登录");
            builder.setShowMessage(true);
            // Back can dismiss the dialog, but a touch outside it cannot.
            builder.setCancelable(true);
            builder.setCancelOutside(false);
            mLoadingDialog = builder.create();
        }

        mLoadingDialog.show();
    }

    private void hideLoadingDialog() {
        // Guarded because a response could arrive before the dialog was ever created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示登录成功提示
     */
    private void showLoginSucToast() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
