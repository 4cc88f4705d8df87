/*
 * Lifecycle callbacks that observers such as timers and reporters receive from their host.
 */
package com.pelrezo.framework.network.httpserver;

public interface LifeCircleObserver {
    public void onCreate();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onDestroy();
}
