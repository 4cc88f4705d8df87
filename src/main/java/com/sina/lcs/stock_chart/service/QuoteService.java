package com.sina.lcs.stock_chart.service;

/**
 * Retrofit service of the quote API host (api.quote.example), made by ServiceAdapter; no call of
 * it is made by the app.
 */
public interface QuoteService {
}
