/*
 * Shows stock recommendations one at a time in an overlay window, only while streaming is active.
 * showRecommendStockView filters out duplicates, creates the overlay and registers a live-status
 * listener on first use, then either shows the item or queues it. makeRecommendStockView runs a
 * timer chain that advances through the queue and finally removes the overlay. All state is static
 * and shared: the current item, the wait queue and a done list used for duplicate checks. close,
 * click and the stop listener all work on that same state.
 */
package com.sina.licaishiadmin.live;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.LivePusherApi;
import com.sina.licaishiadmin.live.listener.OnLiveStatusListener;
import com.sina.licaishiadmin.live.model.RecommendStockModel;
import com.sina.licaishiadmin.live.ui.widget.RecommendStockDialog;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendStockManager {

    private static WindowManager mWindowManager;

    private static Timer mCountDownTimer;

    private static RecommendStockDialog mRecommendStockView;

    private static WindowManager.LayoutParams mVideoRecordWindowParams;

    /**
     * The item on screen; its dismiss-time field holds the moment it started showing.
     */
    private static RecommendStockModel mNowStockData;

    /**
     * Items waiting to be shown, in arrival order; the head is shown next.
     */
    private static List<RecommendStockModel> mWaitList = new ArrayList<>();

    /**
     * Items already shown. The list survives dismissals for duplicate checks and is cleared only
     * when the stream stops.
     */
    private static List<RecommendStockModel> mDoneList = new ArrayList<>();


    public static void showRecommendStockView(RecommendStockModel it) {
        if (!StreamingManager.INSTANCE.isStreaming()){
            return;
        }
        if (it == null) return;
        // A symbol equal, ignoring case, to the current one or to any queued one is dropped.
        if (mNowStockData != null && it.getStockSymbol().equalsIgnoreCase(mNowStockData.getStockSymbol())) {
            return;
        }
        if (mWaitList != null && mWaitList.size() >0){
            boolean issame = false;
            for (int i=0;i<mWaitList.size();i++){
                RecommendStockModel data = mWaitList.get(i);
                if (data != null && it.getStockSymbol().equalsIgnoreCase(data.getStockSymbol())){
                    issame=true;
                    break;
                }
            }
            if (issame){
                return;
            }
        }
        if (mDoneList != null && mDoneList.size() >0){
            boolean issame = false;
            for (int i=0;i<mDoneList.size();i++){
                RecommendStockModel data = mDoneList.get(i);
                if (data != null && it.getStockSymbol().equalsIgnoreCase(data.getStockSymbol())){
                    // A shown symbol blocks the new item only when the new item's own dismiss time
                    // plus five minutes (300000 ms) is already past.
                    if (it.getStockDissmissTime()+(1000*60*5)< System.currentTimeMillis()){
                        issame=true;
                        break;
                    }
                }
            }
            if (issame){
                return;
            }
        }
        WindowManager mWindowManager = getWindowManager(LCSApp.getTopActivity());
        if (mRecommendStockView == null) {
            mRecommendStockView = RecommendStockDialog.getInstance(LCSApp.getTopActivity().getApplicationContext());
            if (mVideoRecordWindowParams == null) {
                mVideoRecordWindowParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVideoRecordWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mVideoRecordWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                mVideoRecordWindowParams.format = PixelFormat.RGBA_8888;
                // Not focusable and not touch-modal, so key input and touches outside the overlay
                // reach the window behind it.
                mVideoRecordWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_HARDWARE_ACCELERATED;
                mVideoRecordWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                mVideoRecordWindowParams.width = LayoutParams.MATCH_PARENT;
                // Full width and 111dp tall, with its bottom edge 58dp above the real screen
                // height. At 3 px per dp and 2134 px, y = 2134 − 333 − 174 = 1627.
                mVideoRecordWindowParams.height = DimensionUtils.dp2px(LCSApp.getTopActivity(), 111);
                mVideoRecordWindowParams.x = 0;
                mVideoRecordWindowParams.y = FullScreenUtil.getRealScreenHeight() - mVideoRecordWindowParams.height - DimensionUtils.dp2px(LCSApp.getTopActivity(), 58);
            }
            mWindowManager.addView(mRecommendStockView, mVideoRecordWindowParams);
            StreamingManager.INSTANCE.addOnLiveStatusListener(mStatusListener);
        }
        if (mNowStockData == null){
            mNowStockData = it;
            mNowStockData.setStockDissmissTime(System.currentTimeMillis());
            makeRecommendStockView();
        }else {
            // If the current item has shown for under 10 seconds, the new one is queued. Otherwise
            // it replaces the current item at once and restarts the countdown.
            if (mNowStockData.getStockDissmissTime()+(1000*10)> System.currentTimeMillis()) {
                if (mWaitList == null){
                    mWaitList = new ArrayList<>();
                }
                mWaitList.add(it);
            }else{
                mNowStockData = it;
                mNowStockData.setStockDissmissTime(System.currentTimeMillis());
                makeRecommendStockView();
            }
        }
    }
    private static void makeRecommendStockView(){
        if (mNowStockData == null)return;
        mRecommendStockView.addShowData(mNowStockData);
        // Cancelling the previous timer means only the newest item's countdown fires.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new Timer();
        mCountDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mRecommendStockView != null){
                    // Timer tasks run on a background thread, so the state changes and view
                    // updates are posted to the overlay view's thread.
                    mRecommendStockView.post(new Runnable() {
                        @Override
                        public void run() {
                            // After 10 seconds the next queued item takes over. With nothing
                            // queued, the item stays 20 seconds more, so a lone item shows about
                            // 30 seconds before the overlay is removed.
                            if (mWaitList != null && mWaitList.size()>0){
                                mDoneList.add(mNowStockData);
                                mNowStockData = mWaitList.get(0);
                                mWaitList.remove(0);
                                mNowStockData.setStockDissmissTime(System.currentTimeMillis());
                                makeRecommendStockView();
                            }else {
                                mCountDownTimer = new Timer();
                                mCountDownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (mRecommendStockView == null){
                                            return;
                                        }
                                        mRecommendStockView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDoneList.add(mNowStockData);
                                                mNowStockData=null;
                                                dissmissStockDialog(LCSApp.getTopActivity());
                                            }
                                        });
                                    }
                                },1000 * 20);
                            }
                        }
                    });
                }
            }
        },1000 * 10);
    }
    public static void close(Context context) {
        // Advances to the next queued item as the timer does; with an empty queue it records the
        // current item as done and removes the overlay.
        if (mWaitList != null && mWaitList.size()>0){
            mDoneList.add(mNowStockData);
            mNowStockData = mWaitList.get(0);
            mWaitList.remove(0);
            mNowStockData.setStockDissmissTime(System.currentTimeMillis());
            makeRecommendStockView();
        }else {
            mDoneList.add(mNowStockData);
            mNowStockData=null;
            dissmissStockDialog(context);
        }
    }

    private static boolean isRequest = false;
    public static void click(Context context,boolean isGood,String symbol) {
        // While a rating request is in flight further clicks are dropped; the flag is cleared on
        // both success and failure.
        if (isRequest) return;
        isRequest = true;
        // isGood is sent as "1", otherwise "2"; only a successful send closes the current item.
        LivePusherApi.sendIsGood(symbol, isGood?"1":"2", new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                isRequest = false;
               close(context);
            }
            @Override
            public void onFailure(int error_code, String error_msg) {
                isRequest = false;

            }
        });
    }

    public static void dissmissStockDialog(Context context) {
        // Does nothing when no overlay exists. The done list is kept, so shown symbols still count
        // for duplicate checks.
        if (mRecommendStockView != null) {
            getWindowManager(context).removeView(mRecommendStockView);
            mRecommendStockView = null;
            mWaitList = new ArrayList<>();
            mNowStockData=null;
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = null;
        }
    }
    private static OnLiveStatusListener mStatusListener = new OnLiveStatusListener() {
        @Override
        public void onLiveStart() {

        }

        @Override
        public void onLiveStop() {
            // Stopping the stream removes the overlay and forgets every shown symbol.
            dissmissStockDialog(LCSApp.getTopActivity());
            mDoneList.clear();
        }
    };

    private static WindowManager getWindowManager(Context context) {
        // Cached from the first context passed, then reused for every later add and remove.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
}
