/*
 * Base observer with empty create, start and destroy hooks, forcing subclasses to implement resume
 * and pause.
 */
package com.pelrezo.framework.network.httpserver;

public abstract class SimpleLifeCircleObserver implements LifeCircleObserver {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onResume();

    @Override
    public abstract void onPause();

    @Override
    public void onDestroy() {
    }
}
