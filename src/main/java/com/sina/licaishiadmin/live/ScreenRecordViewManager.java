/*
 * Manages two system overlay windows shown while a live stream is screen-recorded: a small control
 * window with a comment feed, and a camera preview window. All state sits in static fields, and
 * null checks keep at most one of each window, with one cached WindowManager doing every add and
 * remove. The small window must be created first, because bindComments, show/hide and the app
 * background hooks do nothing without it. Its camera toggle listener creates and removes the
 * preview window, bindComments feeds it from a circle presenter and socket room, and release tears
 * both down.
 */
package com.sina.licaishiadmin.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo;
import com.sina.licaishiadmin.live.ui.widget.ScreenRecordCameraPreviewView;
import com.sina.licaishiadmin.live.ui.widget.ScreenRecordSmallView;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * 屏幕录制悬浮窗口管理类
 */
public class ScreenRecordViewManager {

    /**
     * Null means no small window is shown; removal sets it back to null so the next create builds
     * a new one.
     */
    private static ScreenRecordSmallView mVideoRecordSmallView;
    /**
     * Kept after the window is removed, so a later creation reuses this object instead of
     * rebuilding the defaults.
     */
    private static WindowManager.LayoutParams mVideoRecordWindowParams;

    private static ScreenRecordCameraPreviewView mVideoRecordCameraPreviewView;
    private static WindowManager.LayoutParams mVideoRecordCameraWindowParams;
    /**
     * Filled from the first context passed to getWindowManager and reused by every later call.
     */
    private static WindowManager mWindowManager;
    /**
     * Circle whose socket room is currently joined; it is left before another is joined and on
     * release.
     */
    private static String mCircleId;

    /**
     * Lets the small window ask for the camera preview to be shown or removed; isFullScreen picks
     * the full-width layout or the corner layout.
     */
    public interface CameraOn {
        void onCameraOn(boolean isOn, boolean isFullScreen);
    }

    /**
     * 创建屏幕录制成功后的  小窗口
     */
    public static void createViewoRecordWindow(final AppCompatActivity activity, boolean isCheckFullScreen, List<PushAddrWelfareInfo> pushAddrWelfareInfoList) {

        // This local shadows the field but comes through the same cache, so it is the same
        // instance.
        WindowManager mWindowManager = getWindowManager(activity.getApplicationContext());
        // Repeated calls add nothing while a small window exists, so overlays never stack.
        if (null == mVideoRecordSmallView) {
            mVideoRecordSmallView = new ScreenRecordSmallView(activity, activity.getTaskId(), isCheckFullScreen, pushAddrWelfareInfoList);


            if (null == mVideoRecordWindowParams) {
                mVideoRecordWindowParams = new WindowManager.LayoutParams();
                // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older
                // versions use TYPE_SYSTEM_ALERT. Both need the draw-over-apps permission that
                // permission() checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVideoRecordWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mVideoRecordWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                mVideoRecordWindowParams.format = PixelFormat.RGBA_8888;
                // Not focusable and not touch modal, so key input and touches outside the window
                // reach the app underneath; keep-screen-on holds the display awake while
                // recording.
                mVideoRecordWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

                // With LEFT|TOP gravity, x and y are offsets from the top-left corner of the
                // screen.
                mVideoRecordWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                mVideoRecordWindowParams.width = ScreenRecordSmallView.viewWidth;
                mVideoRecordWindowParams.height = ScreenRecordSmallView.viewHeight;
                mVideoRecordWindowParams.x = 0;
                // Starting y at the real screen height pushes the window toward the bottom edge.
                mVideoRecordWindowParams.y = FullScreenUtil.getRealScreenHeight();
            }
            mVideoRecordSmallView.setParams(mVideoRecordWindowParams);
            mVideoRecordSmallView.setCameraOnListener(new CameraOn() {
                @Override
                public void onCameraOn(boolean isOn, boolean isFullScreen) {
                    if (isOn) {
                        // The activity hosts the preview, and the application context supplies
                        // sizes.
                        ScreenRecordViewManager.createViewoRecordCameraWindow(activity, activity.getApplicationContext(), isFullScreen);
                    } else {
                        ScreenRecordViewManager.removeVideoRecordCameraWindow(activity.getApplicationContext());
                    }
                }
            });
            mWindowManager.addView(mVideoRecordSmallView, mVideoRecordWindowParams);

        }
    }


