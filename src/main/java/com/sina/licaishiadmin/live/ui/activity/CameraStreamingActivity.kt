/*
 * Runs a camera live broadcast and its comment overlay. onCreate reads the publish URL and other
 * settings from intent extras and prepares the streaming manager, which starts pushing once
 * stateListener reports READY. It also starts a two-second poll of the backend's status for this
 * page. When push_status first reads 1, the loading dialog gives way to a countdown, the backend
 * is told the live has started, and the comment presenter and websocket are bound. While started,
 * the same poll handles an ended live or a dropped push. Lifecycle methods swap to a still picture
 * in the background and tear everything down in onDestroy. The overridden finish asks for
 * confirmation unless a close was just confirmed.
 */
package com.sina.licaishiadmin.live.ui.activity

import android.app.Activity
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.android.uilib.widget.CommonDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.api.LivePusherApi
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo
import com.sina.licaishiadmin.live.ui.adapter.ScreenRecordCommentsAdapter
import com.sina.licaishiadmin.live.ui.dialog.StreamingCountDialog
import com.sina.licaishiadmin.live.ui.dialog.StreamingLoadingDialog
import com.sina.licaishiadmin.live.ui.dialog.WelfaceDialog
import com.sina.licaishiadmin.live.util.ToastUtils
import com.sina.licaishiadmin.util.ActivityUtils
import com.sina.licaishicircle.model.CircleSettingWrapperModel
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishicircle.sections.circledetail.CircleActivity
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener
import com.sina.licaishilibrary.model.WebSocketMessageBody
import com.pelrezo.framework.network.volley.UIDataListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 正在直播/暂停的页面
 */
