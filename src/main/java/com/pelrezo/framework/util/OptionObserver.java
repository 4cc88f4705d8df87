/*
 * Ties LifeCircleObserver objects to a LifecycleOwner through one LifecycleEventObserver. It
 * forwards create, start, resume and pause events to each item in argument order. Once the owner
 * reaches DESTROYED, it calls each item's onDestroy and unregisters. A null owner, no items or an
 * owner already destroyed registers nothing.
 */
package com.pelrezo.framework.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelrezo.framework.network.httpserver.LifeCircleObserver;

public class OptionObserver {

    public static void setOptionObserver(LifecycleOwner owner, LifeCircleObserver ...params){
        if(params!=null&&params.length!=0&&owner!=null){
            String tag = "OptionObserver";
            // Returning before registering means none of the items gets any callback, not even
            // onDestroy.
            if(owner.getLifecycle().getCurrentState()== Lifecycle.State.DESTROYED){
                return;
            }
            // addObserver on a lifecycle already past INITIALIZED replays the missed events, so an
            // owner that is already resumed sends ON_CREATE, ON_START and ON_RESUME to the items
            // right away.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Once destroyed, it calls each item's onDestroy, removes itself and returns
                    // before the switch, so ON_DESTROY never reaches the items through the switch.
                    if(source.getLifecycle().getCurrentState()== Lifecycle.State.DESTROYED){
                        Log.d(tag,"CurrentState() == DESTROYED，移除生命周期监听");
                        for (LifeCircleObserver item : params) {
                            item.onDestroy();
                        }
                        // Unregistering here stops later events from reaching the items after
                        // their onDestroy has run.
                        source.getLifecycle().removeObserver(this);
                        return;
                    }

                    Log.d(tag,"event == "+event.name());
                    // ON_STOP and ON_ANY match no case, so items never receive a stop
                    // notification.
                    switch (event) {
                        case ON_CREATE:
                            for (LifeCircleObserver item : params) {
                                item.onCreate();
                            }
                            break;
                        case ON_START:
                            for (LifeCircleObserver item : params) {
                                item.onStart();
                            }
                            break;
                        case ON_RESUME:
                            for (LifeCircleObserver item : params) {
                                item.onResume();
                            }
                            break;
                        case ON_PAUSE:
                            for (LifeCircleObserver item : params) {
                                item.onPause();
                            }
                            break;
                        case ON_DESTROY:
                            for (LifeCircleObserver item : params) {
                                item.onDestroy();
                            }
                            break;
                    }
                }
            });
        }
    }
}
