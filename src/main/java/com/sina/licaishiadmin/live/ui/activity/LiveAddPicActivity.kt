/*
 * Lets the user pick up to six PNG or JPEG images with Matisse and shows them in two linked
 * pagers: a large one backed by fragments and a thumbnail one backed by the path list. On creation
 * it reuses LCSApp.userLivePicList if it has entries; otherwise it opens the picker at once. A
 * picker result replaces both lists and stores the paths back in LCSApp.userLivePicList. Selecting
 * a page in either pager moves the other, and tapping a large image opens LivePicBigActivity. The
 * screen closes on resume when StreamingManager reports no stream, and when a pick leaves it with
 * no images.
 */
package com.sina.licaishiadmin.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.uilib.Matisse.Matisse
import com.android.uilib.Matisse.MimeType
import com.android.uilib.Matisse.engine.impl.GlideEngine
import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.StreamingManager
import com.sina.licaishiadmin.live.ui.widget.StreamingToolWindow
import com.sina.licaishiadmin.ui.adapter.LiveAddMiniAdapter
import com.sina.licaishiadmin.ui.adapter.LiveAddPicMaxAdapter
import com.sina.licaishiadmin.ui.fragment.LiveAddPicMaxFragment
import com.sina.licaishiadmin.video.DimensionUtils
import kotlinx.android.synthetic.main.live_add_pic_layout.*

class LiveAddPicActivity : AppCompatActivity() {

