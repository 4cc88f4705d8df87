/*
 * Runs one daemon thread that keeps asking the FdIOManager's transport to read a message until
 * stop() sets the flag. Each read failure goes to the manager's readException and is followed by a
 * one-second pause.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IReader;

import java.util.concurrent.atomic.AtomicInteger;

public class FdPackageReader implements IReader {

    private static final String TAG = "FdSocket";

    /**
     * Static, so thread-name numbers keep rising across all reader instances.
     */
    private static AtomicInteger integer = new AtomicInteger();

    private FdIOManager fdIOManager;

    private Thread readerThread;

    /**
     * 停止标志
     */
    private volatile boolean isStop;

    private byte[] mContentBytes;


    public FdPackageReader(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    void start() {
        // The flag is cleared before the alive check. A start() after stop() while the old thread
        // is still looping therefore keeps that thread running instead of adding a second one.
        isStop = false;
        if (readerThread != null && readerThread.isAlive()) {
            Logger.i(TAG, "ReaderThread: " + readerThread.getName() + " is alive");
            return;
        }

        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        });
        readerThread.setPriority(Thread.MAX_PRIORITY);
        readerThread.setName("Package write thread_" + integer.incrementAndGet());
        readerThread.setDaemon(true);
        readerThread.start();

        Logger.i(TAG, "start readerThread: " + readerThread.getName());

    }

    /**
     * 停止读取
     */
    void stop(){
        // Only raises the flag. The loop sees it between readMessage calls, so the thread ends
        // after the current read returns.
        isStop = true;
    }

    @Override
    public void read() {
        while (!isStop) {
            try {
                fdIOManager.getIoTransport().readMessage();
            } catch (Exception e) {
                try {
                    Logger.p(e);
                    // The pause keeps a read that fails every time from spinning the loop. An
                    // interrupt only cuts the pause short and the loop continues.
                    fdIOManager.readException(null, e);
                    ///防止read 异常死循环 每次异常休眠 1s
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {
    }


}
