/*
 * Named base URLs from which RetrofitUtil builds and caches one Retrofit service per interface and
 * constant.
 */
package com.pelrezo.framework.network.httpserver;

public enum Domain {

    /**
     * These five and the last two constants use the LcsIP default hosts, so HostInterceptor
     * redirects their requests to the current environment's hosts.
     */
    SIMPLEHOST("http://api.m.example/"),
    APIC1("http://www.m.example/apic1/"),
    APP("http://api.m.example/app/"),
    ADMIN("http://api.m.example/admin/"),
    ADMIN2("http://www.m.example/admin2/"),

    stockhq_aliyun_caixun99("http://quotes.partner-a.example/"),
    quoteall_hz5800("http://quotes.partner-b.example"),
    siasys_caixun99("http://sys.partner-a.example"),
    cms_fdzq("https://cms.broker.example/"),
    apifdfw_fdzq("https://fw.broker.example/"),
    apitrade_fdzq("https://trade.broker.example/"),
    hq_url("http://hq.sinajs.cn"),
    base_video_url("http://video.media.example/"),
    suggest("http://suggest3.sinajs.cn/"),
    apistock_fdzq("https://stock.broker.example/"),
    APP_WRALTH("http://api.m.example/wealth/"),
    PROMOTION_APP("http://api.m.example/speed/");//推广
    private String value;

    private Domain(String value) {
        this.value = value;
    }

    /**
     * The raw value forms part of RetrofitUtil's cache key and is passed through
     * AppHostHelper.interceptUrl only when a service is first created.
     */
    public String getValue() {
        return value;
    }
}
