/*
 * Shows a dialog that closes itself when a countdown ends. The nested Builder carries the
 * duration, the tick interval and a click listener into the private constructor. The constructor
 * starts the timer at once, so the countdown runs from build() and not from show(). Each tick goes
 * to an optional countdown listener. When the timer finishes, the dialog dismisses itself and then
 * notifies that listener. A click on update_group calls the click listener and dismisses, and
 * every dismiss cancels the timer.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.R;

public class AutoDismissDialog extends Dialog {
    private CountDownTimer countDownTimer;
    private OnCountDownTimerListener onCountDownTimerListener;
    private Context context;
    private DialogUtil.OnUpdateGroupListener listener;

    private AutoDismissDialog(Context context, DialogUtil.OnUpdateGroupListener listener, long millisInFuture, long countDownInterval) {
        super(context);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        // With the Builder defaults of 5000 and 1000 ms, onTick reports about 5000, 4000 and so on
        // down to about 1000 ms left, then onFinish runs.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onTick(l);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses before notifying, so the listener sees a closed dialog; the dismiss()
                // override also cancels the timer, which has already finished here.
                dismiss();
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private AutoDismissDialog setOnCountDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_auto_cancen_dialog_layout);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        d.getWidth();
        getWindow().setAttributes(p); // 设置生效
        setCanceledOnTouchOutside(true);

        TextView update_group = (TextView) findViewById(R.id.update_group);
        // The click listener runs first and then the dialog closes, which also stops the
        // countdown.
        update_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling the timer here stops later ticks and the auto-dismiss when the dialog closes
        // early, by button or outside touch; Dialog.cancel() also goes through dismiss().
        super.dismiss();
        countDownTimer.cancel();
    }

    public static class Builder {

        private DialogUtil.OnUpdateGroupListener listener;

        /**
         * Both values are in milliseconds and go to CountDownTimer unchecked.
         */
        private long millisInFuture = 5 * 1000;
        private long countDownInterval = 1 * 1000;

        public Builder setMillisInFuture(long millisInFuture) {
            this.millisInFuture = millisInFuture;
            return this;
        }

        public Builder setOnUpdateGroupListener(DialogUtil.OnUpdateGroupListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }

        /**
         * Each call creates a new dialog whose timer is already running, so call show() right
         * after or the dialog stays visible for less than millisInFuture.
         */
        public AutoDismissDialog build(Context context) {
            return new AutoDismissDialog(context, listener, millisInFuture, countDownInterval);
        }
    }

    public interface OnCountDownTimerListener {
        /**
         * millisUntilFinished is the time left in milliseconds, as CountDownTimer reports it.
         */
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
