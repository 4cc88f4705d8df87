/*
 * A web view that configures itself when constructed and copies login data into the app-wide
 * cookie store. Each constructor calls init, which turns on JavaScript, plugins, UTF-8 text and
 * file access, enables remote debugging for debuggable builds, and adds a user-agent suffix
 * carrying the URL-encoded app version from getAppVersion. The three synCookies overloads write
 * name=value cookies into the shared CookieManager. They use either a JSON object's keys or four
 * fixed token fields, then flush or sync so pages loaded later see the cookies.
 */
package com.android.uilib.browser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.android.uilib.widget.observablescrollview.ObservableWebView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class SinaWebView extends ObservableWebView {

    public SinaWebView(Context context) {
        super(context);
        init(context);
    }

    public SinaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor ends here, so a view built from code or inflated from XML gets the same
     * settings.
     */
    private void init(Context context) {

        setUserAgent();
    }

    private void setUserAgent () {
        WebSettings settings = getSettings();
        //设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);

        settings.setAllowFileAccessFromFileURLs(false);

        // The first check is needed because setWebContentsDebuggingEnabled exists only from API
        // 19. The second reads the manifest's debuggable flag, so release builds keep debugging
        // off. The call is static, so it applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        if (getContext().getPackageName().equalsIgnoreCase("com.sina.licaishiadmin")) {
            // The Java literal "\\" adds one backslash. With a versionName of "2.1 beta", the
            // suffix is \lcsadmin_android_2.1+beta.
            settings.setUserAgentString(settings.getUserAgentString() + "\\lcsadmin_android_"+getAppVersion());
        }
        else {
            settings.setUserAgentString(settings.getUserAgentString() + "\\lcsadmin_android_"+getAppVersion());
        }

    }

    public void synCookies(Context context, CookieModel cookieModel , String url) {
        // createInstance must run before CookieSyncManager.getInstance() at the sync step, which
        // otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            // A malformed url throws URISyntaxException, and the empty catch below swallows it, so
            // no cookie is written and no sync happens.
            String domain = (new URI(url)).getHost();
            String data = cookieModel.getData();
            JSONObject json = new JSONObject(data);
            Iterator iterator = json.keys();
            while(iterator.hasNext()){
                String key = (String) iterator.next();
                String value =  json.optString(key);
                cookieManager.setCookie(url, key + "=" + value + ";path=/;domain=" + domain);
                cookieManager.setCookie(url,key + "=" + value +";path=/;domain=.webportal.example");
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the same four named cookies under each of four parent domains, which makes 16
     * setCookie calls before the flush.
     */
    public void synCookies(Context context, String url ,String accessToken, String token , String adminToken, String phone) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {

            setCookie(cookieManager,url,".webportal.example",accessToken,token,adminToken,phone);
            setCookie(cookieManager,url,".mobileportal.example",accessToken,token,adminToken,phone);
            setCookie(cookieManager,url,".apps.partner.example",accessToken,token,adminToken,phone);
            setCookie(cookieManager,url,".market.partner.example",accessToken,token,adminToken,phone);
            // API 21 and later persist with CookieManager.flush. Older releases need
            // CookieSyncManager, which is valid because createInstance ran above.
            if (Build.VERSION.SDK_INT >= 21) {// 21表示5.0

                cookieManager.flush();

            } else {

                CookieSyncManager.getInstance().sync();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCookie(CookieManager cookieManager,String url,String domain,String accessToken, String token , String adminToken, String phone){
        // String concatenation turns a null argument into the literal value "null" instead of
        // skipping the cookie.
        String accessTokenKey = "access_token=" + accessToken + ";path=/;domain=" + domain;
        String tokenKey = "token=" + token + ";path=/;domain=" + domain;
        String adminTokenKey = "admin_token=" + adminToken + ";path=/;domain=" + domain;
        String phoneKey = "lcs_phone=" + phone + ";path=/;domain=" + domain;

        cookieManager.setCookie(url,accessTokenKey);
        cookieManager.setCookie(url,tokenKey);
        cookieManager.setCookie(url,adminTokenKey);
        cookieManager.setCookie(url,phoneKey);
    }

    private void setCookie2(CookieManager cookieManager,String url,String accessToken, String token , String adminToken, String phone){
        // Unlike setCookie, this puts the whole url into the domain attribute and sets no path
        // attribute.
        String accessTokenKey = "access_token=" + accessToken + ";domain=" + url;
        String tokenKey = "token=" + token + ";domain=" + url;
        String adminTokenKey = "admin_token=" + adminToken + ";domain=" + url;
        String phoneKey = "lcs_phone=" + phone + ";domain=" + url;


        cookieManager.setCookie(url,accessTokenKey);
        cookieManager.setCookie(url,tokenKey);
        cookieManager.setCookie(url,adminTokenKey);
        cookieManager.setCookie(url,phoneKey);
    }

    public void synCookies(Context context, CookieModel cookieModel ,String url, DomainType domainType) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String data = cookieModel.getData();
            JSONObject json = new JSONObject(data);
            Iterator iterator = json.keys();

            String urlHost = (new URI(url)).getHost();
            // For these two hosts the caller's domainType is replaced with TAOJIN, whatever was
            // passed in.
            if ("alpha.gold.example".equals(urlHost) || "beta.gold.example".equals(urlHost)) {
                //淘金域名
                domainType = DomainType.TAOJIN;
            }

            while(iterator.hasNext()){
                String key = (String) iterator.next();
                String value =  json.optString(key);
                // A null domainType for any other host throws here, and the catch below ends the
                // loop without syncing.
                cookieManager.setCookie(url, key+"=" + value + ";path=/;domain=" + domainType.getDomain());
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 获取app的version（已URL编码）
     */
    public String getAppVersion() {
        // Starts empty so a lookup or encoding failure still returns a string, and the user agent
        // then ends with the bare marker.
        String app_version = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            app_version = URLEncoder.encode(packageInfo.versionName, "utf-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return app_version;
    }

}
