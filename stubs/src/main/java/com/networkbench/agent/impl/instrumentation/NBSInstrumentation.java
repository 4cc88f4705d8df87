/* Stand-in for the APM instrumentation calls (com.networkbench.agent) left in the app: instrumented calls hand on to the real call; tracing and session calls do nothing. */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
