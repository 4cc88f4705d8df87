/*
 * Floating bottom toolbar for a live stream. Each button press flips a flag, updates the button's
 * selected look and reports a Type and the new state through the single callback. The init block
 * builds full-width layout params, inflates the view and routes every button to onClick. onClick
 * first checks the draw-line flag, then dispatches by view id. foldWindow switches off the chat,
 * welfare and draw-line toggles before reporting TYPE_FOLD. show, hide and gone keep
 * isFoldSelected in step with visibility, and onBack/onForeground swap the back and stop buttons.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.app.ActivityManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.uilib.Matisse.ui.MatisseActivity
import com.android.uilib.util.CenterTitleBoldDialog
import com.android.uilib.util.DialogUtil
import com.sina.licaishiadmin.LCSApp
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.ui.activity.LiveAddPicActivity
import com.sina.licaishiadmin.live.ui.activity.LivePicBigActivity
import com.pelredex.LcsEventClick
import com.sina.licaishiadmin.util.ActivityUtils
import com.sina.licaishilibrary.libsocket.utils.ActivityStack
import com.pelrezo.framework.util.ToastUtil

/**
 * debug chooses the stop label and the confirm text. hasWelfare decides whether the welfare button
 * is shown. A taskId of 0 sends the back button straight to the main activity instead of searching
 * running tasks.
 */
