package com.sina.lcs.lcs_quote_service.model;

/**
 * 支持的行情类型
 */
public enum  QuotationType{
    /**
     * Constant names may be stored or compared by name, so renaming one changes that value.
     */
    INDIVIDUAL,//个股
    INDEX//指数
}
