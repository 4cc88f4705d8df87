/*
 * Lazily created singleton that forwards each report call to its strategy, a SensorReporter built
 * when the manager is constructed. LcsReporter reaches the strategy only through getInstance().
 */
package com.pelredex;

import java.util.Map;

/**
 * reporter manager
 */

public class ReporterManager implements ReporterStrategy {

    private static ReporterManager instance;

    public static ReporterManager getInstance() {
        if (instance == null) {
            synchronized (ReporterManager.class) {
                if (instance == null) {
                    instance = new ReporterManager();
                }
            }
        }
        return instance;
    }

    /**
     * The strategy is fixed at construction, and this class offers no way to replace it.
     */
    private ReporterStrategy mReportStrategy = new SensorReporter();

    /**
     * 统计上报
     *
     * @param event      事件类型
     * @param properties 事件属性
     */
    @Override
    public void report(String event, Map<String, String> properties) {
        mReportStrategy.report(event, properties);
    }
}
