package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrezo.framework.util.ToastUtil;
import com.sina.licaishiadmin.R;

/**
 * 微博登录。Weibo sign-in is not available on this build (the Weibo SDK is a stand-in that reports
 * failure), so this screen says so and goes back to the login it came from.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.showMessage(getString(R.string.weibo_login_unavailable));
        finish();
    }
}
