/*
 * Bridges an X5 WebView and the native app: it configures the web view, turns JavaScript prompt
 * messages into native actions, steers URL navigation, and copies login cookies into the web
 * view's cookie store. A page sends a JSON text through prompt(); the inner WebChromeClient parses
 * it and, by its "name", calls the per-screen WebViewListener, the optional
 * LcsWebViewProtocolListener, or opens activities directly. The inner WebViewCilent takes over
 * every navigation: it catches custom schemes and known URL prefixes, and loads what remains
 * itself. Both inner clients read the outer activity, from and listener fields, so
 * setWebViewListener and setFrom must be called before setupWithWebView attaches them.
 */
package com.sina.licaishiadmin.protocal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.uilib.browser.CookieModel;
import com.google.sinagson.Gson;
import com.google.sinagson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.lcs.quotation.CommonFragmentActivity;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.licaishi.commonuilib.ninegridview.preview.NavPrevieImageHelper;
import com.sina.licaishi.commonuilib.utils.OsUtils;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.BaseWebReportParam;
import com.sina.licaishiadmin.model.JsResponseModel;
import com.sina.licaishiadmin.stock.api.CommenApi;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.ui.activity.H5ControllerActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.ui.activity.SearchResultActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CookieUtil;
import com.sina.licaishiadmin.util.X5WebUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.libsocket.utils.ActivityStack;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishiadmin.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.network.httpserver.AppHostConfig;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.httpserver.HostFactory;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.AppEnvironment;
import com.pelrezo.framework.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * web与原生交互的tag，对应的方法需实现
 * 公共的方法，在这里处理
 * 不同的实例类，不同的处理，在对应的类中实现接口
 */
public class LcsWebViewProtocol {

    /**
     * Also the default value of from, so a protocol whose setFrom is never called behaves as a
     * link page for goback, shareWeibo and shareWeChatUser.
     */
    public static final int FROM_LINK_WEB = 0;
    public static final int FROM_VIEW_WEB = 1;

    /**
     * Every navigation, dialog and finish() in this class runs against this activity.
     */
    private Activity activity;
    /**
     * Optional host callbacks; every use is null-checked, so the one-argument constructor works
     * and those actions are then skipped.
     */
    private LcsWebViewProtocolListener lcsWebViewProtocolListener;
    /**
     * Holds FROM_LINK_WEB or FROM_VIEW_WEB; any other value only changes which branch
     * shareWeChatUser takes.
     */
    private int from;

    /**
     * Dereferenced without a null check by both inner clients; it must be set first, and
     * emptyWebViewListener serves as a no-op choice.
     */
    private WebViewListener mWebViewListener;

    public LcsWebViewProtocol(Activity activity) {
        this.activity = activity;
    }

    public LcsWebViewProtocol(Activity activity, LcsWebViewProtocolListener lcsWebViewProtocolListener) {
        this.activity = activity;
        this.lcsWebViewProtocolListener = lcsWebViewProtocolListener;
    }

    /**
     * Static, so it can configure any web view before it loads a page; it does not attach the
     * bridge clients, which setupWithWebView does.
     */
    public static void SettingWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//  支持 javascript

