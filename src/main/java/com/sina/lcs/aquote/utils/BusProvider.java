/*
 * Holds one static Otto Bus so every screen registers and posts on the same instance.
 */
package com.sina.lcs.aquote.utils;

import com.squareup.otto.Bus;

/**
 * The one event bus (Otto) of the market screens: quote updates of the home are posted on it.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
