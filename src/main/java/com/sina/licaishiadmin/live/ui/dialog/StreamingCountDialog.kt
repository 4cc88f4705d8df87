/*
 * A non-cancelable dialog fragment that counts down from 3 and then dismisses itself. A
 * main-thread handler reposts one Runnable every second. onDestroyView removes that Runnable, so
 * no tick touches a destroyed view.
 */
package com.sina.licaishiadmin.live.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sina.licaishiadmin.R

/**
 * 开播倒计时：3、2、1 后自行关闭（调用方在 3 秒后正式通知开播）
 */
class StreamingCountDialog : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The count starts at 3, which is shown at once. After 1 s it shows 2, after 2 s it shows 1,
     * and after 3 s it reaches 0 and the dialog dismisses.
     */
    private var count = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_streaming_count, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countTv = view.findViewById<TextView>(R.id.tv_count)
        countTv.text = count.toString()
        handler.postDelayed(object : Runnable {
            override fun run() {
                count--
                if (count <= 0) {
                    // dismissAllowingStateLoss lets the dismiss go through even when the tick
                    // lands after the state was saved.
                    dismissAllowingStateLoss()
                } else {
                    countTv.text = count.toString()
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun onDestroyView() {
        // Removes every pending tick, so the runnable never runs against the old view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
