package com.pelrezo.framework;

import android.app.Application;

/**
 * The framework's application base (minimal: only what the libs part uses; the base part holds
 * the full class).
 */
public class FrameworkApp extends Application {

    private static FrameworkApp sInstance;

    public FrameworkApp() {
        sInstance = this;
    }

    public static FrameworkApp getInstance() {
        return sInstance;
    }
}
