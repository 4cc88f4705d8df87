/*
 * Holds two H5 page addresses; URL_STRATEGY ends with strategy_id= so callers append the strategy
 * id.
 */
package com.sina.lcs.aquote.constant;

public class QuotationConstant {
    public final static String URL_CALENDAR = "http://quote-h5.example/FE_vue_wap/opportunityCalendar.html";
    public final static String URL_STRATEGY = "http://quote-h5.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=";
}
