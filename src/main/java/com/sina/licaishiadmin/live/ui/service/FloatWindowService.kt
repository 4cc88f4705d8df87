/*
 * Shows the floating windows of a live stream from a started service: intent extras set the
 * circle, task and welfare items, and a folded menu appears first. Tapping that menu swaps it for
 * the streaming toolbar, which calls this service's invoke with a type and an on/off flag to open
 * or close the chat, welfare, camera or drawing window. Chat is fed by the circle presenter and by
 * web socket messages passed through a handler. App background and foreground callbacks save and
 * restore the open windows. A stop from the toolbar or from an EventBus event ends streaming and
 * the service, whose onDestroy removes every window.
 */
package com.sina.licaishiadmin.live.ui.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log

import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.live.StreamingManager
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo
import com.sina.licaishiadmin.live.ui.widget.CameraWindow
import com.sina.licaishiadmin.live.ui.widget.ChatListWindow
import com.sina.licaishiadmin.live.ui.widget.DrawLineWindow
import com.sina.licaishiadmin.live.ui.widget.FoldedMenuWindow
import com.sina.licaishiadmin.live.ui.widget.StreamingToolWindow
import com.sina.licaishiadmin.live.ui.widget.WelfareWindow
import com.sina.licaishicircle.model.CircleSettingWrapperModel
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishicircle.sections.circledetail.CircleActivity
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener
import com.sina.licaishilibrary.model.WebSocketMessageBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The service itself is the function type handed to StreamingToolWindow, so toolbar clicks land in
 * invoke; it also gets app foreground and background events as an LCSApp.AppListener.
 */
class FloatWindowService : Service(), (StreamingToolWindow.Type, Boolean) -> Unit, LCSApp.AppListener {
    private val TAG: String = javaClass.simpleName
    /**
     * These four are refreshed from the intent on every onStartCommand and read when windows are
     * built, so a toolbar built earlier keeps the values it was constructed with.
     */
    private var circleId: String = ""
    private var taskId: Int = 0
    private var debug = false
    private var welfareList: List<PushAddrWelfareInfo>? = null
    private var toolWindow: StreamingToolWindow? = null
    private var chatListWindow: ChatListWindow? = null
    private var welfareWindow: WelfareWindow? = null
    private var cameraWindow: CameraWindow? = null
    private var lineWindow: DrawLineWindow? = null
    private var foldedMenuWindow: FoldedMenuWindow? = null
    /**
     * Replaced on every bindCircle; web socket messages reach the presenter through it.
     */
    private var circleSocketMsgHandler: CircleActivity.CircleHandler? = null
    /**
     * Built once and reused; its circleId records which circle it is registered for, so a switch
     * of circle unregisters it first.
     */
    private var messageListener: SimpleWebSocketMessageListener? = null
    /**
     * Bound to the looper of the thread that creates the service; it only defers part of the
     * draw-line removal and is cleared in onDestroy.
     */
    private val handler = Handler()

