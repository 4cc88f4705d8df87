/*
 * Keeps a timeout task per WrapperIOPackage through an IOTaskManager built on the same
 * FdIOManager, acting only when the config enables timeout handling and the package has a timeout
 * task. When the callback fires, the package is marked expired and a TimeoutException goes to
 * writeException.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

import java.util.concurrent.TimeoutException;

public class TimeoutHandler implements IOTaskManager.OnTaskListener {
    private FdIOManager fdIOManager;
    private IOTaskManager ioTaskManager;

    public TimeoutHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
        ioTaskManager = new IOTaskManager(fdIOManager);
        ioTaskManager.setTaskListener(this);
    }

    /**
     * Cancels any pending task for the package before starting a new one, so calling this again
     * restarts the timeout.
     */
    public void startHandle(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
        startTimeoutTask(wiop);
    }

    public void stopHandler(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
    }

    public void clear() {
        ioTaskManager.clear();
    }

    private void startTimeoutTask(WrapperIOPackage wiop) {
        if (fdIOManager.getConfig().isTimeoutHandler() && wiop.hasTimeOutTask()) {
            ioTaskManager.startTask(wiop);
        }
    }

    private void stopTimeoutTask(WrapperIOPackage wiop) {
        if (fdIOManager.getConfig().isTimeoutHandler() && wiop.hasTimeOutTask()) {
            ioTaskManager.cancelTask(wiop);
        }
    }

    /**
     * Cancels first, then flags the package expired before writing the exception, so
     * writeException already sees the expiry.
     */
    @Override
    public void onTaskRunner(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
        Logger.i("send text time out, primaryKey = " + wiop.getPrimaryKey());
        wiop.setExpired(true);
        fdIOManager.writeException(wiop, new TimeoutException());
    }
}
