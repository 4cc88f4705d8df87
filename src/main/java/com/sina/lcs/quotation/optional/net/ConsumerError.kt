package com.sina.lcs.quotation.optional.net

import io.reactivex.functions.Consumer

/**
 * Error half of a watch-list request: turns the failure into a code and a message for onError.
 * A server refusal (ObservableConvert.ResultException) keeps the server's code and message; any
 * other failure (no network, bad reply) gives code -1 and a fixed network text.
 */
abstract class ConsumerError<T : Throwable> : Consumer<T> {

    override fun accept(t: T) {
        t.printStackTrace()
        if (t is ObservableConvert.ResultException) {
            onError(t.code, t.msg ?: NETWORK_ERROR)
        } else {
            onError(-1, NETWORK_ERROR)
        }
    }

    abstract fun onError(errorCode: Int, message: String)

    companion object {
        private const val NETWORK_ERROR = "网络异常，请稍后重试"
    }
}
