/*
 * Queues incoming service messages and delivers them on a worker thread to client Messengers,
 * looked up by app id in the service's connection manager. insertMessage starts the worker if its
 * flag is clear and appends to a blocking queue. The worker's handleMessages loop takes each
 * message and drops it while the service is shut down. onHandle lets the SDK consume its own push
 * data; other messages are sent as a Message built from the type and params. When delivery fails,
 * it tries to start the app's or a slave's receiving service and, if one resolves, reposts the
 * message through a Handler after a delay, up to a retry limit.
 */
package com.sina.push.spns.service;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 *
 * 消息处理器
 */
public class MessageReceiveHandler {
    /**保存消息的阻塞队列*/
    private LinkedBlockingQueue<ServiceMsg> mMsgQueue;
    /**持有SinaPushService的上下文引用*/
    private SinaPushService mService;
    /**消息处理线程标识*/
    private volatile boolean mIsRunning;
    /**工作线程*/
    private Thread mThread;
    /**用于延迟重试投递消息的Handler*/
    private Handler mHandler;

    /**
     * Delay in milliseconds before a failed message is queued again; set to 1000 in the
     * constructor.
     */
    private final int RETRY_INTERVAL;
    /**
     * Retries allowed per message; once a message's retry count has reached 20 it is not reposted
     * and its client entry is removed instead.
     */
    private final int MAX_RETRY_NUM;

    /**
     * 创建MessageHandler对象
     */
    public MessageReceiveHandler(SinaPushService service) {
        mMsgQueue = new LinkedBlockingQueue<ServiceMsg>();
        mService = null;
        mIsRunning = false;
        mThread = null;
        // The Handler binds to the looper of the thread running this constructor, so retry tasks
        // run on that thread, not on the worker, and the constructor needs a thread that has a
        // looper.
        mHandler = new Handler();

        RETRY_INTERVAL = 1000;
        MAX_RETRY_NUM = 20;
        this.mService = service;
    }