    /**
     * Acts only once the small window exists.
     */
    public static void initScreenRecordView() {
        if (null != mVideoRecordSmallView) {
            mVideoRecordSmallView.setLiveMenu();
        }
    }

    /**
     * Needs createViewoRecordWindow first, or it logs and returns. Loads the circle's comments
     * through a presenter, then joins the circle's socket room so live messages reach the small
     * window.
     */
    public static void bindComments(String circleId, Activity activity) {
        if (mVideoRecordSmallView == null) {
            Log.e(ScreenRecordViewManager.class.getSimpleName(), "mVideoRecordSmallWindow还未被创建，无法进行数据绑定");
            return;
        }
        CircleDetailListPresenter presenter = new CircleDetailListPresenter(new CircleDetailListContract.View() {
            @Override
            public void setRefreshing(boolean isRefreshing) {

            }

            @Override
            public void showFirstLoadData(List<MCircleMSGModel> data, CircleSettingWrapperModel circleSettingModel) {

                // Removal goes through the iterator because removing from the list inside a
                // for-each loop throws ConcurrentModificationException. Only text and reward
                // messages stay.
                Iterator<MCircleMSGModel> it = data.iterator();

                while (it.hasNext()) {
                    MCircleMSGModel mCircleMSGModel = it.next();

                    if (!mCircleMSGModel.msg_type.equals("LCSG:IM:TXT") && !mCircleMSGModel.msg_type.equals("LCSG:IM:REWARD")) {
                        it.remove();
                    }
                }

                // Checked again because the window may have been removed before the load finished.
                if (mVideoRecordSmallView != null) {
                    mVideoRecordSmallView.setComments(data);
                }
            }

            @Override
            public Activity getActivity() {
                return activity;
            }


            @Override
            public void showMoreHistory(List<MCircleMSGModel> msgList) {

            }

            @Override
            public void showNewestMSG(List<MCircleMSGModel> dataList) {

            }

            @Override
            public List<MCircleMSGModel> getMsgList() {
                return null;
            }

            @Override
            public void receivedNewestMsg(MCircleMSGModel msgModel) {
                // Applies the same text/reward filter as the first load to each message pushed
                // live.
                if (mVideoRecordSmallView != null && (msgModel.msg_type.equals("LCSG:IM:TXT") || msgModel.msg_type.equals("LCSG:IM:REWARD"))) {
                    mVideoRecordSmallView.addComment(msgModel);
                }
            }

            @Override
            public void firstLoadFailed(String error) {

            }
        });
        presenter.start(circleId, mVideoRecordSmallView.getContext());
        // The handler turns socket callbacks into presenter calls; the two message codes below
        // tell room info apart from a new message.
        CircleActivity.CircleHandler circleSocketMsgHandler = new CircleActivity.CircleHandler(presenter);

        // Leaves the room joined before, so rebinding to another circle stays in only one room.
        if (!TextUtils.isEmpty(mCircleId)) {
            CircleSocketManagerNew.getInstance(mVideoRecordSmallView.getContext()).leaveRoom(ScreenRecordViewManager.mCircleId);
        }
        ScreenRecordViewManager.mCircleId = circleId;

        CircleSocketManagerNew.EnterRoomBackListener enterBack = new CircleSocketManagerNew.EnterRoomBackListener() {
            @Override
            public void onEnterBack(String roomInfo) {
                // The literal payload {[]} is dropped before it reaches the handler, in both
                // callbacks.
                if ("{[]}".equals(roomInfo)) {
                    return;
                }
                circleSocketMsgHandler.obtainMessage(10001, roomInfo).sendToTarget();
            }

            @Override
            public void onNewMessage(String msg) {
                if ("{[]}".equals(msg)) {
                    return;
                }
                circleSocketMsgHandler.obtainMessage(10002, msg).sendToTarget();


            }
        };

        // Joins with the id just stored, so release can leave the same room later.
        CircleSocketManagerNew.getInstance(mVideoRecordSmallView.getContext()).enterRoom(ScreenRecordViewManager.mCircleId, enterBack);
    }


