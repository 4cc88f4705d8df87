/*
 * Hosts a web page in a WebView and connects it to native screens. onCreate sets up the status bar
 * and WebView, shows a loading dialog, then loadData turns the shared request parameters into
 * cookies for the page host before loading base_url; the dialog closes when progress reaches 100.
 * The page talks back two ways: navigations to the lcsjumpadminnative scheme are decoded by
 * handlerJump and routed by toTypeActivity, and JSON sent through prompt() is handled in
 * WebChrome.onJsPrompt. Prompt messages fill the shared token and mapAbily state, which the
 * callbacks to the page and the EventBus reload later use. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.sina.lcs.diagnose

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.android.uilib.browser.CookieModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.diagnose.search.StockSearchActivity
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.utils.WebUtils
import com.sina.licaishiadmin.model.JsResponseModel
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.httpserver.AppHostHelper
import com.pelrezo.framework.network.volley.MessageEvent
import com.pelrezo.framework.util.DensityUtil

import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class AIandTrendNewActivity : BaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Token from the most recent prompt message, overwritten by every message; optInt gives 0 when
     * absent. It is echoed in the getCookies reply and passed to the add-stock reload.
     */
    private var token = 0
    /**
     * Ability name to JS callback name from the last registerAbility message. Values are always
     * strings from optString, which switchStockData relies on when it casts them.
     */
    private var mapAbily: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Page loaded at startup. Its host is the cookie domain in synCookies and the only host
     * isBaseHost accepts for getCookies.
     */
    private var base_url = AppHostHelper.interceptUrl("http://quote.example/FE_vue_wap/investingStock.html")
    /**
     * Callback name from the last addstock message; optString leaves it empty when the param has
     * none.
     */
    private var call_reload_stockstatus: String? = ""

    /**
     * initWebView must run before loadData so the clients and JavaScript are in place before
     * loadUrl. The loading dialog shown here is dismissed by WebChrome at progress 100.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_new)
        initStatusBar()
        initWebView()
        ProgressDialogUtil.showLoading(this)
        loadData(base_url)
        initListener()
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    private fun initStatusBar() {
        // From API 19 the status bar is made translucent so content draws under it, and the
        // ll_status spacer is resized to the bar height to push content back down. Older versions
        // skip all of this.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setTranslucentStatus(this)
            StatusBarUtil.setCommonUI(this, true)
            val height = DimensionUtil.getStatusBarHeight(this)
            val ll_status = findViewById<LinearLayout>(R.id.ll_status)
            var layoutParams = ll_status.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = height
            ll_status.layoutParams = layoutParams
        }
    }

    private fun initListener() {
        // The back button closes the activity outright rather than stepping back through the
        // WebView history.
        findViewById<FrameLayout>(R.id.mBack).setOnClickListener (object: View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v,this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun initWebView() {
        SensorsDataAPI.sharedInstance().showUpWebView(findViewById<FixedWebView>(R.id.webview) , false, true)
        findViewById<FixedWebView>(R.id.webview).setWebChromeClient(WebChrome())
        findViewById<FixedWebView>(R.id.webview).setWebViewClient(MyWebViewClient())
        val webSetting: WebSettings = findViewById<FixedWebView>(R.id.webview).getSettings()
        webSetting.setJavaScriptEnabled(true)
        // The Kotlin literal adds one backslash, so version 5.2.0 yields a user agent ending in
        // \lcsadmin_android_5.2.0.
        webSetting.userAgentString = webSetting.userAgentString + "\\lcsadmin_android_" + getAppVersion(this)
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
    }

    /**
     * Builds the same nine-key JSON as loadData from the shared request parameters, with any
     * missing key stored as "". Failures propagate; the getCookies handler catches them.
     */
    @Throws(Exception::class)
    fun getSinaCookie(): CookieModel {
        val instance = LcsQuotationHttpServiceHelper.getInstance()
        val lcsQuotationService = instance.lcsQuotationService
        val getCommenParams = lcsQuotationService.commenParams
        val cookieModel = CookieModel()
        val jsonObject = JSONObject()
        jsonObject.putOpt("fr",
                if (getCommenParams.containsKey("fr")) getCommenParams["fr"] else "")
        jsonObject.putOpt("fc_v",
                if (getCommenParams.containsKey("fc_v")) getCommenParams["fc_v"] else "")
        jsonObject.putOpt("wb_actoken",
                if (getCommenParams.containsKey("wb_actoken")) getCommenParams["wb_actoken"] else "")
        jsonObject.putOpt("token_fr",
                if (getCommenParams.containsKey("token_fr")) getCommenParams["token_fr"] else "")
        jsonObject.putOpt("channel",
                if (getCommenParams.containsKey("channel")) getCommenParams["channel"] else "")
        jsonObject.putOpt("client_token",
                if (getCommenParams.containsKey("client_token")) getCommenParams["client_token"] else "")
        jsonObject.putOpt("lcs_deviceId",
                if (getCommenParams.containsKey("lcs_deviceId")) getCommenParams["lcs_deviceId"] else "")
        jsonObject.putOpt("lcs_token",
                if (getCommenParams.containsKey("lcs_token")) getCommenParams["lcs_token"] else "")
        jsonObject.putOpt("access-token",
                if (getCommenParams.containsKey("access-token")) getCommenParams["access-token"] else "")
        cookieModel.data = if (jsonObject !is JSONObject) jsonObject.toString() else NBSJSONObjectInstrumentation.toString(jsonObject)
        return cookieModel
    }

    /**
     * Only lcsjumpadminnative links are handled natively. Returning true stops the WebView from
     * loading them, while false lets every other scheme load normally. Both overloads exist
     * because the WebResourceRequest one is only called from API 24.
     */
    inner class MyWebViewClient : NBSWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            return if ("lcsjumpadminnative" == uri.scheme) {
                handlerJump(uri)
            } else {
                false
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Log.d("loadUrl", "")
            val scheme = request.url.scheme
            return if ("lcsjumpadminnative" == scheme) {
                handlerJump(request.url)
            } else {
                false
            }
        }
    }

    /**
     * Returns true only when a jump was dispatched. A null uri, a missing params query value, or
     * params that do not decode to a JSON object all return false without opening anything.
     * Example: decoded params {"type":"6.5"} gives type "6.5" for toTypeActivity.
     */
    private fun handlerJump(uri: Uri?): Boolean {
        var type = ""
        // When the launching intent carries this extra with the scheme name itself, dispatch
        // happens even if type is empty.
        val lcsjumpadminnative = intent.getStringExtra("lcsjumpadminnative") ?: ""
        if (uri == null) {
            return false
        }
        val params = uri.getQueryParameter("params")
        if (TextUtils.isEmpty(params)) {
            return false
        }
        var `object`: JSONObject? = null
        try {
            val decode = URLDecoder.decode(params, "utf-8")
            Log.d("tag", "$decode")
            `object` = JSONObject(decode)
            type = `object`.optString("type")
        } catch (e: Exception) {
            Log.d("ai_message", "Exception=" + e.message)
            e.printStackTrace()
            return false
        }
        try {
            // The explicit throw is reached only when type is empty, so the catch then dispatches
            // nothing and the method returns false. toTypeActivity catches its own errors, so a
            // dispatch that fails inside it still returns true.
            if ("lcsjumpadminnative" == lcsjumpadminnative || !TextUtils.isEmpty(type)) {
                toTypeActivity(type, `object`!!)
                return true
            }
            throw RuntimeException("params is mError")
        } catch (e: Exception) {
            Log.d("ai_message", "Exception=" + e.message)
            e.printStackTrace()
            if (!TextUtils.isEmpty(type) && `object` != null) {
                toTypeActivity(type, `object`)
            }
        }
        return false
    }

    /**
     * Expects type as "key.pattern", both integers; only key 6 opens anything. Any malformed type,
     * such as a missing dot or a non-digit part, or a missing link ends in the catch with nothing
     * opened.
     */
    private fun toTypeActivity(type: String, `object`: JSONObject) {
        var type = type
        try {
            if (type.indexOf(".") < 0) {
                throw RuntimeException("params is mError")
            }
            // The split is on a literal dot and trailing empty parts are dropped, so "6." becomes
            // ["6"] and fails the size check. Parts after the second are ignored, so "6.2.9" acts
            // as 6.2.
            val typeArray = type.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.d("tag_open", "" + type)
            if (typeArray.size < 2) {
                throw RuntimeException("params is mError：$type")
            }
            // parseInt throws NumberFormatException for a value like "a.b", which the catch below
            // absorbs.
            val key = Integer.parseInt(typeArray[0])
            val pattern = Integer.parseInt(typeArray[1])
            if (key == 6) {
                when (pattern) {
                    2 -> {
                        val code = `object`.optString("keyword", "")
                        // This reads the same type field that was split above. For "6.2" it is not
                        // "kLine", so the stock detail opens for keyword, which is empty when
                        // missing.
                        val diagnoseType = `object`.optString("type")
                        if ("kLine" != diagnoseType) {
                            StockDetailNavHelper.startStockDetailActivity(this, code)
                        }

                    }
                    5 -> StockSearchActivity.startAction(this, 1)
                    6 -> {
                        // getString throws when link is absent, so nothing opens. Links mentioning
                        // investingStock.html go to the AI score screen and all others go to the
                        // generic link screen.
                        val url = `object`.getString("link")
                        if (url.contains("investingStock.html")) {
                            QuotationHelper.getInstance().navigator.turnToAiScoreActivity(this, url, "")
                        } else {
                            QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(this, url, true)
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends {"data":{"viewPage":"1"},"isSuccess":"1"} for true, or "0" for false, to the callback
     * registered under switchStockData. Keys are unique, so at most one call is made, and none if
     * the page never registered that ability.
     */
    private fun switchStockData(type: Boolean) {
        for (s in mapAbily.keys) {
            if ("switchStockData" == s) {
                var data = if (type) "1" else "0"
                val callback = mapAbily[s] as String
                WebUtils.lcsBrigeCallByNative(findViewById<FixedWebView>(R.id.webview), "", callback, "{\"data\":{\"viewPage\":\"$data\"},\"isSuccess\":\"1\"}")
            }
        }

    }

    /**
     * prompt() is used as the page-to-native message channel, and loading progress closes the
     * dialog.
     */
    inner class WebChrome : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress == 100) {
                ProgressDialogUtil.dismiss(this@AIandTrendNewActivity)
            }
        }

        /**
         * Messages look like {"name":...,"token":...,"param":...}. Any parse failure is caught,
         * and the result is still confirmed and true returned, so the WebView never shows a prompt
         * dialog.
         */
        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            try {
                val `object` = JSONObject(message)
                val JSNamegetName = `object`.getString("name")
                token = `object`.optInt("token")
                if ("registerAbility" == JSNamegetName) {
                    // param is a JSON array string such as
                    // [{"ability":"switchStockData","globalNames":"cb"}]. The map is rebuilt from
                    // scratch, a repeated ability keeps its last entry, and the page is answered
                    // at once through switchStockData(true).
                    val array = JSONArray(`object`.getString("param"))
                    mapAbily.clear()
                    for (i in 0..array.length() - 1) {
                        val objectDetails = array.getJSONObject(i)
                        val ability = objectDetails.optString("ability")
                        val globalNames = objectDetails.optString("globalNames")
                        mapAbily[ability] = globalNames
                    }
                    switchStockData(true)
                } else if ("addstock".equals(JSNamegetName, ignoreCase = true)) {
                    // getJSONObject throws when param is missing, so nothing opens. The
                    // add-to-watchlist screen opens only for a non-empty symbol.
                    val jsonObject = `object`.getJSONObject("param")
                    call_reload_stockstatus = jsonObject.optString("callback")
                    if (jsonObject!!.has("symbol")) {
                        if ("" != jsonObject.optString("symbol")) {
                            val symbol = jsonObject.optString("symbol")
                            MyStockHelper.turntoAddCustomChooseActivity(this@AIandTrendNewActivity, symbol, null)
                        }
                    }
                } else if ("bindPhone" == JSNamegetName) {
                } else if ("scrollViewHeight" == JSNamegetName) {
                    // optString returns "" for an absent key, and parseFloat rejects "", so a
                    // message lacking either height skips setScrollViewHeight through the outer
                    // catch. Example: "640" and "50" reach it as 640f and 50f.
                    val jsonObject = `object`.getJSONObject("param")
                    val clientHeight = jsonObject?.optString("clientHeight")
                    var clientHeightNum = 0f
                    clientHeightNum = if (clientHeight != null) java.lang.Float.parseFloat(clientHeight) else 0f
                    var bottomHeight = jsonObject?.optString("bottomHeight")
                    var bottomHeightNum = 0f
                    bottomHeightNum = if (bottomHeight != null) java.lang.Float.parseFloat(bottomHeight) else 0f
                    setScrollViewHeight(clientHeightNum, bottomHeightNum)
                } else if ("getCookies" == JSNamegetName && isBaseHost(url)) {
                    //提供 cookies
                    try {
                        // Served only when the prompting page's host matches base_url. The reply
                        // carries the message token together with the parameter JSON, re-parsed by
                        // fastjson.
                        val CookieModel = getSinaCookie()
                        val ret = JsResponseModel<Any>()
                        ret.token = token
                        ret.ret = JSON.parseObject(CookieModel.getData())
                        WebUtils.lcsBrigeCallByNative(findViewById<FixedWebView>(R.id.webview), JSON.toJSONString(ret))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            result?.confirm()
            return true
        }
    }

    /**
     * Hosts are compared case-insensitively. A null url or one without a host is rejected, and any
     * path or scheme on the same host is accepted, but a subdomain is not.
     */
    private fun isBaseHost(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val host = Uri.parse(url).host ?: return false
        return host.equals(Uri.parse(base_url).host, ignoreCase = true)
    }

    /**
     * A failure while building the parameter JSON is printed and loading still proceeds.
     * synCookies catches its own errors, so the page always loads, possibly without cookies.
     */
    private fun loadData(url: String) {
        val cookie = CookieModel()
        val jsonObject = JSONObject()
        try {
            val instance = LcsQuotationHttpServiceHelper.getInstance()
            val lcsQuotationService = instance.lcsQuotationService
            val getCommenParams = lcsQuotationService.getCommenParams()
            jsonObject.putOpt("fr",
                    if (getCommenParams.containsKey("fr")) getCommenParams["fr"] else "")
            jsonObject.putOpt("fc_v",
                    if (getCommenParams.containsKey("fc_v")) getCommenParams["fc_v"] else "")
            jsonObject.putOpt("wb_actoken",
                    if (getCommenParams.containsKey("wb_actoken")) getCommenParams["wb_actoken"] else "")
            jsonObject.putOpt("token_fr",
                    if (getCommenParams.containsKey("token_fr")) getCommenParams["token_fr"] else "")
            jsonObject.putOpt("channel",
                    if (getCommenParams.containsKey("channel")) getCommenParams["channel"] else "")
            jsonObject.putOpt("client_token",
                    if (getCommenParams.containsKey("client_token")) getCommenParams["client_token"] else "")
            jsonObject.putOpt("lcs_deviceId",
                    if (getCommenParams.containsKey("lcs_deviceId")) getCommenParams["lcs_deviceId"] else "")
            jsonObject.putOpt("lcs_token",
                    if (getCommenParams.containsKey("lcs_token")) getCommenParams["lcs_token"] else "")
            jsonObject.putOpt("access-token",
                    if (getCommenParams.containsKey("access-token")) getCommenParams["access-token"] else "")
            cookie.setData(if (jsonObject !is JSONObject) jsonObject.toString() else NBSJSONObjectInstrumentation.toString(jsonObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        synCookies(this, cookie)
        findViewById<FixedWebView>(R.id.webview).loadUrl(url)
    }

    /**
     * Each key of the cookie JSON is written twice for base_url with path=/: once scoped to
     * base_url's host and once to a fixed shared domain. Example: key fr with value abc becomes
     * "fr=abc;path=/;domain=" plus the host, and an empty value gives "fr=". createInstance
     * precedes use, and sync() flushes the cookies before loadUrl runs.
     */
    private fun synCookies(context: Context, cookie: CookieModel) {
        CookieSyncManager.createInstance(context)
        var cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        try {
            var uri = URI(base_url)
            var domain = uri.host

            var data = cookie.data
            var jsonObject = JSONObject(data)

            //获取名字
            var names: Iterator<String> = jsonObject.keys()

            //根据名字获取值
            while (names.hasNext()) {
                var name: String = names.next()
                var value = jsonObject.optString(name)
                cookieManager.setCookie(base_url, name + "=" + value + ";path=/;domain=" + domain)
                cookieManager.setCookie(base_url, name + "=" + value + ";path=/;domain=.portal.example")
            }

            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns early when either height is 0; otherwise it reads the screen height in pixels
     * through DensityUtil.
     */
    fun setScrollViewHeight(clientHeight: Float, bottomHeight: Float) {
        if (bottomHeight == 0f || clientHeight == 0f) {
            return
        }

        val height = DensityUtil.getScreenHeight(getActivity())
    }

    /**
     * Returns the versionName URL-encoded as UTF-8, so a space becomes "+". It returns "" if the
     * package lookup or encoding fails.
     */
    fun getAppVersion(context: Context): String {
        var version = ""
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            version = URLEncoder.encode(pi.versionName, "utf-8")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return version
    }

    /**
     * Gives DensityUtil an Activity reference to this screen.
     */
    private fun getActivity(): Activity {
        return this
    }

    override fun finish() {
        super.finish()
    }

    /**
     * 使用EventBus 接收消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent?) {
        // Delivered on the main thread, so the WebView call is allowed. Only event type 10086
        // triggers the reload, passing the latest prompt token as a string; null events are
        // ignored.
        if (event != null && event.eventType == 10086) {
            WebUtils.reloadAddStockStatusForAi(findViewById<FixedWebView>(R.id.webview), this@AIandTrendNewActivity.token.toString())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // This and the following lifecycle overrides only wrap the super calls with tracing
        // instrumentation and change no behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Reports the stop to the app-state monitor, matching the activityStarted call in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
