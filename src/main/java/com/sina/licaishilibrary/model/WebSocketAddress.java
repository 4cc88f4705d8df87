/*
 * Carries the websocket link address in one public, unvalidated string field.
 */
package com.sina.licaishilibrary.model;

/**
 * websocket 链接地址信息
 */

public class WebSocketAddress {

    public String addrs;
}
