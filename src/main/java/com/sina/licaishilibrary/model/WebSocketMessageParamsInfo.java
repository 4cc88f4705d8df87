package com.sina.licaishilibrary.model;

/**
 * websoket 通讯参数
 */

public class WebSocketMessageParamsInfo {


    // 业务线uid
    public String uid;

    // 业务线id
    public String relation_id;

    // 圈子id
    public String circle_id;

    // 协议号
    public String cmn_type;

    // 链路追踪id
    public String trace_id;

    /**
     * Kept as a string like the other fields, so count handling is left to the caller.
     */
    public String praise_num;
    // 校验码
    public String secret;

    // 验证码
    public String identify;

    // 沟通内容
    public String content;

}
