/*
 * Keeps the app's chosen server environment in a singleton that is created on first access. On
 * creation it reads the saved "app_env" value and the local server address from SPUtil. Host
 * lookups pass the current env to HostFactory; initEnv re-reads env with a default that depends on
 * debug, and setAppEnv changes env and saves it.
 */
package com.pelrezo.framework.network.httpserver

import android.util.Log

import com.sina.lcs.quotation.optional.SPUtil

class AppHostConfig private constructor() {

    var isDebug = false

    var env = 0

    init {
        // isDebug is still false at this point, so a missing saved value gives APP_PRODUCTION.
        env = SPUtil.getParam("app_env", if (isDebug) APP_TEST else APP_PRODUCTION) as Int
        HostFactory.LOCAL_HOST = SPUtil.getParam("app_local_host", HostFactory.LOCAL_HOST) as String
    }

    val curEnv: Int
        get() = env

    fun getAPIHost(): String {
        return getAPIHost(env)
    }

    fun getAPIHost(env: Int): String {
        return HostFactory.getAPIHost(env)
    }

    fun getCurrentH5Host(name: String): String {
        Log.d("H5UrlHost","cur env=$env")
        return HostFactory.getH5UrlHost(name, env)
    }

    fun initEnv(debug: Boolean) {
        this.isDebug = debug
        env = SPUtil.getParam("app_env", if (debug) APP_TEST else APP_PRODUCTION) as Int
    }

    fun setAppEnv(env: Int) {
        this.env = env
        SPUtil.setParam("app_env", env)
    }

    private object AppHostConfigHolder {
        val holder = AppHostConfig()
    }

    companion object {

        val instance: AppHostConfig = AppHostConfigHolder.holder
    }
}
