/*
 * Rotates a list of signal entries through a two-view switcher, sliding each new entry up into
 * place on a timer. setAnimTime installs this class as the view factory and sets the slide
 * animations, setTextStillTime builds the timer handler, and setTextList loads the entries.
 * startAutoScroll posts a message that makes the handler call showNextView at once and then again
 * after each dwell period, until stopAutoScroll clears the pending tick. showNextView fills the
 * hidden child with the next entry in round-robin order and swaps it in.
 */
package com.sina.lcs.quotation.optional.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.optional.model.NSignalModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerticalScrollSignalView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Guards setFactory so the factory is installed only on the first setAnimTime call, however
     * often the animation is changed.
     */
    private boolean hasAddOneView2Switcher = false;
    //1,显示信号-垂直上移动画 2,信号描述文本view，内部包含title+描述
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int FLAG_START_FIRST_SCROLL = 2;
    /**
     * Index of the entry last shown; -1 means the next showNextView displays entry 0.
     */
    private int currentId = -1;
    private List<NSignalModel> textList;
    private Context mContext;
    private MyHandler handler;
    /**
     * Runs the scroll loop on the thread whose looper it was created on, holding the view only
     * weakly so queued messages do not keep it alive.
     */
    private static class MyHandler extends Handler{

        private WeakReference<VerticalScrollSignalView> mRef;
        private long time;
        public MyHandler(VerticalScrollSignalView scrollTextView,long time){
            this.mRef = new WeakReference<>(scrollTextView);
            this.time = time;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_START_AUTO_SCROLL:
                    // Once the view has been collected nothing is rescheduled, so the loop ends.
                    if (mRef.get() != null){
                        mRef.get().showNextView();
                        removeMessages(FLAG_START_AUTO_SCROLL);
                        sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                    }
                    break;
                // Drops any pending tick and shows the next entry immediately, restarting the
                // dwell timer from now.
                case FLAG_START_FIRST_SCROLL:
                    removeMessages(FLAG_START_AUTO_SCROLL);
                    sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 0);
                    break;
                case FLAG_STOP_AUTO_SCROLL:
                    removeMessages(FLAG_START_AUTO_SCROLL);
                    break;

            }
        }
    }

    public VerticalScrollSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        textList= new ArrayList<>();
    }

    public VerticalScrollSignalView(Context context) {
        this(context,null);
    }

    /**
     * @param time 动画时间
     */
    public void setAnimTime(long time) {
        if (!hasAddOneView2Switcher){
            setFactory(this);
            hasAddOneView2Switcher=true;
        }

        // The same value is both the duration in milliseconds and the slide distance in pixels:
        // time 500 moves the new view up from 500 px below over 500 ms while the old one leaves
        // 500 px upward.
        Animation in = new TranslateAnimation(0, 0, time, 0);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -time);
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置文本停留时间
     *
     * @param time 停留时间
     */
    public void setTextStillTime(long time) {
        // Call this before startAutoScroll, since that method keeps an existing handler and only
        // creates one with its own dwell time when none exists.
        handler = new MyHandler(this,time);
    }

    /**
     * 设置显示的集合，顺序显示
     *
     * @param list 数据
     */
    public void setTextList(List<NSignalModel> list) {
        textList.clear();
        // Entries are copied, so later changes to the caller's list do not affect the rotation.
        textList.addAll(list);
        //每次重置最新的信息，然后重新计算
        currentId=-1;
    }

    /**
     * Only records the last start or stop request; the handler loop does not read it.
     */
    private volatile boolean isScrolling=false;
    /**
     * 开始文本滚动
     */
    public void startAutoScroll() {
        isScrolling=true;
        if (handler == null){
            // Without setTextStillTime each entry stays for 3000 ms.
            handler = new MyHandler(this,3000L);
        }
        handler.sendEmptyMessage(FLAG_START_FIRST_SCROLL);
    }
    public boolean isScrolling(){
        return isScrolling;
    }
    /**
     * 停止文本滚动
     */
    public void stopAutoScroll() {
        isScrolling=false;
        if (handler == null){
            return;
        }
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }


    @Override
    public View makeView() {
        // Called by ViewSwitcher for its children; inflating without a parent means the layout
        // root's XML layout params are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_stock_info_scroll,null);
    }

    /**
     * 动画显示下一个view
     */

    public void  showNextView(){
        if (textList == null || textList.size() == 0) return;
        currentId++;
        // Wraps round the list: with 3 entries currentId runs 0, 1, 2, 3 and shows entries 0, 1,
        // 2, 0.
        updateView(textList.get(currentId % textList.size()), getNextView());
        showNext();
    }

    public void updateView(NSignalModel nSignalModel, View view){
        TextView tvSignTitle = (TextView) view.findViewById(R.id.tv_sign_title);
        TextView tvSignDesc = (TextView) view.findViewById(R.id.tv_sign_desc);
        tvSignTitle.setText(nSignalModel.getTag());
        // Name and guidance are joined with no separator.
        tvSignDesc.setText(nSignalModel.getName() + nSignalModel.getOptional_guidance());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reports index 0 whichever entry is showing; with no listener set the click does
                // nothing.
                if (itemClickListener != null) itemClickListener.onItemClick(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
