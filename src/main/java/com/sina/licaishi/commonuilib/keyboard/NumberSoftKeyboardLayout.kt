/*
 * Inflates a portrait or landscape numeric keypad into this layout and routes taps on the ten
 * digit keys and the delete key through one click handler into a NumberSoftKeyboard buffer. After
 * each change the listener receives the full text, plus the pressed digit for key presses. The
 * listener must be set first, because the buffer is only touched inside a safe call on the
 * listener. Presses made while it is null leave the text unchanged.
 */
package com.sina.licaishi.commonuilib.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.licaishi.commonuilib.R

class NumberSoftKeyboardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var content: View

    init {
        // The attributes are read before inflation because the orientation value picks which
        // layout file fills this view.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NumberSoftKeyboardLayout)
        // orientation 0 uses the portrait layout, anything else the landscape one
        content = if (array.getInt(R.styleable.NumberSoftKeyboardLayout_orientation, 0) == 0) {
            View.inflate(context, R.layout.layout_number_soft_keyboard, this)
        } else {
            View.inflate(context, R.layout.landscape_layout_number_soft_keyboard, this)
        }
        // Recycling hands the TypedArray back for reuse, so it must not be read after this line.
        array.recycle()

        // Each lookup assumes the inflated layout defines this id. A missing id yields null, and
        // the matching setOnClickListener below then throws.
        val tv1 = content.findViewById<TextView>(R.id.tv1)
        val tv2 = content.findViewById<TextView>(R.id.tv2)
        val tv3 = content.findViewById<TextView>(R.id.tv3)
        val tv4 = content.findViewById<TextView>(R.id.tv4)
        val tv5 = content.findViewById<TextView>(R.id.tv5)
        val tv6 = content.findViewById<TextView>(R.id.tv6)
        val tv7 = content.findViewById<TextView>(R.id.tv7)
        val tv8 = content.findViewById<TextView>(R.id.tv8)
        val tv9 = content.findViewById<TextView>(R.id.tv9)
        val tv0 = content.findViewById<TextView>(R.id.tv0)
        val ivDelete = content.findViewById<ImageView>(R.id.iv_delete)

        // All eleven keys share this view as their listener, so onClick tells them apart by view
        // id.
        tv1.setOnClickListener(this)
        tv2.setOnClickListener(this)
        tv3.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        tv6.setOnClickListener(this)
        tv7.setOnClickListener(this)
        tv8.setOnClickListener(this)
        tv9.setOnClickListener(this)
        tv0.setOnClickListener(this)
        ivDelete.setOnClickListener(this)
    }

    private var onInputChangeListener: OnInputChangeListener? = null
    fun setOnInputListener(changeListener: OnInputChangeListener) {
        this.onInputChangeListener = changeListener
    }

    /**
     * The buffer is created without a filter, so every digit press is appended.
     */
    private val numberSoftKeyboard by lazy { NumberSoftKeyboard() }
    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.tv1 -> {
                    // Kotlin skips evaluating the arguments when the listener is null, so pressing
                    // 1 with no listener neither appends nor notifies. Once a listener is set,
                    // pressing 1 then 2 reports "1" with 1, then "12" with 2.
                    onInputChangeListener?.onInput(numberSoftKeyboard.onInput(1), 1)
                }
                R.id.tv2 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(2), 2)
                R.id.tv3 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(3), 3)
                R.id.tv4 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(4), 4)
                R.id.tv5 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(5), 5)
                R.id.tv6 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(6), 6)
                R.id.tv7 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(7), 7)
                R.id.tv8 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(8), 8)
                R.id.tv9 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(9), 9)
                R.id.tv0 -> onInputChangeListener?.onInput(numberSoftKeyboard.onInput(0), 0)
                // Delete reports the shortened text, or an empty string when nothing is left to
                // remove.
                R.id.iv_delete -> onInputChangeListener?.onDelete(numberSoftKeyboard.onDelete())
            }
        }
    }
}