    //隐藏悬浮窗口
    public static void hideViewRecordWindow() {
        if (null != mVideoRecordSmallView) {
            // Hides the window without removing it, so its comment bindings stay in place.
            mVideoRecordSmallView.setVisible(false);
        }
    }

    //展示悬浮窗口
    public static void showViewRecordWindow() {
        if (null != mVideoRecordSmallView) {
            mVideoRecordSmallView.setVisible(true);
        }
    }

    //移除悬浮窗口
    public static void removeVideoRecordWindow(Context applicationCtx) {

        Log.d("liveview", "===removeVideoRecordWindow=");
        if (null != mVideoRecordSmallView) {
            Log.d("liveview", "===removeVideoRecordWindowed==========");
            // Only the view reference is cleared; the layout params survive for the next creation.
            getWindowManager(applicationCtx).removeView(mVideoRecordSmallView);
            mVideoRecordSmallView = null;
        }

    }

    /**
     * 创建屏幕录制成功后的  摄像头窗口
     */
    public static void createViewoRecordCameraWindow(Activity activity, Context ctx, boolean isFullScreen) {


        // Whichever context reaches getWindowManager first decides the cached instance; here it is
        // the activity.
        WindowManager mWindowManager = getWindowManager(activity);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        // The display size is only a fallback, replaced when DimensionUtils returns exactly two
        // positive values.
        int screenWidth = mDisplay.getWidth();
        int screenHeight = mDisplay.getHeight();


        int params[] = DimensionUtils.getScreenSize(ctx);

        if (null != params && 2 == params.length) {
            if (params[0] > 0 && params[1] > 0) {
                screenWidth = params[0];
                screenHeight = params[1];
            }
        }


        // An existing preview is left as it is, so a later call with a different isFullScreen does
        // not re-layout it.
        if (null == mVideoRecordCameraPreviewView) {
            mVideoRecordCameraPreviewView = new ScreenRecordCameraPreviewView(activity, activity);
            if (null == mVideoRecordCameraWindowParams) {
                mVideoRecordCameraWindowParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVideoRecordCameraWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mVideoRecordCameraWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                mVideoRecordCameraWindowParams.format = PixelFormat.RGBA_8888;
                mVideoRecordCameraWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

                mVideoRecordCameraWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

            }

            Log.d("liveview", "====0=(screenWidth, screenHeight)=" + screenWidth + ", " + screenHeight);
            Log.d("liveview", "====1=(screenWidth, screenHeight)=" + params[0] + ", " + params[1]);
            Log.d("liveview", "====2=NavigationBar===" + DimensionUtils.getHeightOfNavigationBar(ctx));
            Log.d("liveview", "====3=StatusBar===" + DimensionUtils.getStatusBarHeight(ctx));

            // Full screen: full width, real screen height minus 50dp, anchored at the top-left.
            mVideoRecordCameraPreviewView.setFullScreen(isFullScreen);
            if (isFullScreen) {

                mVideoRecordCameraWindowParams.width = screenWidth;
                mVideoRecordCameraWindowParams.height = FullScreenUtil.getRealScreenHeight() - DimensionUtils.dp2px(ctx, 50);
                mVideoRecordCameraWindowParams.x = 0;
                mVideoRecordCameraWindowParams.y = 0;

            } else {
                // Corner layout: 100dp wide, with the height scaled to the screen's aspect minus
                // 50dp. At density 3 on a 1080x2340 screen, width is 300 and height is
                // 300*2190/1080 = 608 (integer division). x = 1080-300 = 780 and y = 2340-300-608
                // = 1432.
                mVideoRecordCameraWindowParams.width = DimensionUtils.dp2px(ctx, 100);
                mVideoRecordCameraWindowParams.height = DimensionUtils.dp2px(ctx, 100) * (screenHeight - DimensionUtils.dp2px(ctx, 50)) / screenWidth;

                mVideoRecordCameraWindowParams.x = screenWidth - mVideoRecordCameraWindowParams.width;
                mVideoRecordCameraWindowParams.y = screenHeight - DimensionUtils.dp2px(ctx, 50) * 2 - mVideoRecordCameraWindowParams.height;
            }


            Log.d("liveview", "=====(x, y)=" + mVideoRecordCameraWindowParams.x + ", " + mVideoRecordCameraWindowParams.y);
            Log.d("liveview", "=====(w, h)=" + mVideoRecordCameraWindowParams.width + ", " + mVideoRecordCameraWindowParams.height);


            // Gives the view the same params object it is added with, which refreshPosition can
            // later work from.
            mVideoRecordCameraPreviewView.setParams(mVideoRecordCameraWindowParams);

            mWindowManager.addView(mVideoRecordCameraPreviewView, mVideoRecordCameraWindowParams);
        }

    }

