package com.pelrezo.framework.network.httpserver

object HostFactory {
    /**
     * 用于请求的 API 线上环境地址
     */
    val API_OFFICIAL_HOST = "https://api.app-main.example"

    /**
     * 用于请求的 API 仿真环境地址
     */
    val API_SIMULATION_HOST = "http://emu-api.app-main.example"

    /**
     * 用于请求的 API 测试环境地址
     */
    val API_TEST_HOST = "http://test-api.app-main.example"

    /**
     * 用于请求的 H5 niu 线上环境
     */
    val H5_NIU_OFFICIAL_HOST = "https://niu.stock-main.example"

    /**
     * 用于请求的 H5 niu 测试环境
     */
    val H5_NIU_TEST_HOST = "http://test-niu.stock-main.example"

    /**
     * 用于请求的 H5 niu 仿真环境
     */
    val H5_NIU_SIMULATION_HOST = "http://emu-niu.stock-main.example"
    /**
     * 用于请求的 H5 syl 线上环境
     */
    val H5_SYL_OFFICIAL_HOST = "https://h5.app-main.example"

    /**
     * 用于请求的 H5 syl 测试环境
     */
    val H5_SYL_TEST_HOST = "http://test-h5.app-main.example"

    /**
     * 用于请求的 H5 syl 仿真环境
     */
    val H5_SYL_SIMULATION_HOST = "http://emu-h5.app-main.example"

    /**
     * 本机环境（APP_LOCAL）的地址：本机的替身服务器，存于 "app_local_host"
     */
    var LOCAL_HOST = "http://127.0.0.1:18080"

    /**
     * Any value other than APP_LOCAL, APP_SIMULATION or APP_TEST, including unknown ones, falls back to the
     * official host.
     */
    fun getAPIHost(env: Int): String {
        if (env == APP_LOCAL) {
            return LOCAL_HOST
        } else if (env == APP_SIMULATION) {
            return API_SIMULATION_HOST
        } else if (env == APP_TEST) {
            return API_TEST_HOST
        } else {
            return API_OFFICIAL_HOST
        }
    }
    /**
     * Any name other than "niu" gets a syl host, and unknown env values get the official hosts.
     * The branch order differs from getAPIHost, but the mapping is the same.
     */
    fun getH5UrlHost(name: String, env: Int): String {
        if (env == APP_LOCAL) {
            return LOCAL_HOST
        } else if (env == APP_TEST) {
            return if (name == "niu") H5_NIU_TEST_HOST else H5_SYL_TEST_HOST
        } else if (env == APP_SIMULATION) {
            return if (name == "niu") H5_NIU_SIMULATION_HOST else H5_SYL_SIMULATION_HOST
        }else{
            return if (name == "niu") H5_NIU_OFFICIAL_HOST else H5_SYL_OFFICIAL_HOST
        }
    }
}
