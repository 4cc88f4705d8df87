package com.pelrezo.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting (minimal: only what the libs part uses; the base part holds the full class).
 */
public class DateUtils {

    /** "yyyy-MM-dd HH:mm" */
    public static String format2Y_M_D_H_M(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