    /**
     * Removes the preview, then the small window, then leaves the room. Clearing the id stops a
     * later bindComments from leaving it again.
     */
    public static void release(Context applicationCtx) {
        removeVideoRecordCameraWindow(applicationCtx);
        removeVideoRecordWindow(applicationCtx);
        if (!TextUtils.isEmpty(mCircleId)) {
            CircleSocketManagerNew.getInstance(applicationCtx).leaveRoom(mCircleId);
            mCircleId = null;
        }
    }


    //移除摄像头悬浮窗口
    public static void removeVideoRecordCameraWindow(Context applicationCtx) {
        if (null != mVideoRecordCameraPreviewView) {
            // The preview's own resources are released before its view leaves the window.
            mVideoRecordCameraPreviewView.release();
            getWindowManager(applicationCtx).removeView(mVideoRecordCameraPreviewView);
            mVideoRecordCameraPreviewView = null;
        }

    }


    //设置摄像头悬浮窗口是否可见
    public static void setCameraPreviewVisible(boolean visible) {
        // Precondition: the preview window must exist, since this field is not null-checked.
        mVideoRecordCameraPreviewView.setVisible(visible);

    }


    /**
     * Created lazily once; contexts passed to later calls are ignored.
     */
    private static WindowManager getWindowManager(Context ctx) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Below Android M, returns true without checking. On M and later, without the overlay
     * permission it opens the system overlay settings page for this package and returns false, so
     * the caller should check again afterwards. If the reflective lookup fails, the exception is
     * swallowed and true is returned.
     */
    public static boolean permission(Context ctx) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.canDrawOverlays(ctx)) {
                    Class clazz = Settings.class;
                    Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                    Intent intent = new Intent(field.get(null).toString());
                    // NEW_TASK is needed because ctx may be an application context rather than an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse("package:" + ctx.getPackageName());
                    intent.setData(uri);
                    ctx.startActivity(intent);
                    result = false;
                }
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return result;
    }


    //触发浮层位置刷新
    public static void refreshFloatWindowPosition() {
        //刷新浮层位置
        if (null != mVideoRecordCameraPreviewView) {
            // Only the camera preview is repositioned; the small window is left as it is.
            mVideoRecordCameraPreviewView.refreshPosition();
        }

    }

    public static void notifyDestroy() {
        if (mVideoRecordSmallView != null) {
            // Forwarded only when the small window exists.
            mVideoRecordSmallView.onLiveDestroy();
        }
    }

    public static void onAppBackground() {
        Log.d("liveview", "===onAppBackground==========");
        // Forwarded only while StreamingManager reports an active stream.
        if (mVideoRecordSmallView != null && StreamingManager.INSTANCE.isStreaming()) {
            mVideoRecordSmallView.onAppBackground();
        }
    }

    public static void onAppForeground() {
        Log.d("liveview", "===onAppForeground==========");
        if (mVideoRecordSmallView != null && StreamingManager.INSTANCE.isStreaming()) {
            mVideoRecordSmallView.onAppForeground();
        }
    }

    /**
     * Returns the preview's surface, or null when no preview window is shown.
     */
    public static SurfaceView getCameraView() {
        if (null != mVideoRecordCameraPreviewView) {
            return mVideoRecordCameraPreviewView.getSurfaceView();
        } else {
            return null;
        }
    }


}
