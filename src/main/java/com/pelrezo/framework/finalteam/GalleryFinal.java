/*
 * A static holder: init stores one CoreConfig and getCoreConfig returns it, or null before init.
 */
package com.pelrezo.framework.finalteam;

/**
 * The picture gallery's global set-up.
 */
public class GalleryFinal {
    private static CoreConfig sCoreConfig;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }
}
