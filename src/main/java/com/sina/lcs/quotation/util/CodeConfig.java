/*
 * Holds the integer status codes compared with Result.code; GmgSubscriber branches on NEED_LOGIN,
 * LOGIN_KICK and TOKEN_EXPIRED to fire its session hooks.
 */
package com.sina.lcs.quotation.util;

public class CodeConfig {
    public static final int OK = 200;

    public static final int ERROR = 500;

    public static final int NEED_LOGIN = 34007;

    public static final int NEED_BIND_PHONE = 34006;

    public static final int NO_SUGGEST_STOCK = 13001;//股票模糊搜索无匹配

    public static final int LOGIN_KICK = 34022;//异地登录

    public static final int TOKEN_EXPIRED = 34023;//登录过期

    public static final int PAY_EXPIRED = 34024;//vip过期
}
