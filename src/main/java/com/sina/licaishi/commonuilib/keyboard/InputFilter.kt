/*
 * Decides whether a digit or character may be appended to the current text.
 */
package com.sina.licaishi.commonuilib.keyboard

interface InputFilter {

    fun allowToAppend(text: String, num: Int): Boolean

    fun allowToAppend(text: String, c: Char): Boolean

}
