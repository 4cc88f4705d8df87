package com.sina.licaishiadmin.live

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qiniu.pili.droid.streaming.ScreenSetting
import com.qiniu.pili.droid.streaming.ScreenStreamingManager
import com.qiniu.pili.droid.streaming.StreamStatusCallback
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingSessionListener
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.api.LivePusherApi
import com.sina.licaishiadmin.live.listener.OnLiveStatusListener
import com.sina.licaishiadmin.live.ui.activity.LiveStopActivity
import com.sina.licaishiadmin.live.ui.service.StreamingStopEvent
import com.sina.licaishiadmin.live.util.ToastUtils
import com.sina.licaishiadmin.util.ActivityUtils
import com.pelrezo.framework.network.volley.UIDataListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

object StreamingManager {

    /**
     * Stored from prepareStreaming's argument; getStatus and removePushStatus() use it to pick
     * between the debug and normal LivePusherApi calls.
     */
    private var debug = false
    private val TAG = this.javaClass.simpleName

    private val mProfile = StreamingProfile()
    private val mStatusListeners = ArrayList<OnLiveStatusListener>()
    private val mScreenSetting = ScreenSetting()
    private var mScreenStreamingManager: ScreenStreamingManager? = null

    private var prepareCallback: ((Boolean) -> Unit)? = null
    /**
     * Written on every SDK state change; nothing in this object reads it back.
     */
    private var mStreamingState = StreamingState.UNKNOWN

    private var connectDisposable: Disposable? = null
    private var loopDisposable: Disposable? = null
    /**
     * Set to true by prepareStreaming and to false at the start of destroy; while it is false, the
     * IOERROR and SHUTDOWN states show no toast.
     */
    private var hasDestroyed =true
    /**
     * Set only by notifyStarted and cleared by destroy; it gates reconnects and live-start
     * detection in getStatus.
     */
    private var isPushStarted = false
    /**
     * Becomes true only when a poll reports live_status 1 while the push has started.
     */
    private var isLiveStarted = false

