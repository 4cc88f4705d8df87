/*
 * Shows a camera preview in a floating window that the user can drag around the screen. The
 * constructor inflates the layout and stores the layout's width and height in static fields. It
 * then prepares a MediaStreamingManager on the GLSurfaceView using the front camera and beauty
 * settings, and defers resume() to a later turn of the UI thread. Touch events record finger
 * positions and write a new x/y into the WindowManager.LayoutParams given through setParams,
 * except in full-screen mode. setParams must be called before any drag or refreshPosition, because
 * updateViewPosition writes into mParams.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.sina.licaishiadmin.R;

import java.lang.reflect.Field;
import java.util.Objects;

// 可拖动的摄像头预览悬浮窗
public class ScreenRecordCameraPreviewView extends LinearLayout {

    /**
     * Static and rewritten by every constructor call, so the last instance created decides the
     * values all callers read.
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * Cached status bar height in pixels, shared by all instances; 0 means it has not been
     * resolved yet.
     */
    private static int statusBarHeight;

    /**
     * Finger position inside this view at ACTION_DOWN. It is subtracted from the screen position
     * so the same point of the window stays under the finger.
     */
    private float xInView;
    private float yInView;

    /**
     * Screen position at ACTION_DOWN, with the status bar height already removed from y.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Latest finger position on screen, with the status bar removed from y. updateViewPosition
     * reads it.
     */
    private float xInScreen;
    private float yInScreen;

    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;

    /**
     * While true, touches no longer move the window, and setFullScreen shows the camera switch
     * control.
     */
    private boolean isFullScreen = false;

    private GLSurfaceView cameraPreview;
    private MediaStreamingManager mediaStreamingManager;
    private boolean mIsNewCamera = false;
    private TextView tvSwitch;
    private View llSwitch;
    private Activity mActivity;

    /**
     * Logs surface lifecycle events. surfaceCreated sets mIsNewCamera and the next surfaceChanged
     * clears it.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("liveview", "===surfaceCreated==========");
            mIsNewCamera = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h) {
            Log.d("liveview", "===surfaceChanged==========fmt: "+fmt+", w: "+w+", h: "+h);
            if (mIsNewCamera) {
                mIsNewCamera = false;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("liveview", "===surfaceDestroyed==========");
        }
    };

    public ScreenRecordCameraPreviewView(Activity activity, Context context) {
        super(context);
        this.mActivity =activity;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.record_camera_preview, this);
        View view = findViewById(R.id.record_camera_layout);

        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        cameraPreview = (GLSurfaceView) findViewById(R.id.camera_preview);
        llSwitch = findViewById(R.id.ll_switch);
        tvSwitch = findViewById(R.id.tv_switch);
        // The label flips between 前置 and 后置 only after switchCamera returns. Any exception is
        // swallowed and leaves the label unchanged, and after release() the null check makes
        // clicks do nothing.
        llSwitch.setOnClickListener(v -> {
            try {
                if (mediaStreamingManager != null) {
                    mediaStreamingManager.switchCamera();
                    String currentCamera = tvSwitch.getText().toString();
                    tvSwitch.setText(Objects.equals("前置", currentCamera)?"后置":"前置");
                }
            }catch (Exception e){}

        });
        // The manager renders into cameraPreview. prepare must run before resume, and null is
        // passed for the remaining prepare arguments.
        mediaStreamingManager = new MediaStreamingManager(getContext(), cameraPreview);

        mediaStreamingManager.prepare(buildCameraStreamingSetting(), null, null, null);
        mediaStreamingManager.setAutoRefreshOverlay(true);

        // Posted instead of called directly, so resume runs on a later pass of the UI thread's
        // queue, after the constructor has returned.
        post(() -> {
            mediaStreamingManager.resume();
        });
    }

    /**
     * Front camera, medium 16:9 preview, continuous focus, no front-camera mirroring in preview or
     * output, touch focus reset after 3000 ms, and the beauty filter with FaceBeautySetting(0.5,
     * 0.5, 1.0).
     */
    private CameraStreamingSetting buildCameraStreamingSetting() {
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) //默认前置摄像头
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFocusMode("auto") //自动对焦
                .setContinuousFocusModeEnabled(true)
                .setFrontCameraPreviewMirror(false)
                .setFrontCameraMirror(false)
                .setResetTouchFocusDelayInMs(3000)
                .setBuiltInFaceBeautyEnabled(true) //开启美颜

                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 1.0f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        return cameraStreamingSetting;
    }


    /**
     * Only the GLSurfaceView changes. INVISIBLE still takes up layout space, so the floating
     * window keeps its size.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            cameraPreview.setVisibility(View.VISIBLE);
        } else {
            cameraPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-applies the last recorded touch position to the window. It does nothing in full-screen
     * mode and needs setParams to have run first.
     */
    public void refreshPosition() {
        updateViewPosition();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:

                // 手指移动时,更新小悬浮窗的位置
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:

                if(xDownInScreen == xInScreen){
                    if (yDownInScreen > yInScreen) {//向上

                    } else if(yDownInScreen < yInScreen) {//向下

                    }
                }

                    break;
            default:
                break;
        }
        // Returning true for every action makes this view consume the whole gesture, so it keeps
        // receiving MOVE and UP events.
        return true;
    }

    public void setParams(WindowManager.LayoutParams mParams) {
        this.mParams = mParams;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift when
        // the mode changes.
        llSwitch.setVisibility(fullScreen?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * 更新悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        if (isFullScreen) {
            return;
        }
        // Example: the finger went down at (30, 40) inside the view and is now at raw (500, 900)
        // with a 60 px status bar. yInScreen is 840, so the window moves to x 470, y 800.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }


    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The lookup runs only while the cache is 0. If reflection fails, the height stays 0, the
        // lookup is retried on the next call, and touch y values then include the status bar.
        if (statusBarHeight == 0) {
            try {
                // Reads the framework's internal status_bar_height resource id by reflection, then
                // converts it to pixels through this view's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public GLSurfaceView getSurfaceView() {
        return  cameraPreview;
    }

    /**
     * Maps the display's Surface rotation constant to degrees, and any other value gives 0.
     * mActivity must be non-null.
     */
    private int getDisplayRotation() {
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Destroys the streaming manager and clears the field, so a second call does nothing.
     */
    public void release() {
        if (mediaStreamingManager != null) {
            mediaStreamingManager.destroy();
            mediaStreamingManager = null;
        }
    }
}