    var maxPagerAdapter: LiveAddPicMaxAdapter? = null
    var miniPagerAdapter: LiveAddMiniAdapter? = null
    // fragments and pathlist stay index-aligned: fragment i is built from pathlist[i], and
    // onActivityResult clears and rebuilds both together.
    var fragments = arrayListOf<Fragment>()
    var pathlist = arrayListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_add_pic_layout)
        // Runs before any adapter is set, so its page listener is already registered when the
        // large pager gets its pages.
        initCLick()
        if (LCSApp.userLivePicList == null || LCSApp.userLivePicList.size == 0) {
            takePhoto()
        } else {
            pathlist.addAll(LCSApp.userLivePicList)
            for (item in pathlist) {
                // indexOf returns the first match, so a path selected twice gives both of its
                // fragments the same index.
                val index = pathlist.indexOf(item)
                val fra = LiveAddPicMaxFragment.newInstance(index, item, pathlist.size, object : LiveAddPicMaxFragment.onPicItemClickListener {
                    override fun onItemCLick(position: Int) {
                        val intent = Intent(this@LiveAddPicActivity, LivePicBigActivity::class.java)
                        // LivePicBigActivity opens its pager at the page named by "position", so
                        // the fragment's reported position is sent minus one.
                        intent.putExtra("position", position - 1)
                        startActivity(intent)
                    }

                })
                fragments.add(fra)
            }
            // With n images this keeps n-1 pages off screen, so every page stays alive; for
            // example, 6 images keep 5 besides the current one.
            lcs_add_pic_pics_max.offscreenPageLimit = fragments.size - 1
            maxPagerAdapter = LiveAddPicMaxAdapter(supportFragmentManager, fragments)
            lcs_add_pic_pics_max.adapter = maxPagerAdapter
            lcs_add_pic_pics_max.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Passes the new position to the thumbnail adapter; the listener from initCLick
                // moves the thumbnail pager itself.
                override fun onPageSelected(position: Int) {
                    miniPagerAdapter?.setPosition(position)
                }
            })
            lcs_add_pic_pic_mini.offscreenPageLimit = pathlist.size - 1
            miniPagerAdapter = LiveAddMiniAdapter(pathlist, this, object : LiveAddMiniAdapter.onItemClick {
                override fun onItemClick(position: Int) {
                    // The modulo maps the current item into 0..size-1 before comparing, so the
                    // large pager only moves when it shows a different image.
                    if (lcs_add_pic_pics_max.currentItem % fragments.size != position) {
                        lcs_add_pic_pics_max.currentItem = position
                    }
                }
            })
            lcs_add_pic_pic_mini.adapter = miniPagerAdapter
            // Converts a 15dp gap between thumbnails into pixels for this device.
            lcs_add_pic_pic_mini.pageMargin = DimensionUtils.dp2px(this,15f)
        }

    }

    // Request code 999 must match the check in onActivityResult, where the chosen paths arrive.
    fun takePhoto() {
        Matisse.from(this@LiveAddPicActivity)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .maxSelectable(6)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .capture(false)
                .forResult(999)
    }

    // This check runs on every resume, including the return from the picker or the large viewer,
    // so the screen does not stay open after the stream stops.
    override fun onResume() {
        super.onResume()
        if (!StreamingManager.isStreaming) {
            finish()
        }
    }

    fun initCLick() {
        lcs_add_pic_pics_max.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Maps the page to an image index; for example, page 7 with 6 fragments gives
                // index 1, which the thumbnail pager then selects.
                val index = position % fragments.size
                val fr = fragments[index] as LiveAddPicMaxFragment
                lcs_add_pic_pic_mini.currentItem =index
            }

        })
        add_pic_back.setOnClickListener {
            finish()
        }
        // Returns both pagers to the first image before reopening the picker, and folds the
        // StreamingToolWindow if an instance exists.
        add_pic_take_photo.setOnClickListener {
            lcs_add_pic_pics_max.currentItem = 0
            lcs_add_pic_pic_mini.currentItem = 0
            takePhoto()
            if (StreamingToolWindow.getInstance() != null) {
                StreamingToolWindow.getInstance()!!.foldWindow()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                try {
                    val temppathlist = Matisse.obtainPathResult(data)
                    // An empty pick closes the screen only when nothing was shown before;
                    // otherwise the current images stay.
                    if (temppathlist == null || temppathlist.size == 0) {
                        if (fragments.size == 0) {
                            finish()
                        }
                        return
                    }
                    // Clearing first makes a new pick replace the old images instead of adding to
                    // them.
                    pathlist.clear()
                    fragments.clear()
                    pathlist.addAll(temppathlist)
                    // Saves the selection app-wide, where the next onCreate and LivePicBigActivity
                    // read it.
                    LCSApp.userLivePicList =pathlist
                    for (item in pathlist) {
                        val index = pathlist.indexOf(item)
                        val fra = LiveAddPicMaxFragment.newInstance(index, item, pathlist.size, object : LiveAddPicMaxFragment.onPicItemClickListener {
                            override fun onItemCLick(position: Int) {
                                val intent = Intent(this@LiveAddPicActivity, LivePicBigActivity::class.java)
                                intent.putExtra("position", position - 1)
                                startActivity(intent)
                            }

                        })
                        fragments.add(fra)
                    }
                    // When the screen opened with no saved images, the first result builds the
                    // adapters and listeners the same way onCreate does.
                    if (maxPagerAdapter == null) {
                        lcs_add_pic_pics_max.offscreenPageLimit = fragments.size - 1
                        maxPagerAdapter = LiveAddPicMaxAdapter(supportFragmentManager, fragments)
                        lcs_add_pic_pics_max.adapter = maxPagerAdapter
                        lcs_add_pic_pics_max.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {

                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                            }

                            override fun onPageSelected(position: Int) {
                                miniPagerAdapter?.setPosition(position)
                            }
                        })
                        lcs_add_pic_pic_mini.offscreenPageLimit = pathlist.size - 1
                        miniPagerAdapter = LiveAddMiniAdapter(pathlist, this, object : LiveAddMiniAdapter.onItemClick {
                            override fun onItemClick(position: Int) {
                                if (lcs_add_pic_pics_max.currentItem % fragments.size != position) {
                                    lcs_add_pic_pics_max.currentItem = position
                                }
                            }
                        })
                        lcs_add_pic_pic_mini.adapter = miniPagerAdapter

                    } else {
                        lcs_add_pic_pics_max.offscreenPageLimit = fragments.size - 1
                        lcs_add_pic_pic_mini.offscreenPageLimit = pathlist.size - 1
                        // The adapters already exist, so the rebuilt lists are handed to them with
                        // addData instead of creating new adapters.
                        maxPagerAdapter!!.addData(fragments)
                        miniPagerAdapter!!.addData(pathlist)
                    }
                } catch (e: Exception) {
                    // An exception from reading the result or rebuilding the pagers is only
                    // printed; the activity stays open.
                    e.printStackTrace()
                }
            }
        }else if (resultCode == Activity.RESULT_CANCELED){
            // Cancelling the picker closes the screen only when no images are loaded, for example
            // on the first pick after opening with an empty saved list.
            if (fragments.size <= 0){
                finish()
            }

        }
    }

}
