/*
 * Request payload carried in WebSocketMessage.body: routing and device strings, an optional params
 * object, and free-form Gson JSON in data or datas.
 */
package com.sina.licaishilibrary.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 请求数据
 */

public class WebSocketMessageBody {

    // 渠道
    public String fr;
    // 接口版本
    public String fc_v;
    // 设备信息
    public String device_id;
    // 请求路由
    public String route;

    // 业务线id（登录token）
    public String relation_id;

    public WebSocketMessageParamsInfo params;

    public JsonObject data;

    public JsonArray datas;
}
