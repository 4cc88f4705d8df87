/*
 * Runs posted tasks one at a time on one background HandlerThread. start must run before the first
 * post, because the Handler is built lazily from that thread's looper. destroy drops queued tasks
 * and quits the thread.
 */
package com.sina.ggt

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

private const val TAG = "SubscribeThreadWrapper"

class SubscribeThreadWrapper {
    private val handlerThread: HandlerThread = HandlerThread("SubscribeThreadWrapper")
    private var handler: Handler? = null

    fun start() {
        Log.d(TAG, "start")
        handlerThread.start()
    }

    fun post(task: () -> Unit) {
        if (handler == null)
            handler = Handler(handlerThread.looper)
        handler?.post { task.invoke() }
    }

    fun post(runnable: Runnable) {
        if (handler == null)
            handler = Handler(handlerThread.looper)
        handler?.post(runnable)
    }

    fun destroy() {
        handler?.removeCallbacksAndMessages(null)
        handlerThread.quit()
    }
}