    init {
        // Uses the measured display size when both values are non-zero, else falls back to
        // 720x1280. Each side is rounded down to even, so 1081x2341 becomes 1080x2340.
        val deviceList = SinaUtils.getFitDisplayMetrics(null)
        var w = 720
        var h = 1280
        if (deviceList[0] != 0 && deviceList[1] != 0) {
            w = deviceList[0]
            w -= w % 2
            h = deviceList[1]
            h -= h % 2
        }
        mScreenSetting.setSize(w, h)
        mProfile.setQuicEnable(true)
        mProfile.setPreferredVideoEncodingSize(w, h)
        mProfile.setVideoQuality(22)
        mProfile.setAudioQuality(11)
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Manual)
        mProfile.setVideoAdaptiveBitrateRange(600, 2000)
        mScreenSetting.setDpi(1)
    }

    /**
     * Restarts the push after a 3 second delay. A non-null connectDisposable means a retry is
     * already pending, so repeated calls from polling collapse into one.
     */
    fun reconnect() {
        Log.i(TAG, "reconnect")
        if (connectDisposable != null) return
        ToastUtils.show("开始重连")
        Log.i(TAG, System.currentTimeMillis().toString())
        connectDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .map {
                    // startStreaming runs on the timer's thread; prepareCallback is normally
                    // already null here, so a retry reports to no one.
                    startStreaming()
                }.observeOn(Schedulers.io())
                .subscribe({
                    // Clearing the handle on success or error is what lets the next reconnect
                    // schedule a new retry.
                    connectDisposable = null
                }, {
                    connectDisposable = null
                    it.printStackTrace()
                })

    }

    /**
     * Reflects notifyStarted, not the SDK state, so it stays false until the caller confirms the
     * push.
     */
    val isStreaming get() = isPushStarted

    /**
     * Replaces any earlier session: the old manager is stopped and destroyed before a new one is
     * wired up. callback receives the result of the first startStreaming, which is triggered when
     * the SDK reports READY.
     */
    fun prepareStreaming(activity: Activity,url:String,pUid:String,debug:Boolean,callback: (Boolean) -> Unit) {
        prepareCallback = callback
        mScreenStreamingManager?.stopStreaming()
        mScreenStreamingManager?.destroy()
        mScreenStreamingManager = ScreenStreamingManager()
        // Listeners are attached before prepare so the READY state that starts the push is not
        // missed.
        mScreenStreamingManager?.setStreamingSessionListener(mSessionListener)
        mScreenStreamingManager?.setStreamingStateListener(mStreamingStateListener)
        mScreenStreamingManager?.setStreamStatusCallback(mStreamingStatusCallback)
        mScreenStreamingManager?.setNativeLoggingEnabled(false)
        mProfile.setPublishUrl(url)

        mScreenStreamingManager?.prepare(activity, mScreenSetting, null, mProfile)
        // Assigned before loopStatus so the first poll already uses the new flag.
        this.debug = debug

        hasDestroyed = true
        loopStatus(pUid)
    }

    /**
     * Each hook only logs and returns a fixed default.
     */
    private val mSessionListener = object : StreamingSessionListener {
        override fun onPreviewSizeSelected(list: MutableList<Camera.Size>): Camera.Size? {
            Log.i(TAG, "onPreviewSizeSelected:" + list)
            return null
        }

        override fun onPreviewFpsSelected(list: MutableList<IntArray>): Int {
            Log.i(TAG, "onPreviewFpsSelected:" + list)
            return 0
        }

        override fun onRestartStreamingHandled(code: Int): Boolean {
            Log.i(TAG, "onRestartStreamingHandled:" + code)

            return false
        }

        override fun onRecordAudioFailedHandled(code: Int): Boolean {
            Log.i(TAG, "onRecordAudioFailedHandled:" + code)
            return false
        }
    }

    private val mStreamingStatusCallback = object : StreamStatusCallback {
        override fun notifyStreamStatusChanged(status: StreamingProfile.StreamStatus) {
            Log.i(TAG, "notifyStreamStatusChanged:" + JSON.toJSON(status))
        }
    }

    private val mStreamingStateListener = object : StreamingStateChangedListener {
        override fun onStateChanged(state: StreamingState, o: Any?) {
            Log.i(TAG, "onStateChanged:" + state.name)
            mStreamingState = state

            when (state) {
                // READY is the step that actually begins pushing after prepare.
                StreamingState.READY -> {
                    startStreaming()
                }
                StreamingState.STREAMING -> {
                    // Only toasts once polling has confirmed the live has started, so early
                    // STREAMING states stay silent.
                    if (isLiveStarted) ToastUtils.show("开始直播")

                }
                StreamingState.CONNECTED -> {
                    ToastUtils.show("连接成功")
                }
                StreamingState.DISCONNECTED -> {
                    ToastUtils.show("直播中断")

                }
                StreamingState.OPEN_CAMERA_FAIL -> {
                    ToastUtils.show("摄像头开启失败")
                }
                StreamingState.REQUEST_SCREEN_CAPTURING_FAIL -> {
                    ToastUtils.show("屏幕录制失败")
                }
                StreamingState.AUDIO_RECORDING_FAIL -> {
                    ToastUtils.show("录制音频失败")
                }
                StreamingState.IOERROR -> {
                    if (!hasDestroyed) return
                    ToastUtils.show("直播中断")

                }
                StreamingState.SHUTDOWN -> {
                    if (!hasDestroyed) return
                    ToastUtils.show("直播中断")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on a new thread. The stored callback gets the SDK result, or false on an exception, and
     * is then cleared, so it fires at most once per prepareStreaming.
     */
    internal fun startStreaming() {
        Thread {
            try {
                Log.i(TAG, "Thread:" + Thread.currentThread().name)
                val isStarted = mScreenStreamingManager?.startStreaming() ?: false
                prepareCallback?.invoke(isStarted)
            } catch (e: Exception) {
                prepareCallback?.invoke(false)
                e.printStackTrace()
            }
            prepareCallback = null
        }.start()
    }

    /**
     * Records the start time and notifies each registered listener once. Listeners are removed as
     * they fire, so later polls reporting push_status 1 reach no one.
     */
    internal fun onStreamingStarted() {
        LiveStopActivity.startTime = System.currentTimeMillis()
        val iterator = mStatusListeners.iterator()
        while (iterator.hasNext()){
            val listener = iterator.next()
            listener.onLiveStart()
            iterator.remove()
        }

    }
    /**
     * Cancels any earlier poll first, so only one loop runs. The first poll fires 2 seconds in,
     * and each result is handled on the main thread.
     */
    private fun loopStatus(pUid: String) {
        loopDisposable?.apply {
            if (!isDisposed) dispose()
            loopDisposable = null
        }
        loopDisposable = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getStatus(pUid)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Example: after notifyStarted, a reply with live_status 1 sets isLiveStarted. Later,
     * live_status 0 toasts close_msg (or the default text) and posts StreamingStopEvent, skipping
     * the push checks.
     */
    internal fun getStatus(pUid:String) {
        LivePusherApi.getLiveStatus(pUid,debug ,object : UIDataListener<JSONObject> {
            override fun onSuccess(t: JSONObject?) {
                // fastjson's getIntValue yields 0 for a missing key, so an absent field counts as
                // 0. A null body leaves both values null and matches no branch.
                val status:Int? = t?.getIntValue("live_status")
                if(isLiveStarted&&status==0){
                    val message:String? = t!!.getString("close_msg")
                    ToastUtils.show(if (TextUtils.isEmpty(message))"直播已结束" else message)
                    EventBus.getDefault().post(StreamingStopEvent())
                    return
                }else if(!isLiveStarted&&isPushStarted&&status ==1){
                    isLiveStarted = true
                }
                val pushStatus:Int? = t?.getIntValue("push_status")

                // The server saying the push stopped while this side believes it is pushing
                // triggers a delayed retry.
                if(isPushStarted&&pushStatus==0){
                      reconnect()
                }else if(!isPushStarted&&pushStatus==1) {
                    onStreamingStarted()
                }
            }

            // Failures are ignored; the next tick of the loop simply polls again.
            override fun onFailure(errCode: Int, fastJsonObject: String?) {
            }
        })
    }


    /**
     * Flag, timers, SDK session, listeners and shared picture list are torn down in that order.
     */
    fun destroy(ctx:Context?) {
        // Cleared first so the SHUTDOWN or IOERROR states caused by stopStreaming below show no
        // toast.
        hasDestroyed = false
        if (connectDisposable != null && !connectDisposable!!.isDisposed) connectDisposable?.dispose()
        connectDisposable = null
        if(loopDisposable!=null&&!loopDisposable!!.isDisposed) loopDisposable?.dispose()
        loopDisposable = null
        // Checked before isPushStarted is reset below, so the stop screen opens only if a push had
        // been confirmed.
        if (isStreaming&&LCSApp.isTopActivityValid()&&ctx!=null) ActivityUtils.turn2LiveStopActivity(ctx, debug)
        mScreenStreamingManager?.stopStreaming()
        mScreenStreamingManager?.destroy()
        mScreenStreamingManager = null
        // Listeners that already received onLiveStart were removed, so only those still waiting
        // get onLiveStop.
        mStatusListeners.forEach { listener -> listener.onLiveStop() }
        mStatusListeners.clear()
        LCSApp.userLivePicList.clear()
        isPushStarted = false
        isLiveStarted = false
    }

    fun addOnLiveStatusListener(listener: OnLiveStatusListener) {
        mStatusListeners.add(listener)
    }

    fun sendWelfareToWatcher(id:String){
        LivePusherApi.sendWelfareToWatcher(LCSApp.applicationContext, id)
    }

    /**
     * Uses the debug flag stored by the last prepareStreaming.
     */
    fun removePushStatus() {
        removePushStatus(debug)
    }

    fun removePushStatus(debug:Boolean) {
        if(debug)LivePusherApi.notifyLiveDebugStop()
        else LivePusherApi.requestLiveStop()
    }

    /**
     * Must be called by the owner once the push is accepted; until then getStatus neither
     * reconnects nor marks the live as started.
     */
    fun notifyStarted() {
        isPushStarted = true
    }
}
