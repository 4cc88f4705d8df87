/*
 * Envelope for a websocket message: a body plus request, trace, version, protocol and status
 * fields, all public.
 */
package com.sina.licaishilibrary.model;

/**
 * websoket发送信息主体
 */

public class WebSocketMessage {
    public WebSocketMessageBody body;

    // 请求序列号
    public String request_id;

    // 链路追踪id
    public String trace_id;

    // 版本号
    public String ver;

    public String msg;

    // 协议号
    public int option;

    // 返回状态码
    public int code;
}