    /**
     * For each toolbar type, isActive true shows its window and false removes it, except the
     * small-camera type, which ignores the flag and switches the camera window size.
     */
    override fun invoke(type: StreamingToolWindow.Type, isActive: Boolean) {
        when (type) {
            StreamingToolWindow.Type.TYPE_FOLD -> {
                if (isActive) {
                    // The toolbar is hidden rather than removed, so toolWindow stays set while the
                    // folded menu shows.
                    toolWindow?.gone()
                    showFoldedMenu()
                } else {
                    removeFoldedMenu()
                }
            }
            StreamingToolWindow.Type.TYPE_CHAT -> {
                if (isActive) {
                    showChatListWindow()
                } else {
                    removeChatListWindow()
                }
            }
            StreamingToolWindow.Type.TYPE_WELFARE -> {
                if (isActive) {
                    showWelfareWindow()
                } else {
                    removeWelfareWindow()
                }
            }
            StreamingToolWindow.Type.TYPE_CAMERA_WINDOW -> {
                if (isActive) {
                    // Removing first makes showCameraWindow build a new CameraWindow, since it
                    // only constructs one when the field is null; the full-camera type does the
                    // same.
                    removeCameraWindow()
                    showCameraWindow()
                } else {
                    removeCameraWindow()
                }
            }
            StreamingToolWindow.Type.TYPE_TO_SMALL_CAMERA -> {
                cameraWindow?.switchScreenSize()
            }
            StreamingToolWindow.Type.TYPE_CAMERA_FULL -> {
                if (isActive) {
                    removeCameraWindow()
                    showCameraWindow()
                } else {
                    removeCameraWindow()
                }
            }
            StreamingToolWindow.Type.TYPE_LINE -> {
                if (isActive) {
                    showDrawLineWindow()
                } else {
                    removeDrawLineWindow()
                }
            }
            StreamingToolWindow.Type.TYPE_STOP -> {
                // Welfare and the folded menu are not closed here; destroyWindows removes them in
                // onDestroy.
                invoke(StreamingToolWindow.Type.TYPE_CHAT, false)
                invoke(StreamingToolWindow.Type.TYPE_CAMERA_WINDOW, false)
                invoke(StreamingToolWindow.Type.TYPE_LINE, false)
                // After the false branches above close chat, camera and line, streaming is torn
                // down, and stopSelf leads to onDestroy, which removes the toolbar and any windows
                // still open.
                LCSApp.getInstance().onHideMainActivityBottomShelter()
                StreamingManager.destroy(this)
                StreamingManager.removePushStatus()
                stopSelf()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")
        // Paired with the unregistering in onDestroy; EventBus delivers StreamingStopEvent to the
        // @Subscribe method below.
        LCSApp.addAppListener(this)
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras fall back to an empty circle id, task 0, debug off and a null welfare
        // list; the as? cast also gives null when the extra is not a List.
        circleId = intent?.getStringExtra("circle_id") ?: ""
        taskId = intent?.getIntExtra("task_id", 0) ?: 0
        debug = intent?.getBooleanExtra("debug", false) ?: false
        welfareList = intent?.getSerializableExtra("welfare_list") as? List<PushAddrWelfareInfo>
        // Only the folded menu is shown at start; the toolbar appears once the menu is tapped.
        showFoldedMenu()
        LCSApp.getInstance().onShowMainActivityBottomShelter()
        Log.i(TAG,"circleId:$circleId")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @Subscribe
    fun onStreamingStop(event: StreamingStopEvent) {
        StreamingManager.destroy(this)
        StreamingManager.removePushStatus()
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // Windows are removed before the handler is cleared, so the removal that
        // removeDrawLineWindow posts during destroyWindows is dropped as well.
        destroyWindows()
        handler.removeCallbacksAndMessages(null)
        LCSApp.removeAppListener(this)
        EventBus.getDefault().unregister(this)
    }

    private fun removeChatListWindow() {
        chatListWindow?.remove()
        chatListWindow = null
    }

    private fun showChatListWindow() {
        // The close callback first tells the toolbar its chat toggle is off, then drops the
        // window.
        if (chatListWindow == null) {
            chatListWindow = ChatListWindow(this) {
                toolWindow?.notifyChatListRemoved()
                removeChatListWindow()
            }
        }
        // Runs on every show, so each reopen starts a new presenter and handler and registers the
        // socket listener again.
        bindCircle(circleId)
        chatListWindow?.show()
    }


    private fun bindCircle(circleID: String) {
        // The view adapter only passes the first page and live messages to the chat window; the
        // other callbacks do nothing.
        val presenter = CircleDetailListPresenter(object : CircleDetailListContract.View {
            override fun showNewestMSG(commentList: List<MCircleMSGModel>) {}

            override fun setRefreshing(isRefreshing: Boolean) {}

            override fun showFirstLoadData(commentList: MutableList<MCircleMSGModel>, mWrapperModel: CircleSettingWrapperModel) {
                //只保留文字消息和打赏消息
                val deleteList = commentList.filter {
                    it.msg_type != "LCSG:IM:TXT" && it.msg_type != "LCSG:IM:REWARD"
                }
                // The list is filtered in place and the same object goes to the window; e.g. types
                // TXT, any other, REWARD leave TXT and REWARD.
                commentList.removeAll(deleteList)
                chatListWindow?.setMsgList(commentList)
            }

            override fun getMsgList(): List<MCircleMSGModel>? {
                return chatListWindow?.getMsgList()
            }

            override fun getActivity(): Activity? {
                return LCSApp.getTopActivity()
            }

            override fun receivedNewestMsg(mCircleMSG: MCircleMSGModel) { //接受最新服务器消息
                chatListWindow?.receiveNewMsg(mCircleMSG)
            }

            override fun firstLoadFailed(message: String) {}

            override fun showMoreHistory(commentList: List<MCircleMSGModel>) {}
        })
        presenter.start(circleID, this)

        // The handler passes socket messages to the presenter, and its filter admits only the
        // comment and reward message strings.
        circleSocketMsgHandler = CircleActivity.CircleHandler(presenter)
        circleSocketMsgHandler?.setReceiveFilter(object : CircleActivity.ReceiveMessageFilter{
            override fun onFilter(message: String?): Boolean {
                return TextUtils.equals(message, "circle/balaComment") || TextUtils.equals(message, "circle/reward")
            }
        })
        initSocketEnterRoom()
    }

    private fun initSocketEnterRoom() {
        // If the socket host is not ready, the circle socket is set up and this method runs again
        // on reconnect success; returning here means no listener is registered until then.
        if (!LcsWebSocketManager.getInstance().isHostValide) {
            //还没成功
            LcsWebSocketManager.getInstance().initCircleSocket(LCSApp.getTopActivity(), object : LcsWebSocketManager.OnReConnectSuccessCallback {
                override fun onReConnectSuccess() {
                    initSocketEnterRoom()
                }
            })
            return
        }
        if (messageListener == null) {
            messageListener = object : SimpleWebSocketMessageListener() {
                override fun onMessageComming(messageBody: WebSocketMessageBody) {
                    // Bodies with neither datas nor data are dropped; the rest go to the current
                    // handler as message 10000.
                    if (messageBody.datas != null || messageBody.data != null) {
                        circleSocketMsgHandler?.obtainMessage(10000, messageBody)?.sendToTarget()
                    }
                }
            }
        }
        // An empty circleId means the listener is not yet bound to a circle, so nothing is
        // unregistered; the same circle is registered again without unregistering.
        if (!TextUtils.isEmpty(messageListener?.circleId)) {
            if (!TextUtils.equals(messageListener?.circleId, circleId)) {
                LcsWebSocketManager.getInstance().unRegisterCircle(messageListener)
            }
        }
        messageListener?.circleId = circleId
        LcsWebSocketManager.getInstance().registerCircle(messageListener)
    }

    private fun destroyWindows() {
        // The socket listener is detached before the windows go; it is still null if chat was
        // never opened.
        LcsWebSocketManager.getInstance().unRegisterCircle(messageListener)
        removeToolWindow()
        removeChatListWindow()
        removeWelfareWindow()
        removeCameraWindow()
        removeDrawLineWindow()
        removeFoldedMenu()
    }

    private fun showToolWindow() {
        if (toolWindow == null) {
            // The welfare flag is true only for a non-empty list; a null or empty list passes
            // false.
            toolWindow = StreamingToolWindow(LCSApp.applicationContext, debug, !welfareList.isNullOrEmpty(), taskId, this)
        }
        if (LCSApp.mIsRunInBackground) {
            toolWindow?.onBack()
        } else {
            toolWindow?.onForeground()
        }
        toolWindow?.show()
    }

    private fun removeToolWindow() {
        toolWindow?.remove()
        toolWindow = null
    }

    private fun showFoldedMenu() {
        if (foldedMenuWindow == null) {
            // Tapping the folded menu swaps it for the toolbar.
            foldedMenuWindow = FoldedMenuWindow(LCSApp.applicationContext) {
                removeFoldedMenu()
                showToolWindow()
            }
        }
        foldedMenuWindow?.show()
    }

    private fun removeFoldedMenu() {
        foldedMenuWindow?.remove()
        foldedMenuWindow = null
    }

    private fun showWelfareWindow() {
        if (welfareWindow == null) {
            // As with chat, closing tells the toolbar its welfare toggle is off before the window
            // is dropped; a null list is passed as empty.
            welfareWindow = WelfareWindow(this, {
                toolWindow?.notifyWelfareRemoved()
                removeWelfareWindow()
            }, welfareList ?: emptyList())
        }
        welfareWindow?.show()
    }

    private fun removeWelfareWindow() {
        welfareWindow?.remove()
        welfareWindow = null
    }

    private fun showCameraWindow() {
        if (cameraWindow == null) {
            // Each time it fires, the callback copies the camera's full-screen state onto the
            // toolbar.
            cameraWindow = CameraWindow(this) {
                cameraWindow?.let {
                    toolWindow?.isFullscreenCamera = it.isFull()
                }
            }
        }
        cameraWindow?.show()
    }

    private fun removeCameraWindow() {
        cameraWindow?.remove()
        cameraWindow?.remove()
        cameraWindow?.remove()
        cameraWindow = null
    }

    private fun showDrawLineWindow() {
        if (lineWindow == null) {
            lineWindow = DrawLineWindow(this)
        }
        lineWindow?.show()
    }

    private fun removeDrawLineWindow() {
        lineWindow?.remove()
        lineWindow?.remove()
        lineWindow?.remove()
        // The posted block runs later on the handler's looper; onDestroy discards it if it is
        // still pending.
        handler.post {
            lineWindow?.remove()
            lineWindow?.remove()
            lineWindow?.remove()
            lineWindow = null
        }
        lineWindow = null
    }

    //app进入前台
    override fun onForeground() {
        // With no snapshot from onBack this is null and only the toolbar's foreground call below
        // runs; otherwise a folded state restores the menu and removes the toolbar, and an
        // unfolded one brings the toolbar back.
        windowCacheParams?.showFoldedMenu?.let {
            if (it) {
                showFoldedMenu()
                removeToolWindow()
            } else {
                showToolWindow()
                removeFoldedMenu()
            }
        }
        // Welfare and chat reopen from the snapshot taken in onBack.
        windowCacheParams?.selectedWelfare?.let { if (it) invoke(StreamingToolWindow.Type.TYPE_WELFARE, true) }
        // Draw line and camera use the toolbar's live state instead; when the folded menu was
        // restored, toolWindow is null, so both become null and stay closed.
        windowCacheParams?.selectedDrawLine = toolWindow?.isDrawLineSelected
        windowCacheParams?.selectedDrawLine.let { if (it == true) invoke(StreamingToolWindow.Type.TYPE_LINE, true) }
        windowCacheParams?.selectedCamera = toolWindow?.isCameraSelected
        windowCacheParams?.selectedCamera?.let { if (it) invoke(StreamingToolWindow.Type.TYPE_CAMERA_WINDOW, it) }
        windowCacheParams?.selectedChatList.let { if (it == true) invoke(StreamingToolWindow.Type.TYPE_CHAT, true) }
        // The snapshot is used once; a later foreground without a new onBack restores nothing.
        windowCacheParams = null
        toolWindow?.onForeground()
    }

    //app退到后台
    override fun onBack() {
        // showFoldedMenu is true only when no toolbar exists, and each selection is null in that
        // case.
        windowCacheParams = WindowCacheParams().apply {
            selectedWelfare = toolWindow?.isWelfareSelected
            selectedCamera = toolWindow?.isCameraSelected
            selectedChatList = toolWindow?.isChatListSelected
            selectedDrawLine = toolWindow?.isDrawLineSelected
            showFoldedMenu = toolWindow == null
        }
        toolWindow?.onBack()
    }

    /**
     * Null except between onBack and the next onForeground.
     */
    private var windowCacheParams: WindowCacheParams? = null

    /**
     * A null field is treated like false on restore, since each use checks for true.
     */
    inner class WindowCacheParams {
        var showFoldedMenu: Boolean? = null //折叠的悬浮窗
        var selectedWelfare: Boolean? = null //活动
        var selectedCamera: Boolean? = null //摄像头
        var selectedDrawLine: Boolean? = null //画线
        var selectedChatList: Boolean? = null //聊天
    }

}
