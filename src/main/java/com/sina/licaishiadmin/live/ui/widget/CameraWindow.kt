/*
 * Shows the live camera preview in a floating window that streams through a MediaStreamingManager
 * and switches between a small draggable thumbnail and a near full-screen view. The constructor
 * inflates the layout, prepares the manager, wires the buttons, builds the layout params and
 * delays resume to the view's message queue. switchScreenSize flips the full flag and rebuilds the
 * buttons and window params between super.remove and super.show. onTouch handles dragging and
 * turns a tap on the thumbnail into expansion, and the overridden remove destroys the manager for
 * good.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.uilib.util.StatusBarUtil
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.FullScreenUtil
import com.sina.licaishiadmin.video.DimensionUtils
import kotlin.math.abs

/**
 * @Description: 摄像头窗口类
 */
class CameraWindow(
    context: Context,
    private val onSwitchScreenSizeCallback: () -> Unit
) : AbsFloatBase(context), View.OnTouchListener {

    companion object {
        /**
         * Shared by all instances. It picks the camera id for the next prepare and flips only
         * after switchCamera returns without throwing, so its value outlives a destroyed window.
         */
        var isFront = true
    }

    /**
     * Latest touch point in screen pixels, with Y measured below the status bar. It is updated on
     * every move and up event.
     */
    private var xInScreen = 0f

    private var yInScreen = 0f

    /**
     * Finger offset inside the root view at ACTION_DOWN, kept so the window does not jump to the
     * finger while dragging.
     */
    private var xInView = 0f

    private var yInView = 0f

    /**
     * Touch-down position in the same frame as xInScreen, and the origin for the 10-pixel tap
     * threshold.
     */
    private var xDownInScreen = 0f

    private var yDownInScreen = 0f

    /**
     * Stays true from down until the finger moves 10 pixels or more on either axis.
     */
    private var isClickEvt = false

    private var full: Boolean = false

    /**
     * Created once in init and set to null by remove, so every later ?. call on it does nothing.
     */
    private var mediaStreamingManager: MediaStreamingManager? = null

    init {
        mViewMode = WRAP_CONTENT_TOUCHABLE
        mRootView = View.inflate(mContext, R.layout.view_streaming_camera, null)
        val previewWindow = mRootView.findViewById<GLSurfaceView>(R.id.camera_preview)
        mediaStreamingManager =
            MediaStreamingManager(mContext, previewWindow)
        mediaStreamingManager?.apply {
            // The settings are built from isFront, so a new window opens on whichever camera the
            // last one ended on.
            prepare(buildCameraStreamingSetting(), null, null, null)
            setAutoRefreshOverlay(true)
            initView()
            initLayoutParams()
            // View.post holds the runnable until the view is attached, so resume does not run
            // inside the constructor.
            mRootView.post {
                resume()
            }
        }
    }

    private fun initView() {
        mRootView.findViewById<ImageView>(R.id.iv_camera_switch).setOnClickListener {
            try {
                mediaStreamingManager?.switchCamera()
                isFront = !isFront
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRootView.findViewById<ImageView>(R.id.iv_camera_switch).visibility =
            if (full) View.VISIBLE else View.INVISIBLE
        mRootView.setOnTouchListener(this)
        resetView()
        mRootView.findViewById<ImageView>(R.id.iv_control_screen).setOnClickListener {
            switchScreenSize()
        }
    }

    /**
     * In full mode the buttons are 40dp, placed 15dp from the corner, and pushed down by the
     * status bar height when the top activity reports a notch. In small mode the button is 20dp at
     * 10dp, and the camera switch is GONE.
     */
    private fun resetView() {
        if (full) {
            mRootView.findViewById<ImageView>(R.id.iv_control_screen).layoutParams.apply {
                this as RelativeLayout.LayoutParams
                width = SinaUtils.dip2px(40f)
                height = SinaUtils.dip2px(40f)
                leftMargin = SinaUtils.dip2px(15f)
                if (LCSApp.isTopActivityValid()) {
                    if (FullScreenUtil.hasNotchInScreen(LCSApp.getTopActivity())) {
                        topMargin =
                            SinaUtils.dip2px(15f) + StatusBarUtil.getStatusBarHeight(
                                LCSApp.getTopActivity() as Context
                            )
                    } else {
                        topMargin = SinaUtils.dip2px(15f)
                    }
                } else {
                    topMargin = SinaUtils.dip2px(15f)

                }

                // Assigning layoutParams again makes the view request a new layout; changing the
                // object's fields alone does not.
                mRootView.findViewById<ImageView>(R.id.iv_control_screen).layoutParams = this
            }
            mRootView.findViewById<ImageView>(R.id.iv_camera_switch).layoutParams.apply {
                this as RelativeLayout.LayoutParams

                if (LCSApp.isTopActivityValid()) {
                    if (FullScreenUtil.hasNotchInScreen(LCSApp.getTopActivity())) {
                        topMargin =
                            SinaUtils.dip2px(15f) + StatusBarUtil.getStatusBarHeight(
                                LCSApp.getTopActivity() as Context
                            )
                    } else {
                        topMargin = SinaUtils.dip2px(15f)
                    }
                } else {
                    topMargin = SinaUtils.dip2px(15f)
                }
                mRootView.findViewById<ImageView>(R.id.iv_camera_switch).layoutParams = this
            }
            mRootView.findViewById<ImageView>(R.id.iv_control_screen)
                .setImageResource(R.drawable.icon_big_switch_to_small_screen)
            mRootView.findViewById<ImageView>(R.id.iv_camera_switch).visibility = View.VISIBLE
        } else {
            mRootView.findViewById<ImageView>(R.id.iv_control_screen).layoutParams.apply {
                this as RelativeLayout.LayoutParams
                width = SinaUtils.dip2px(20f)
                height = SinaUtils.dip2px(20f)
                leftMargin = SinaUtils.dip2px(10f)
                topMargin = SinaUtils.dip2px(10f)
                mRootView.findViewById<ImageView>(R.id.iv_control_screen).layoutParams = this
            }

            mRootView.findViewById<ImageView>(R.id.iv_control_screen)
                .setImageResource(R.drawable.icon_switch_to_fullscreen)
            mRootView.findViewById<ImageView>(R.id.iv_camera_switch).visibility = View.GONE
        }
    }

    /**
     * full must flip first, because resetView and initLayoutParams read it. super.remove is called
     * rather than this class's remove, so the streaming manager survives the resize.
     */
    fun switchScreenSize() {
        full = !full
        super.remove()
        resetView()
        initLayoutParams()
        super.show()
        onSwitchScreenSizeCallback.invoke()
    }

    fun isFull() = full

    /**
     * Example in small mode at density 2 on a 1080x1920 screen: width is 200, height is
     * 200*(1920-100)/1080 = 337 after integer division, x is 880, and y is 1920-200-337 = 1383.
     */
    private fun initLayoutParams() {
        mLayoutParams =
            FloatWindowParamManager.getFloatLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.TOP or Gravity.START
                    val res = DimensionUtils.getScreenSize(mContext)
                    // Falls back to the default display when DimensionUtils returns null or a
                    // short array.
                    val screenWidth = res?.getOrNull(0) ?: mWindowManager.defaultDisplay.width
                    val screenHeight = res?.getOrNull(1) ?: mWindowManager.defaultDisplay.height
                    if (full) {
                        width = screenWidth
                        // Full mode leaves 50dp free at the bottom and uses a separate height
                        // lookup instead of screenHeight.
                        height = DimensionUtils.getScreenHeight(LCSApp.getInstance()) - DimensionUtils.dp2px(
                            mContext,
                            50f
                        )
                        x = 0
                        y = 0
                    } else {
                        width = SinaUtils.dip2px(100f)
                        height =
                            (SinaUtils.dip2px(100f) * (screenHeight - SinaUtils.dip2px(50f))) / screenWidth
                        x = screenWidth - width
                        y = screenHeight - SinaUtils.dip2px(50f) * 2 - height
                    }
                }
    }

    /**
     * Uses camera id 1 when isFront and 0 otherwise, with a medium 16:9 preview, continuous auto
     * focus, no front mirroring, a 3000 ms touch-focus reset and the built-in beauty filter.
     */
    private fun buildCameraStreamingSetting(): CameraStreamingSetting {
        return CameraStreamingSetting()
            .setCameraId(if (isFront) 1 else 0)
            .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
            .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
            .setContinuousFocusModeEnabled(true)
            .setFrontCameraPreviewMirror(false)
            .setFrontCameraMirror(false)
            .setResetTouchFocusDelayInMs(3000)
            .setBuiltInFaceBeautyEnabled(true)
            .setFaceBeautySetting(
                CameraStreamingSetting.FaceBeautySetting(
                    0.5f, 0.5f, 1.0f
                )
            )
            .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
    }

    /**
     * The manager is created only in init, so after this call the instance cannot stream again.
     */
    override fun remove() {
        super.remove()
        mediaStreamingManager?.destroy()
        mediaStreamingManager = null
    }

    /**
     * Always returns true, so every event is consumed. Example: down at (500, 800) and up at (506,
     * 807) keeps both deltas under 10, which counts as a tap and expands a small window. Full mode
     * is left only through the control button.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isClickEvt = true
                xInView = event.x
                yInView = event.y
                xDownInScreen = event.rawX
                yDownInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
            }
            MotionEvent.ACTION_MOVE -> {
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                if (abs(xInScreen - xDownInScreen) >= 10 || abs(yInScreen - yDownInScreen) >= 10) {
                    isClickEvt = false
                }
                updateViewPosition()
            }
            MotionEvent.ACTION_UP -> {
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                if (abs(xInScreen - xDownInScreen) >= 10 || abs(yInScreen - yDownInScreen) >= 10) {
                    isClickEvt = false
                }
                if (isClickEvt && !full) {
                    switchScreenSize()
                }
            }
        }
        return true
    }


    /**
     * Example: the finger went down 30 pixels into the view and is now at x 700, so the window's x
     * becomes 670.
     */
    private fun updateViewPosition() {

        if (full) return
        mLayoutParams.x = (xInScreen - xInView).toInt()
        mLayoutParams.y = (yInScreen - yInView).toInt()
        mWindowManager.updateViewLayout(mRootView, mLayoutParams)
    }

    override fun onAddWindowFailed(e: Exception) {
    }
}
