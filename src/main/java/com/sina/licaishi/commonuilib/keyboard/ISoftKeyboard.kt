/*
 * Contract for a keyboard buffer where every call returns the resulting text.
 */
package com.sina.licaishi.commonuilib.keyboard

interface ISoftKeyboard {

    fun onInput(num: Int): String

    fun onInput(c: Char): String

    fun onDelete(): String

    val text: String
}
