/*
 * Queues outgoing business messages and sends each one on a worker thread through the service's
 * push task manager. insertMessage appends to a blocking queue and starts the worker if its flag
 * is clear. The worker loops on handleMessages, which blocks on take until a message arrives and
 * skips messages while the service is shut down. stopHandle clears the flag and interrupts the
 * thread so a blocked take or sleep returns.
 */
package com.sina.push.spns.service;

import com.sina.push.spns.utils.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendHandler {

    private LinkedBlockingQueue<ServiceMsg> mMsgQueue = new LinkedBlockingQueue<ServiceMsg>();
    private SinaPushService mService = null;
    private volatile boolean mIsRunning = false;
    private Thread mThread = null;

    public MessageSendHandler(SinaPushService service) {
        this.mService = service;
    }

    public void startHandle() {
        mIsRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mIsRunning) {
                        // handleMessages returns only when its take is interrupted; the loop then
                        // pauses 500 ms and checks the flag again.
                        handleMessages();
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("handleMessages ex:" + e.toString());
                } finally {
                    // Clearing the flag on any exit lets the next insertMessage start a new
                    // thread.
                    mIsRunning = false;
                }
            }
        });
        mThread.setName("Dispatch-message");
        mThread.start();
    }

    public void stopHandle() {
        mIsRunning = false;
        mThread.interrupt();
    }

    /**
     * 检测消息处理线程是否运行
     */
    boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 把其他人的业务消息插入队列尾
     */
    void insertMessage(ServiceMsg msg) {
        LogUtil.debug("--MessageSendHandler->insertMessage---");
        if (mMsgQueue != null && msg != null) {
            // Checks the flag, not the thread, so a worker that has ended is replaced before the
            // message is queued.
            if (!isRunning()) {
                startHandle();
            }
            mMsgQueue.add(msg);
        }
    }

    /**
     * 循环从其他人的业务消息队列中取消息，如果取到消息后调用业务到发送消息接口，尝试发送消息
     */
    private void handleMessages() {
        if (mMsgQueue == null) {
            return;
        }
        // 处理消息
        while (true) {
            LogUtil.debug("--MessageSendHandler("+ mMsgQueue.size()+")--->handleMessages---waiting");
            ServiceMsg msg = null;
            try {
                msg = mMsgQueue.take();
            } catch (InterruptedException e) {
                LogUtil.debug("mMsgQueue take interrupt : " + e.getMessage());
                break;
            }

            // Messages taken while shut down are dropped, not requeued.
            if (mService.isShutDown()) {
                LogUtil.debug("ignore message when ShutDown");
                continue;
            }

            if (msg != null) {
                LogUtil.debug("MessageSendHandler dispatch messages!");
                mService.getPushTaskManager().sendBusinessMessage(msg);
            }
        }
    }

}
