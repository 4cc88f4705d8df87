/*
 * Coordinates real-time quote I/O over an IOTransport. Outgoing WrapperIOPackages are registered
 * with a timeout handler and then passed to the writer, while a reader runs alongside. Write
 * exceptions and push or send failures cancel that package's timeout; push and send failures then
 * go to the resend handler, and read and write exceptions reach the message callback with the
 * unwrapped IOPackage. start launches the writer, the reader and an optional heartbeat, stop halts
 * them, and clear drops the writer's queue and all pending timeouts.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.IOManager;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;

import java.util.ArrayList;

/**
 * Function: 实时行情IO处理
 */

public class FdIOManager extends IOManager<WrapperIOPackage> {

    private ConnectionConfig config;

    private IOTransport ioTransport;

    private IOMessageCallback messageCallback;

    private HeartBeatHandler heartBeatHandler;

    private FdPackageWriter writer;

    private FdPackageReader reader;

    private TimeoutHandler timeoutHandler;

    private ResendHandler resendHandler;

    public void setHeartBeatHandler(HeartBeatHandler heartBeatHandler) {
        this.heartBeatHandler = heartBeatHandler;
    }

    public void setIoTransport(IOTransport ioTransport) {
        this.ioTransport = ioTransport;
    }

    public void setMessageCallback(IOMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public IOTransport getIoTransport() {
        return ioTransport;
    }

    /**
     * Creates the writer, reader, timeout and resend helpers, each given this manager; no
     * heartbeat handler is created here, so one must be set through setHeartBeatHandler before
     * start for heartbeats to run.
     */
    public FdIOManager(IOTransport ioTransport, ConnectionConfig config, IOMessageCallback messageCallback) {
        this.ioTransport = ioTransport;
        this.config = config;
        this.messageCallback = messageCallback;
        this.writer = new FdPackageWriter(this);
        this.reader = new FdPackageReader(this);
        this.timeoutHandler = new TimeoutHandler(this);
        this.resendHandler = new ResendHandler(this);
    }

    /**
     * The writer and reader are recreated only when null, so a start after stop reuses the same
     * instances. The heartbeat starts only when a handler was set and the config enables it.
     */
    public void start() {
        if(writer == null) {
            writer = new FdPackageWriter(this);
        }
        if(reader == null) {
            reader = new FdPackageReader(this);
        }
        if(heartBeatHandler != null && this.config.isHasHeartBeatHandler()){
            heartBeatHandler.setFdIOManager(this);
            heartBeatHandler.startHandler();
        }
        this.writer.start();
        this.reader.start();
    }

    public void stop() {
        if(this.writer != null) {
            this.writer.stop();
        }
        if(this.reader != null) {
            this.reader.stop();
        }
        if(this.heartBeatHandler != null) {
            this.heartBeatHandler.stopHandler();
        }
    }

    @Override
    public boolean socketWrite(WrapperIOPackage ioPackage) {
        // A null package is rejected before any timeout is registered.
        if(ioPackage == null) {
            return false;
        }
        if(this.writer != null) {
            // The timeout is armed before the package reaches the writer; the result is the
            // writer's send result, and a false result does not disarm the timeout here.
            timeoutHandler.startHandle(ioPackage);
            return this.writer.send(ioPackage);
        }
        return false;
    }

    @Override
    public void socketRead(WrapperIOPackage ioPackage) { }

    /**
     * Cancels this package's pending timeout, then hands the package to the resend handler;
     * handleSendError below follows the same two steps.
     */
    void handlePushFailed(WrapperIOPackage ioPackage) {
        timeoutHandler.stopHandler(ioPackage);
        resendHandler.handle(ioPackage);

    }

    void handleSendError(WrapperIOPackage ioPackage) {
        timeoutHandler.stopHandler(ioPackage);
        resendHandler.handle(ioPackage);
    }

    @Override
    public void readException(WrapperIOPackage ioPackage, Exception e) {
        if(messageCallback != null) {
            messageCallback.handleFailedIOPackage(ioPackage != null ? ioPackage.getIoPackage(): null, e);
        }
    }

    @Override
    public void writeException(WrapperIOPackage ioPackage, Exception e){
        timeoutHandler.stopHandler(ioPackage);
        // Logs only a non-empty message; a null exception is still passed on to the callback.
        if(e != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(e.getMessage());
        }
        if(messageCallback != null) {
            messageCallback.handleFailedIOPackage(ioPackage != null ? ioPackage.getIoPackage(): null, e);
        }
    }

    /**
     * For each cleared package, logs its key and cancels its timeout; a null or empty list does
     * nothing.
     */
    void handleClear(ArrayList<WrapperIOPackage> packages) {
        if(packages != null && !packages.isEmpty()) {
            for (WrapperIOPackage wiop : packages) {
                Logger.i("clearup IOPackage: " + wiop.getPrimaryKey());
                timeoutHandler.stopHandler(wiop);
            }
        }
    }

    /**
     * Clears the writer's queue first, then every pending timeout.
     */
    public void clear() {
        Logger.i("-----clear");
        this.writer.clear();
        timeoutHandler.clear();
    }

    public ConnectionConfig getConfig() {
        // Without a config, a fresh default ConnectionConfig is built on each call and never
        // stored, so changes made to it are not kept.
        if (config != null) {
            return config;
        }

        return new ConnectionConfig.Build().build();
    }
}
