/*
 * Writes extra cookies into the cookie store for a URL before it loads. For hosts under the listed
 * domain suffixes, it sets the signed-in user's s_uid on both the caller's domain and a fixed
 * domain. It then picks at most one URL-specific group of cookies. For the competition pages, that
 * group is an OAuth token and a source marker, set on the page's domain and on a fixed promotion
 * address.
 */
package com.sina.licaishiadmin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishilibrary.model.MLcsModel;
import com.tencent.smtt.sdk.CookieManager;

import java.util.Locale;

public class CookieUtil {


    public static void extraSetCookie(CookieManager mCookieManager,String url, String domain) {

        // The host is lowercased with Locale.ROOT so suffix checks don't depend on the device
        // locale. A null or empty URL gives an empty host.
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        String host = uri == null || uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        if(!TextUtils.isEmpty(url) && (host.endsWith(".sina.com") || host.endsWith(".galvevio.com.cn") || host.endsWith(".sina.cn"))){
            MLcsModel userInfo = LcsUtil.getLcsInfo(LCSApp.getInstance());//用于获取正确的uid
            // No s_uid cookie is written when no stored user info exists.
            if(userInfo != null){
                mCookieManager.setCookie(url, "s_uid=" + userInfo.s_uid + ";path=/;domain=" + domain);
                mCookieManager.setCookie(url, "s_uid=" + userInfo.s_uid + ";path=/;domain=.sina.cn");
            }
        }
        if (isFundMatchUrl(uri, host)) {
            setExtraCookieForFundMatch(mCookieManager, url, domain);
        } else if (url.contains("trade.xincai.com/wap/entryInfo")) {
            setExtraCookieForEntryInfo(mCookieManager, url, domain);
        } else if (url.contains("jr.sina.cn/myAccount")) {
            setExtraCookieForRegularFinancial(mCookieManager, url, domain);
        }
    }

    /**
     * Requires the exact host or a dot-separated subdomain of it, plus a path under the
     * competition prefix. A host that only ends in the same letters without a dot boundary does
     * not match.
     */
    private static boolean isFundMatchUrl(Uri uri, String host) {
        if (uri == null || !(host.equals("fund.galvevio.com.cn") || host.endsWith(".fund.galvevio.com.cn"))) {
            return false;
        }
        String path = uri.getPath();
        return path != null && path.startsWith("/competition/2016/");
    }

    /**
     * The same token and source marker are written for the page's own domain and for the fixed
     * promotion address.
     */
    private static void setExtraCookieForFundMatch(CookieManager mCookieManager, String url, String domain) {
        mCookieManager.setCookie(url, "wb_actoken=" + LcsUtil.getOauthToken(LCSApp.getInstance()) + ";path=/;domain=" + domain);
        mCookieManager.setCookie(url, "fr=lcs_client;path=/;domain=" + domain);
        mCookieManager.setCookie("http://trade.xincai.com/web/promote", "wb_actoken=" + LcsUtil.getOauthToken(LCSApp.getInstance()) + ";path=/;domain=trade.xincai.com");
        mCookieManager.setCookie("http://trade.xincai.com/web/promote", "fr=lcs_client;path=/;domain=trade.xincai.com");
    }

    private static void setExtraCookieForEntryInfo(CookieManager mCookieManager, String url, String domain) {

    }

    private static void setExtraCookieForRegularFinancial(CookieManager mCookieManager, String url, String domain) {

    }
}
