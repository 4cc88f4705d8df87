/*
 * Hands out request sequence numbers from one process-wide counter; require increments it
 * atomically, so concurrent callers get distinct values starting at 1.
 */
package com.sina.lcs.aquote.home;

import java.util.concurrent.atomic.AtomicInteger;

public class ReqId {
    private AtomicInteger id;

    private static final ReqId ourInstance = new ReqId();

    public static ReqId getInstance() {
        return ourInstance;
    }

    private ReqId() {
        id = new AtomicInteger(0);
    }

    /**
     * 请求序列号
     */
    public int require() {
         return id.incrementAndGet();
    }
}
