package com.sina.licaishi_library.stock.util;

/**
 * @describe:序列化数据格式
 */
public enum  Format {
    /**
     * Ordinals follow declaration order.
     */
    xml,
    json
}