    /**
     * 开启消息处理线程
     */
    public void startHandle() {
        mIsRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // handleMessages blocks on the queue and returns only when the client map is
                    // null or its take is interrupted; the loop then sleeps 500 ms and calls it
                    // again while the flag holds.
                    while (mIsRunning) {
                        handleMessages();
                        // An interrupt during this sleep lands in the catch below and ends the
                        // thread.
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("handleMessages ex:" + e.toString());
                } finally {
                    // Clearing the flag on any exit lets insertMessage start a new thread when the
                    // next message arrives.
                    mIsRunning = false;
                }
            }
        });
        mThread.setName("Dispatch-message");
        mThread.start();
    }

    /**
     * 停止消息处理线程
     */
    public void stopHandle() {
        mIsRunning = false;
        // Setting the flag first keeps the loop from running again once the interrupt wakes a
        // worker blocked in take or sleep.
        mThread.interrupt();
    }

    /**
     * 检测消息处理线程是否运行
     * @return 线程运行返回true, 否则返回false
     */
    boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 把需要处理消息插入队列尾
     * @param msg 服务消息
     */
    void insertMessage(ServiceMsg msg) {
        LogUtil.debug("--MessageHandler->insertMessage---");
        if (mMsgQueue != null && msg != null) {
            // Checks the flag rather than the thread, so a worker that ended on an exception is
            // replaced here.
            if (!isRunning()) {
                startHandle();
            }
            mMsgQueue.add(msg);
        }
    }

    /**
     * 从消息队列取出消息然后进行处理, 如果消息队列为空, 会阻塞在队列头, 一直等到有消息元素的时候<br>
     * 下发失败时尝试启动对应的服务组件, 并延迟重新投递消息。
     */
    private void handleMessages() {
        // Preferences supply the actions used to boot the app or slave service when delivery
        // fails.
        PreferenceUtil pref = PreferenceUtil.getInstance(mService.getApplicationContext());
        // 处理消息
        while (true) {
            // Read again on each pass, so the loop uses the map the connection manager holds now.
            Map<String, Messenger> mClients = mService.getServiceConnMgr().mClients;
            if (mMsgQueue == null || mClients == null) {
                break;
            }
            ServiceMsg msg = null;
            LogUtil.debug("--MessageHandler("+ mMsgQueue.size()+")->handleMessages---waiting");
            try {
                // Blocks until a message is queued; an interrupt ends this pass and returns to the
                // worker loop.
                msg = mMsgQueue.take();
            } catch (InterruptedException e) {
                LogUtil.debug("mMsgQueue take interrupt : " + e.getMessage());
                break;
            }

            LogUtil.debug("Handler dispatch ServiceMsg:[type=" + msg.getType() + "]");

            // Messages taken during shutdown are discarded, not requeued.
            if (mService.isShutDown()) {
                LogUtil.warning("ignore messages when ShutDown");
                continue;
            }

            // Push data that the SDK processes itself stops here.
            if (onHandle(msg)) {
                continue;
            }

            LogUtil.info("SDK Transport messages to client...");
            String appId = msg.getAppId();
            Messenger messenger = mClients.get(appId);
            try {
                if (messenger == null) {
                    // A missing client goes through the same boot-and-retry path below as a failed
                    // send.
                    throw new Exception("ReceiverService(appid=" + appId + ").messager is null");
                } else {
                    // The message type becomes Message.what and its params become the data bundle.
                    Message message = Message.obtain(null, msg.getType());
                    message.setData(msg.getParams());

                    messenger.send(message);
                }
            } catch (Exception e) {
                if (e instanceof RemoteException) {
                    LogUtil.error("dispatchMessage ERR! " + e.getMessage());
                    // A RemoteException drops the client's Messenger before the boot attempt
                    // below.
                    mClients.remove(appId);
                } else {
                    LogUtil.error(e.getMessage());
                }
                // check to boot app or sdk service
                boolean msgSend = false;
                // For this service's own app id the service behind the message-receive action is
                // started; for any other id, the one behind the service action.
                if (mService.getServiceConnMgr().isMyAppId(appId)) {
                    LogUtil.debug("boot my app");
                    msgSend = bootApp(pref.getMsgRecvAction());
                    // A retry is posted only if the boot found a service; e.g. at retry count 19
                    // the message is reposted after 1000 ms with count 20, and a further failure
                    // then removes the client.
                    if (msgSend && msg.getRetryCount() < MAX_RETRY_NUM) {
                        mHandler.postDelayed(new RetryRunable(msg), RETRY_INTERVAL);
                    } else {
                        mClients.remove(appId);
                    }
                } else {
                    LogUtil.debug("boot other service");
                    msgSend = bootSlave(pref.getServiceAction());
                    if (msgSend && msg.getRetryCount() < MAX_RETRY_NUM) {
                        mHandler.postDelayed(new RetryRunable(msg), RETRY_INTERVAL);
                    } else {
                        mClients.remove(appId);
                    }
                }
            }
        }
    }

    /**
     * @param msg 需要处理的Msg
     * @return 返回值代表Msg是否已经处理完成
     */
    private boolean onHandle(ServiceMsg msg) {
        // Returns true when the message needs no delivery to a client.
        if (msg instanceof PushDataServiceMsg) {
            PushDataServiceMsg pushMsg = (PushDataServiceMsg) msg;

            // Push data goes to the client when its payload asks to be handled by the app or when
            // it belongs to another app id; otherwise the payload is handed to the packet process
            // manager.
            boolean shouldHandlePayload = pushMsg.getPayload().isHandleByApp();
            boolean isMyApp = mService.getServiceConnMgr().isMyAppId(pushMsg.getAppId());
            if (shouldHandlePayload || !isMyApp) { // needs to dispatchMessage ?
                return false;
            }

            LogUtil.info("SDK handle message...");

            PushDataPacket payload = pushMsg.getPayload();
            mService.getPacketProcessManager().addPushEvent(payload);

        } else if (msg instanceof AidServiceMsg) {
            // Aid messages are always passed on to the client.
            return false;
        }

        // Message types other than the two above also return true, so they are consumed without
        // delivery.
        return true; // handled already
    }

    /**
     * 启动从长应用程序
     */
    private boolean bootSlave(String servieAction) {
        LogUtil.debug("boot slave action:" + servieAction);
        Intent intent = new Intent(servieAction);
        // Returns true only when at least one service matches the action, after starting it with
        // the same intent.
        List<ResolveInfo> infoList = mService.getPackageManager().queryIntentServices(intent, 1);
        if (infoList.size() > 0) {
            LogUtil.debug("boot startService");
            mService.startService(intent);
            return true;
        } else {
            LogUtil.debug("can't find slave service");
            return false;
        }
    }

    /**
     * 启动应用程序
     * @param action 应用程序的行为标识
     */
    private boolean bootApp(String action) {
        LogUtil.debug("boot app action:" + action);
        Intent intent = new Intent(action);
        // Same lookup and start as bootSlave, but for the app's message-receive action.
        List<ResolveInfo> infoList = mService.getPackageManager().queryIntentServices(intent, 1);
        if (infoList.size() > 0) {
            LogUtil.debug("boot app msgrecv service");
            mService.startService(intent);
            return true;
        } else {
            LogUtil.debug("can't find app msg recv service");
            return false;
        }
    }

    /**
     * 向Service注销或者解绑监听器
     */
    private void reportUnRegister(String appId) {

    }


    /**
     * 延迟重新投递消息的任务
     *
     */
    private class RetryRunable implements Runnable {

        private final ServiceMsg mServiceMsg;

        public RetryRunable(ServiceMsg msg) {
            this.mServiceMsg = msg;
        }

        @Override
        public void run() {
            // Counting the retry before requeueing is what lets the MAX_RETRY_NUM check in
            // handleMessages end the cycle.
            mServiceMsg.addRetryCount();
            mMsgQueue.add(mServiceMsg);
            LogUtil.debug("retry appid:" + mServiceMsg.getAppId() + " retrycount: " + mServiceMsg.getRetryCount());
        }
    }

}
