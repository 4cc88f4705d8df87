/*
 * A plain dialog fragment that inflates the loading layout and has no logic of its own.
 */
package com.sina.licaishiadmin.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sina.licaishiadmin.R

/**
 * Shown while the camera stream connects; the streaming screen dismisses it once the push runs.
 */
class StreamingLoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because it is not cancelable, back presses and outside taps leave it up until its owner
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_streaming_loading, container, false)
    }
}
