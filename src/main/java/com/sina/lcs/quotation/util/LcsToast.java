/*
 * Shows a custom toast, centered text on an image background, through one process-wide instance,
 * suppressing repeats of the same text while it is still visible. State is shared across calls:
 * the Toast, the current text, the isShowing flag and a main-looper Handler. show builds the view,
 * marks it showing and schedules cancelRun to hide it after the duration; a different text first
 * cancels the visible toast and all pending callbacks. The delayed variant applies the same
 * checks, then posts the immediate show on the handler.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lcs.quotation.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 连续点击时相同内容的toast只显示一次
 */
public class LcsToast {

    private Toast mToast;
    private String describe;
    private Handler mHandler;
    private Runnable cancelRun;
    private AtomicBoolean isShowing;
    /**
     * Created once by getInstance; the context passed to later calls is ignored.
     */
    private static LcsToast instance = null;

    private LcsToast(Context context) {
        // The application context is used so the singleton does not keep the caller's context
        // alive.
        mToast = new Toast(context.getApplicationContext());
        isShowing = new AtomicBoolean(false);
        mHandler = new Handler(Looper.getMainLooper());
        // Runs after the duration: hides the toast and clears the text and flag so the same text
        // can be shown again.
        cancelRun = () -> {
            mToast.cancel();
            describe = null;
            if(isShowing != null) isShowing.set(false);
        };
    }

    public static LcsToast getInstance(Context context) {
        if (instance == null) {
            synchronized (LcsToast.class) {
                if (instance == null) {
                    instance = new LcsToast(context);
                }
            }
        }
        return instance;
    }

    public void show(Context context, String describe) {
        // Defaults: y offset 200 px from the top, hidden after 1000 ms.
        show(context, describe, 200, 1000);
    }

    /**
     * 延迟显示
     *
     * @param offY
     * @param duration:ms
     * @param delay:ms
     */
    public void show(Context context, String describe, int offY,
                     long duration, long delay) {
        // describe must be non-null, since equals is called on it; the call is dropped when the
        // same text is already visible.
        if (describe.equals(this.describe) && isShowing != null && isShowing.get()) return;
        if (isShowing != null && isShowing.get()) {
            mToast.cancel();
            isShowing.set(false);
            if (null != mHandler) {
                // Clears every pending callback, including cancelRun and any delayed show, so an
                // earlier timer cannot hide the new toast.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        Context c = context.getApplicationContext();
        // The repeat check runs again inside this show, since another toast may have appeared
        // during the delay.
        mHandler.postDelayed(() -> show(c, describe, offY, duration), delay);
    }

    /**
     * @param offY
     * @param duration :ms
     */
    public void show(Context context, String describe, int offY, long duration) {
        if (describe.equals(this.describe) && isShowing != null && isShowing.get()) return;
        if (isShowing != null && isShowing.get()) {
            mToast.cancel();
            isShowing.set(false);
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        RelativeLayout rl = new RelativeLayout(context);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.mipmap.home_remind);
        tv.setText(describe);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        int pd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // Width is the measured text plus 5 dp on each side: at density 2 a 100 px text gives 100
        // + 10 * 2 = 120 px, and height 28 dp gives 56 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (tv.getPaint().measureText(describe) + pd * 2),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics()));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(layoutParams);
        tv.setPadding(pd, 0, pd, 0);

        rl.addView(tv);
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offY);
        mToast.setView(rl);
        mToast.show();
        if(isShowing != null) isShowing.set(true);
        this.describe = describe;
        // A later show with different text removes this callback before scheduling its own.
        mHandler.postDelayed(cancelRun, duration);
    }

}
