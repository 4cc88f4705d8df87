/*
 * Lets Room store Joda DateTime as nullable epoch milliseconds, mapping null to null in both
 * directions.
 */
package com.sina.lcs.lcs_quote_service.db;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;

/**
 * joda DateTime类型转换器
 */
public class DateConverter {
    @TypeConverter
    public static DateTime toDate(Long value) {
        return value == null ? null : new DateTime(value);
    }

    @TypeConverter
    public static Long fromDate(DateTime date) {
        return date == null ? null : date.getMillis();
    }
}
