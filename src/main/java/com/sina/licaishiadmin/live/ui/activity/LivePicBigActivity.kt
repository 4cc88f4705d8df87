/*
 * Shows the images in LCSApp.userLivePicList full screen in a pager, starting at the "position"
 * extra, and closes on an image tap or on resume when no stream is active.
 */
package com.sina.licaishiadmin.live.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.StreamingManager
import com.sina.licaishiadmin.ui.adapter.LivePicBigShowAdapter
import kotlinx.android.synthetic.main.live_pic_big_layout.*

class LivePicBigActivity : AppCompatActivity() {
    var pagerAdapter: LivePicBigShowAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_pic_big_layout)
        // Falls back to the first page when the extra is missing.
        val position = intent.getIntExtra("position", 0)
        // The cast throws if the shared list is not an ArrayList at runtime.
        pagerAdapter = LivePicBigShowAdapter(LCSApp.userLivePicList as ArrayList<String>, this, object : LivePicBigShowAdapter.onBigItemClickListener {
            override fun onItemClick() {
                finish()
            }

        })
        // A limit equal to the image count keeps every page loaded.
        live_pic_big_vp.offscreenPageLimit = LCSApp.userLivePicList.size
        live_pic_big_vp.adapter = pagerAdapter
        live_pic_big_vp.currentItem = position
    }

    override fun onResume() {
        super.onResume()
        if (!StreamingManager.isStreaming) {
            finish()
        }
    }

}
