/*
 * onCreate sets the static instance first, so code that runs afterwards can reach the Application
 * through getInstance. It then starts tracking activities and sets up the network layer with this
 * context.
 */
package com.pelrezo.framework;

import android.app.Application;

import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.VolleyNet;
import com.pelrezo.framework.network.volley.VolleyNetConfig;

import java.util.List;

/**
 * Application base of the framework: the app-wide Context that getInstance() hands out, the
 * HTTP client set up on it and the activity stack. The app's own application class extends it.
 */
public class FrameworkApp extends Application {

    /**
     * Null until onCreate runs; code that runs before Application.onCreate, such as a
     * ContentProvider's onCreate, sees null.
     */
    private static FrameworkApp instance;

    /**
     * Gifts offered in the circle input bar; null until loaded.
     */
    public List<MGiftModel> mGiftModels;

    public static FrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        // Needs the Application as its Context, so it runs here rather than at class load.
        VolleyNet.init(new VolleyNetConfig.Builder().setContext(this).build());
    }

    /**
     * Called when the server reports the session as ended; the framework keeps no login state
     * itself, so the app's application class clears its own.
     */
    public void clearLoginStatus() {
    }
}
