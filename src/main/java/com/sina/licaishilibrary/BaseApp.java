/*
 * Base class for the app's Application: each instance registers itself as the process-wide one in
 * its constructor, and the app supplies the protocol and the circle navigation that the library
 * calls into.
 */
package com.sina.licaishilibrary;

import com.pelrezo.framework.FrameworkApp;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

/**
 * The application base of the shared library: the app's application class extends it and hands the
 * library its CommonModuleProtocol (navigation, login state, headers...), which library code reaches
 * through ModuleProtocolUtils.
 */
public abstract class BaseApp extends FrameworkApp {

    private static BaseApp sInstance;

    /** The app's circle-module navigation (planner, stock, viewpoint screens); set by the app. */
    public CircleProtocol agreementData;

    public BaseApp() {
        // Set in the constructor, so getInstance returns null until the application object exists.
        sInstance = this;
    }

    public static BaseApp getInstance() {
        return sInstance;
    }

    /** The app's implementation of the library's protocol. */
    public abstract CommonModuleProtocol getCommonModuleProtocol();
}
