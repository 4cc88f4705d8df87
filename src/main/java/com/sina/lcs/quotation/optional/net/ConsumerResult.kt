/*
 * RxJava Consumer under another name; implementers supply only accept(T).
 */
package com.sina.lcs.quotation.optional.net

import io.reactivex.functions.Consumer

interface ConsumerResult<T> : Consumer<T>