class StreamingToolWindow(
    context: Context,
    val debug: Boolean,
    val hasWelfare: Boolean,
    val taskId: Int,
    val callback: (type: Type, isSelected: Boolean) -> Unit
) : AbsFloatBase(context), View.OnClickListener {

    private lateinit var tvFold: SixDivideTv
    private lateinit var tvWelfare: SixDivideTv
    private lateinit var tvChatList: SixDivideTv
    private lateinit var tvCameraWindow: SixDivideTv
    private lateinit var tvDrawLine: SixDivideTv
    private lateinit var tvStop: SixDivideTv
    private lateinit var tvBack: TextView
    private lateinit var tvAddDrawable:SixDivideTv

    var isWelfareSelected: Boolean = false
    /**
     * The setter also relabels tvCameraWindow, which is lateinit, so it must not be assigned
     * before init has looked up the views.
     */
    var isCameraSelected: Boolean = false
        set(select) {
            field = select
            if (select) {
                tvCameraWindow.text = "关闭摄像"
            } else {
                tvCameraWindow.text = "开启摄像"
            }
        }
    var isChatListSelected: Boolean = false
    var isDrawLineSelected: Boolean = false
    var isFoldSelected: Boolean = false
    /**
     * Read only in onClick. When it is true, pressing the draw-line button first sends
     * TYPE_TO_SMALL_CAMERA, then drawing is toggled as usual.
     */
    var isFullscreenCamera: Boolean = false


    init {
        isFoldSelected = false
        // The companion keeps the most recently constructed window, so building a new one replaces
        // what getInstance returns.
        instance = this
        val paramManager = FloatWindowParamManager.getFloatLayoutParam(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full width with wrapped height, pinned to the bottom edge of the screen.
        paramManager.gravity = Gravity.BOTTOM
        mLayoutParams = paramManager
        mViewMode = AbsFloatBase.WRAP_CONTENT_TOUCHABLE
        mRootView = View.inflate(mContext, R.layout.view_streaming_tool, null)
        tvFold = findView(R.id.tv_fold)
        tvWelfare = findView(R.id.tv_welfare)
        tvChatList = findView(R.id.tv_chat_list)
        tvCameraWindow = findView(R.id.tv_camera_window)
        tvDrawLine = findView(R.id.tv_drawline)
        tvStop = findView(R.id.tv_stop_record)
        tvBack = findView(R.id.tv_back_app)
        tvAddDrawable=findView(R.id.tv_pic_list)

        if (debug) {
            tvStop.text = "结束调试"
        } else {
            tvStop.text = "结束直播"
        }
        if (hasWelfare) {
            tvWelfare.visibility = View.VISIBLE
        } else {
            tvWelfare.visibility = View.GONE
        }

        tvFold.setOnClickListener(this)
        tvWelfare.setOnClickListener(this)
        tvChatList.setOnClickListener(this)
        tvCameraWindow.setOnClickListener(this)
        tvDrawLine.setOnClickListener(this)
        tvStop.setOnClickListener(this)
        tvBack.setOnClickListener(this)
        tvAddDrawable.setOnClickListener(this)
    }

    override fun onAddWindowFailed(e: Exception) {

    }

    override fun onClick(v: View?) {
        // While drawing is on, any click except the draw-line button, including a null view, is
        // refused with a toast. The user must turn drawing off before using the other buttons.
        if (isDrawLineSelected && (v == null || v.id != R.id.tv_drawline)) {
            ToastUtil.showMessage("请先关闭画线功能")
            return
        }
        if (isFullscreenCamera && v != null && v.id == R.id.tv_drawline) {
            callback.invoke(Type.TYPE_TO_SMALL_CAMERA, true)
        }
        when (v?.id) {
            R.id.tv_fold -> {
                foldWindow()
                LcsEventClick().eventName("视频直播工具栏_收起").report()
            }
            R.id.tv_chat_list -> {
                isChatListSelected = !isChatListSelected
                tvChatList.isSelected = isChatListSelected
                callback.invoke(Type.TYPE_CHAT, isChatListSelected)
            }
            R.id.tv_welfare -> {
                isWelfareSelected = !isWelfareSelected
                tvWelfare.isSelected = isWelfareSelected
                callback.invoke(Type.TYPE_WELFARE, isWelfareSelected)
            }
            R.id.tv_camera_window -> {
                onCameraClicked()
            }
            R.id.tv_drawline -> {
                isDrawLineSelected = !isDrawLineSelected
                tvDrawLine.isSelected = isDrawLineSelected
                callback.invoke(Type.TYPE_LINE, isDrawLineSelected)
            }
            R.id.tv_stop_record -> {
                // The stop button stays unclickable until the dialog's onDismiss re-enables it, so
                // repeated taps cannot stack dialogs. A camera that is on is switched off first,
                // so TYPE_CAMERA_WINDOW false is sent before the dialog opens.
                tvStop.isClickable = false
                if (isCameraSelected) {
                    onCameraClicked()
                }
                showLiveStopConfirmDialog()
            }
            R.id.tv_back_app -> {
                // Otherwise it scans up to 20 running tasks and brings the first one whose top
                // activity is in this package to the front. It falls back to the main activity
                // only when no task matches. If moveTaskToFront throws, the error is printed and
                // the method still returns.
                if (taskId == 0) {
                    ActivityUtils.turn2MainActivity(mContext, 0)
                } else {
                    val activityManager =
                        mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val appTasks = activityManager.getRunningTasks(20)
                    for (task in appTasks) {
                        val componentName = task.topActivity
                        if (componentName.packageName == mContext.packageName) {
                            try {
                                activityManager.moveTaskToFront(task.id, 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                    }
                    ActivityUtils.turn2MainActivity(mContext, 0)
                }
            }
            R.id.tv_pic_list->{
                // The back button is visible only after onBack, meaning the toolbar is shown
                // outside the app. In that case the app's task is brought forward first, as
                // tv_back_app does, before the picture logic runs.
                if (tvBack.visibility==View.VISIBLE) {
                    if (taskId == 0) {
                        ActivityUtils.turn2MainActivity(mContext, 0)
                    } else {
                        val activityManager =
                            mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val appTasks = activityManager.getRunningTasks(20)
                        for (task in appTasks) {
                            val componentName = task.topActivity
                            if (componentName.packageName == mContext.packageName) {
                                try {
                                    activityManager.moveTaskToFront(task.id, 0)
                                    // If the top of ActivityStack is a picture screen (add, big
                                    // view or Matisse picker), those screens are popped until
                                    // another kind is on top, which closes the picture flow.
                                    // Otherwise the picture list is opened.
                                    if (ActivityStack.takeInstance() is LiveAddPicActivity ||
                                        ActivityStack.takeInstance() is LivePicBigActivity ||
                                        ActivityStack.takeInstance() is MatisseActivity) {
                                        while (ActivityStack.takeInstance() is LiveAddPicActivity ||
                                            ActivityStack.takeInstance() is LivePicBigActivity ||
                                            ActivityStack.takeInstance() is MatisseActivity) {
                                            ActivityStack.popInstance()
                                        }

                                    } else {
                                        // A null list makes `?.size == 0` false, so null must be
                                        // tested separately. Either an empty or a null list folds
                                        // the toolbar before the picture list opens.
                                        if (LCSApp.userLivePicList?.size == 0 || LCSApp.userLivePicList == null) {
                                            foldWindow()
                                        }
                                        ActivityUtils.turn2PicListActivity(mContext)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return
                            }
                        }


                    }
                }else{
                    // In the foreground no task switching is needed, so the same toggle between
                    // closing and opening the picture flow runs directly.
                    if (ActivityStack.takeInstance() is LiveAddPicActivity ||
                        ActivityStack.takeInstance() is LivePicBigActivity ||
                        ActivityStack.takeInstance() is MatisseActivity) {
                        while (ActivityStack.takeInstance() is LiveAddPicActivity ||
                            ActivityStack.takeInstance() is LivePicBigActivity ||
                            ActivityStack.takeInstance() is MatisseActivity) {
                            ActivityStack.popInstance()
                        }

                    } else {
                        if (LCSApp.userLivePicList?.size == 0 || LCSApp.userLivePicList == null) {
                            foldWindow()
                        }
                        ActivityUtils.turn2PicListActivity(mContext)
                    }
                }
            }
        }
    }

    /**
     * Public so other code can toggle the camera too. The stop button uses it to switch the camera
     * off. The flag's setter also updates the button label.
     */
    fun onCameraClicked() {
        isCameraSelected = !isCameraSelected
        tvCameraWindow.isSelected = isCameraSelected
        callback.invoke(Type.TYPE_CAMERA_WINDOW, isCameraSelected)
    }

    /**
     * Showing marks the toolbar unfolded, while hide and gone below both mark it folded.
     */
    override fun show() {
        super.show()
        isFoldSelected = false
    }

    override fun hide() {
        super.hide()
        isFoldSelected = true
    }

    override fun gone() {
        super.gone()
        isFoldSelected = true
    }

    /**
     * Only toggles that are on get reported, so the callback never receives a redundant false. The
     * camera state is left as it is, and TYPE_FOLD true is always sent last.
     */
    fun foldWindow() {
        if (isChatListSelected) {
            isChatListSelected = false
            tvChatList.isSelected = isChatListSelected
            callback.invoke(Type.TYPE_CHAT, isChatListSelected)
        }
        if (isWelfareSelected) {
            isWelfareSelected = false
            tvWelfare.isSelected = isWelfareSelected
            callback.invoke(Type.TYPE_WELFARE, isWelfareSelected)
        }

        if (isDrawLineSelected) {
            isDrawLineSelected = false
            tvDrawLine.isSelected = isDrawLineSelected
            callback.invoke(Type.TYPE_LINE, isDrawLineSelected)
        }
        isFoldSelected = true
        callback.invoke(Type.TYPE_FOLD, true)
    }

    /**
     * 退出直播弹窗
     */
    private fun showLiveStopConfirmDialog() {
        val msg = if (debug) "是否结束视频调试" else "是否结束视频直播"
        // The dialog is attached to the app's top activity, not to mContext. Confirming dismisses
        // it and sends TYPE_STOP. Cancel does nothing itself, but any dismissal makes the stop
        // button clickable again.
        DialogUtil.showCenterTitleBoldDialog(
            LCSApp.getTopActivity() as Context,
            msg,
            "确认结束",
            object : DialogUtil.TitleBoldDialogCallback {
                override fun sure(centerTitleDialog: CenterTitleBoldDialog, v: View) {
                    centerTitleDialog.dismiss()
                    callback.invoke(Type.TYPE_STOP, true)
                }

                override fun cancel(centerTitleDialog: CenterTitleBoldDialog, v: View) {

                }

                override fun onDismiss() {
                    tvStop.isClickable = true
                }
            })
    }

    /**
     * Shows back and hides stop. This also switches the picture button to its bring-app-forward
     * path.
     */
    fun onBack() {
        tvBack.visibility = View.VISIBLE
        tvStop.visibility = View.GONE
    }

    fun onForeground() {
        tvBack.visibility = View.GONE
        tvStop.visibility = View.VISIBLE
    }

    /**
     * Clears only the button highlight; isWelfareSelected keeps its value. notifyChatListRemoved
     * below does the same for the chat list.
     */
    fun notifyWelfareRemoved() {
        tvWelfare.isSelected = false
    }

    fun notifyChatListRemoved() {
        tvChatList.isSelected = false
    }


    companion object {
        private var instance: StreamingToolWindow? = null

        fun getInstance(): StreamingToolWindow? = instance
    }

    /**
     * Passed as the first callback argument, together with the new on/off state or true for
     * one-shot actions.
     */
    enum class Type {
        TYPE_FOLD,
        TYPE_CHAT,
        TYPE_WELFARE,
        TYPE_CAMERA_WINDOW,
        TYPE_TO_SMALL_CAMERA,
        TYPE_CAMERA_FULL,
        TYPE_LINE,
        TYPE_STOP,
    }

}
