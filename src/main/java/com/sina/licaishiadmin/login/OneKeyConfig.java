/*
 * Builds the UI configuration for the one-key login auth page on each call. It sets a white
 * background, the app logo, the phone number field, a login button, a privacy checkbox that starts
 * unchecked, and a custom layout with two other login entries. Each call inflates a new custom
 * layout and attaches new click listeners. Those listeners start activities from the given context
 * without extra intent flags.
 */
package com.sina.licaishiadmin.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sina.licaishiadmin.R;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.ui.activity.LoginActivity;
import com.sina.licaishiadmin.ui.activity.LoginCodeActivity;

public class OneKeyConfig {
    public static ShanYanUIConfig getAuthConfig(Context context) {
        ColorDrawable bgColor = new ColorDrawable(Color.WHITE);
        Drawable logo = context.getResources().getDrawable(R.mipmap.icon_app_logo);
        Drawable loginBg = context.getResources().getDrawable(R.drawable.ok_login_bg);
        Drawable unchecked = context.getResources().getDrawable(R.drawable.icon_ok_uncheck);
        Drawable checked = context.getResources().getDrawable(R.drawable.icon_ok_checked);

        // 自定义控件的布局集合
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ok_relative_item_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the custom layout 360 dp from the top, converted to pixels for this device, and
        // centers it horizontally.
        layoutParams.setMargins(0, AbScreenUtils.dp2px(context, 360), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        TextView loginWB = relativeLayout.findViewById(R.id.weibo);
        View loginPhone = relativeLayout.findViewById(R.id.login_phone);
        // Opens LoginActivity and reports a click event. Neither entry closes the auth page
        // itself.
        loginWB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginActivity = new Intent(context, LoginActivity.class);
                context.startActivity(loginActivity);
                new LcsEventClick().eventName("一键登录页_微博登录").report();
            }
        });
        // Opens the code login screen, with no event reported.
        loginPhone.setOnClickListener(view -> context.startActivity(new Intent(context, LoginCodeActivity.class)));
        // Sizes and offsets are plain numbers passed to the builder. The button width is
        // getScreenWidth(context, true) minus 106, so a width of 360 gives 254. The four middle
        // privacy text slots are empty strings.
        return new ShanYanUIConfig.Builder()
                // 授权页navigationbar
                .setNavColor(Color.parseColor("#ffffff"))  //标题栏背景颜色
                .setNavText("")//标题栏文字
                .setNavTextColor(0xFF080808)    //标题栏文字颜色
                .setAuthBGImgPath(bgColor)      //授权页背景颜色
                .setNavReturnImgHidden(true)// 设置导航栏返回按钮是否隐藏，true：隐藏；false：不隐藏。
                // logo区域
                .setLogoImgPath(logo)
                .setLogoWidth(45)
                .setLogoHeight(45)
                .setLogoOffsetY(60)
                .setLogoHidden(false)
                // 手机号码区域
                .setNumberColor(0xFF333333)
                .setNumFieldOffsetY(115)
                .setNumFieldWidth(87)
                .setNumberSize(15)
                // 登录按钮区域
                .setLogBtnText("本机号码一键登录/注册")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath(loginBg)
                .setLogBtnOffsetY(226)
                .setLogBtnTextSize(16)
                .setLogBtnHeight(44)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context,true) - 106)
                // 协议区域
                .setPrivacyText("我已同意", "", "", "", "并授权新浪理财师使用本机号码")
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(11)
                .setAppPrivacyColor(0xFF999999, 0xFF5889C0)
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetBottomY(25)
                .setUncheckedImgPath(unchecked)
                .setCheckedImgPath(checked)
                .setPrivacyState(false)
                .setSloganHidden(true)
                // 自定义控件区域
                .addCustomView(relativeLayout, false, false, null)
                .build();
    }
}
