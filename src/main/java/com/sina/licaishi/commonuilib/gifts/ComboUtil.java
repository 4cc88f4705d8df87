/*
 * Hands queued combo events to a Callback one at a time, spaced by takeEvtInterval, on the thread
 * of a Handler. onClick appends an event to the shared queue and prompts ComboHandler.
 * ComboHandler runs a state machine in which each message carries its sender's state in arg1, and
 * a message is only acted on after the states listed for it. A run goes START, then WORKING while
 * events remain, then WAITING for noRspTime once the queue is empty, and STOP if nothing arrives.
 * onStart, onCombo, onWaiting and onStop are reported along the way.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;

public class ComboUtil<T extends ComboUtil.TimeEvt> {
    /**
     * The queue is shared between onClick, which appends, and the handler's overrides, which peek
     * at and remove its head.
     */
    private LinkedList<T> queue = new LinkedList<>();
    private ComboHandler<T> mHandler;

    public ComboUtil(final Callback<T> callback, long noRspTime, long singleTaskTime) {
        // ComboHandler calls Handler's no-argument constructor, so its messages run on the Looper
        // of the thread that constructs this ComboUtil. singleTaskTime becomes the handler's
        // takeEvtInterval.
        mHandler = new ComboHandler<T>(callback, noRspTime, singleTaskTime) {
            @Override
            public T takeEvt() {
                return queue.isEmpty() ? null : queue.removeFirst();
            }

            @Override
            public T getEvt() {
                return queue.isEmpty() ? null : queue.getFirst();
            }

            @Override
            public boolean isEmptyQueue() {
                return queue.isEmpty();
            }
        };
    }

    public void onClick(T task) {
        queue.add(task);
        Log.d("连击测试", "enqueue");
        // The handler is prompted only after the add, so any state it checks already sees the new
        // event in the queue.
        mHandler.onModelEnqueue();
    }

    public void onDestroy() {
        mHandler.onDestroy();
        // Pending messages are removed and onStop is reported before the queue is emptied, so no
        // message can take an event that is about to be cleared.
        queue.clear();
    }


    /**
     * Records its creation time in milliseconds. The WORKING step compares this time between the
     * event just handed out and the next queued one.
     */
    public static class TimeEvt {
        private long mills;

        public TimeEvt() {
            mills = System.currentTimeMillis();
        }

        public long getMills() {
            return mills;
        }
    }

    public interface Callback<T> {
        void onStart();

        void onWaiting();

        void onCombo(T currentTask);

        void onStop();
    }


    public static abstract class ComboHandler<T> extends Handler {
        public static final int START = 0x01;
        public static final int WORKING = 0x02;
        public static final int WAITING = 0x03;
        public static final int STOP = 0x04;
        private ComboUtil.Callback<T> callback;
        private long noRspTime;
        private long takeEvtInterval;

        public ComboHandler(ComboUtil.Callback<T> callback, long noRspTime, long takeEvtInterval) {
            super();
            this.callback = callback;
            this.takeEvtInterval = takeEvtInterval;
            this.noRspTime = noRspTime;
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the state that sent the message. A START sent by sendEmptyMessage carries
            // 0, which lies below START and so passes the START guard. A START sent from STOP
            // carries 4, which is not below STOP and also passes. Only a START sent from START,
            // WORKING or WAITING is dropped.
            final int statusOfLastMsg = msg.arg1;
            switch (msg.what) {
                case START:
                    // 已在计数中则忽略
                    if (statusOfLastMsg < STOP && statusOfLastMsg >= START) return;
                    Log.d("连击测试", "receive START msg");
                    Message nextCountMsg = Message.obtain();//开始计数，发送第一条计数消息
                    nextCountMsg.arg1 = START;
                    if (callback != null) callback.onStart();
                    if (isEmptyQueue()) {
                        nextCountMsg.what = WAITING;
                    } else {
                        nextCountMsg.what = WORKING;
                    }
                    sendMessage(nextCountMsg);
                    break;
                case WORKING:
                    // WORKING is only acted on after START, WAITING or WORKING. A WORKING message
                    // whose arg1 is anything else does nothing.
                    if (statusOfLastMsg == START || statusOfLastMsg == WAITING || statusOfLastMsg == WORKING) {
                        Log.d("连击测试", "receive WORKING msg");
                        Message working = Message.obtain();
                        working.arg1 = WORKING;
                        Object evt = takeEvt();
                        // Finding an empty queue right after WAITING ends the run with STOP.
                        // Otherwise the handler moves to WAITING first, so that late events still
                        // get noRspTime to arrive.
                        if (evt == null) {//队列为空
                            if (statusOfLastMsg == WAITING) {
                                working.what = STOP;
                                sendMessage(working);
                                break;
                            } else {
                                working.what = WAITING;
                                sendMessage(working);
                                break;
                            }
                        } else {//取到
                            T curEvt = (T) evt;
                            //回调
                            if (callback != null) callback.onCombo(curEvt);
                            if (working.arg2 == STOP) {
                                //回调
                                if (callback != null) callback.onStop();
                                //持续停止
                                working.what = STOP;
                                sendMessageDelayed(working, takeEvtInterval);
                            } else {
                                TimeEvt lastEvt = (TimeEvt) getEvt();
                                // This compares the time of the next queued event with that of the
                                // event just handed out. For example, 1000 ms and 2600 ms with
                                // noRspTime 1500 give a gap of 1600 ≥ 1500, so arg2 is set to
                                // STOP. In both branches, the next WORKING follows after
                                // takeEvtInterval.
                                if (lastEvt != null && lastEvt.getMills() - ((TimeEvt) curEvt).getMills() >= noRspTime) {
                                    working.arg2 = STOP;
                                    working.what = WORKING;
                                } else {
                                    //如果没过时，就去发送次此取任务判断
                                    working.what = WORKING;
                                }
                                sendMessageDelayed(working, takeEvtInterval);
                            }
                        }
                    }
                    break;
                case WAITING:
                    if (statusOfLastMsg == START || statusOfLastMsg == WORKING || statusOfLastMsg == WAITING) {
                        Log.d("连击测试", "receive WAITING msg");
                        Message waiting = Message.obtain();
                        waiting.arg1 = WAITING;
                        boolean isEmptyQueue = isEmptyQueue();
                        if (callback != null) callback.onWaiting();
                        // Coming from START or WORKING, the handler reports onWaiting and checks
                        // again after noRspTime. onModelEnqueue can replace that pending WAITING
                        // with an immediate WORKING. On the delayed check, it resumes with WORKING
                        // if events have arrived, and otherwise ends with STOP.
                        if (statusOfLastMsg == START || statusOfLastMsg == WORKING) {
                            //延迟发送等待消息
                            waiting.what = WAITING;
                            sendMessageDelayed(waiting, noRspTime);
                        } else if (statusOfLastMsg == WAITING) {
                            // 重新计数
                            if (!isEmptyQueue) {
                                waiting.what = WORKING;
                            } else {
                                waiting.what = STOP;
                            }
                            sendMessage(waiting);
                        }
                    }
                    break;
                case STOP:
                    // STOP reports onStop only after WORKING or WAITING. If events were queued
                    // meanwhile, a new run starts through START, which reports onStart again.
                    if (statusOfLastMsg == WORKING || statusOfLastMsg == WAITING) {
                        Log.d("连击测试", "receive STOP msg");
                        //停止计数；如果队列不为空，则继续计数
                        Message stop = Message.obtain();
                        stop.arg1 = STOP;
                        if (callback != null) callback.onStop();
                        if (!isEmptyQueue()) {
                            //重新开始计数
                            stop.what = START;
                            sendMessage(stop);
                        }
                    }
                    break;
            }
        }

        /**
         * 库空闲
         */
        public boolean isIDLE() {
            // The handler counts as idle when no message of any state is pending. This happens
            // before the first event, and after a STOP that found the queue empty and sent nothing
            // further.
            return !(hasMessages(START) || hasMessages(WORKING) || hasMessages(WAITING) || hasMessages(STOP));
        }

        /**
         * 每次往库中放数据时，检查标志位
         */
        public void onModelEnqueue() {
            // When idle, a new event starts a run. When a delayed WAITING is pending, it is
            // swapped for an immediate WORKING marked as coming from WAITING, so the event is
            // taken at once. With a WORKING, STOP or START pending, nothing is sent, because that
            // message will pick the event up.
            if (isIDLE()) {
                //库空闲，发送开始计数消息
                sendEmptyMessage(START);
            } else {
                if (hasMessages(WAITING)) {
                    //清除等待消息，立马开始计数
                    removeMessages(WAITING);
                    Message message = Message.obtain();
                    message.arg1 = WAITING;
                    message.what = WORKING;
                    sendMessage(message);
                }
            }
        }

        /**
         * 清除所有消息并回调停止
         */
        public void onDestroy() {
            // Passing null removes every pending message of all four states, leaving the handler
            // idle.
            removeCallbacksAndMessages(null);
            if (callback != null) callback.onStop();
        }

        /**
         * 从库中取数据
         */
        public abstract T takeEvt();

        public abstract T getEvt();

        /**
         * 队列是否是空的
         */
        public abstract boolean isEmptyQueue();
    }
}
