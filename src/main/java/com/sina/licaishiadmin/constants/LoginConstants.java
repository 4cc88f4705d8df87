/*
 * String result codes that a login response is compared against: "0" for success, and negative
 * codes for certification not submitted, a draft, a review in progress, a refused review, or a
 * frozen account.
 */
package com.sina.licaishiadmin.constants;

/**
 * 前后台自定义的code错误码信息
 */
public class LoginConstants {
    public static final String PLANNER_LOGIN_SUCCUSS = "0";

    // 未提交认证
    public static final String PLANNER_REQ_REVIEW_UNCOMMITTED = "-1816";
    // 认证草稿
    public static final String PLANNER_REQ_APPLY_DRAFT = "-1818";
    // 账号已被冻结
    public static final String PLANNER_ACCOUNT_FREEZE = "-1819";
    // 审核处理中
    public static final String PLANNER_REQ_REVIEW_PROCESSING = "-1814";
    // 审核拒绝
    public static final String PLANNER_REQ_REVIEW_REFUSE = "-1815";

}
