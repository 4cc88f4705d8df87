/*
 * Contract for a sendable package with a key, one of the three type constants below, and a text
 * form.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

public interface IOPackage extends ISendable {

    int TYPE_HEARTBEAT = 1;//心跳
    int TYPE_AUTH = 2;//认证
    int TYPE_MESSAGE = 3;//消息

    String getPrimaryKey();

    int getType();

    String toText();

}
