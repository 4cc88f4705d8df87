/*
 * Lists the four socket message kinds that this enum distinguishes.
 */
package com.sina.lcs.quotation.enums;

public enum
SocketMsgType {
    Dyna,
    Static,
    Statistics,
    InstStatus,
}
