package com.pelrezo.framework.util;

/**
 * Market of a stock; each name is the market code the APIs use (toString() gives it).
 */
public enum StockType {
    /** A shares (Shanghai, Shenzhen) */
    cn,
    /** Hong Kong */
    hk,
    /** US */
    us,
    /** funds */
    fund,
    /** Chinese companies listed in the US */
    uschina,
    /** foreign exchange */
    wh,
    /** world indexes */
    world,
    /** every market */
    all
}
