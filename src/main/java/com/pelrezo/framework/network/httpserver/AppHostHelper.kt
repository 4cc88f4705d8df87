/*
 * Switches and reports the environment held by AppHostConfig, and rewrites URLs so they point at
 * that environment's servers. In the local environment, interceptUrl sends every http(s) URL to
 * LOCAL_HOST. Otherwise it renames legacy domains, then checks the niu, syl and API domains in
 * that order. On the first match it replaces everything up to and including the matched domain
 * with the current host.
 */
package com.pelrezo.framework.network.httpserver

import android.util.Log

import com.sina.lcs.quotation.optional.SPUtil

object AppHostHelper {

    /**
     * 设置app环境
     */
    fun setAppEnv(env: Int) {
        // Sets the singleton field directly and saves the value under the same key AppHostConfig
        // reads when it is created, so the choice survives restarts.
        AppHostConfig.instance.env = env
        SPUtil.setParam("app_env", env)
    }

    /**
     * 设置本机环境（APP_LOCAL）的服务器地址，如 http://127.0.0.1:18080
     */
    fun setLocalHost(host: String) {
        HostFactory.LOCAL_HOST = host
        SPUtil.setParam("app_local_host", host)
        // Retrofit requests keep the local server's own scheme instead of being moved to https.
        RetrofitUtil.setForceScheme(if (host.startsWith("https")) "https" else "http")
    }

    /**
     * 获取当前app环境
     */
    fun getAppEnv(): Int {
        return AppHostConfig.instance.curEnv
    }

    /**
     * 拦截
     */
    fun interceptUrl(url: String): String {
        Log.d("H5UrlHost","originUrl result=$url")
        // 本机环境：任何地址的协议和主机都换成本机服务器
        if (AppHostConfig.instance.env == APP_LOCAL) {
            // The regex matches the scheme and authority up to the first '/', '?' or '#', so for a
            // URL with port 8080 and path /a?b only "/a?b" is kept after LOCAL_HOST. URLs without
            // an http or https prefix come back unchanged.
            val hostPart = Regex("^https?://[^/?#]+").find(url) ?: return url
            return HostFactory.LOCAL_HOST + url.substring(hostPart.range.last + 1)
        }
        var newUrl = url
        // Legacy renames run before the domain checks so that renamed URLs can still match sylUrl
        // or niuUrl.
        if (newUrl.contains(".legacy-one.example")) {
            newUrl = newUrl.replace(".legacy-one.example", ".app-main.example");
        }
        if (newUrl.contains(".legacy-two.example")){
            newUrl = newUrl.replace(".legacy-two.example", ".stock-main.example");
        }
        if (newUrl.contains(niuUrl)) {
            // 走配置切换的逻辑，因为不需要进行再次拦截

            if (newUrl.startsWith(HostFactory.getH5UrlHost("niu", AppHostConfig.instance.env))) {
                // Needed because the non-official hosts contain the domain as a substring; the
                // test niu host ends with niuUrl, so without this check an already rewritten URL
                // would get a second host prefix.
                return newUrl
            }
            //开始进行拦截
            var urlPath = ""
            try {
                // Keeps the text after the first occurrence of the domain. niuUrl is 22
                // characters, so a match at index 8 keeps everything from index 30 on, such as a
                // port or a path.
                urlPath = newUrl.substring(newUrl.indexOf(niuUrl) + niuUrl.length, newUrl.length)
            } catch (e: Exception) {
                return newUrl
            }
            newUrl = AppHostConfig.instance.getCurrentH5Host("niu") + urlPath
            Log.d("H5UrlHost","niuUrl result=$newUrl")
            return newUrl
        }
        if (newUrl.contains(sylUrl)) {
            if (newUrl.startsWith(HostFactory.getH5UrlHost("syl", AppHostConfig.instance.env))) {
                return newUrl
            }
            //开始进行拦截
            var urlPath = ""
            try {
                urlPath = newUrl.substring(newUrl.indexOf(sylUrl) + sylUrl.length, newUrl.length)
            } catch (e: Exception) {
                return newUrl
            }
            newUrl = AppHostConfig.instance.getCurrentH5Host("syl") + urlPath
            Log.d("H5UrlHost","sylUrl result=$newUrl")
            return newUrl
        }


        if (newUrl.contains(apiUrl)) {
            if (newUrl.startsWith(HostFactory.getAPIHost(AppHostConfig.instance.env))) {
                return newUrl
            }
            //开始进行拦截
            var urlPath = ""
            try {
                urlPath = newUrl.substring(newUrl.indexOf(apiUrl) + apiUrl.length, newUrl.length)
            } catch (e: Exception) {
                return newUrl
            }
            newUrl = AppHostConfig.instance.getAPIHost(AppHostConfig.instance.env) + urlPath
            Log.d("H5UrlHost","apiUrl result=$newUrl")
            return newUrl
        }
        // URLs that match none of the domains return with only the legacy renames applied.
        return newUrl
    }

}
