/* Stand-in for the APM instrumentation calls (com.networkbench.agent) left in the app: instrumented calls hand on to the real call; tracing and session calls do nothing. */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
