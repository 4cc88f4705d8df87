/*
 * Holds the latest pushed AQuotePucket in one static field that every caller shares.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.sina.lcs.lcs_quote_service.astock.AQuotePucket;

public class ASubCache {
    /**
     * 缓存最新的一条推送消息
     */
    public static AQuotePucket lastQuote;
}
