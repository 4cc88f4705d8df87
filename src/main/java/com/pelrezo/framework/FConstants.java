/*
 * Builds the shared image options once, when the class loads. All of them cache in memory and on
 * disk and show the default avatar for an empty or failed URI; they differ only in the displayer
 * that draws the bitmap.
 */
package com.pelrezo.framework;

import android.graphics.Color;

import com.nostra13.sinaimageloader.core.DisplayImageOptions;
import com.nostra13.sinaimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.sinaimageloader.core.display.SimpleBitmapDisplayer;
import com.pelrezo.framework.util.CircleBitmapDisplayer;
import com.pelrezo.framework.util.CircleBitmapNoBorderDisplayer;

/**
 * Framework constants: image display options by corner radius, and the admin API base URLs.
 */
public class FConstants {
    public static final String BASE_URL_APIC1 = "http://app-server.example/apic1/";
    public static final String BASE_ADMIN3_URL = "http://app-server.example/admin2/apic1/";

    /**
     * Draws the bitmap unchanged, with square corners.
     */
    public static final DisplayImageOptions no_radius_options = options().displayer(new SimpleBitmapDisplayer()).build();
    /**
     * Corners rounded with radius 10; radiu_360_options uses the same displayer with 360.
     */
    public static final DisplayImageOptions radius_10_options = options().displayer(new RoundedBitmapDisplayer(10)).build();
    /**
     * Circular with no border; the _border_red variant below passes Color.RED to
     * CircleBitmapDisplayer instead.
     */
    public static final DisplayImageOptions radiu_90_options = options().displayer(new CircleBitmapNoBorderDisplayer()).build();
    public static final DisplayImageOptions radiu_90_options_border_red = options().displayer(new CircleBitmapDisplayer(Color.RED)).build();
    public static final DisplayImageOptions radiu_360_options = options().displayer(new RoundedBitmapDisplayer(360)).build();

    /**
     * Returns a fresh builder on each call, so each constant sets its own displayer without
     * touching the others.
     */
    private static DisplayImageOptions.Builder options() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default);
    }
}
