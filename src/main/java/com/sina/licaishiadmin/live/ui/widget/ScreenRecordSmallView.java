/*
 * Runs the floating overlay shown during a screen-recorded live stream. It inflates one layout
 * that holds a live toolbar, a small message widget in three sizes, a drawing board, a welfare
 * list and a comment feed. It switches between these states by resizing and re-adding itself
 * through the WindowManager. The owner must call setParams before any step that touches the
 * window, because the layout helpers read and write that shared LayoutParams object. Every click
 * goes through one listener and rearms a 10-second timer that folds the toolbar into the
 * single-line widget. Camera requests go to a CameraOn listener, and the newest comment sits in a
 * static field.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.util.CenterTitleBoldDialog;
import com.android.uilib.util.DialogUtil;
import com.android.uilib.util.StatusBarUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.live.FullScreenUtil;
import com.sina.licaishiadmin.live.ScreenRecordViewManager;
import com.sina.licaishiadmin.live.StreamingManager;
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo;
import com.sina.licaishiadmin.live.ui.adapter.WelfarmAdapter;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 录屏View
 */
public class ScreenRecordSmallView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    // 1: 无消息挂件, 2: 单行消息挂件, 3: 消息列表挂件, 4: 直播菜单
    private int mWindowStatus = 4;

    /**
     * Set to true by the two open helpers and to false by the two close helpers; together with
     * mIsFullscreen it picks the close path in closeCamera and decides whether foldMenu swaps a
     * full-screen preview for the small window.
     */
    private boolean mIsCameraOn = false;
    /**
     * Read only through isCameraFullscreen, which also requires mIsCameraOn, so a stale true here
     * means nothing while the camera is off.
     */
    private boolean mIsFullscreen = false;

    // LinearLayout
    private LinearLayout mRecordSmallViewLl;

    // ImageView
    private ImageView mLiveWidgetIv;
    private ImageView mMsgOpenIv;
    private ImageView mMsgCloseIv;
    private ImageView mMsgListCloseIv;
    private ImageView mMsgExpandIv;
    private ImageView mMsgCollapseIv;

    /**
     * Holds the single-line comment text and the comment list; each widget state sets its
     * visibility and resizes it.
     */
    private ListContLayout mListContFl;
    private TextView mNewCommentTv;
    private RecyclerView mCommentsRv;
    private ScreenRecordCommentsAdapter mCommentsAdapter;

    /**
     * Its visibility is what isMenuFolded reads, so dragging the window and the tap-to-open
     * gesture both depend on it.
     */
    private LinearLayout mOperaMenuLayout;
    private LinearLayout mWidgetViewLl;
    private ConstraintLayout mWidgetViewCl;

    private TextView mCameraWindowTv;
    private TextView mCameraFullscreenTv;
    private TextView mDrawLineTv;
    private TextView mFoldTv;
    private TextView mStopRecordTv;
    private TextView mBackAppTv;
    /**
     * Shown only when the constructor received a non-empty welfare list.
     */
    private TextView mWelfareTv;

    // 福利分享
    private RelativeLayout mWelfareRl;
    private RecyclerView mWelfareRv;
    private WelfarmAdapter mAdapter;


    // 画线板
    private DrawLineView mDrawLineView;

    /**
     * Task brought back by the back-to-app button; 0 means no task is known, and the main activity
     * is opened instead.
     */
    private int mCurrentTaskId;
    /**
     * Switches the stop button text and the stop dialog title to their debugging wording.
     */
    private boolean debug;//系统调试
    private WindowManager mWindowManager;
    /**
     * Null until setParams is called; updateWindowParam, setWindowWidget and updateViewPosition
     * all read or change it in place.
     */
    private WindowManager.LayoutParams mParams;

    /**
     * Offset since the previous MOVE event, added to the window position on each move while the
     * menu is folded.
     */
    private float mXPlus, mYPlus;
    private float mLastX, mLastY;
    /**
     * Raw screen point of ACTION_DOWN, the reference for the largest-distance tracking below.
     */
    private float mDownX, mDownY;
    /**
     * Largest distance from the down point reached during the current gesture, kept per axis;
     * ACTION_UP uses it to tell a tap from a drag.
     */
    private float mXMaxPlus, mYMaxPlus;
    /**
     * Threshold in raw screen pixels: if both axes stayed under 50, the gesture counts as a tap. A
     * finger that wanders 30 px right and 20 px down is a tap; one that reaches 60 px on either
     * axis is a drag.
     */
    private float MIN_OFFSET_MOVE = 50;

    /**
     * inflate with a non-null parent attaches the layout and returns that parent, so this holds
     * this view, and setVisible changes the whole overlay.
     */
    private View mRootView = null;
    /**
     * Must be set before any camera button is pressed, because the open and close helpers call it
     * directly.
     */
    private ScreenRecordViewManager.CameraOn mCameraOnListener = null;

    private AppCompatActivity mActivity;
    /**
     * Single listener for every button; it dispatches on view id and rearms the fold timer at the
     * end.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The instrumentation enter call pairs with the exit call at the end of this method.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                // The menu container takes clicks only so that tapping it rearms the fold timer
                // below.
                case R.id.ll_opera_menu:
                    break;
                case R.id.tv_fold:
                    setMsgSingleLineWidget();
                    new LcsEventClick().eventName("视频直播工具栏_收起").report();
                    break;
                case R.id.tv_drawline:
                    // The button's selected flag is the board's on/off state.
                    if (mDrawLineTv.isSelected()) {
                        // 结束画线板
                        hideDrawingBoard();
                        // Once the board is gone, the window shrinks from full screen back to the
                        // 50 dp bottom bar.
                        setWindowBottom();
                    } else {
                        // 恢复画线
                        if (isCameraFullscreen()) {
                            // The board needs the whole window, so a full-screen preview is closed
                            // before it is shown.
                            closeCameraFullscreen();
                        }
                        showDrawingBoard();
                    }
                    new LcsEventClick().eventName("视频直播工具栏_画线").report();
                    break;
                case R.id.tv_camera_window:
                    // Three cases: camera off opens the small window; small window on closes it;
                    // full screen on closes full screen and switches to the small window.
                    if (!isCameraOn()) {
                        // 打开小窗预览
                        openCameraWindow();
                    } else {
                        if (!isCameraFullscreen()) {
                            // 关闭前台置顶窗口预览
                            closeCameraWindow();
                        } else {
                            // 关闭前台全屏预览
                            closeCamera();
                            // The reopen runs 200 ms after the close, on the handler, and not
                            // inside this click.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openCameraWindow();
                                }
                            }, 200);
                        }
                    }
                    new LcsEventClick().eventName("视频直播工具栏_小屏拍摄").report();
                    break;
                case R.id.tv_camera_fullscreen:
                    // Mirrors the small-window button: off opens full screen, full screen on
                    // closes it, small window on closes it and switches to full screen after 200
                    // ms.
                    if (!isCameraOn()) {
                        // 打开前台全屏预览
                        openCameraFullscreen();
                    } else {
                        if (isCameraFullscreen()) {
                            // 关闭前台全屏预览
                            closeCameraFullscreen();
                        } else {
                            // 关闭前台置顶窗口预览
                            closeCamera();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openCameraFullscreen();
                                }
                            }, 200);
                        }
                    }
                    new LcsEventClick().eventName("视频直播工具栏_全屏拍摄").report();
                    break;
                // The camera and the board are shut before the dialog appears; the stream itself
                // ends only if the dialog is confirmed.
                case R.id.tv_stop_record:
                    // 结束录屏
                    closeCamera();
                    if (mDrawLineTv.isSelected()) {
                        hideDrawingBoard();
                        setWindowBottom();
                    }
                    showLiveStopConfirmDialog();
                    new LcsEventClick().eventName("视频直播工具栏_结束直播").report();
                    break;
                case R.id.tv_back_app:
                    // 返回原来的应用
                    if (mActivity != null) {
                        // If another app is in front and a task id is known, that task is moved to
                        // front together with home; otherwise the main activity is opened.
                        if (!isForeground(mActivity) && mCurrentTaskId != 0) {
                            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                            if (am != null)
                                am.moveTaskToFront(mCurrentTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
                        } else {
                            ActivityUtils.turn2MainActivity(mActivity, 0);
                        }
                    }
                    break;

                case R.id.tv_welfare:
                    // An open welfare list uses the 200 dp bottom window; closing it returns to
                    // the 50 dp bottom bar.
                    if (mWelfareRl.getVisibility() == VISIBLE) {
                        hideWelfare();
                        setWindowBottom();
                    } else {
                        showWelfare();
                        setWindowBottomList();
                    }
                    break;
                // Both close icons lead to the smallest widget, which has no message line.
                case R.id.iv_msg_close:
                case R.id.iv_msg_list_close:
                    setMsgNoneWidget();
                    break;

                case R.id.iv_msg_collapse:
                case R.id.iv_msg_open:
                    setMsgSingleLineWidget();
                    break;

                case R.id.iv_msg_expand:
                    setMsgListWidget();
                    break;

                default:
                    break;
            }

            // Runs after every id, including fold, so each click pushes the automatic fold 10
            // seconds further out.
            delayFold();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Kept so a second stop request while the dialog is open does not stack another one.
     */
    private CenterTitleBoldDialog mCenterTitleBoldDialog = null;

    //只有一个确认结束直播
    private void showLiveStopConfirmDialog() {
        if (mCenterTitleBoldDialog != null && mCenterTitleBoldDialog.isShowing()) {
            return;
        }
        String title = "是否结束视频直播";
        if (debug) {
            title = "是否结束视频调试";
        }
        if (LCSApp.getTopActivity() != null && !LCSApp.getTopActivity().isDestroyed()) {
            mCenterTitleBoldDialog = DialogUtil.showCenterTitleBoldDialog(LCSApp.getTopActivity(), title, "确认结束", new DialogUtil.TitleBoldDialogCallback() {
                @Override
                public void sure(CenterTitleBoldDialog dialog, View view) {
                    mCenterTitleBoldDialog.dismiss();
                    // Ends the stream and clears the handler's pending work.
                    release();// 结束直播
                }


                @Override
                public void cancel(CenterTitleBoldDialog dialog, View view) {

                }

                @Override
                public void onDismiss() {

                }
            });

        }

    }

    /**
     * new Handler() binds to the looper of the thread that builds this view; release sets it to
     * null.
     */
    Handler mHandler = new Handler();

    /**
     * Folds the toolbar after 10 idle seconds, unless the window is already a widget, a
     * full-screen preview is on, or the board is in use.
     */
    private Runnable foldRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWidget()) {
                return;
            }

            if (mCameraFullscreenTv.isSelected()) {
                return;
            }

            if (mDrawLineTv.isSelected()) {
                return;
            }

            // performClick goes through the shared listener, so the automatic fold also reports
            // the fold event and rearms the timer; the next run then returns early because the
            // window is now a widget.
            mFoldTv.performClick();
        }
    };

    /**
     * Removing before posting keeps at most one fold pending: two clicks 4 s apart fold 10 s after
     * the second.
     */
    private void delayFold() {
        mHandler.removeCallbacks(foldRunnable);
        mHandler.postDelayed(foldRunnable, 10 * 1000);
    }

    /**
     * debug is assigned before findViews because findViews reads it to pick the stop button text.
     * The views are then wired, the toolbar is shown, and the comment and welfare lists are set
     * up. None of these steps touch the window params, which are not set yet.
     */
    public ScreenRecordSmallView(AppCompatActivity activity, int taskId, boolean debug, List<PushAddrWelfareInfo> infoList) {
        super(activity);
        this.mActivity = activity;
        this.mCurrentTaskId = taskId;
        this.debug = debug;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        findViews();
        initListener();
        initLiveMenu();
        initComment();
        initWelfare(infoList);//设置福利列表

        // These static fields take the layout's declared values, so a match_parent or wrap_content
        // declaration yields its negative constant, not a measured size; each new instance
        // overwrites them.
        viewWidth = mRecordSmallViewLl.getLayoutParams().width;
        viewHeight = mRecordSmallViewLl.getLayoutParams().height;
    }

    private void initWelfare(List<PushAddrWelfareInfo> infoList) {
        // A null or empty list hides the welfare button and creates no adapter.
        if (infoList != null && infoList.size() > 0) {
            mWelfareTv.setVisibility(View.VISIBLE);
            initWelfareRecyclerView(infoList);
        } else {
            mWelfareTv.setVisibility(View.GONE);
        }
    }

    private void initComment() {
        mNewCommentTv.setVisibility(GONE);
        mCommentsRv.setVisibility(GONE);
        // Both comment views start hidden; a widget state later chooses which one to show.
        mCommentsRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mCommentsAdapter = new ScreenRecordCommentsAdapter();
        mCommentsRv.setAdapter(mCommentsAdapter);
    }

    private void findViews() {
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.record_view_small, this);
        // Every other view is looked up inside this container.
        mRecordSmallViewLl = (LinearLayout) findViewById(R.id.record_window_layout);

        mWidgetViewCl = mRecordSmallViewLl.findViewById(R.id.cl_widget_view);
        mWidgetViewLl = mRecordSmallViewLl.findViewById(R.id.ll_widget_view);
        mLiveWidgetIv = mRecordSmallViewLl.findViewById(R.id.iv_record_widget);
        mMsgOpenIv = mRecordSmallViewLl.findViewById(R.id.iv_msg_open);
        mMsgCloseIv = mRecordSmallViewLl.findViewById(R.id.iv_msg_close);
        mMsgListCloseIv = mRecordSmallViewLl.findViewById(R.id.iv_msg_list_close);
        mMsgExpandIv = mRecordSmallViewLl.findViewById(R.id.iv_msg_expand);
        mMsgCollapseIv = mRecordSmallViewLl.findViewById(R.id.iv_msg_collapse);

        mListContFl = mRecordSmallViewLl.findViewById(R.id.fl_list_cont);
        mNewCommentTv = mRecordSmallViewLl.findViewById(R.id.tv_new_comment);
        mCommentsRv = mRecordSmallViewLl.findViewById(R.id.rv_comments);
        mOperaMenuLayout = (LinearLayout) mRecordSmallViewLl.findViewById(R.id.ll_opera_menu);
        mFoldTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_fold);
        mCameraWindowTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_camera_window);
        mCameraFullscreenTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_camera_fullscreen);
        mDrawLineView = (DrawLineView) mRecordSmallViewLl.findViewById(R.id.v_drawline_board);
        mDrawLineTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_drawline);
        mStopRecordTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_stop_record);
        mBackAppTv = (TextView) mRecordSmallViewLl.findViewById(R.id.tv_back_app);
        mWelfareTv = mRecordSmallViewLl.findViewById(R.id.tv_welfare);
        mWelfareRl = mRecordSmallViewLl.findViewById(R.id.rl_welfare);
        mWelfareRv = mRecordSmallViewLl.findViewById(R.id.rv_welfare_goods);

        if (debug) {
            mStopRecordTv.setText("结束调试");
        } else {
            mStopRecordTv.setText("结束直播");
        }
    }


    private void initListener() {
        mOperaMenuLayout.setOnClickListener(mOnClickListener);
        mDrawLineTv.setOnClickListener(mOnClickListener);
        mCameraWindowTv.setOnClickListener(mOnClickListener);
        mCameraFullscreenTv.setOnClickListener(mOnClickListener);
        mFoldTv.setOnClickListener(mOnClickListener);
        mStopRecordTv.setOnClickListener(mOnClickListener);
        mBackAppTv.setOnClickListener(mOnClickListener);
        mWelfareTv.setOnClickListener(mOnClickListener);
        mMsgOpenIv.setOnClickListener(mOnClickListener);
        mMsgCloseIv.setOnClickListener(mOnClickListener);
        mMsgListCloseIv.setOnClickListener(mOnClickListener);
        mMsgExpandIv.setOnClickListener(mOnClickListener);
        mMsgCollapseIv.setOnClickListener(mOnClickListener);
    }

    private void showWidget() {
        mWidgetViewCl.setVisibility(VISIBLE);
    }

    private void hideWidget() {
        mWidgetViewCl.setVisibility(GONE);
    }

    private void showLiveMenu() {
        mOperaMenuLayout.setVisibility(VISIBLE);
    }

    private void hideLiveMenu() {
        mOperaMenuLayout.setVisibility(GONE);
    }

    private void showWelfare() {
        mWelfareRl.setVisibility(VISIBLE);
    }

    private void hideWelfare() {
        mWelfareRl.setVisibility(GONE);
    }

    /**
     * Status codes: 1 means the widget without messages, 2 the single-line message, 3 the message
     * list, and 4 the expanded toolbar.
     */
    public boolean isLiveMenu() {
        return mWindowStatus == 4;
    }

    public boolean isWidgetMsgNone() {
        return mWindowStatus == 1;
    }

    public boolean isWidgetMsgSingleLine() {
        return mWindowStatus == 2;
    }

    public boolean isWidgetMsgList() {
        return mWindowStatus == 3;
    }

    public boolean isWidget() {
        return isWidgetMsgNone() || isWidgetMsgSingleLine() || isWidgetMsgList();
    }

    /**
     * Expands to a bar as wide as the screen and 50 dp tall, pinned to the bottom-left. The status
     * is set to 4 only after the window change, and the fold timer is armed.
     */
    public void setLiveMenu() {
        initLiveMenu();
        setWindowWidget(LCSApp.mScreenWidthDp, 50, 0, 0);
        mWindowStatus = 4;
        delayFold();
    }

    /**
     * isWidget still reads the old status here, because mWindowStatus is updated at the end.
     * Coming from another widget keeps the current, possibly dragged, x and y and only resizes to
     * 58×41 dp. Coming from the toolbar places the widget 10 dp from the left and 66 dp above the
     * bottom.
     */
    private void setMsgNoneWidget() {
        showWidget();
        foldMenu();

        // 消息img
        mMsgOpenIv.setVisibility(VISIBLE);
        mMsgCloseIv.setVisibility(GONE);
        mMsgListCloseIv.setVisibility(GONE);
        mMsgExpandIv.setVisibility(GONE);
        mMsgCollapseIv.setVisibility(GONE);

        mListContFl.setVisibility(GONE);

        mNewCommentTv.setVisibility(GONE);
        mCommentsRv.setVisibility(GONE);

        setViewLayoutParams(mWidgetViewLl, DimensionUtils.dp2px(mActivity, 54f), DimensionUtils.dp2px(mActivity, 35f));
        setViewLayoutParams(mListContFl, DimensionUtils.dp2px(mActivity, 242f), DimensionUtils.dp2px(mActivity, 19f));

        if (isWidget()) {
            setWindowWidget(58, 41);
        } else {
            setWindowWidget(58, 41, 10, 66);
        }
        mWindowStatus = 1;
    }

    /**
     * Same pattern at 316×57 dp: resizing keeps a dragged position, and coming from the toolbar
     * places the widget 10 dp from the left and 50 dp above the bottom. Only the single comment
     * line is visible.
     */
    private void setMsgSingleLineWidget() {
        showWidget();
        foldMenu();

        // 消息img
        mMsgOpenIv.setVisibility(GONE);
        mMsgCloseIv.setVisibility(VISIBLE);
        mMsgListCloseIv.setVisibility(GONE);
        mMsgExpandIv.setVisibility(VISIBLE);
        mMsgCollapseIv.setVisibility(GONE);

        mListContFl.setVisibility(VISIBLE);

        mNewCommentTv.setVisibility(VISIBLE);
        mCommentsRv.setVisibility(GONE);

        setViewLayoutParams(mWidgetViewLl, DimensionUtils.dp2px(mActivity, 312f), DimensionUtils.dp2px(mActivity, 35f));
        setViewLayoutParams(mListContFl, DimensionUtils.dp2px(mActivity, 242f), DimensionUtils.dp2px(mActivity, 19f));
        if (isWidget()) {
            setWindowWidget(316, 57);
        } else {
            setWindowWidget(316, 57, 10, 50);
        }

        mWindowStatus = 2;
    }

    /**
     * The tallest widget state: 316×122 dp, with the comment list 80 dp tall in place of the
     * single line.
     */
    private void setMsgListWidget() {
        showWidget();
        foldMenu();

        // 消息img
        mMsgOpenIv.setVisibility(GONE);
        mMsgCloseIv.setVisibility(GONE);
        mMsgListCloseIv.setVisibility(VISIBLE);
        mMsgExpandIv.setVisibility(GONE);
        mMsgCollapseIv.setVisibility(VISIBLE);

        mListContFl.setVisibility(VISIBLE);

        mNewCommentTv.setVisibility(GONE);
        mCommentsRv.setVisibility(VISIBLE);

        setViewLayoutParams(mWidgetViewLl, DimensionUtils.dp2px(mActivity, 312f), DimensionUtils.dp2px(mActivity, 100f));
        setViewLayoutParams(mListContFl, DimensionUtils.dp2px(mActivity, 242f), DimensionUtils.dp2px(mActivity, 80f));
        if (isWidget()) {
            setWindowWidget(316, 122);
        } else {
            setWindowWidget(316, 122, 10, 50);
        }
        mWindowStatus = 3;
    }

    /**
     * Tapping add on a welfare item sends its id to viewers through StreamingManager and then
     * folds the menu.
     */
    private void initWelfareRecyclerView(List<PushAddrWelfareInfo> infoList) {
        mAdapter = new WelfarmAdapter(mActivity, infoList);
        mWelfareRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mWelfareRv.setAdapter(mAdapter);
        mAdapter.setWelfareCallBack(new WelfarmAdapter.WelfareCallBack() {
            @Override
            public void welfareAddClick(String welfareId) {
                StreamingManager.INSTANCE.sendWelfareToWatcher(welfareId);
                foldMenu();
            }

        });

    }

    /**
     * The fields of mParams are overwritten in place, and the view is removed and added again
     * rather than updated. Any failure is printed and ignored, and mParams keeps the new values
     * even then.
     */
    private void updateWindowParam(int x, int y, int w, int h) {
        Log.d("liveview", "===updateWindowParam==========from (x, y, w, h)==(" + mParams.x
                + ", " + mParams.y + ", " + mParams.width + ", " + mParams.height + ")");
        Log.d("liveview", "===updateWindowParam============to (x, y, w, h)==(" + x
                + ", " + y + ", " + w + ", " + h + ")");
        mParams.x = x;
        mParams.y = y;
        mParams.width = w;
        mParams.height = h;
        try {
            mWindowManager.removeView(ScreenRecordSmallView.this);
            mWindowManager.addView(ScreenRecordSmallView.this, mParams);
        } catch (Throwable t) {
            //忽略
            t.printStackTrace();
        }

    }

    /**
     * -1 is MATCH_PARENT for both sizes, placed at the origin, so the window covers the screen.
     */
    private void setWindowFullScreen() {
        Log.d("liveview", "===setWindowFullScreen==========");
        int w = -1;
        int h = -1;
        int x = 0;
        int y = 0;
        updateWindowParam(x, y, w, h);
    }

    /**
     * Full-width bar 50 dp high whose top edge is the real screen height minus its own height;
     * notch screens add the status bar height.
     */
    private void setWindowBottom() {
        Log.d("liveview", "===setWindowBottom==========");
        int w = -1;
        int h = DimensionUtils.dp2px(mActivity, 50f);
        int x = 0;
        int y = FullScreenUtil.getRealScreenHeight() - h;

        if (FullScreenUtil.mIsNotchScreen) {
            y += StatusBarUtil.getStatusBarHeight(mActivity);
        }
        updateWindowParam(x, y, w, h);
    }

    private void setWindowBottomList() {
        int w = -1;
        int h = DimensionUtils.dp2px(mActivity, 200f);
        int x = 0;
        // y starts at the full real screen height, with the 200 dp height not subtracted; notch
        // screens add the status bar height.
        int y = FullScreenUtil.getRealScreenHeight();

        if (FullScreenUtil.mIsNotchScreen) {
            y += StatusBarUtil.getStatusBarHeight(mActivity);
        }
        updateWindowParam(x, y, w, h);
    }

    /**
     * Resizes only; x and y stay as they are, so a position the user dragged to survives.
     */
    private void setWindowWidget(int widthDp, int heightDp) {
        Log.d("liveview", "===setWindowWidget==========");
        int w = DimensionUtils.dp2px(mActivity, widthDp);
        int h = DimensionUtils.dp2px(mActivity, heightDp);
        int x = mParams.x;
        int y = mParams.y;
        updateWindowParam(x, y, w, h);
    }

    /**
     * Anchors the window from the bottom-left. For 58×41 dp with padding 10 and 66: x = 10 dp and
     * y = screen height − 41 dp − 66 dp, plus the status bar height on notch screens.
     */
    private void setWindowWidget(int widthDp, int heightDp, int paddingLeftDp, int paddingBottomDp) {
        int w = DimensionUtils.dp2px(mActivity, widthDp);
        int h = DimensionUtils.dp2px(mActivity, heightDp);
        int x = DimensionUtils.dp2px(mActivity, paddingLeftDp);
        int y = FullScreenUtil.getRealScreenHeight() - DimensionUtils.dp2px(mActivity, heightDp) -
                DimensionUtils.dp2px(mActivity, paddingBottomDp);

        if (FullScreenUtil.mIsNotchScreen) {
            y += StatusBarUtil.getStatusBarHeight(mActivity);
        }
        updateWindowParam(x, y, w, h);
    }

    /**
     * The board draws over the whole screen, so the window grows to full screen.
     */
    private void showDrawingBoard() {
        mDrawLineView.setVisibility(VISIBLE);
        mDrawLineTv.setSelected(true);
        setWindowFullScreen();
    }

    /**
     * Clears the strokes but leaves the window size alone; callers restore it with
     * setWindowBottom.
     */
    private void hideDrawingBoard() {
        mDrawLineView.clear();
        mDrawLineView.setVisibility(GONE);
        mDrawLineTv.setSelected(false);
    }

    /**
     * A negative width or height leaves that dimension as it was.
     */
    private void setViewLayoutParams(View v, int width, int height) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (width >= 0) {
            params.width = width;
        }
        if (height >= 0) {
            params.height = height;
        }
        v.setLayoutParams(params);
    }

    /**
     * The back-to-app and stop buttons share one slot; exactly one of them is visible after either
     * call.
     */
    private void showBack2App() {
        mBackAppTv.setVisibility(VISIBLE);
        mStopRecordTv.setVisibility(GONE);
    }

    private void showLiveStop() {
        mBackAppTv.setVisibility(GONE);
        mStopRecordTv.setVisibility(VISIBLE);
    }

    /**
     * Folds away the camera, board and welfare panels while the app is away, and offers the way
     * back in place of stop. The window size is not changed here.
     */
    public void onAppBackground() {
        foldMenu();
        showBack2App();
    }

    /**
     * Restores the stop button and expands the toolbar at the bottom of the screen.
     */
    public void onAppForeground() {
        showLiveStop();
        setLiveMenu();
    }

    /**
     * setData reverses the caller's list, so the newest comment is first before the single line is
     * refreshed.
     */
    public void setComments(List<MCircleMSGModel> comments) {
        mCommentsAdapter.setData(comments);
        setSingleLineComment();
    }

    /**
     * Static, so it is shared by every instance and by the adapter, which updates it whenever it
     * stores a new comment.
     */
    public static MCircleMSGModel mLatestComment;

    public void addComment(MCircleMSGModel comment) {
        mCommentsAdapter.addData(comment);
        setSingleLineComment();
    }

    /**
     * Nothing changes when there is no latest comment or its content is empty, even for a gift
     * whose line would not show that content.
     */
    private void setSingleLineComment() {
        if (mLatestComment == null || TextUtils.isEmpty(mLatestComment.getContent())) {
            return;
        }
        setCommentTv(mNewCommentTv, mLatestComment);
    }

    /**
     * Builds one styled line in one of four layouts: gift or plain, each with or without a badge.
     * A null name becomes empty. With a badge, the text starts with two characters and a space;
     * the image replaces the two characters and the name color covers the space and the name. For
     * the name "Li" and content "hi", the text "捧场 Li:  hi" gets the image on 0–2 and the color on
     * 2–5.
     */
    public static void setCommentTv(TextView tv, MCircleMSGModel comment) {
        if (comment == null)
            return;

        String name = comment.getName();

        if (name == null) {
            name = "";
        }

        if (comment.isReward()) {// 礼物
            ForegroundColorSpan giftColor = new ForegroundColorSpan(Color.parseColor("#FFA835"));
            // User_active 1 is the badge case. For the name "Li" the text is "捧场 Li:  送出…": the
            // gift color starts at name length + 5 = 7, the second space after the colon, and runs
            // to the end.
            if (comment.getUser_active() == 1) {
                String giftTitle = "礼物";
                if (comment.getDiscussion_reward() != null &&
                        !TextUtils.isEmpty(comment.getDiscussion_reward().getTitle())) {
                    giftTitle = comment.getDiscussion_reward().getTitle();
                }
                SpannableString spannableString = new SpannableString("捧场 " + name + ":  送出" + giftTitle);

                Drawable drawable = ContextCompat.getDrawable(tv.getContext(), R.drawable.alivc_admin_badge_icon);
                // An ImageSpan drawable needs bounds to take up space, so its minimum size is
                // used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.parseColor("#8CE7FF"));
                spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(nameColor, 2, name.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(giftColor, name.length() + 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            } else {
                // Without a badge, "Li:  送出…" gets the gift color from name length + 2 = 4, again
                // the second space after the colon.
                String giftTitle = "礼物";
                if (comment.getDiscussion_reward() != null &&
                        !TextUtils.isEmpty(comment.getDiscussion_reward().getTitle())) {
                    giftTitle = comment.getDiscussion_reward().getTitle();
                }
                SpannableString spannableString = new SpannableString(name + ":  送出" + giftTitle);

                ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.parseColor("#8CE7FF"));
                spannableString.setSpan(nameColor, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(giftColor, name.length() + 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        } else if (comment.getUser_active() == 1) {
            SpannableString spannableString = new SpannableString("捧场 " + name + ":  " + comment.getContent());

            Drawable drawable = ContextCompat.getDrawable(tv.getContext(), R.drawable.alivc_admin_badge_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.parseColor("#8CE7FF"));
            spannableString.setSpan(nameColor, 2, name.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } else {
            // Only the name is colored; the message keeps the TextView's own color.
            SpannableString spannableString = new SpannableString(name + ":  " + comment.getContent());

            ForegroundColorSpan nameColor = new ForegroundColorSpan(Color.parseColor("#8CE7FF"));
            spannableString.setSpan(nameColor, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tv.setText(spannableString);
        }
    }

    /**
     * Resets only status, selections and visibility. mIsCameraOn and mIsFullscreen are left as
     * they are.
     */
    private void initMenuStatus() {
        mWindowStatus = 4;
        mDrawLineTv.setSelected(false);
        mCameraWindowTv.setSelected(false);
        mCameraFullscreenTv.setSelected(false);
        mDrawLineView.setVisibility(GONE);
        mOperaMenuLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the menu, switches a full-screen preview to the small window after 200 ms, wipes the
     * board, hides the welfare list and shows the widget. The window is not resized; callers do
     * that.
     */
    private void foldMenu() {
        hideLiveMenu();

        if (isCameraFullscreen()) {
            closeCamera();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCameraWindow();
                }
            }, 200);
        }

        disableDrawLine();
        hideWelfare();
        showWidget();
    }

    /**
     * The reverse of foldMenu for views only; it does not touch the camera or the window size.
     */
    private void unfoldMenu() {
        showLiveMenu();
        initDrawLineBtn();
        hideWidget();
    }

    /**
     * Based on visibility alone, so dragging works in every widget state and never while the
     * toolbar is open.
     */
    private boolean isMenuFolded() {
        return mOperaMenuLayout.getVisibility() != VISIBLE;
    }

    @SuppressWarnings("unused")
    private boolean isMenuUnFold() {
        return !isMenuFolded();
    }

    /**
     * 设置控件是否可见
     */
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike updateWindowParam, this updates the existing window in place and does not remove and
     * re-add it.
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        mParams.x += (int) mXPlus;    //核心实现：每次移动的距离，赋值为窗口移动的位置
        mParams.y += (int) mYPlus;
        //手指移动的时候更新小悬浮窗的位置
        mWindowManager.updateViewLayout(this, mParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            // Resets all tracking so that distances from an earlier gesture cannot turn this one
            // into a drag.
            case MotionEvent.ACTION_DOWN:
                mXPlus = 0;
                mYPlus = 0;
                mXMaxPlus = 0;
                mYMaxPlus = 0;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event. A down at x 100 followed by moves
                // to 110 and 125 gives steps of 10 and 15 and a largest distance of 25.
                mXPlus = event.getRawX() - mLastX;
                mYPlus = event.getRawY() - mLastY;
                if (Math.abs(event.getRawX() - mDownX) > mXMaxPlus) {
                    mXMaxPlus = Math.abs(event.getRawX() - mDownX);
                }
                if (Math.abs(event.getRawY() - mDownY) > mYMaxPlus) {
                    mYMaxPlus = Math.abs(event.getRawY() - mDownY);
                }
                if (isMenuFolded()) {
                    updateViewPosition();
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A short gesture on the folded widget opens the toolbar. A longer one has already
                // moved the window and ends here.
                if (mXMaxPlus < MIN_OFFSET_MOVE && mYMaxPlus < MIN_OFFSET_MOVE && isMenuFolded()) {
                    //没滑动，识别为点击
                    setLiveMenu();
                }
                break;
        }
        return true;
    }

    /**
     * The same object is later changed in place and passed to the WindowManager.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public void setCameraOnListener(ScreenRecordViewManager.CameraOn listener) {
        mCameraOnListener = listener;
    }

    /**
     * Compares the package of the top running task's top activity with this app's package; an
     * empty task list counts as background.
     */
    private boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName componentName = taskList.get(0).topActivity;
            if (componentName.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops streaming, then drops every pending handler callback, including the fold timer and any
     * delayed camera reopen.
     */
    public void release() {
        StreamingManager.INSTANCE.destroy(this.getContext());
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        this.mHandler = null;
    }


    public boolean isCameraOn() {
        return mIsCameraOn;
    }

    public boolean isCameraFullscreen() {
        // True only while the camera is on and in full-screen mode.
        return isCameraOn() && mIsFullscreen;
    }

    private void openCameraWindow() {
        // The listener receives (on, fullscreen); each of the four helpers updates the local flags
        // after the call.
        mCameraOnListener.onCameraOn(true, false);
        mIsCameraOn = true;
        mIsFullscreen = false;
        mCameraWindowTv.setSelected(true);
    }

    private void closeCameraWindow() {
        mCameraOnListener.onCameraOn(false, false);
        mIsCameraOn = false;
        mIsFullscreen = false;
        mCameraWindowTv.setSelected(false);
    }

    private void openCameraFullscreen() {
        mCameraOnListener.onCameraOn(true, true);
        mIsCameraOn = true;
        mIsFullscreen = true;
        mCameraFullscreenTv.setSelected(true);
    }

    private void closeCameraFullscreen() {
        // Reports (false, true) so the listener closes the full-screen preview rather than the
        // small window.
        mCameraOnListener.onCameraOn(false, true);
        mIsCameraOn = false;
        mIsFullscreen = true;
        mCameraFullscreenTv.setSelected(false);
    }

    /**
     * Does nothing when the camera is off; otherwise it closes in the same mode the camera was
     * opened in.
     */
    public void closeCamera() {
        if (!isCameraOn()) {
            return;
        }

        if (isCameraFullscreen()) {
            // 全屏方式打开的，使用全屏方式关闭
            closeCameraFullscreen();
        } else {
            // 小窗方式打开的，使用小窗方式关闭
            closeCameraWindow();
        }
    }

    private void initDrawLineBtn() {
        disableDrawLine();
    }

    private void disableDrawLine() {
        mDrawLineTv.setSelected(false);
        mDrawLineView.clear();
        mDrawLineView.setVisibility(GONE);
    }

    /**
     * Shows the toolbar and resets its state without touching the window params, which is why the
     * constructor can call it.
     */
    public void initLiveMenu() {
        unfoldMenu();
        initMenuStatus();
    }

    /**
     * Closes the camera and the board and restores the bottom bar before releasing the stream.
     */
    public void onLiveDestroy() {
        closeCamera();
        if (mDrawLineTv.isSelected()) {
            hideDrawingBoard();
            setWindowBottom();
        }
        release();
    }

    /**
     * Keeps comments newest-first at index 0; it writes the shared static mLatestComment whenever
     * it stores a new newest item.
     */
    public static class ScreenRecordCommentsAdapter extends RecyclerView.Adapter<ScreenRecordCommentViewHolder> {
        private List<MCircleMSGModel> comments = new ArrayList<>();

        /**
         * A comment is dropped if it is null or repeats the latest comment's cmn_id. An empty id
         * skips the repeat check, and only the latest comment is compared, not the whole list.
         */
        public void addData(MCircleMSGModel comment) {
            if (comment == null) {
                return;
            }

            // 新消息不能和之前相同
            if (mLatestComment != null && !TextUtils.isEmpty(comment.getCmn_id()) && comment.getCmn_id().equals(mLatestComment.getCmn_id())) {
                return;
            }
            comments.add(0, comment);
            mLatestComment = comment;

            Log.d("liveview", "==comment==addData=mLatestComment===" + mLatestComment.getContent());
            notifyDataSetChanged();
        }

        /**
         * The given list is reversed in place, so the caller's list is changed. After that, index
         * 0 becomes the newest comment. An empty or null list clears the items and the shown rows,
         * but it does not reset mLatestComment.
         */
        public void setData(List<MCircleMSGModel> comments) {
            this.comments.clear();
            if (comments != null && comments.size() != 0) {
                Collections.reverse(comments);
                this.comments.addAll(comments);

                // After the reverse, index 0 holds what was the last element of the input list.
                mLatestComment = comments.get(0);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ScreenRecordCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScreenRecordCommentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ScreenRecordCommentViewHolder holder, int position) {
            holder.bindComment(comments.get(position));
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }

    public static class ScreenRecordCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ScreenRecordCommentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_record_comment, parent, false));
            // The item layout's root must itself be a TextView for this cast to hold.
            tv = (TextView) itemView;
        }

        /**
         * Uses the same styling as the single-line view, so list rows and the one-line preview
         * look alike.
         */
        public void bindComment(MCircleMSGModel comment) {
            setCommentTv(tv, comment);
        }
    }

}
