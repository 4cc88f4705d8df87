/*
 * Callback receiving the full text after each input or deletion.
 */
package com.sina.licaishi.commonuilib.keyboard

interface OnInputChangeListener {

    fun onInput(text: String, num: Int)

    fun onInput(text: String, char: Char)

    fun onDelete(text: String)
}