class CameraStreamingActivity : AppCompatActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Mirrors the manager's picture-streaming mode, using togglePictureStreaming's return value:
     * onPause sets it and onResume clears it.
     */
    private var isPictureStreaming: Boolean = false
    /**
     * Picks the debug variants of the start, stop and status backend calls.
     */
    private var debug = false
    /**
     * Parsed from the "welfare_list" extra; it stays null when the extra is empty, and then the
     * welface button stays hidden.
     */
    private var welfaceList: List<PushAddrWelfareInfo>? = null
    private var circleId = ""
    private var liveTitle = ""
    /**
     * Makes onStreamingStarted run once. The poll can report push_status 1 again during the
     * three-second countdown and the start request, before isStarted turns true.
     */
    private var isCounting: Boolean = false
    private lateinit var mMediaStreamingManager: MediaStreamingManager
    private val mCommentsAdapter = ScreenRecordCommentsAdapter(false)
    private var loadingDialog: StreamingLoadingDialog? = null
    /**
     * Set only when the backend accepts the start request. It gates the ended and reconnect checks
     * in getStatus, and whether onDestroy opens the live-stop screen.
     */
    private var isStarted: Boolean = false
    private var circleSocketMsgHandler: CircleActivity.CircleHandler? = null
    /**
     * Built on the main thread at field init, so the delayed countdown step and start retries run
     * there; onDestroy clears them.
     */
    private val handler = Handler()
    private var loopDisposable: Disposable? = null
    /**
     * Created on first use in bindCircle. Of its view callbacks, only the first load and
     * newest-message ones touch the adapter; the rest do nothing.
     */
    private val mCommentsPresenter by lazy { CircleDetailListPresenter(object : CircleDetailListContract.View {
        override fun getActivity(): Activity {
            return LCSApp.getTopActivity()
        }

        override fun setRefreshing(isRefresh: Boolean) {

        }

        // Removes through the iterator so the list can shrink while it is walked. Only text and
        // reward messages reach the overlay.
        override fun showFirstLoadData(commentList: MutableList<MCircleMSGModel>, circleSettingWrapperModel: CircleSettingWrapperModel) {
            val iterator = commentList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.msg_type != "LCSG:IM:TXT" && next.msg_type != "LCSG:IM:REWARD") {
                    iterator.remove()
                }
            }
            setComments(commentList)
        }

        override fun firstLoadFailed(errorMessage: String) {
        }

        override fun receivedNewestMsg(msg: MCircleMSGModel) {
            addComment(msg)
        }

        override fun showNewestMSG(commentList: List<MCircleMSGModel>) {
        }

        // Hands back the adapter's own list, so the presenter works against what is on screen.
        override fun getMsgList(): MutableList<MCircleMSGModel>? {
            return mCommentsAdapter.comments
        }

        override fun showMoreHistory(commentList: List<MCircleMSGModel>) {
        }
    }) }
    /**
     * Non-null while a reconnect timer is pending; reconnect uses this as its guard.
     */
    private var connectDisposable: Disposable? = null
    /**
     * Built once in initSocketEnterRoom and unregistered in onDestroy.
     */
    private var messageListener: SimpleWebSocketMessageListener? = null
    private var welfaceDialog: WelfaceDialog? = null

    // Time of a confirmed close; finish() within a second of it skips the confirmation dialog
    private var closeTimestamp = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole broadcast.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_camera_streaming)
        val url = intent.getStringExtra("url")
        debug = intent.getBooleanExtra("debug", false)
        val uid = intent.getStringExtra("uid")
        // liveTitle and circleId are non-null Strings, so these extras must be present.
        liveTitle = intent.getStringExtra("live_title")
        circleId = intent.getStringExtra("circle_id")
        val welFareList = intent.getStringExtra("welfare_list")
        if (!TextUtils.isEmpty(welFareList)) {
            // The anonymous TypeToken keeps the generic type, so Gson yields a list of
            // PushAddrWelfareInfo rather than raw maps.
            val type = object : TypeToken<List<PushAddrWelfareInfo?>?>() {}.type
            welfaceList = NBSGsonInstrumentation.fromJson(Gson(), welFareList, type)
        }
        mMediaStreamingManager = MediaStreamingManager(this, findViewById<GLSurfaceView>(R.id.camera_preview))
        // After prepare, the manager reports READY to stateListener, whose handler calls
        // startStreaming.
        mMediaStreamingManager.prepare(buildCameraStreamingSetting(), null, null, buildProfile(url))

        mMediaStreamingManager.setAutoRefreshOverlay(true)
        mMediaStreamingManager.setStreamingStateListener(stateListener)
        // Going live on this page is decided by the backend's push_status from this poll, not by
        // the CONNECTED state.
        loopStatus(uid)
        // Stays up until onStreamingStarted dismisses it.
        loadingDialog = StreamingLoadingDialog()
        loadingDialog?.show(supportFragmentManager, "StreamingLoadingDialog")
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        // Goes through the overridden finish, so closing needs confirmation.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            mMediaStreamingManager.switchCamera()
        }
        findViewById<RecyclerView>(R.id.rv_comments).adapter = mCommentsAdapter
        if (welfaceList?.isNotEmpty() == true) {
            findViewById<ImageView>(R.id.iv_welface).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_welface).setOnClickListener {
                // One dialog is reused across taps, with its list set again each time. It is not
                // shown once the activity is destroyed.
                if (welfaceDialog == null) {
                    welfaceDialog = WelfaceDialog()
                }
                welfaceDialog?.setWelfaceList(welfaceList)
                if (!isDestroyed) {
                    welfaceDialog?.show(supportFragmentManager, "WelfaceDialog")
                }
            }
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        mMediaStreamingManager.resume()
        if (isPictureStreaming) {
            // The flag is cleared only if the toggle succeeds; after a failed toggle, the next
            // resume tries again.
            if (mMediaStreamingManager.togglePictureStreaming()) {
                isPictureStreaming = false
            }
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        if (!isPictureStreaming) {
            // In the background the manager sends the picture resource set in buildProfile instead
            // of camera frames.
            isPictureStreaming = mMediaStreamingManager.togglePictureStreaming()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending countdown step and notifyLive retries, so neither runs after destroy.
        handler.removeCallbacksAndMessages(null)
        if (connectDisposable != null && !connectDisposable!!.isDisposed) {
            connectDisposable!!.dispose()
        }
        connectDisposable = null
        if (loopDisposable != null && !loopDisposable!!.isDisposed) {
            loopDisposable!!.dispose()
        }
        loopDisposable = null
        // The live-stop screen opens only if the backend had acknowledged the start.
        if (isStarted && LCSApp.isTopActivityValid()) {
            ActivityUtils.turn2LiveStopActivity(this@CameraStreamingActivity, debug)
        }
        isStarted = false
        // The stop is reported whether or not the start was ever acknowledged.
        removePushStatus(debug)
        mMediaStreamingManager.stopStreaming()
        mMediaStreamingManager.destroy()
        welfaceDialog?.dismissAllowingStateLoss()
        LcsWebSocketManager.getInstance().unRegisterCircle(messageListener)
    }

    fun setComments(comments: MutableList<MCircleMSGModel>?) {
        // Null or empty input leaves the current list untouched. Otherwise the list is replaced
        // and scrolled to the newest item.
        if (comments.isNullOrEmpty()) {
            return
        }
        mCommentsAdapter.setData(comments)
        findViewById<RecyclerView>(R.id.rv_comments).scrollToPosition(mCommentsAdapter.itemCount - 1)
    }

    fun addComment(msg: MCircleMSGModel?) {
        // Appends and scrolls to the last item; a null message is ignored.
        if (msg == null) {
            return
        }
        mCommentsAdapter.addData(msg)
        findViewById<RecyclerView>(R.id.rv_comments).scrollToPosition(mCommentsAdapter.itemCount - 1)
    }

    /**
     * Stamps closeTimestamp first, so the finish call below goes straight to super.finish.
     * getStatus uses this when the backend ends the live.
     */
    private fun finishImmediately() {
        closeTimestamp = System.currentTimeMillis()
        finish()
    }

    override fun finish() {
        // closeTimestamp starts at 0, so the first call shows the dialog. Confirming stamps the
        // time and calls finish again; the gap is about 0 ms, which is within 1000, so
        // super.finish runs. A call 1500 ms after a confirmation asks again.
        if (System.currentTimeMillis() - closeTimestamp > 1000) {

            CommonDialog.Builder()
                    .setTitle("确认关闭直播？")
                    .setPositive("确认关闭") {
                        closeTimestamp = System.currentTimeMillis()
                        finish()
                    }
                    .setNegative("继续直播") {}
                    .create()
                    .show(supportFragmentManager, javaClass.simpleName)
        } else {
            super.finish()
        }
    }

    /**
     * READY starts the push. The other states only show toasts. IOERROR and SHUTDOWN do nothing
     * once the activity is destroyed, so no interruption toast appears after teardown.
     */
    private val stateListener = StreamingStateChangedListener { streamingState, extra ->
        when (streamingState) {
            StreamingState.READY -> {
                startStreaming()
            }
            StreamingState.CONNECTED -> ToastUtils.show("连接成功")
            StreamingState.DISCONNECTED -> {
                ToastUtils.show("直播中断")
            }
            StreamingState.AUDIO_RECORDING_FAIL -> ToastUtils.show("录制音频失败")
            StreamingState.IOERROR -> {
                if (isDestroyed) {
                    return@StreamingStateChangedListener
                }
                ToastUtils.show("直播中断")
            }
            StreamingState.OPEN_CAMERA_FAIL -> ToastUtils.show("摄像头开启失败")
            StreamingState.REQUEST_SCREEN_CAPTURING_FAIL -> ToastUtils.show("屏幕录制失败")
            StreamingState.SHUTDOWN -> {
                if (isDestroyed) {
                    return@StreamingStateChangedListener
                }
                ToastUtils.show("直播中断")
            }
            else -> {
            }
        }
    }

    private fun buildCameraStreamingSetting(): CameraStreamingSetting {
        // Front camera, medium preview at 16:9, built-in beauty filter and continuous focus.
        return CameraStreamingSetting().setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT).setCameraPrvSizeLevel(
                CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM).setCameraPrvSizeRatio(
                CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9).setBuiltInFaceBeautyEnabled(
                true).setContinuousFocusModeEnabled(
                true).setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
    }

    private fun buildProfile(url: String): StreamingProfile {
        val mProfile = StreamingProfile()
        mProfile.setQuicEnable(true)
        mProfile.setVideoQuality(11)
        mProfile.setAudioQuality(11)
        // Manual adjust mode, limited to the 600–2000 range on the next line.
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Manual)
        mProfile.setVideoAdaptiveBitrateRange(600, 2000)
        mProfile.setPublishUrl(url)
        // The still image pushed while togglePictureStreaming is on, after onPause.
        mProfile.setPictureStreamingResourceId(R.drawable.pic_streaming_camera)
        return mProfile
    }

    /**
     * The debug flag chooses which backend stop call runs.
     */
    fun removePushStatus(debug: Boolean) {
        if (debug) {
            LivePusherApi.notifyLiveDebugStop()
        } else {
            LivePusherApi.requestLiveStop()
        }
    }

    /**
     * 循环查询当前推流状态
     *
     */
    private fun loopStatus(pUid: String) {
        // Cancels an earlier poll, so only one runs at a time.
        if (loopDisposable != null) {
            if (!loopDisposable!!.isDisposed) {
                loopDisposable!!.dispose()
            }
            loopDisposable = null
        }
        // The first tick comes 2 s after subscribing and then every 2 s, delivered on the main
        // thread. The poll runs until onDestroy disposes it; an error only prints and ends it.
        loopDisposable =
                Observable.interval(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            getStatus(pUid)
                        }, { throwable -> throwable.printStackTrace() })
    }

    private fun getStatus(pUid: String) {
        LivePusherApi.getLiveStatus(pUid, debug, object : UIDataListener<JSONObject> {
            override fun onSuccess(returnObj: JSONObject?) {
                // fastjson's getIntValue reads a missing key as 0, so these are null only when
                // returnObj is null. When started, a missing live_status counts as ended.
                val status = returnObj?.getIntValue("push_status")
                val live_status = returnObj?.getIntValue("live_status")
                // Order matters. When started, live_status 0 toasts close_msg (or a default) and
                // closes without confirmation. When started and still live, push_status 0
                // reconnects. When not started, push_status 1 begins the countdown.
                if (isStarted && live_status != null && live_status == 0) {//直播中断
                    val closeMsg = returnObj?.getString("close_msg")
                    ToastUtils.show(if (TextUtils.isEmpty(closeMsg)) "直播已结束" else closeMsg)
                    finishImmediately()
                } else if (isStarted && status != null && status == 0) {
                    reconnect()
                } else if (!isStarted && status != null && status == 1) onStreamingStarted()
            }

            // Failures are ignored; the next tick asks again.
            override fun onFailure(errorCode: Int, errorMsg: String?) {

            }
        })
    }

    /**
     * 录屏开始，展示倒计时
     */
    private fun onStreamingStarted() {
        if (isCounting) {
            return
        }
        isCounting = true
        loadingDialog?.dismiss()
        // Stores the moment the push was confirmed in LiveStopActivity's static startTime.
        LiveStopActivity.startTime = System.currentTimeMillis()
        showCountingDialog()
        bindCircle(circleId)
    }

    private fun notifyLive() {
        // Retries every 3 s until the backend accepts; success marks the live as started.
        LivePusherApi.requestLiveStart(liveTitle, circleId, object : UIDataListener<Boolean> {
            override fun onSuccess(returnObj: Boolean?) {
                isStarted = true
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                handler.postDelayed({ notifyLive() }, 3000)
            }
        })
    }

    private fun notifyDebugLive() {
        // Unlike notifyLive, a failed debug notification is not retried.
        LivePusherApi.notifyLiveDebug(javaClass.simpleName, "1", liveTitle, object : UIDataListener<Any> {
            override fun onSuccess(returnObj: Any?) {
                isStarted = true
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
            }
        })
    }

    fun reconnect() {
        // Keeps one reconnect pending at a time. With 2 s polls and a 3 s timer, a poll that reads
        // push_status 0 during the wait returns here.
        if (connectDisposable != null) {
            return
        }
        ToastUtils.show("开始重连")
        // After 3 s, map calls startStreaming, which only spawns a thread. Either callback clears
        // connectDisposable, which lets a later poll schedule another reconnect.
        connectDisposable =
                Observable.timer(3L, TimeUnit.SECONDS).map { startStreaming() }.observeOn(
                        Schedulers.io()).subscribe(Consumer<Unit> {
                    connectDisposable = null
                }, Consumer<Throwable> { connectDisposable = null })
    }

    private fun startStreaming() {
        Thread(Runnable {
            try {
                // Runs on its own thread so the listener, the main thread and the timer are not
                // held up. A false result or an exception leaves the stream stopped until the next
                // reconnect.
                if (!mMediaStreamingManager.startStreaming()) {
                    ToastUtils.show("直播开启失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    private fun showCountingDialog() {
        // Three seconds after the countdown dialog appears, notifyStreaming reveals the controls
        // and informs the backend.
        StreamingCountDialog().show(supportFragmentManager, javaClass.simpleName)
        handler.postDelayed({ notifyStreaming() }, 3000)
    }

    /**
     * 正式通知我们后台开始推流
     */
    private fun notifyStreaming() {
        // The close, switch and welface controls appear only now.
        findViewById<RelativeLayout>(R.id.rl_control).visibility = View.VISIBLE
        if (debug) {
            notifyDebugLive()
        } else {
            notifyLive()
        }
    }

    private fun bindCircle(circleId: String) {
        // The presenter loads circle history into the adapter. The handler below feeds socket
        // messages to it, passing only comment and reward types.
        mCommentsPresenter.start(circleId, this)
        circleSocketMsgHandler = CircleActivity.CircleHandler(mCommentsPresenter)
        circleSocketMsgHandler?.setReceiveFilter(object : CircleActivity.ReceiveMessageFilter {
            override fun onFilter(type: String?): Boolean {
                return type == "circle/balaComment" || type == "circle/reward"
            }
        })
        initSocketEnterRoom()
    }

    private fun initSocketEnterRoom() {
        // If the socket host is not ready, this starts the circle socket and re-enters this method
        // once reconnection succeeds.
        if (!LcsWebSocketManager.getInstance().isHostValide) {
            LcsWebSocketManager.getInstance()
                    .initCircleSocket(this,
                                      object : LcsWebSocketManager.OnReConnectSuccessCallback {
                                          override fun onReConnectSuccess() {
                                              initSocketEnterRoom()
                                          }
                                      })
            return
        }

        if (messageListener == null) {
            // Forwards any body carrying datas or data to the circle handler as message 10000.
            messageListener = object : SimpleWebSocketMessageListener() {
                override fun onMessageComming(messageBody: WebSocketMessageBody) {
                    messageBody.let {
                        if (it.datas != null || it.data != null) {
                            val message =
                                    circleSocketMsgHandler?.obtainMessage(10000, messageBody)
                            message?.sendToTarget()
                        }
                    }
                }
            }
        }
        // A listener bound to another circle is unregistered before the new id is set and
        // registered again.
        if (!TextUtils.isEmpty(messageListener?.circleId) && !TextUtils.equals(
                        messageListener?.circleId, circleId)) {
            LcsWebSocketManager.getInstance().unRegisterCircle(messageListener)
        }
        messageListener?.circleId = circleId
        LcsWebSocketManager.getInstance().registerCircle(messageListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key event and the lifecycle overrides below only add tracing calls around the
        // default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
