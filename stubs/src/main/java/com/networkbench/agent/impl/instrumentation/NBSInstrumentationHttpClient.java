/* Stand-in for the APM instrumentation calls (com.networkbench.agent) left in the app: instrumented calls hand on to the real call; tracing and session calls do nothing. */
package com.networkbench.agent.impl.instrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class NBSInstrumentationHttpClient {
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
