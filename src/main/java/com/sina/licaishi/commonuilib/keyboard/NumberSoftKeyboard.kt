/*
 * Keeps typed text in a builder and appends digits or characters unless the optional filter
 * refuses them. Every call returns the whole text after the change.
 */
package com.sina.licaishi.commonuilib.keyboard

class NumberSoftKeyboard(private val filter: InputFilter? = null) : ISoftKeyboard {

    private val sbText by lazy { StringBuilder() }

    override fun onDelete(): String {
        // Deleting from empty text returns an empty string instead of throwing.
        if (sbText.isEmpty()) return ""
        return sbText.deleteCharAt(sbText.length - 1).toString()
    }

    override fun onInput(num: Int) =
        if (filter?.allowToAppend(text, num) != false) {
            sbText.append(num).toString()
        } else {
            sbText.toString()
        }

    override fun onInput(c: Char) =
        if (filter?.allowToAppend(text, c) != false) {
            sbText.append(c).toString()
        } else {
            sbText.toString()
        }

    override val text: String
        get() = sbText.toString()
}
