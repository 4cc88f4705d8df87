/*
 * Default hosts that HostInterceptor finds in request URLs and swaps for environment-specific
 * hosts.
 */
package com.pelrezo.framework.network.httpserver;

public class LcsIP {
    public static final String LCS_IP_API = "api.m.example";
    public static final String LCS_IP_SYL = "www.m.example";
}
