/*
 * A RecyclerView for the card stack that can fake a swipe by feeding itself synthetic touch
 * events. A perform call dispatches a down event at the start point. A PerformSwipeAnimation
 * runnable then steps x toward a target just past the swipe threshold, sending a move event at
 * each step and an up event at the end, so an attached ItemTouchHelper treats it like a finger.
 * The duringAnim flag blocks a second fake swipe while one runs. The left swipe clears it on its
 * up event; after a right swipe it is cleared only by layoutChildrenFinish.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: <SwipeCardRecycleView><br>
 *
 */
public class SwipeCardRecycleView extends RecyclerView {

    /**
     * Set when a fake swipe starts. Cleared by the left swipe's up event or 200 ms after
     * layoutChildrenFinish.
     */
    private AtomicBoolean duringAnim = new AtomicBoolean(false);


    public SwipeCardRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeCardRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCardRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private SwipeCallback swipeCallback;

    /**
     * Optional; without a callback, the fake swipes use a threshold of 0.3.
     */
    public void setSwipeCallback(SwipeCallback swipeCallback){
        this.swipeCallback = swipeCallback;
    }

    /**
     * 模拟操作向左滑动
     */
    public void performSwipeToLeft(){
        // Starts from the center of the view.
        performSwipeToLeft(getWidth() >> 1, getHeight() >> 1);
    }

    /**
     * 模拟操作向右滑动
     */
    public void performSwipeToRight(){
        performSwipeToRight(getWidth() >> 1, getHeight() >> 1);
    }

    /**
     * 模拟操作向左滑动
     * @param x 起始滑动点 x 坐标
     * @param y 起始滑动点 y 坐标
     */
    public void performSwipeToLeft(float x, float y){
        if (duringAnim.get()){
            return;
        }
        duringAnim.set(true);
        // A start point outside the view falls back to the center.
        if (x < 0 || x > getWidth()){
            x = getWidth() >> 1;
        }
        if (y < 0 || y > getHeight()){
            y = getHeight() >> 1;
        }
        long downTime = SystemClock.uptimeMillis();
        // Every event of one fake swipe shares this downTime, so together they form a single
        // gesture.
        MotionEvent downEvent = performDownEvent(downTime, x, y);
        dispatchTouchEvent(downEvent);
        downEvent.recycle();
        float swipeThreshold = swipeCallback == null ? 0.3f : swipeCallback.getSwipeThreshold(null);
        // Moves 10 pixels past the threshold distance so the release lands beyond it. Example: at
        // a width of 1080, 0.3 × 1080 + 10 = 334, so a start at 540 ends near 206.
        float moveWidth = swipeThreshold * getWidth() + 10;
        final float startY = y;
        // With a count of 80, each step covers distance / 80 × 8, one tenth of the distance (33.4
        // px in the example above). Steps are 8 ms apart, so there are about ten moves over
        // roughly 80 ms.
        PerformSwipeAnimation swipeAnimation = new PerformSwipeAnimation(SwipeCardRecycleView.this,
                (int) x, (int) (x - moveWidth), 10 * 8, new PerformSwipeAnimation.PerformSwipeAnimationListener() {

            @Override
            public void onChange(int cur) {
                MotionEvent moveEvent = performMoveEvent(downTime, cur, startY);
                dispatchTouchEvent(moveEvent);
                moveEvent.recycle();
            }

            @Override
            public void onEnd(int cur) {
                MotionEvent upEvent = performUpEvent(downTime, cur, startY);
                dispatchTouchEvent(upEvent);
                upEvent.recycle();
                // Releasing the flag here lets the next fake left swipe start.
                duringAnim.set(false);
            }
        });
        post(swipeAnimation);
    }

    /**
     * 模拟操作向右滑动
     * @param x 起始滑动点 x 坐标
     * @param y 起始滑动点 y 坐标
     */
    public void performSwipeToRight(float x, float y){
        if (duringAnim.get()){
            return;
        }
        duringAnim.set(true);
        if (x < 0 || x > getWidth()){
            x = getWidth() >> 1;
        }
        if (y < 0 || y > getHeight()){
            y = getHeight() >> 1;
        }
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = performDownEvent(downTime, x, y);
        dispatchTouchEvent(downEvent);
        downEvent.recycle();
        float swipeThreshold = swipeCallback == null ? 0.3f : swipeCallback.getSwipeThreshold(null);
        float moveWidth = swipeThreshold * getWidth() + 10;
        final float startY = y;
        PerformSwipeAnimation swipeAnimation = new PerformSwipeAnimation(SwipeCardRecycleView.this,
                (int) x, (int) (x + moveWidth), 10 * 8, new PerformSwipeAnimation.PerformSwipeAnimationListener() {

            @Override
            public void onChange(int cur) {
                MotionEvent moveEvent = performMoveEvent(downTime, cur, startY);
                dispatchTouchEvent(moveEvent);
                moveEvent.recycle();
            }

            @Override
            public void onEnd(int cur) {
                MotionEvent upEvent = performUpEvent(downTime, cur, startY);
                dispatchTouchEvent(upEvent);
                // duringAnim is not cleared here, so further fake swipes stay blocked until
                // layoutChildrenFinish runs.
                upEvent.recycle();
            }
        });
        post(swipeAnimation);
    }

    private MotionEvent performDownEvent(long downTime, float x, float y) {
        // A single-pointer event with no meta keys; down time and event time are equal, as a
        // gesture's first event requires.
        return MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private MotionEvent performMoveEvent(long downTime, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
    }

    private MotionEvent performUpEvent(long downTime, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
    }


    public boolean duringAnimation(){
        return duringAnim.get();
    }

    /**
     * Clears the busy flag 200 ms after the call, not at once.
     */
    public void layoutChildrenFinish(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                duringAnim.set(false);
            }
        }, 200);
    }


    private static class PerformSwipeAnimation implements Runnable {

        PerformSwipeAnimationListener listener;
        RecyclerView recyclerView;
        float cur = 0; //当前x的值
        float end = 0; //最终x的值
        float unit = 0;//每次坐标轴往前移动多少
        int direction; //左移还是右移
        Handler handler;

        public PerformSwipeAnimation(RecyclerView recyclerView, int from, int to, int count, PerformSwipeAnimationListener listener) {
            this.recyclerView = recyclerView;
            this.listener = listener;
            this.cur = from;
            this.end = to;
            // Step size in pixels: the distance divided by count, times 8.
            this.unit = Math.abs(from - to) / (1.0f * count) * 8;
            direction = from > to ? -1 : 1; //大于目标坐标值，则代表向左移动
            // new Handler() binds to the Looper of the calling thread, so the object must be built
            // on a thread that has one.
            handler = new Handler();
        }

        @Override
        public void run() {
            // The end test runs before each step, so the last move may overshoot the end, and
            // onEnd receives that overshooting value truncated to an int.
            if (((direction < 0 && cur <= end)||(direction > 0 && cur >= end))){ //移动完成，不需要延时
                if (listener != null){
                    listener.onEnd((int)cur);
                }
                return;
            }
            cur += direction * unit;
            if (listener != null){
                listener.onChange((int)cur);
            }
            // Reposts itself every 8 ms until the end test succeeds.
            handler.postDelayed(this, 8);
        }

        public interface PerformSwipeAnimationListener {

            void onChange(int cur);

            void onEnd(int cur);
        }
    }

}
