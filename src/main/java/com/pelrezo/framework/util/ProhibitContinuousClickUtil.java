/*
 * Reports whether a call comes within 500 ms of the previous one, using one timestamp shared
 * across the process; every call, repeated or not, resets it.
 */
package com.pelrezo.framework.util;

/**
 * 禁止连续点击工具类
 */
public class ProhibitContinuousClickUtil {

    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    public synchronized static boolean isContinuousClick() {
        boolean continuousClick = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= SPACE_TIME) {
            continuousClick = true;
        }
        // Updated on every call, so steady taps 400 ms apart all keep counting as continuous.
        lastClickTime = curClickTime;
        return continuousClick;
    }
}
