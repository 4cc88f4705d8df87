/*
 * Keeps the two capture settings as final fields set once by the constructor;
 * SelectionCreator.captureStrategy accepts an instance and does nothing with it.
 */
package com.android.uilib.Matisse.internal.entity;

/**
 * Where a photo taken from the picker is stored: in public storage or not, and the authority of
 * the FileProvider that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
