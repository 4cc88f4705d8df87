/*
 * Sends periodic heartbeat packages over a socket using a java.util.Timer. Subclasses supply the
 * period and the package. setFdIOManager provides the writer, startHandler schedules the repeating
 * task and stopHandler cancels it. Each run wraps the package with WrapperIOPackage and writes it,
 * and skips the write when the manager or the package is null.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class HeartBeatHandler {

    private Timer timer;
    private FdIOManager fdIOManager;

    public void setFdIOManager(FdIOManager fdIOManager){
        this.fdIOManager = fdIOManager;
    }

    /**
     * The first heartbeat fires after one period, then about every period milliseconds. A period
     * under 1000 is only logged, not rejected. Calling this twice without stopHandler adds a
     * second task to the same timer.
     */
    final void startHandler(){
        long period = getPeriod();
        if (period < 1000){
            Logger.i("heartbeatHandler : period is too small,"+period);
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                IOPackage iop = buildHeartBeat();
                // The manager is read on every run, so one set after start is still used.
                if (fdIOManager == null) {
                    Logger.i(" HeartBeatHandler: fdIOManager is null");
                    return;
                }
                if (iop == null) {
                    Logger.i(" HeartBeatHandler: iopackage is null");
                    return;
                }
                fdIOManager.socketWrite(WrapperIOPackage.build(iop));
            }
        }, period, period);
    }

    abstract public long getPeriod();

    abstract public IOPackage buildHeartBeat();

    final void stopHandler(){
        if (timer != null) {
            // The reference is dropped after cancel because a cancelled Timer cannot schedule
            // again; the next startHandler then creates a new one.
            timer.cancel();
            timer = null;
        }
    }

}
