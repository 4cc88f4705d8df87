/*
 * Builds requests and replies for stock search, the watchlist and Hong Kong Stock Connect detail.
 * Each static factory creates a fresh event, sets type to one of the TO_LCS_ constants and fills
 * only the fields that type uses; the rest keep their defaults.
 */
package com.sina.lcs.lcs_quote_service.event;

public class ToLcsEvent {

    public static final int TO_LCS_SEARCH = 1;// 去股票搜索页
    public static final int TO_LCS_ADD_OPTIONAL = 111;//添加自选股
    public static final int TO_LCS_SEND_ADD = 112;//返回添加自选股是否成功
    public static final int TO_LCS_DEL_OPTIONAL = 113;//删除自选股
    public static final int TO_LCS_HGT_DETAIL = 114;//去港股通
    public static final int TO_LCS_GET_ADD = 11;//查询是否是自选股

    public int stockType;
    public String symbol;
    public int type;
    //send
    public boolean isSuccess;
    public String reason;

    /**
     * @return 去股票搜索页
     */
    public static ToLcsEvent gotoLcsSearch () {
        ToLcsEvent event = new ToLcsEvent();
        event.type = TO_LCS_SEARCH;
        return event;
    }

    /**
     * Only symbol and type are set; stockType keeps 0 in every factory shown here.
     */
    public static ToLcsEvent addOptional(String symbol) {
        ToLcsEvent event = new ToLcsEvent();
        event.symbol = symbol;
        event.type = TO_LCS_ADD_OPTIONAL;
        return event;
    }


    public static ToLcsEvent delOptional(String symbol) {
        ToLcsEvent event = new ToLcsEvent();
        event.symbol = symbol;
        event.type = TO_LCS_DEL_OPTIONAL;
        return event;
    }

    public static ToLcsEvent getIsAddOptional(String symbol) {
        ToLcsEvent event = new ToLcsEvent();
        event.symbol = symbol;
        event.type = TO_LCS_GET_ADD;
        return event;
    }

    /**
     * The only factory that fills isSuccess and reason; symbol stays null, so the reply itself
     * does not name the stock it answers.
     */
    public static ToLcsEvent sendIsAddOptional(boolean isSuccess, String reason) {
        ToLcsEvent event = new ToLcsEvent();
        event.isSuccess = isSuccess;
        event.reason = reason;
        event.type = TO_LCS_SEND_ADD;
        return event;
    }

    public static ToLcsEvent toHgtDetail () {
        ToLcsEvent event = new ToLcsEvent();
        event.type = TO_LCS_HGT_DETAIL;
        return event;
    }

}
