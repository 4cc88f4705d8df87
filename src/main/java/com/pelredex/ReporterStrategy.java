package com.pelredex;

import java.util.Map;

/**
 * 统计上报策略抽象
 */

public interface ReporterStrategy {
    /**
     * 统计上报
     *
     * @param event      事件类型
     * @param properties 事件属性
     */
    void report(String event, Map<String, String> properties);
}
