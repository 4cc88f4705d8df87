/*
 * Holds outgoing packages in two bounded queues and drains them on one daemon writer thread that
 * sends through the manager's transport. Packages that do not need readiness go to noReadyQueue
 * and are always polled first. readyQueue packages are taken only while isReady is true.
 * readyQueue's monitor is the shared wake-up point: send, start, stop, clear and setReady(true)
 * notify it. Expired packages are dropped at enqueue and at send time, and a helper thread trims
 * them from queue heads once a queue passes 2500 entries.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IWriter;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 写入线程 需要分为两种类型
 */
public class FdPackageWriter implements IWriter<WrapperIOPackage> {

    private static final String TAG = "FdSocket";

    /**
     * Capacity of each queue. put blocks the sending caller while a queue is full.
     */
    private static final int QUEUE_SIZQ = 5000;

    private static AtomicInteger integer = new AtomicInteger();

    /**
     * 无需等待就绪即可发送的队列
     */
    private BlockingQueue<WrapperIOPackage> noReadyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);

    /**
     * 就绪后才发送的队列
     */
    private BlockingQueue<WrapperIOPackage> readyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);

    private FdIOManager fdIOManager;

    private Thread writeThread;

    /**
     * 清除过期包Thread
     */
    private Thread clarExpiredThread;


    /**
     * 停止标志
     */
    private boolean isStop;

    /**
     * Separate locks for starting the writer and the cleaner, so concurrent start calls leave at
     * most one live thread of each kind.
     */
    private Object startLook = new Object();

    private Object clearLook = new Object();

    public FdPackageWriter(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }


    /**
     * Synchronized on this, the same lock the writer holds while polling, so a drain never
     * interleaves with a poll.
     */
    private synchronized ArrayList<WrapperIOPackage> nextIOPackageList(BlockingQueue<WrapperIOPackage> queue){
        ArrayList<WrapperIOPackage> wrapperIOPackages = new ArrayList<>();
        queue.drainTo(wrapperIOPackages);
        return wrapperIOPackages;
    }


    /**
     * Emptied packages go to the manager's handleClear. The notify wakes the writer, which finds
     * both queues empty and waits again.
     */
    public void clear(){
        ArrayList<WrapperIOPackage> noReadyQueues = nextIOPackageList(noReadyQueue);
        ArrayList<WrapperIOPackage> readyQueues = nextIOPackageList(readyQueue);
        fdIOManager.handleClear(noReadyQueues);
        fdIOManager.handleClear(readyQueues);
        notifyQueue();
    }


    public void start() {
        synchronized (startLook){
            isStop = false;
            // A live writer may be in its post-stop wait. Resetting isStop and notifying resumes
            // it instead of starting another thread.
            if (writeThread != null && writeThread.isAlive()) {
                Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + "is alive...");
                notifyQueue();
                return;
            }

            writeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    write();
                }
            });
            writeThread.setName("IOWrite thread_" + integer.incrementAndGet());
            writeThread.setDaemon(true);
            writeThread.start();
            Logger.i(TAG, "start IOWriteThread: " + writeThread.getName());
        }

    }

    /**
     * 停止IOWriteThread
     */
    public void stop() {
        Logger.i(TAG, "IOWriteThread stop be call...");
        isStop = true;
        // Wakes the writer from either of its waits so it observes the flag.
        notifyQueue();
    }


    /**
     * 开启clear thread
     */
    private void startClearInvalidPackage() {
        // The cleaner makes one pass over both queues and ends. A later overflow starts a fresh
        // one.
        synchronized (clearLook) {
            if (clarExpiredThread != null && clarExpiredThread.isAlive()) {
                Logger.i(TAG, "clearExpiredThread: " + clarExpiredThread.getName() + "is alive...");
                return;
            }

            clarExpiredThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    clearInvalidPacket(noReadyQueue);
                    clearInvalidPacket(readyQueue);
                }
            });

            clarExpiredThread.setName("Clear Expired Package thread_" + integer.incrementAndGet());
            clarExpiredThread.setDaemon(true);
            clarExpiredThread.start();
            Logger.i(TAG, "start clearExpiredThread: " + clarExpiredThread.getName());
        }

    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        // Only a change from false to true notifies. Setting false leaves readyQueue packages held
        // until readiness returns.
        if (isReady != ready){
            isReady = ready;
            if (ready){
                notifyQueue();
            }
        }
    }

    void notifyQueue() {
        synchronized (readyQueue) {
            readyQueue.notifyAll();
        }
    }

    /**
     * Starts true, so readyQueue packages flow until setReady(false) is called.
     */
    private boolean isReady = true;

    /**
     * clear 掉无效包
     *
     * @param queue
     */
    private synchronized void clearInvalidPacket(BlockingQueue<WrapperIOPackage> queue) {
        // Removes only from the head and stops at the first unexpired package. For example, with
        // [expired, fresh, expired] only the first is removed; the last is skipped later by write.
        WrapperIOPackage wiop = queue.peek();
        while (wiop != null && wiop.isExpired()) {
            queue.poll();
            Logger.i(TAG, "clearInvalidPacket -- primarykey " + wiop.getPrimaryKey());
            wiop = queue.peek();
        }
    }

    /**
     * 增加消息到发送队列
     *
     * @param wiop
     */
    private boolean sendIOPackage(WrapperIOPackage wiop) {
        // A null or already expired package returns false without being queued.
        if (wiop == null || wiop.isExpired()) return false;
        try {
            if (wiop.shouldReady()) {
                readyQueue.put(wiop);
                // 2500 is half of QUEUE_SIZQ, so trimming starts well before put would block.
                if (readyQueue.size() > 2500) {
                    startClearInvalidPackage();
                }
            } else {
                noReadyQueue.put(wiop);
                if (noReadyQueue.size() > 2500) {
                    startClearInvalidPackage();
                }
            }
        } catch (InterruptedException e) {
            Logger.i(TAG, "push message to queue Exception...");
            Logger.p(e);
            // Only an interrupted put reaches here. The manager is told and the package is
            // reported as not queued.
            fdIOManager.handlePushFailed(wiop);
            return false;
        }
        // While stopped the package stays queued without a wake-up, and is sent after a later
        // start.
        if (!isStop) {
            notifyQueue();
        }
        return true;
    }

    /**
     * 获取下一个待处理的消息
     *
     * @return
     */
    private WrapperIOPackage nextIOPackage() {
        WrapperIOPackage wiop = null;
        while (!isStop) {
            // The readyQueue monitor is held across the empty poll and the wait. A notifyQueue
            // call therefore cannot land between them, because it needs the same monitor, and no
            // wake-up is lost.
            synchronized (readyQueue) {
                synchronized (this) {
                    wiop = noReadyQueue.poll();
                    if (wiop == null && isReady) {
                        wiop = readyQueue.poll();
                    }
                }
                if (wiop != null) {
                    break;
                }
                try {
                    // An interrupt is logged and the loop simply polls again.
                    readyQueue.wait();
                } catch (InterruptedException e) {
                    Logger.p(e);
                }
            }
        }
        // Null only once isStop is set.
        return wiop;
    }

    @Override
    public void write() {
        while (!isStop) {
            WrapperIOPackage wiop = nextIOPackage();
            if (wiop != null) {
                // A package that expired while queued is discarded without a send or an error
                // callback.
                if (!wiop.isExpired()) {
                    try {
                        IOPackage ioPackage = wiop.getIoPackage();
                        fdIOManager.getIoTransport().sendMessage(ioPackage);
                    } catch (Exception e) {
                        Logger.i(TAG, "send Exception..");
                        Logger.p(e);
                        // The failed package is handed to the manager and not requeued here.
                        fdIOManager.handleSendError(wiop);
                    }
                }
            }
            ///停止后等待最多两分钟
            if (isStop){
                try {
                    Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + " stop...");
                    synchronized (readyQueue){
                        readyQueue.wait(2 * 60 * 1000);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        }
    }

    @Override
    public boolean send(WrapperIOPackage wiop) {
        return sendIOPackage(wiop);
    }

    @Override
    public void close() {

    }

}
