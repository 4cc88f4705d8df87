package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.login.LoginHandler;
import com.sina.licaishiadmin.util.LcsUtil;

/**
 * 理财师认证状态页：the account is logged in but may not use the planner app yet (not a planner,
 * registration under review or refused: codes -1002, -1816, -1818). It says so and offers to log in
 * with another account.
 */
public class LcsVerifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_verify);
        findViewById(R.id.btn_verify_relogin).setOnClickListener(v -> {
            LcsUtil.cleanOauthToken(this);
            LoginHandler.logout(this);
            finish();
        });
    }
}