        settings.setDomStorageEnabled(true);//设置 localstorage
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);//设置 Application Caches(缓存)
        // The app cache lives in the app's private cache dir, so what a page cached last time can
        // change how it looks this time.
        String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();//配了使能够在本地保存缓存，处理的不好会导致上次和这次打开有差异
        settings.setAppCachePath(appCachePath);
        // Appends one backslash, then the client prefix, app version and market channel joined by
        // underscores, to the default agent, so pages can tell they run inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + "\\" + "lcs_planner_client_" + AppEnvironment.getAppVersion(LCSApp.getInstance()) + "_" + LCSApp.getInstance().getMarketChannel());

        settings.setSupportZoom(true);//是否可以缩放，默认true
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setAppCacheEnabled(true);//是否使用缓存
        // File access stays on for the web view, but scripts loaded from file URLs may not read
        // other files.
        settings.setAllowFileAccessFromFileURLs(false);//不允许js通过file url读取本地文件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);//字体大小
        // setMixedContentMode is only called on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(2);
        }

        // Hands the configured web view to the SensorsData analytics SDK.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.mWebViewListener = webViewListener;
    }

    /**
     * A listener whose methods all do nothing; passing it to setWebViewListener keeps the bridge
     * from dereferencing null when a screen has no callbacks.
     */
    public WebViewListener emptyWebViewListener = new WebViewListener() {

        @Override
        public void getOrderInfo(String order_no) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void turn2ViewChatActivity(int token) {

        }

        @Override
        public void turn2ServerWechat(String wechat_id) {

        }

        @Override
        public void onShare(JSONObject paramJson) {

        }

        @Override
        public void openMiniProgram(String path, String id) {

        }

        @Override
        public void onKPointClicked() {

        }

        @Override
        public void hideShare() {

        }

        @Override
        public void shareWeChatMoment() {

        }

        @Override
        public void shareWeibo() {

        }

        @Override
        public void shareWeChatSession() {

        }

        @Override
        public void shareWeChat(boolean isUserThumb) {

        }

        @Override
        public void callShare(JSONObject json) {

        }

        @Override
        public void showShareView() {

        }

        @Override
        public void showVideoPlayer(String id, String url) {

        }

        @Override
        public void gotoInverActivity(String type) {

        }

        @Override
        public void ybPurchase() {

        }

        @Override
        public void onCommonParams(String interfaces, JSONObject paramJson) {

        }

        @Override
        public void showPullRefresh() {

        }

        @Override
        public void analyseStockInfo(String symbolName, String symbol, String systemScore, String url) {

        }

        @Override
        public void loginCallBack(int token) {

        }

        @Override
        public void finishLoadWeb(String title) {

        }

        @Override
        public void showCommentCount(String count) {

        }

        @Override
        public void loginParams(JSONObject paramJson) {

        }

        @Override
        public void executeActions(String actionTarget, List<String> actionQueue) {

        }

        @Override
        public void registerAbility(JSONArray array) {

        }

        @Override
        public void joinFansClubSuccess() {

        }

        @Override
        public void toChargePage() {

        }

        @Override
        public void onProgressChanged() {

        }
    };

    /**
     * Per-screen callbacks that onJsPrompt and WebViewCilent route bridge names and special URLs
     * to; each screen implements only the actions it supports.
     */
    public interface WebViewListener {

        void getOrderInfo(String order_no);

        void setTitle(String title);

        void turn2ViewChatActivity(int token);

        void turn2ServerWechat(String wechatId);

        void onShare(JSONObject paramJson);

        void openMiniProgram(String path, String id);

        void onKPointClicked();

        void hideShare();

        void shareWeChatMoment();

        void shareWeibo();

        void shareWeChatSession();

        void shareWeChat(boolean isUserThumb);

        void callShare(JSONObject json);

        void showShareView();

        void showVideoPlayer(String id, String url);

        void gotoInverActivity(String type);

        void ybPurchase();

        void onCommonParams(String interfaces, JSONObject paramJson);

        void showPullRefresh();

        void analyseStockInfo(String symbolName, String symbol, String systemScore, String url);

        void loginCallBack(int token);

        void finishLoadWeb(String title);

        void showCommentCount(String count);

        void loginParams(JSONObject paramJson);

        void executeActions(String actionTarget, List<String> actionQueue);

        void registerAbility(JSONArray array);

        void joinFansClubSuccess();

        void toChargePage();

        void onProgressChanged();
    }

    /**
     * 空实现，子类按需覆写
     */
    public static class WebViewListenerImpl implements WebViewListener {

        @Override
        public void getOrderInfo(String order_no) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void turn2ViewChatActivity(int token) {

        }

        @Override
        public void turn2ServerWechat(String wechat_id) {

        }

        @Override
        public void onShare(JSONObject paramJson) {

        }

        @Override
        public void openMiniProgram(String path, String id) {

        }

        @Override
        public void onKPointClicked() {

        }

        @Override
        public void hideShare() {

        }

        @Override
        public void shareWeChatMoment() {

        }

        @Override
        public void shareWeibo() {

        }

        @Override
        public void shareWeChatSession() {

        }

        @Override
        public void shareWeChat(boolean isUserThumb) {

        }

        @Override
        public void callShare(JSONObject json) {

        }

        @Override
        public void showShareView() {

        }

        @Override
        public void showVideoPlayer(String id, String url) {

        }

        @Override
        public void gotoInverActivity(String type) {

        }

        @Override
        public void ybPurchase() {

        }

        @Override
        public void onCommonParams(String interfaces, JSONObject paramJson) {

        }

        @Override
        public void showPullRefresh() {

        }

        @Override
        public void analyseStockInfo(String symbolName, String symbol, String systemScore, String url) {

        }

        @Override
        public void loginCallBack(int token) {

        }

        @Override
        public void finishLoadWeb(String title) {

        }

        @Override
        public void showCommentCount(String count) {

        }

        @Override
        public void loginParams(JSONObject paramJson) {

        }

        @Override
        public void executeActions(String actionTarget, List<String> actionQueue) {

        }

        @Override
        public void registerAbility(JSONArray array) {

        }

        @Override
        public void joinFansClubSuccess() {

        }

        @Override
        public void toChargePage() {

        }

        @Override
        public void onProgressChanged() {

        }
    }

    /**
     * Non-static, so it reads the outer activity, from and both listeners at the time each
     * callback runs.
     */
    public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Only full progress is reported, so the listener hears once per load and not on each
            // step.
            if (100 == newProgress) {
                mWebViewListener.onProgressChanged();      // 页面加载完成
            }
        }

        /**
         * Every bridge call arrives here as a prompt whose text is JSON like
         * {"name":"toast","token":3,"param":{"message":"hi"}}; the prompt is always confirmed and
         * true returned, so the user never sees a prompt dialog.
         */
        @Override
        public boolean onJsPrompt(WebView webView, String url, final String message, String defaultValue, JsPromptResult jsPromptResult) {
            // Logs the full message text, params included, at error level.
            Log.e("msg", "message" + message);
            try {
                // Text that is not JSON throws here; the catch below swallows it and the prompt is
                // still confirmed.
                final JSONObject json = new JSONObject(message);
                final String name = json.getString("name");
                // optInt yields 0 when token is missing; the token is what a reply to the page
                // carries back, as in getCookies and getChannel.
                int token = json.optInt("token");
                if (lcsWebViewProtocolListener != null) {
                    lcsWebViewProtocolListener.setToken(token);
                }
                // Every name except registerAbility must carry an object param: for
                // {"name":"toast","token":3} getJSONObject throws, the catch runs, and nothing is
                // handled.
                JSONObject paramJson = null;
                if (!"registerAbility".equals(name)) {
                    paramJson = json.getJSONObject("param");
                }
                // goback is handled only in link mode; no later branch names it, so it also
                // reaches the final else and is forwarded through onCommonParams.
                if (FROM_LINK_WEB == from) {
                    if ("goback".equals(name)) {
                        // A missing param is guarded here, yet it would already have thrown above
                        // for any name but registerAbility.
                        String type = paramJson != null ? paramJson.optString("type") : "";
                        if ("closeAllWeb".equals(type)) {
                            Activity activity;
                            // Keeps popping and finishing while the entry ActivityStack returns is
                            // a LinkDetailActivity; the first other activity ends the loop and
                            // stays open.
                            while ((activity = ActivityStack.takeInstance()) != null) {
                                if (activity instanceof LinkDetailActivity) {
                                    ActivityStack.popInstance();
                                    activity.finish();
                                } else {
                                    break;
                                }
                            }
                            // Posts MessageEvent 9001 with no payload after the loop, for
                            // subscribers that close web pages.
                            EventBus.getDefault().post(new MessageEvent(9001, null)); //执行关闭web页的操作
                        } else {
                            // Any other goback type closes only this protocol's own activity.
                            activity.finish();
                        }
                    }
                }

                // A separate if ahead of the chain, so share also falls into the final else and
                // reaches onCommonParams after onShare.
                if ("share".equals(name)) {
                    mWebViewListener.onShare(paramJson);
                }
                // From here on exactly one branch runs for each name.
                if ("goXiaomei".equals(name)) {
                    ActivityUtils.turn2GirlFlexibleSpaceActivity(activity);
                } else if ("evaluation".equals(name)) {
                    paramJson = json.optJSONObject("param");
                } else if ("taxWrite".equals(name)) {
                    // Confirms and returns at once, because the activity is finished right after
                    // and the shared confirm at the end is never reached.
                    jsPromptResult.confirm();
                    activity.finish();
                    return true;
                } else if ("showImageFromWeb".equals(name)) {
                    Gson gson = new Gson();
                    // imgurls holds a JSON array of URL strings encoded as a string, parsed with
                    // Gson; a missing imgurls or index throws and is swallowed.
                    List<String> list = gson.fromJson(paramJson.getString("imgurls"), new TypeToken<List<String>>() {
                    }.getType());
                    int index = paramJson.getInt("index");
                    NavPrevieImageHelper.navPreImageAction(activity, list, index);
                } else if ("callShare".equalsIgnoreCase(name)) { //弹出分享框
                    // Matches case-insensitively and passes the whole message, name and token
                    // included, not just param.
                    mWebViewListener.callShare(json);
                } else if ("showVideoPlayer".equals(name)) {
                    mWebViewListener.showVideoPlayer(paramJson.optString("id"), paramJson.optString("url"));
                } else if ("analyseStockInfo".equals(name)) {
                    // Re-reads param with getJSONObject, so a missing param still ends in the
                    // catch.
                    paramJson = json.getJSONObject("param");
                    mWebViewListener.analyseStockInfo(paramJson.optString("symbol_name"), paramJson.optString("symbol"), paramJson.optString("score"), paramJson.optString("url"));
                } else if ("showWechatDialog".equals(name)) {
                    mWebViewListener.turn2ServerWechat(paramJson.optString("wechat_id"));
                } else if ("setNavigationBarTitle".equals(name)) {
                    mWebViewListener.setTitle(paramJson.optString("title"));
                } else if ("turn_to_WeiXin".equals(name)) {
                    // Opens the weixin scheme only if some activity resolves it; otherwise a toast
                    // says WeChat is not installed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                    PackageManager manager = activity.getPackageManager();
                    if (manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.showMessage("没有安装微信");
                    }
                } else if ("analyseStockScoreResult".equals(name)) {//系统评分结果，不做处理
                } else if ("weChat".equals(name)) {
                    // Only the token is passed; param is not used.
                    mWebViewListener.turn2ViewChatActivity(token);
                } else if ("goWeChat".equals(name) || "goPkg".equals(name) || "viewpointDetail".equals(name) || "is_attention".equals(name) || "showLcs".equals(name) ||
                        "view_comment_box".equals(name) || "view_replay_comment".equals(name) || "view_more_comment".equals(name)) {
                    // These names are forwarded as they are, with their param, for the screen to
                    // handle.
                    mWebViewListener.onCommonParams(name, paramJson);
                } else if ("toast".equals(name) || "newToast".equals(name)) {
                    // optString gives "" when message is missing, so an empty toast can show.
                    ToastUtil.showMessage(paramJson.optString("message"));
                } else if ("openMiniProgram".equals(name)) {
                    // param was already required above, so this null check does not fire for this
                    // name.
                    if (paramJson != null) {
                        String path = paramJson.optString("path");
                        String id = paramJson.optString("id");
                        mWebViewListener.openMiniProgram(path, id);
                    }
                } else if ("loginCallBack".equals(name)) {
                    mWebViewListener.loginCallBack(token);
                } else if ("registerAbility".equals(name)) {
                    // registerAbility is the one name whose param is a JSON array, which is why
                    // the object lookup above skips it.
                    JSONArray array = json.getJSONArray("param");
                    mWebViewListener.registerAbility(array);
                } else if ("stockdetail".equals(name)) {
                    String symbol = paramJson.optString("symbol");
                    String lineType = paramJson.optString("type");
                    String dialogType = paramJson.optString("dialog");
                    // Only type "kLine" selects a line: "kLine" becomes LineType.k1d.name, while
                    // "minute" or a missing type becomes "" for the default view.
                    if ("kLine".equals(lineType)) {
                        lineType = LineType.k1d.name;
                    } else {
                        lineType = "";
                    }
                    // dialog "long_short_trend" yields (true, false), "buy_sell_signal" yields
                    // (false, true), anything else (false, false).
                    StockDetailNavHelper.startStockDetailActivityWithLineType(activity, symbol, lineType,
                            dialogType.equals("long_short_trend") ? true : false, dialogType.equals("buy_sell_signal") ? true : false);
                } else if ("addstock".equals(name)) {
                    paramJson = json.getJSONObject("param");
                    // The callback is stored before the add page opens, so the host can later call
                    // it to reload the page's stock status.
                    String callback = paramJson.optString("callback");
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.setCallReloadStockstatus(callback);
                    }
                    // The add page opens only when symbol is present and non-empty.
                    if (paramJson.has("symbol") && !"".equals(paramJson.optString("symbol"))) {
                        ModuleProtocolUtils.getCommonModuleProtocol(activity).turntoAddCustomChooseActivity(activity, paramJson.optString("symbol"), "", "", true);
                    }
                } else if ("imgpreview".equals(name)) {
                    PhotoViewFragment dialog = PhotoViewFragment.newInstance(paramJson.optString("url"));
                    // The preview dialog needs a support fragment manager; in any other activity
                    // nothing is shown.
                    if (activity instanceof FragmentActivity) {
                        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), activity.getClass().getSimpleName());
                    }
                } else if ("shareWeibo".equals(name)) {
                    // The same name leads to sendLinkMessage in link mode and sendMessage in view
                    // mode, both with (true, true).
                    if (from == FROM_LINK_WEB) {
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.sendLinkMessage(true, true);
                        }
                    } else if (from == FROM_VIEW_WEB) {
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.sendMessage(true, true);
                        }
                    }
                } else if ("shareWeChat".equals(name)) {
                    mWebViewListener.shareWeChat(false);
                } else if ("shareWeChatUser".equals(name)) {//原生分享到微信好友
                    // Link mode shares from the activity itself, view mode lets the screen share
                    // with its own thumbnail, and any other from value goes to shareLinkByWechat.
                    if (from == FROM_LINK_WEB) {
                        //处理activity中的分享
                        BaseShareActivity.shareByWechat(activity, true, null);
                    } else if (from == FROM_VIEW_WEB) {
                        mWebViewListener.shareWeChat(true);
                    } else {
                        if (lcsWebViewProtocolListener != null) {
                            lcsWebViewProtocolListener.shareLinkByWechat(activity, true, null);
                        }
                    }
                } else if ("hideShare".equals(name)) {
                    mWebViewListener.hideShare();
                } else if ("showPullRefresh".equals(name)) { //显示下拉刷新
                    // The screen decides whether the pull-to-refresh shows.
                    mWebViewListener.showPullRefresh();
                } else if ("voteSuccess".equals(name) || "build_point".equals(name)) {// 不做处理
                } else if ("getCookies".equals(name) && !isTrustedCookieOrigin(url)) {
                    // 非本站页面不返回cookie
                } else if ("getCookies".equals(name)) {
                    // Reached only when isTrustedCookieOrigin accepts the page URL, so other pages
                    // get no reply at all.
                    try {
                        // The cookie JSON goes back as ret, tagged with the caller's token; any
                        // failure is only logged, so the page waits without a reply.
                        CookieModel model = CommenApi.getSinaCookie();
                        JsResponseModel responseModel = new JsResponseModel<>();
                        responseModel.setToken(token);
                        responseModel.setRet(JSON.parseObject(model.getData()));

                        X5WebUtils.lcsBrigeCallByNative(webView, JSON.toJSONString(responseModel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("join_fans_club_success".equals(name)) {
                    mWebViewListener.joinFansClubSuccess();
                } else if ("recharge_yin_coins".equals(name)) { //跳转充值页
                    mWebViewListener.toChargePage();
                } else if ("client_action".equals(name)) {
                    // action_queue is copied in order into a string list; a missing action_target
                    // or action_queue throws and is swallowed.
                    String actionTarget = paramJson.getString("action_target");
                    JSONArray array = paramJson.getJSONArray("action_queue");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    mWebViewListener.executeActions(actionTarget, list);
                } else if ("callShareWeChatTimeline".equals(name)) {
                    mWebViewListener.shareWeChatMoment();
                } else if ("callShareWeChatSession".equals(name)) {
                    mWebViewListener.shareWeChatSession();
                } else if ("callShareWeibo".equals(name)) {
                    mWebViewListener.shareWeibo();
                } else if ("callShare".equals(name)) {
                    mWebViewListener.showShareView();
                } else if ("nativeBuriedPoint".equals(name)) { //针对数据统计建立桥梁
                    // param is read as a string and parsed with fastjson into BaseWebReportParam
                    // before going to the host.
                    Object param = JSON.parseObject(json.optString("param"), BaseWebReportParam.class);
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.setReportParam(param);
                    }
                } else if ("NativeUniversalJump".equals(name)) {
                    //首页搜索的跳转
                    String type = paramJson.optString("type");
                    // The type decides the target: search, news column, shareholder or dividend
                    // pages; any other type, empty included, is parsed into TalkTopModel for
                    // bannerJump.
                    if (!TextUtils.isEmpty(type) && type.equals("LCSSearchViewController")) {
                        Intent searchIntent = new Intent(activity, SearchResultActivity.class);
                        activity.startActivity(searchIntent);
                    } else if (!TextUtils.isEmpty(type) && "news_column".equals(type)) {
                        //专栏页面的跳转
                        String news_column = paramJson.optString("relation_id");
                        mWebViewListener.gotoInverActivity(news_column);
                    } else if (!TextUtils.isEmpty(type) && type.equals("stockholders")) {
                        //股东股本
                        String symbol = paramJson.optString("symbol");
                        String name1 = paramJson.optString("name");
                        // CommonFragmentActivity picks its page by the flag extra; the two stock
                        // pages differ only in flag and title.
                        Intent toHolderIntent = new Intent(activity, CommonFragmentActivity.class);
                        toHolderIntent.putExtra("flag", "stocker_flag");
                        toHolderIntent.putExtra("VC_NAME", "股东股本");
                        toHolderIntent.putExtra("STOCK_NAME", name1);
                        toHolderIntent.putExtra("STOCK_SYMBOL", symbol);
                        activity.startActivity(toHolderIntent);
                    } else if (!TextUtils.isEmpty(type) && type.equals("dividends")) {
                        //分红送配
                        String symbol = paramJson.optString("symbol");
                        String name1 = paramJson.optString("name");
                        Intent toBonusIntent = new Intent(activity, CommonFragmentActivity.class);
                        toBonusIntent.putExtra("flag", "dividend_flag");
                        toBonusIntent.putExtra("VC_NAME", "分红送配");
                        toBonusIntent.putExtra("STOCK_NAME", name1);
                        toBonusIntent.putExtra("STOCK_SYMBOL", symbol);
                        activity.startActivity(toBonusIntent);
                    } else {
                        Gson gson = new Gson();
                        TalkTopModel talkTopModel = gson.fromJson(paramJson.toString(), TalkTopModel.class);
                        bannerJump(talkTopModel);
                    }
                } else if ("NativeTransparentNavBar".equals(name)) {
                    if (lcsWebViewProtocolListener != null) {
                        lcsWebViewProtocolListener.hideStatusBar();
                    }
                } else if ("getChannel".equals(name)) {
                    // The reply carries the token as a string and the OS name from OsUtils.
                    String channel = OsUtils.getName();
                    X5WebUtils.lcsBrigeCallByNative(webView, String.valueOf(token), channel);
                }
                // 奇迹手环权限获取，通过2001事件通知
                else if ("gotMiracleBandPermission".equals(name)) {
                    // Always reports result true with type miracleBand, sent on EventBus as
                    // MessageEvent 2001.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("result", true);
                    map.put("type", "miracleBand");
                    EventBus.getDefault().post(new MessageEvent(2001, map));
                } else if ("returnCommentsCount".equals(name)) { //返回评论数
                    paramJson = json.getJSONObject("param");
                    mWebViewListener.showCommentCount(paramJson.optString("count"));
                } else if ("yb_purchase".equals(name)) {
                    mWebViewListener.ybPurchase();
                } else {
                    // Any name not matched above, unknown ones included, goes to onCommonParams
                    // with whatever param was read.
                    mWebViewListener.onCommonParams(name, paramJson);
                }
            } catch (Exception e) {
                // Every failure in dispatch, from missing keys to failed activity launches, ends
                // here and is only logged.
                e.printStackTrace();
            }
            // Releases the waiting prompt() call in the page; without confirm the script would
            // stay blocked.
            jsPromptResult.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // finishLoadWeb can fire twice per load, here with the received title and again from
            // onPageFinished.
            mWebViewListener.finishLoadWeb(title);
        }
    }

    /**
     * 处理banner的跳转
     *
     * @param talkTopModel
     */
    private void bannerJump(TalkTopModel talkTopModel) {
    }

    /**
     * Decides whether the page asking for cookies may have them: http or https with a host, the
     * local host in the APP_LOCAL environment, or one of the listed domains.
     */
    private static boolean isTrustedCookieOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // URLs such as "about:blank" or a javascript URL have no host or another scheme, so they
        // return false.
        if (host == null || !("https".equals(scheme) || "http".equals(scheme))) {
            return false;
        }
        // The app's own H5 hosts (HostFactory's) count too; on this machine (APP_LOCAL) the pages
        // come from the stand-in at the host setting's address.
        if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL
                && host.equals(Uri.parse(HostFactory.INSTANCE.getLOCAL_HOST()).getHost())) {
            return true;
        }
        return host.equals("planner.example") || host.endsWith(".planner.example")
                || host.equals("portal.example") || host.endsWith(".portal.example")
                || host.endsWith(".app-main.example") || host.endsWith(".stock-main.example");
    }


    /**
     * Host-side callbacks for activities that embed the web view; all are optional because every
     * call site checks for null.
     */
    public interface LcsWebViewProtocolListener {
        void setReportParam(Object reportParam);

        void showProgressBar();

        void setToken(int token);

        void showEmptyLayout(String msg);

        void dismissProgressBar();

        void sendMessage(boolean isWeChat, boolean isWeibo);

        void sendLinkMessage(boolean isWeChat, boolean isWeibo);

        void shareLinkByWechat(Context context, Boolean isSession, Bitmap bitmap);

        void setCallReloadStockstatus(String callback);

        void hideStatusBar();

        void createShareDialog(boolean isWechat, boolean isWeibo);
    }

    /**
     * Read by onJsPrompt on each call, so it can change between messages; it should be set before
     * the page starts sending.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * page is passed on to WebViewCilent, where the NEWS value changes how links are opened.
     */
    public void setupWithWebView(WebView webView, String page) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewCilent(page));
    }

    /**
     * Writes each key of the cookie JSON as a cookie for the rewritten URL so the web view's
     * requests carry the login.
     */
    public void synCookies(Context context, CookieModel cookie, String url) {
        // interceptUrl rewrites the URL for the current host environment, and the cookie domain is
        // taken from its result.
        String interceptUrl = AppHostHelper.INSTANCE.interceptUrl(url);
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            URI uri = new URI(interceptUrl);
            String domain = uri.getHost();
            String json = cookie.getData();
            org.json.JSONObject objData = new org.json.JSONObject(json);
            Iterator it = objData.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = objData.optString(key);
                // Each cookie is set twice: once for the page's own host and once for the shared
                // portal domain, so both see it; path=/ covers every path.
                cookieManager.setCookie(interceptUrl, key + "=" + value + ";path=/;domain=" + domain); //可以方便的修改此处cookie的domain
                cookieManager.setCookie(interceptUrl, key + "=" + value + ";path=/;domain=" + ".portal.example");
            }
            // Extra cookies come from CookieUtil after the loop, for the same URL and domain.
            CookieUtil.extraSetCookie(cookieManager, interceptUrl, domain);
            // Before API 21 cookies are pushed with CookieSyncManager; from API 21 flush() writes
            // them to storage.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            // A bad URL or invalid cookie JSON stops writing at that point; cookies already set
            // remain.
            e.printStackTrace();
        }
    }

    /**
     * Non-static, so it uses the outer activity and listeners; it owns all link handling for the
     * web view.
     */
    public class WebViewCilent extends WebViewClient {
        private String page;

        /**
         * When page equals this value, links load inside the same view and some open in native
         * pages.
         */
        public static final String NEWS = "news";

        /**
         * Leaves page null, which always takes the non-news branch in shouldLoading.
         */
        public WebViewCilent() {
            super();
        }

        public WebViewCilent(String page) {
            this.page = page;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and no page is shown in its place.
            handler.cancel();//证书错误时停止加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads pass the parsed Uri and raw string to shouldLoading, so behavior does
            // not depend on API level.
            return shouldLoading(view, Uri.parse(url), url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldLoading(view, request.getUrl(), request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Uses the title the view holds at the end of loading, which may differ from what
            // onReceivedTitle reported.
            mWebViewListener.finishLoadWeb(view.getTitle());
        }

        /**
         * Always returns true, so the web view never follows a link by itself; each URL is either
         * handled natively, loaded with view.loadUrl, or dropped, checked in order: custom scheme,
         * weixin, known prefixes, PDF, then page mode.
         */
        private boolean shouldLoading(WebView view, Uri uri, String url) {
            try {
                // The lcsjumpnative scheme opens H5ControllerActivity with the whole Uri as its
                // data.
                if ("lcsjumpnative".equals(uri.getScheme())) {
                    Intent intent = new Intent(activity, H5ControllerActivity.class);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return true;
                }

                // Handled like turn_to_WeiXin in onJsPrompt, but with the full URL as its data.
                if (url.startsWith("weixin")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager manager = activity.getPackageManager();
                    if (manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.showMessage("没有安装微信");
                    }
                    return true;
                }

                if (url.startsWith("http://wap.planner.example/wap/viewInfo?")) {
                    //观点跳转
                    String[] v_ids = url.split("v_id=");
                    ActivityUtils.turn2ViewDetailActivity(activity, v_ids[1], "观点详情");
                    activity.finish();
                } else if (url.startsWith("http://wap.planner.example/wap/planInfo?")) {
                    //计划跳转
                    String[] planids = url.split("pln_id=");
                    activity.finish();
                } else if (url.startsWith("http://wap.planner.example/wap/orderConfirm?order_no=")) {
                    //获取订单号
                    mWebViewListener.getOrderInfo(uri.getQueryParameter("order_no"));
                } else if (url.startsWith("sinalicaishi://com.sina.licaishi/open?")) {
                    // The app's own open URL goes to H5ControllerActivity and this page closes.
                    turn2H5ControllerActivity(url);
                    activity.finish();
                } else if (url.startsWith("http://wap.planner.example/wap/packageInfo?")) {//服务跳转
                    activity.finish();
                } else if (url.startsWith("http://service.weibo.com/share/share.php?")) {
                    String[] shareUrls = url.split("title=");
                    if (shareUrls.length > 1) {
                        String[] shareTitle = shareUrls[1].split("url=");
                        if (shareTitle.length > 1) {
                            Constants.SHART_TITLE = URLDecoder.decode(shareTitle[0]);
                            Constants.SHARE_URL = URLDecoder.decode(shareTitle[1]);
                            if (lcsWebViewProtocolListener != null) {
                                lcsWebViewProtocolListener.createShareDialog(false, false);
                            }
                        }
                    }
                } else if (url.startsWith("http://login.planner.example/duiba_login.php")) {
                    // 不做处理
                } else if ((url.contains(".pdf") || url.contains(".PDF")) && url.contains("static.planner.example/lcs-static/pdf-website/index.html")) { //pdf页面
                    // PDFs on the static viewer page open in a new LinkDetailActivity without
                    // share or close buttons.
                    Intent intent = new Intent(activity, LinkDetailActivity.class);
                    intent.putExtra("isShowShare", false);
                    intent.putExtra("isClose", false);
                    intent.putExtra("base_url", url);
                    activity.startActivity(intent);
                } else {
                    if (NEWS.equals(page)) {
                        // In news mode this H5 page opens in a native detail page titled "详情"
                        // instead of in this view.
                        if (url.contains("h5.planner.example/gmg/gmg-app-h5/index.html")) { //交由原生页面打开
                            Intent intent = new Intent(activity, LinkDetailActivity.class);
                            intent.putExtra("base_url", url);
                            String title = "详情";
                            intent.putExtra("title", title);
                            intent.putExtra("type", NEWS);
                            activity.startActivity(intent);
                            return true;
                        } else if (!TextUtils.isEmpty(url)) {
                            // PDFs on the files host go to an external PDF app; if none resolves,
                            // or the launch throws ActivityNotFoundException, a plain view intent
                            // is used.
                            if ((url.contains(".pdf") || url.contains(".PDF"))) {
                                if (url.contains("files.planner.example")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                                    try {
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intent);
                                        } else {
                                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            activity.startActivity(intent1);
                                        }
                                    } catch (ActivityNotFoundException e) {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        activity.startActivity(intent1);
                                    }
                                    return true;
                                } else {
                                    // Any other PDF is shown by the bundled viewer page, with its
                                    // URL passed as the pdf query value.
                                    view.loadUrl("file:///android_asset/pdf-website/index.html?pdf=" + url);
                                }
                            } else {
                                // Non-PDF links load in this same view after interceptUrl rewrites
                                // them for the current environment.
                                view.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
                            }

                        }
                        return true;
                    } else {
                        // Outside news mode only URLs starting with http load; other schemes are
                        // dropped, since true is returned anyway.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            view.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
                        }
                    }
                }


            } catch (Exception e) {
                // Any failure while handling a link is logged, and the host is asked to show an
                // empty layout with a load-failure message.
                e.printStackTrace();
                if (lcsWebViewProtocolListener != null) {
                    lcsWebViewProtocolListener.showEmptyLayout("页面加载失败");
                }
            }
            return true;
        }

    }

    /**
     * Protected, so subclasses can change where the app's open URLs are sent.
     */
    protected void turn2H5ControllerActivity(String url) {
        Intent intent = new Intent(activity, H5ControllerActivity.class);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

}
