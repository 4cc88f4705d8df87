/*
 * Failure kinds given to CallBack.onError; CallBack.onCallBack always reports OTHER.
 */
package com.sina.lcs.lcs_quote_service.astock;

public enum ErrorCode {
    TIME_OUT, SOCKET_CLOSED, NO_LOGIN, TOKEN_IS_EXPIRED, NO_BIND_BANK, WRONG_PWD, OTHER
}
