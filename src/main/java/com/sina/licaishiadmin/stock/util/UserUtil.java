/*
 * Works out who the current user is from what is stored locally: the saved login type picks which
 * token to check, and an empty token for that type marks the user as a visitor. getUserLoginType
 * reads the type from the shared preferences file, and isVisitor then reads the Weibo, WeChat or
 * phone token to match. getUId and hasLiveAuth build on this and on the cached account info from
 * LcsUtil. Every method reads state fresh on each call, so nothing is cached here.
 */
package com.sina.licaishiadmin.stock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.licaishi_library.wechat.WeChatTokenKeeper;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.util.DeviceUuidUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.user.UserLoginType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class UserUtil {
    /**
     * shared preference name
     */
    private final static String PREFERENCES_NAME = "com_sina_licaishi_android";
    /**
     * 最后一次登出的token
     */
    private static final String LAST_LOGIN_TOKEN = "com_sina_licaishi_android_logout";


    /**
     * 登录类型key
     */
    private static final String KEY_LOGIN_TYPE = "User_loginType";

    /**
     * 手机登录token的对应key
     */
    private static final String KYE_PHONE_TOKEN = "User_phoneToken";

    /**
     * 判断用户是否为游客
     */
    public static boolean isVisitor() {

        // getUserLoginType falls back to WEIBO for a missing, unknown or unreadable value, so a
        // user with no stored type ends up judged by the Weibo token.
        UserLoginType loginType = UserUtil.getUserLoginType(LCSApp
                .getInstance());


        // If the type matches none of the three branches, the code falls through to true, and the
        // user counts as a visitor.
        if (null != loginType) {
            if (loginType.isEqual(UserLoginType.WEIBO)) {
                final String accessToken = getOauthToken(LCSApp
                        .getInstance());
                // TextUtils.isEmpty is true for both null and "", so a missing Weibo token and an
                // empty one both mean visitor.
                return TextUtils.isEmpty(accessToken);
            } else if (loginType.isEqual(UserLoginType.WECHAT)) {
                final String accessToken = WeChatTokenKeeper
                        .readWeChatToken(LCSApp.getInstance());
                return TextUtils.isEmpty(accessToken);

            } else if (loginType.isEqual(UserLoginType.PHONE)) {
                final String accessToken = getPhoneTokenFrom(LCSApp
                        .getInstance());
                // getPhoneTokenFrom returns "" when no phone token is stored, so a missing key
                // also counts as a visitor here.
                return TextUtils.isEmpty(accessToken);
            }
        }
        return true;
    }

    /**
     * 取得用户id，游客时返回设备id
     */
    public static String getUId(Context context) {
        // The device id is the default, so a visitor, or a user whose account info is not cached,
        // still gets an id.
        String uid = DeviceUuidUtil.getDeviceId(context);
        // Both conditions must hold: a logged-in user with no cached LcsInfo still gets the device
        // id.
        if (!isVisitor() && LcsUtil.getLcsInfo(context) != null) {
            uid = LcsUtil.getLcsInfo(context).getS_uid();
        }

        return uid;
    }

    /**
     * 是否有直播功能的权限
     */
    public static boolean hasLiveAuth(Context mContext) {
        // Without cached account info, live permission is always denied.
        if (LcsUtil.getLcsInfo(mContext) != null) {
            return LcsUtil.getLcsInfo(mContext).hasLiveAuth();
        }
        return false;
    }


    /**
     * 取得微博登录oauth2_token
     */
    public static String getOauthToken(Context mContext) {
        final Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
        // Stays null when no Weibo token object is stored, and callers treat null as not logged
        // in.
        String oauth2_token = null;
        if (null != accessToken) {
            oauth2_token = accessToken.getToken();
        }

        return oauth2_token;
    }

    /**
     * 获取手机登录的token
     */
    public static String getPhoneTokenFrom(Context cxt) {
        // Uses the same preferences file as the login type, so the phone token and the login type
        // are read from one place.
        SharedPreferences sp = cxt.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return sp.getString(KYE_PHONE_TOKEN, "");
    }

    /**
     * 获取第三方登录
     * 微博:UserLoginType.WEIBO   微信:UserLoginType.WECHAT   手机:UserLoginType.PHONE
     */
    public static UserLoginType getUserLoginType(Context cxt) {
        String type = "";
        try {
            // Any exception while reading is swallowed, and type stays "", which leads to the
            // WEIBO fallback below.
            SharedPreferences sp = cxt.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            type = sp.getString(KEY_LOGIN_TYPE, "");
        } catch (Throwable throwable) {


        }
        // The stored string is compared against each type's value. For example, a stored string
        // matching none of the three returns WEIBO, the same as when nothing is stored.
        if (UserLoginType.WEIBO.value.equals(type)) {
            return UserLoginType.WEIBO;
        } else if (UserLoginType.WECHAT.value.equals(type)) {
            return UserLoginType.WECHAT;
        } else if (UserLoginType.PHONE.value.equals(type)) {
            return UserLoginType.PHONE;
        }
        return UserLoginType.WEIBO;
    }

}
