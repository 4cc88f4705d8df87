/*
 * handleResult is an ObservableTransformer, so it plugs into a stream of NResult with compose.
 * Each reply is flattened into either one data value or a ResultException, and the observeOn step
 * then moves both kinds of event to the main thread. Errors raised upstream of the transformer,
 * such as network failures, pass through that observeOn as well.
 */
package com.sina.lcs.quotation.optional.net

import com.sina.lcs.quotation.optional.model.NResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Unwraps the watch-list server's NResult: a successful reply passes its data on, a refused one
 * fails with the server's code and message (read back by ConsumerError). Either is delivered on the
 * main thread, where every caller's consumer updates its views.
 */
object ObservableConvert {

    /**
     * Lets Java call ObservableConvert.handleResult() directly, without going through INSTANCE.
     */
    @JvmStatic
    fun <T> handleResult(): ObservableTransformer<NResult<T>, T> {
        return ObservableTransformer { upstream ->
            upstream.flatMap { result ->
                if (result.isSuccess) {
                    // Calls typed Any may answer without data; RxJava carries no null, so an empty
                    // object stands for "done".
                    @Suppress("UNCHECKED_CAST")
                    Observable.just(result.data ?: Any() as T)
                } else {
                    Observable.error(ResultException(result.code, result.msg))
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }
    }

    /** A reply whose code says the server refused the request. */
    class ResultException(val code: Int, val msg: String?) : RuntimeException(msg)
}
