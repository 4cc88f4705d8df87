/*
 * Registers an Android log adapter with Logger once, when this class is initialized.
 */
package com.sina.lcs.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class QuoLogger {
    static {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
