/*
 * Reports a visit event on resume and, on pause, a leave event carrying whole seconds elapsed
 * since the last resume; either step is skipped when its event is null.
 */
package com.pelrezo.framework.network.httpserver;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;

public class LcsReporterObserver extends SimpleLifeCircleObserver {
    private LcsEvent eventVisit;
    private LcsEvent eventLeave;

    private long lastSeconds;

    public LcsReporterObserver(LcsEvent eventVisit, LcsEvent eventLeave) {
        this.eventVisit = eventVisit;
        this.eventLeave = eventLeave;
    }

    @Override
    public void onResume() {
        if (eventVisit == null) {
            return;
        }
        lastSeconds = System.currentTimeMillis() / 1000;

        LcsReporter.reportVisit(eventVisit);
    }

    @Override
    public void onPause() {
        if (eventLeave == null) {
            return;
        }

        // Resuming at 1000 s and pausing at 1045 s reports "45"; lastSeconds is set only when a
        // visit event exists.
        LcsEvent leaveEvent = eventLeave.remain(Long.toString(System.currentTimeMillis() / 1000 - lastSeconds));

        LcsReporter.reportLeave(leaveEvent);
    }
}
